/*
 * Shows a random picture as the entry screen for the day's image test and decides whether the test
 * may be started again. Two things gate the start button: the day's stored image result, read from
 * the exercise content provider on each resume, and a reward flag in the REWARDED_FILE
 * preferences. Once today's result exists, the test reopens only after a rewarded video has been
 * watched. The rewarded ad is taken from AdManager's cache, or loaded when user consent allows,
 * and is offered through a button. Its callbacks replace the cached ad when shown and request the
 * next one when dismissed. Leaving while the reward is unlocked asks for confirmation and, if
 * given, resets the reward preferences.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdRequest;

import app.dalvarex.AdManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class FrontImageGame extends AppCompatActivity implements ComponentCallbacks2 {

    /**
     * Copy of the reward_image_activities preference. It is re-read before every use, because
     * onRewardEarned and onLostRewardConfirmed write the preference without updating this field.
     */
    private boolean rewardUnlocked;

    /**
     * The ad currently offered, kept in step with AdManager through getRewardedAd and
     * updateRewardedAd. It is null when none is ready.
     */
    private RewardedAd rewardedAd;

    private AdManager adManager;

    private Button showAdButton;

    private TextView subtitleView;

    /**
     * Picture choices for onCreate, which shuffles this array through a list view and shows the
     * drawable for whichever value ends up first.
     */
    private final Integer[] imageIndexes = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,24,25,26,27,28,29};

    /**
     * Today's imagenstest column. Non-null means the image test already has a result for the day,
     * and only a found row overwrites it.
     */
    private String imagesTestValue = null;

    private String dayPosition;

    private static final String[] PROJECTION = new String[] { "imagenstest" };

    /**
     * Warns that leaving gives up the unlocked reward. The themed context applies
     * R.style.alertDialog to the dialog.
     */
    private void showLostRewardDialog() {

		androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper (this,
				R.style.alertDialog);

		AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);

		builder.setMessage(getResources ().getString(R.string.notificationLostOfReward))
				.setTitle(getResources ().getString(R.string.titleReward));

		builder.setPositiveButton(R.string.Yes_delete_alert_dialog, this::onLostRewardConfirmed);

		builder.setNegativeButton(R.string.No_delete_alert_dialog, FrontImageGame::onLostRewardCancelled);

        AlertDialog alertDialog = builder.create();
		alertDialog.show();

	}

    /**
     *
     * @param context with the app.
     * @return boolean.
     */
    private boolean isLargeScreen(Context context) {
        // Masks out the size bits of screenLayout. LARGE and XLARGE both compare greater than or
        // equal to LARGE, so both count as large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     *
     * @param dialog of the event.
     * @param id of the button.
     */
    private void onLostRewardConfirmed(DialogInterface dialog, int id) {

        // Confirming resets the unlock flag and the related reward preferences, then leaves the
        // screen, so the extra attempt is lost.
        dialog.cancel();
        SharedPreferences prefs = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor rewardEditor = prefs.edit();
        rewardEditor.putBoolean("reward_image_activities", false);
        rewardEditor.putBoolean("reward_image_activities_end", false);
        rewardEditor.putInt("reward_image_activities_played", 8);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // values for the next read.
        rewardEditor.apply();

        finish();

    }

    /**
     *
     * @param dialog of the event.
     * @param id of the button.
     */
    private static void onLostRewardCancelled(DialogInterface dialog, int id) {

        // User cancelled the dialog
        dialog.cancel();

    }

    /**
     *
     * @param view of the button.
     */
    private void onStartClicked (View view) {

        SharedPreferences prefs = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Read from preferences here, since the reward may have been earned after onResume last
        // refreshed the field.
        rewardUnlocked = prefs.getBoolean("reward_image_activities", false);
        // A null result starts the test. A stored result with the flag true also starts it. A
        // stored result with the flag false shows the snackbar instead.
        if (imagesTestValue != null && ! rewardUnlocked) {
            showDayActivitiesSnackbar();
        } else {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
            startActivity(new Intent(this, TestImageActivity.class), options.toBundle());
        }

    }

    /**
     *
     * @param reward for the player.
     */
    private void onRewardEarned (RewardItem reward) {

        // Called from the rewarded ad's reward listener. It only stores the flag, and the screen
        // reflects it the next time onResume runs.
        SharedPreferences prefs = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor rewardEditor = prefs.edit();
        rewardEditor.putBoolean("reward_image_activities", true);
        rewardEditor.apply();

    }

    /**
     *
     * @param view of the button.
     */
    private void onShowAdClicked (View view) {

        // The button is disabled and hidden before the ad is shown, so it cannot start a second
        // show while this one is open.
        showAdButton.setEnabled(false);
        showAdButton.setVisibility(View.INVISIBLE);
        if (rewardedAd != null) {
            // Ads loaded in loadAd or taken from the cache in onCreate already carry
            // rewardCallback. This check covers an ad taken from the cache in onResume.
            if (rewardedAd.getFullScreenContentCallback() == null) {
                rewardedAd.setFullScreenContentCallback(rewardCallback);
            }
            rewardedAd.show(this, reward -> FrontImageGame.this.onRewardEarned(reward));
        }

    }

    /**
     * Shared by every ad this screen shows.
     */
    final FullScreenContentCallback rewardCallback = new FullScreenContentCallback() {

        /**
         * loadAd
         */
        @Override
        public void onAdDismissedFullScreenContent() {

            // Requests the next ad once the current one is closed.
            loadAd();

        }

        /**
         * Called when the ad is shown on the screen.
         */
        @Override
        public void onAdShowedFullScreenContent() {

            // Once the ad is on screen, the cached ad is replaced through updateRewardedAd(null)
            // and this field takes its result.
            rewardedAd = adManager.updateRewardedAd(null);

        }

    };

    /**
     *
     * @param view of the button.
     */
    private void openPerformance (View view) {

        Intent intentPerformance = new Intent(this, HistoricalActivity.class);
        // Started without scene transition options, unlike the test launch in onStartClicked.
        intentPerformance.putExtra("data", "image");
        this.startActivity(intentPerformance);

    }

    /**
     * Loads a rewarded video when none is cached.
     */
    private void loadAd(){

        // A cached ad ends the method here. A new one is requested only when AdManager holds none.
        rewardedAd = adManager.getRewardedAd();

        if (rewardedAd == null) {

            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

            // Only request an ad for consent status 1 or 3
            if ( consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                    || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED){
                // The ad unit id comes from the id_pub_reward_image string resource. With any
                // other consent status, no request is made and the button stays hidden.
                RewardedAd.load(this, this.getResources ().getString(R.string.id_pub_reward_image),
                        new AdRequest.Builder().build(),
                        new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = adManager.updateRewardedAd(ad);
                                rewardedAd.setFullScreenContentCallback(rewardCallback);
                                // An ad that loads while this screen is shown is offered at once,
                                // on the same terms as in onResume.
                                if (imagesTestValue != null && !getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
                                        .getBoolean("reward_image_activities", false)) {
                                    subtitleView.setText(getResources().getString(R.string.descriptionTestImageEnd));
                                    showAdButton.setEnabled(true);
                                    showAdButton.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {

                                // A failed load leaves no cached ad, so the next onResume or ad
                                // dismissal tries again.
                                rewardedAd = adManager.updateRewardedAd(null);

                            }

                        } );
            }

        }

    }

    private void loadImageFromDb(){

        // dayPosition must already be set, which onCreate does before the first onResume.
        String[] selectionArgs  =  new String[]{ dayPosition} ;

        Cursor cursor = this.getContentResolver().query(
                ExerciseContract.MathematicalColumns.CONTENT_URI,      // The content URI of the table
                PROJECTION,         // The columns to return for each row
                "id = ?",                    // Selection criteria
                selectionArgs,                     // Selection arguments
                null);

        // With no matching row, imagesTestValue keeps its earlier value instead of returning to
        // null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                int cursorImages = cursor.getColumnIndexOrThrow("imagenstest");
                imagesTestValue = cursor.getString(cursorImages);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

    }

    private void showDayActivitiesSnackbar () {

        Snackbar snackbarAlert = Snackbar.make (findViewById(
                R.id.front_image_Id),
                this.getString(R.string.toast_day_front_activities),
                Snackbar.LENGTH_LONG);
        View snackbarView = snackbarAlert.getView();
        TextView snackbarActionTextView = snackbarView.findViewById(R.id.snackbar_text);
        // The snackbar text is size 22 on large screens and 14 otherwise.
        if(isLargeScreen(this)){
            snackbarActionTextView.setTextSize(22);
        } else {
            snackbarActionTextView.setTextSize(14);
        }
        snackbarAlert.show();

    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow ().setEnterTransition (new Explode ());
        getWindow ().setExitTransition (new Explode ());

        setContentView(R.layout.activity_front_image_game);

        ImageView image = findViewById (R.id.frontImageGameId);
        showAdButton = findViewById(R.id.buttonShowAdId);
        subtitleView = findViewById(R.id.textViewSubTitleId);

        // Arrays.asList returns a fixed-size list backed by imageIndexes, so the shuffle reorders
        // that array. A new image is picked each time the activity is created.
        List<Integer> imageIndexList = Arrays.asList (imageIndexes);
        Collections.shuffle (imageIndexList);

        // The default subtitle. onResume replaces it depending on the reward and ad state.
        subtitleView.setText(getResources().getString(R.string.descriptionTestImage));
        subtitleView.setMovementMethod(new ScrollingMovementMethod());

        // Each case maps one index value to one drawable. Every value in imageIndexes has a case,
        // so the image is always set.
        switch (imageIndexList.get (0)){
            case 0:
                image.setImageResource (R.drawable.ic_image331);
                break;

            case 1:
                image.setImageResource (R.drawable.ic_image862);
                break;

            case 2:
                image.setImageResource (R.drawable.ic_image867);
                break;

            case 3:
                image.setImageResource (R.drawable.ic_image868);
                break;

            case 4:
                image.setImageResource (R.drawable.ic_image342);
                break;

            case 5:
                image.setImageResource (R.drawable.ic_image344);
                break;

            case 6:
                image.setImageResource (R.drawable.ic_image16);
                break;

            case 7:
                image.setImageResource (R.drawable.ic_image355);
                break;

            case 8:
                image.setImageResource (R.drawable.ic_image584);
                break;

            case 9:
                image.setImageResource (R.drawable.ic_image60);
                break;

            case 10:
                image.setImageResource (R.drawable.ic_image59);
                break;

            case 11:
                image.setImageResource (R.drawable.ic_image352);
                break;

            case 12:
                image.setImageResource (R.drawable.ic_image351);
                break;

            case 13:
                image.setImageResource (R.drawable.ic_image354);
                break;

            case 14:
                image.setImageResource (R.drawable.ic_image347);
                break;

            case 15:
                image.setImageResource (R.drawable.ic_image348);
                break;

            case 16:
                image.setImageResource (R.drawable.ic_image93);
                break;

            case 17:
                image.setImageResource (R.drawable.ic_image94);
                break;

            case 18:
                image.setImageResource (R.drawable.ic_image633);
                break;

            case 19:
                image.setImageResource (R.drawable.ic_image635);
                break;

            case 20:
                image.setImageResource (R.drawable.ic_image627);
                break;

            case 21:
                image.setImageResource (R.drawable.ic_image647);
                break;

            case 22:
                image.setImageResource (R.drawable.ic_image654);
                break;

            case 23:
                image.setImageResource (R.drawable.ic_image691);
                break;

            case 24:
                image.setImageResource (R.drawable.ic_image743);
                break;

            case 25:
                image.setImageResource (R.drawable.ic_image747);
                break;

            case 26:
                image.setImageResource (R.drawable.ic_image751);
                break;

            case 27:
                image.setImageResource (R.drawable.ic_image102);
                break;

            case 28:
                image.setImageResource (R.drawable.ic_image110);
                break;

            case 29:
                image.setImageResource (R.drawable.ic_image112);
                break;
        }

        SharedPreferences prefs = getSharedPreferences ("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to day 1 when the preference was never written, which gives the selection
        // argument "1".
        int day = prefs.getInt ("actual_day_position", 1);
        dayPosition = String.valueOf (day);
        Toolbar toolbar = findViewById (R.id.toolbarTestStartAlphaId);
        this.setSupportActionBar (toolbar);

        ActionBar actionBar = this.getSupportActionBar ();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled (true);
            this.getSupportActionBar ().setDisplayShowTitleEnabled (false);
        }

        rewardUnlocked = prefs.getBoolean("reward_image_activities", false);
        // AdManager holds the cached rewarded ad shared with loadAd and onResume. A cached ad gets
        // rewardCallback attached right away.
        adManager = new AdManager(this);
        rewardedAd = adManager.getRewardedAd();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(rewardCallback);
        }

        // Back with an unlocked reward asks first, since leaving forfeits it. Otherwise the screen
        // just finishes.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SharedPreferences prefs = FrontImageGame.this.getSharedPreferences ("REWARDED_FILE", Context.MODE_PRIVATE);
                rewardUnlocked = prefs.getBoolean("reward_image_activities", false);
                if (rewardUnlocked) {
                    FrontImageGame.this.showLostRewardDialog();
                } else {
                    FrontImageGame.this.finish();
                }
            }
        };
        this.getOnBackPressedDispatcher().addCallback (this, callback);

        Button startButton = findViewById(R.id.buttonStartId);
        startButton.setOnClickListener (this::onStartClicked);

        showAdButton.setOnClickListener (this::onShowAdClicked);

        Button buttonPerformance = findViewById(R.id.buttonPerformanceImageId);
        buttonPerformance.setOnClickListener (this::openPerformance);

    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        // The up arrow follows the same rule as back, but finishes with finishAfterTransition so
        // the exit transition plays.
        if (item.getItemId () == android.R.id.home) {

            SharedPreferences prefs = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
            rewardUnlocked = prefs.getBoolean("reward_image_activities", false);

            if (rewardUnlocked) {
                FrontImageGame.this.showLostRewardDialog();
            } else {
                finishAfterTransition();
            }

            return true;

        } else {

            return super.onOptionsItemSelected (item);

        }

    }

    @Override
    public void onResume() {

        super.onResume ();
        // Refreshes the reward flag and today's result before choosing among three states.
        SharedPreferences prefs = this.getSharedPreferences ("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardUnlocked = prefs.getBoolean("reward_image_activities", false);
        loadImageFromDb();

        // Unlocked: the extra attempt is already available, so no ad is offered.
        if (rewardUnlocked) {
            subtitleView.setText(getResources().getString(R.string.notificationAccessAdditionalActivities));
            showAdButton.setEnabled (false);
            showAdButton.setVisibility (View.INVISIBLE);
        } else {
            rewardedAd = adManager.getRewardedAd();
            // An ad is offered only when one is cached and today's test already has a result. For
            // example, a cached ad with a null result falls to the else branch, where loadAd
            // returns at once because the cache is not empty.
            if (rewardedAd != null && imagesTestValue != null) {
                subtitleView.setText(getResources().getString(R.string.descriptionTestImageEnd));
                showAdButton.setEnabled (true);
                showAdButton.setVisibility (View.VISIBLE);
            } else {
                subtitleView.setText(getResources().getString(R.string.descriptionTestImage));
                showAdButton.setEnabled (false);
                showAdButton.setVisibility (View.INVISIBLE);
                // Requests a video; the button shows once it has loaded.
                this.loadAd();
            }
        }

    }

    /**
     * @param level is the memory low notification from the system.
     */
    @Override
    public void onTrimMemory(int level) {

        // Only forwards to the superclass.
        super.onTrimMemory (level);

    }

}
