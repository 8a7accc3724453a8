/*
 * Front screen for the circle color test. It reads the current day from the "REWARDED_FILE"
 * preferences, loads that day's colorCircleTest value in onResume, and uses it to decide whether
 * Start opens TestCircleColorActivity or shows a snackbar. A rewarded ad, taken from AdManager or
 * loaded once the ad-consent status allows it, is offered once that value is present; earning it
 * sets "reward_circle_color_activities". Back and up navigation both ask before giving up a stored
 * reward, and a Performance button opens HistoricalActivity for this game.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import app.dalvarex.AdManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class FrontCircleGame extends AppCompatActivity {

    /**
     * The only column queried; loadColorCircleTest reads it by index 0.
     */
    private static final String[] COLUMNS = {"colorCircleTest"};
    private String dayPosition;
    /**
     * Stays null until a row for the day with a non-null value is read; later queries that find
     * nothing do not reset it.
     */
    private String colorCircleTestValue = null;
    private Button showAdButton;
    private boolean rewardEarned;
    private RewardedAd rewardedAd;
    private TextView subtitleView;
    private AdManager adManager;

    /**
     * One callback shared by every ad shown here; onShowAdClicked attaches it only when an ad has
     * none.
     */
    final FullScreenContentCallback rewardedAdCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            // Drop the used ad.
            rewardedAd = adManager.updateRewardedAd(null);
            // Load the next rewarded ad.
            loadRewardedAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // A shown ad cannot be shown again.
            rewardedAd = adManager.updateRewardedAd(null);
        }
    };

    /**
     * Yes leads to onRewardLossConfirmed; No only closes the dialog and keeps the reward.
     */
    private void showRewardLossDialog() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

        builder.setMessage(getResources().getString(R.string.notificationLostOfReward))
                .setTitle(getResources().getString(R.string.titleReward));

        builder.setPositiveButton(R.string.Yes_delete_alert_dialog, (dialog, which) -> onRewardLossConfirmed(dialog, which));
        builder.setNegativeButton(R.string.No_delete_alert_dialog, (dialog, which) -> onRewardLossCancelled(dialog, which));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private boolean isLargeScreen(Context con) {
        return (con.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Clears the reward flag, resets "counterIntent" to 0 in the same apply, and always finishes;
     * there is no day-complete check here.
     */
    private void onRewardLossConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesFile.edit();
        editor.putBoolean("reward_circle_color_activities", false);
        editor.putInt("counterIntent", 0);
        editor.apply();

        finish();
    }

    private static void onRewardLossCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Only stores the flag; the RewardItem is ignored, and the subtitle and button change on the
     * next onResume.
     */
    private void onRewardEarned(RewardItem reward) {
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesFile.edit();
        editor.putBoolean("reward_circle_color_activities", true);
        editor.apply();
    }

    /**
     * INVISIBLE keeps the button's layout space, unlike GONE; the button is hidden before show so
     * a second tap cannot start the ad again.
     */
    private void onShowAdClicked(View view) {
        showAdButton.setEnabled(false);
        showAdButton.setVisibility(View.INVISIBLE);
        if (rewardedAd != null) {
            if (rewardedAd.getFullScreenContentCallback() == null) {
                rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
            }
            rewardedAd.show(FrontCircleGame.this, reward -> FrontCircleGame.this.onRewardEarned(reward));
        }
    }

    /**
     * Blocked whenever the column holds any non-null value and no reward is stored, with no
     * numeric check. For example, "7" without a reward shows the snackbar, while null opens the
     * test.
     */
    private void onStartClicked(View view) {
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardEarned = sharedPreferencesFile.getBoolean("reward_circle_color_activities", false);
        if (colorCircleTestValue != null && !rewardEarned) {
            showDayActivitySnackbar();
        } else {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(FrontCircleGame.this);
            startActivity(new Intent(FrontCircleGame.this, TestCircleColorActivity.class), options.toBundle());

        }
    }

    /**
     * Opens the history screen, passing "circle" under the "data" extra to choose its query.
     */
    private void onPerformanceClicked(View view) {
        Intent intent = new Intent(FrontCircleGame.this, HistoricalActivity.class);
        // This data indicate that should execute the query for circle game.
        intent.putExtra("data", "circle");
        startActivity(intent);
    }

    /**
     * A new request is made only when AdManager returns no ad and consent status is NOT_REQUIRED
     * or OBTAINED; under REQUIRED or UNKNOWN nothing is requested, and the button stays hidden.
     */
    private void loadRewardedAd() {
        rewardedAd = adManager.getRewardedAd();
        if (rewardedAd == null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                    consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                RewardedAd.load(this, getResources().getString(R.string.id_pub_reward_circleColor),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error.
                                rewardedAd = adManager.updateRewardedAd(null);
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                // The loaded ad goes to AdManager, and the returned value is the
                                // one kept and given the callback.
                                rewardedAd = adManager.updateRewardedAd(ad);
                                rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
                                // An ad that loads while this screen is shown is offered at once,
                                // on the same terms as in onResume.
                                if (colorCircleTestValue != null && !getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
                                        .getBoolean("reward_circle_color_activities", false)) {
                                    subtitleView.setText(getResources().getString(R.string.descriptionTestCircleColorEnd));
                                    showAdButton.setEnabled(true);
                                    showAdButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Loads the day's colorCircleTest value into colorCircleTestValue, with no return value; if no
     * row matches, the field keeps its previous value.
     */
    private void loadColorCircleTest() {

        String[] selectionArgs = {dayPosition};
        String whereClause = "id = ?";
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                COLUMNS, whereClause, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            colorCircleTestValue = cursor.getString(cursor.getColumnIndexOrThrow(COLUMNS[0]));
        }

        // Closes the cursor on every path that obtained one, including the no-row case.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The snackbar is anchored on the view with id R.id.front_words_Id; its text size is 22 on
     * large screens and 14 otherwise.
     */
    private void showDayActivitySnackbar() {
        Snackbar mySnackbar = Snackbar.make(findViewById(R.id.front_words_Id), getString(R.string.toast_day_front_activities), Snackbar.LENGTH_LONG);
        TextView snackbarTextView = mySnackbar.getView().findViewById(R.id.snackbar_text);
        if (isLargeScreen(this)) {
            snackbarTextView.setTextSize(22f);
        } else {
            snackbarTextView.setTextSize(14f);
        }
        mySnackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Apply explode animation
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_front_circle_game);

        subtitleView = findViewById(R.id.textViewSubTitleId);
        showAdButton = findViewById(R.id.buttonShowAdId);

        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to day 1 when no position has been stored.
        int day = sharedPreferencesFile.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(day);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //Display the return in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        rewardEarned = sharedPreferencesFile.getBoolean("reward_circle_color_activities", false);
        adManager = new AdManager(this);

        rewardedAd = adManager.getRewardedAd();
        // An ad already held by AdManager gets this screen's callback, so dismissing it starts the
        // next load here.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
        }

        // System back button
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
                rewardEarned = sharedPreferencesFile.getBoolean("reward_circle_color_activities", false);

                if (rewardEarned) {
                    showRewardLossDialog();
                } else {
                    finish();
                }
            }
        };

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // started.
        this.getOnBackPressedDispatcher().addCallback(this, callback);

        /*
         * Start programming Section
         */
        // 1. Show the rewarded ad
        showAdButton.setOnClickListener(FrontCircleGame.this::onShowAdClicked);
        //2. Start the new activity
        Button startBbutton = findViewById(R.id.buttonStartId);
        startBbutton.setOnClickListener(view -> onStartClicked(view));

        //3. To show the Performance
        Button performanceBbutton = findViewById(R.id.buttonPerformanceImageId);
        performanceBbutton.setOnClickListener(view -> onPerformanceClicked(view));

        /*
         *End Listener Definition Section
         */
    }

    //back arrow button on action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow: same reward check as back, but without a reward it finishes with the Explode
        // exit transition.
        if (item.getItemId() == android.R.id.home) {

            SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
            rewardEarned = sharedPreferencesFile.getBoolean("reward_circle_color_activities", false);

            if (rewardEarned) {
                showRewardLossDialog();
            } else {
                finishAfterTransition();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Decides between three states: reward stored (notice shown, button hidden); ad ready with
        // a known column value (ad offered); otherwise default text with the button hidden, plus a
        // load that can later show it.
        super.onResume();
        // Code to check if there is any save information from the user.
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardEarned = sharedPreferencesFile.getBoolean("reward_circle_color_activities", false);
        // Must run before the checks below, since they depend on colorCircleTestValue.
        loadColorCircleTest();
        //Check that there the day actual activities to disable the button
        if (rewardEarned) {
            subtitleView.setText(getResources().getString(R.string.notificationAccessAdditionalActivities));
            showAdButton.setEnabled(false);
            showAdButton.setVisibility(View.INVISIBLE);
        } else {

            // Asked again each time, because an ad may have loaded or been used while the screen
            // was paused.
            rewardedAd = adManager.getRewardedAd();
            if (rewardedAd != null && colorCircleTestValue != null) {
                subtitleView.setText(getResources().getString(R.string.descriptionTestCircleColorEnd));
                showAdButton.setEnabled(true);
                showAdButton.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setText(getResources().getString(R.string.descriptionCircle));
                showAdButton.setEnabled(false);
                showAdButton.setVisibility(View.INVISIBLE);
                // No load is started while the column value is null, because the ad would not be
                // offered then.
                if (colorCircleTestValue != null) {
                    loadRewardedAd();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }


}
