/*
 * Front screen for the cards test. It reads the current day from the "REWARDED_FILE" preferences,
 * queries that day's row through the content resolver, and uses the cards column to decide whether
 * Start opens TestCardsActivity or shows a snackbar. Once that column has a value, a rewarded ad
 * can be offered; it comes from AdManager or is loaded on demand. Earning the reward sets
 * "reward_cards_activities", which Start, back and up navigation re-read from preferences each
 * time. Leaving while that flag is set goes through a dialog that clears it, and onResume must
 * refresh cardsTestValue (via isDayCompleted) before the button and subtitle are chosen.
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
import android.text.method.ScrollingMovementMethod;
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class FrontCardsGame extends AppCompatActivity {

    /**
     * Read by position in isDayCompleted, so the order matters: index 2 is the cards column whose
     * text becomes cardsTestValue.
     */
    private static final String[] TEST_COLUMNS = {"songsTest",
            "puzzleTouchTest",
            "cardsTest",
            "puzzleTest",
            "wordsTest"};
    /**
     * Selection argument for "id = ?", set once in onCreate from "actual_day_position".
     */
    private String dayPosition;
    private Button showAdButton;
    /**
     * Cards column text for the current day. It is null until a matching row with a non-null value
     * is read, and it keeps its last value if a later query finds no row; Integer.parseInt is
     * applied to it, so non-numeric text would throw.
     */
    private String cardsTestValue;
    /**
     * Cached copy of the preference flag; each decision re-reads the preference instead of relying
     * on this field.
     */
    private boolean rewardEarned;
    private RewardedAd rewardedAd;
    private TextView subtitleView;
    private AdManager adManager;

    /**
     * One callback instance for every ad shown here; it is set on ads from AdManager in onCreate,
     * on each newly loaded ad, and in onShowAdClicked only when the ad has none yet.
     */
    final FullScreenContentCallback rewardedAdCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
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
     * Yes leads to onRewardLossConfirmed, which clears the reward and leaves; No only closes the
     * dialog, so the user stays here with the reward kept.
     */
    private void showRewardLossDialog() {
        // The dialog is built on a themed wrapper so it takes R.style.alertDialog instead of the
        // activity theme.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(this, R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);

        builder.setMessage(getResources().getString(R.string.notificationLostOfReward))
                .setTitle(getResources().getString(R.string.titleReward));

        builder.setPositiveButton(R.string.Yes_delete_alert_dialog, (dialog, which) -> onRewardLossConfirmed(dialog, which));
        builder.setNegativeButton(R.string.No_delete_alert_dialog, (dialog, which) -> onRewardLossCancelled(dialog, which));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Masks screenLayout down to its size bits; the size constants rise with screen size (small 1,
     * normal 2, large 3, xlarge 4), so both large and xlarge give true.
     */
    private boolean isLargeScreen(Context con) {
        return (con.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Clears the reward state, then goes to DayActivity if the day's tests are all done, otherwise
     * just closes this screen.
     */
    private void onRewardLossConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesFile.edit();
        editor.putBoolean("reward_cards_activities", false);
        editor.putBoolean("reward_cards_activities_end", false);
        editor.putInt("reward_cards_activities_played", 7);
        // One apply commits all three writes together; later reads through SharedPreferences in
        // this process see them at once, while the disk write happens in the background.
        editor.apply();

        // The query also refreshes cardsTestValue as a side effect.
        if (isDayCompleted()) {
            Intent intent = new Intent(FrontCardsGame.this, DayActivity.class);
            // CLEAR_TOP closes the activities above an existing DayActivity, this one included, so
            // back does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    private static void onRewardLossCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Start is blocked only when the cards column reads 0 and no reward is stored. For example,
     * "0" with no reward shows the snackbar, while "3", a null value, or an earned reward opens
     * the test.
     */
    private void onStartTestClicked(View view) {
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);
        // The null check runs first, and && short-circuits, so parseInt never receives null.
        if (cardsTestValue != null && !rewardEarned && Integer.parseInt(cardsTestValue) == 0) {
            showDayActivitySnackbar();
        } else {
            // Passing scene-transition options is what lets the Explode exit transition set in
            // onCreate play.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(FrontCardsGame.this);
            startActivity(new Intent(FrontCardsGame.this, TestCardsActivity.class), options.toBundle());
        }
    }

    /**
     * Only stores the flag; the amount and type in RewardItem are ignored, and the screen text
     * changes on the next onResume when the flag is re-read.
     */
    private void onRewardEarned(RewardItem reward) {
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferencesFile.edit();
        editor.putBoolean("reward_cards_activities", true);
        editor.apply();
    }

    /**
     * The button is hidden before showing, so a second tap cannot start the ad again; if no ad is
     * held, the button just disappears.
     */
    private void onShowAdClicked(View view) {
        showAdButton.setEnabled(false);
        showAdButton.setVisibility(View.GONE);
        if (rewardedAd != null) {
            if (rewardedAd.getFullScreenContentCallback() == null) {
                rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
            }
            rewardedAd.show(FrontCardsGame.this, reward -> FrontCardsGame.this.onRewardEarned(reward));
        }
    }

    /**
     * Reuses an ad held by AdManager; only when none is returned does it start an asynchronous
     * request with the R.string.id_pub_reward_cards unit id, and the result arrives later in the
     * callback.
     */
    private void loadRewardedAd() {
        rewardedAd = adManager.getRewardedAd();
        if (rewardedAd == null) {
            RewardedAd.load(this, getResources().getString(R.string.id_pub_reward_cards),
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            rewardedAd = adManager.updateRewardedAd(null);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            // The loaded ad is passed to AdManager, and the value it returns is
                            // the one kept and given the callback.
                            rewardedAd = adManager.updateRewardedAd(ad);
                            rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
                            // An ad that loads while this screen is shown is offered at once, on
                            // the same terms as in onResume.
                            if (cardsTestValue != null && !getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
                                    .getBoolean("reward_cards_activities", false)) {
                                subtitleView.setText(getResources().getString(R.string.descriptionTestImageEnd));
                                showAdButton.setEnabled(true);
                                showAdButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Returns true only when the day's row exists, all five columns are non-null, and the cards
     * column parses to 0. For example, songs "5", puzzleTouch "2", cards "0", puzzle "1", words
     * "4" gives true, while cards "1" or a missing row gives false. It also sets cardsTestValue,
     * which is why onResume calls it.
     */
    private boolean isDayCompleted() {
        Cursor cursor;
        boolean dayCompleted;
        String[] selectionArgs = {this.dayPosition};
        String whereClause = "id = ?";
        dayCompleted = true;
        cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, TEST_COLUMNS, whereClause, selectionArgs, null);
        // moveToFirst is false when no row has this id; cardsTestValue is then left as it was.
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            String songsTestValue = cursor.getString(cursor.getColumnIndexOrThrow(TEST_COLUMNS[0]));
            String puzzleTouchTestValue = cursor.getString(cursor.getColumnIndexOrThrow(TEST_COLUMNS[1]));
            this.cardsTestValue = cursor.getString(cursor.getColumnIndexOrThrow(TEST_COLUMNS[2]));
            String puzzleTestValue = cursor.getString(cursor.getColumnIndexOrThrow(TEST_COLUMNS[3]));
            String wordsTestValue = cursor.getString(cursor.getColumnIndexOrThrow(TEST_COLUMNS[4]));

            // cardsTestValue is null-checked before parseInt, and && short-circuits, so a null
            // column gives false instead of an exception.
            if (songsTestValue != null && this.cardsTestValue != null && Integer.parseInt(this.cardsTestValue) == 0
                    && puzzleTouchTestValue != null && puzzleTestValue != null && wordsTestValue != null) {
                dayCompleted = true;
            } else {
                dayCompleted = false;
            }
        } else {
            dayCompleted = false;
        }

        // The cursor is closed on every path that obtained one, including the no-row case.
        if (cursor != null) {
            cursor.close();
        }
        return dayCompleted;
    }

    /**
     * R.id.snackbar_text is the Material Snackbar's own message view; its size is set to 22 on
     * large screens and 14 otherwise.
     */
    private void showDayActivitySnackbar() {
        Snackbar mySnackbar = Snackbar.make(findViewById(R.id.front_cards_Id), getResources().getText(R.string.toast_day_activity), Snackbar.LENGTH_LONG);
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

        setContentView(R.layout.activity_front_cards_game);

        Button startTestBbutton = findViewById(R.id.button);
        showAdButton = findViewById(R.id.buttonShowAdId);
        subtitleView = findViewById(R.id.textViewSubTitleId);
        // Default subtitle; onResume replaces it according to the reward and ad state.
        subtitleView.setText(getResources().getString(R.string.cards_front_description));
        // Lets text longer than the view scroll inside it.
        subtitleView.setMovementMethod(new ScrollingMovementMethod());
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Defaults to day 1 when no position has been stored.
        int day = sharedPreferencesFile.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(day);

        rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            //Display the return in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);
        adManager = new AdManager(this);
        // An ad already held by AdManager gets this screen's callback, so dismissing it triggers
        // the next load here.
        rewardedAd = adManager.getRewardedAd();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(rewardedAdCallback);
        }

        // System back button
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Back press: with a stored reward it asks first; otherwise it goes to DayActivity
            // when the day is complete, or finishes this screen.
            @Override
            public void handleOnBackPressed() {
                SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
                rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);

                if (rewardEarned) {
                    showRewardLossDialog();

                } else {
                    if (isDayCompleted()) {
                        Intent intent = new Intent(FrontCardsGame.this, DayActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    } else {
                        finish();
                    }
                }
            }
        };
        // Registered with this activity as LifecycleOwner, so the callback is active only while
        // the activity is started.
        this.getOnBackPressedDispatcher().addCallback(this, callback);


        /*
         * Start programming Section
         */
        // 1. Start test
        startTestBbutton.setOnClickListener(view -> onStartTestClicked(view));

        // 2. Show the rewarded ad
        showAdButton.setOnClickListener(FrontCardsGame.this::onShowAdClicked);

        /*
         *End Listener Definition Section
         */
    }

    //back arrow button on action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow: unlike back, it skips the day-complete check and finishes with the exit
        // transition when no reward is stored.
        if (item.getItemId() == android.R.id.home) {
            SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
            rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);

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
        // Chooses one of three states: reward stored (notice shown, button hidden); ad ready and
        // cards value known (ad offered); otherwise default text with the button hidden, plus a
        // load whose callback can show the button later.
        super.onResume();
        // Refreshes cardsTestValue.
        isDayCompleted();

        // Code to check if there is any save information from the user.
        SharedPreferences sharedPreferencesFile = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        // Read after isDayCompleted, so both decisions below use fresh data.
        rewardEarned = sharedPreferencesFile.getBoolean("reward_cards_activities", false);

        //Check that there the day actual activities to disable the button
        if (rewardEarned) {
            subtitleView.setText(getResources().getString(R.string.notificationAccessAdditionalActivities));
            showAdButton.setEnabled(false);
            showAdButton.setVisibility(View.GONE);

        } else {
            // Asked again on every resume, because an ad may have loaded or been used while the
            // screen was paused.
            rewardedAd = adManager.getRewardedAd();
            if (rewardedAd != null && cardsTestValue != null) {
                subtitleView.setText(getResources().getString(R.string.descriptionTestImageEnd));
                showAdButton.setEnabled(true);
                showAdButton.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setText(getResources().getString(R.string.cards_front_description));
                showAdButton.setEnabled(false);
                showAdButton.setVisibility(View.GONE);
                // No load is started while cardsTestValue is null, because the button would not be
                // offered then anyway.
                if (cardsTestValue != null) {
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
