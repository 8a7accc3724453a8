/*
 * Gates the tic-tac-toe game behind a daily game count and a rewarded ad. onResume reads today's
 * "ticTacToe" value from the content provider and the reward flag from "REWARDED_FILE". When three
 * or more games are recorded and no reward is held, the start button shows a snackbar instead, and
 * an ad button appears once an ad is available. Earning the ad's reward stores the flag, which
 * opens the game again. Leaving by back or up while the flag is set asks for confirmation and
 * clears the flag if confirmed. Rewarded ads are fetched from and stored back into AdManager, and
 * adListener clears the stored ad after it is shown and reloads one on dismissal.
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

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.dalvarex.AdManager;

public class FrontTicTacToeGame extends AppCompatActivity {

    /**
     * Raw text of today's ticTacToe column. It stays null until a row is found and is parsed as an
     * integer wherever it is compared with 3.
     */
    private String ticTacToeCount = null;
    private static final String[] projection = { "ticTacToe" };
    private String dayPosition;
    /**
     * Copy of the "reward_tic_tac_toe__activities" preference; each handler re-reads the
     * preference before relying on it.
     */
    private boolean rewarded;
    private TextView subtitleView;
    private Button showAdButton;
    private AdManager adManager;
    private RewardedAd rewardAd;
    /**
     * A rewarded ad can be shown only once, so it is cleared from AdManager as soon as it appears,
     * and dismissing it starts loading the next one.
     */
    final FullScreenContentCallback adListener = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            rewardAd = adManager.updateRewardedAd(null);
            loadAd();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            rewardAd = adManager.updateRewardedAd(null);
        }
    };

    /**
     * Asks whether to give up the unlocked access before leaving; it is only reached when the
     * reward flag is set.
     */
    private void showLostRewardDialog() {

        Context contextThemeWrapper = new ContextThemeWrapper(this,
                R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder
                .setMessage(getResources().getString(R.string.notificationLostOfReward))
                .setTitle(getResources().getString(R.string.titleReward));
        builder.setPositiveButton(R.string.Yes_delete_alert_dialog,
                this::onLostRewardConfirmed);
        builder.setNegativeButton(R.string.No_delete_alert_dialog,
                FrontTicTacToeGame::onLostRewardCancelled);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Confirming clears the reward flag, so the next visit is gated by the daily count again, then
     * closes the screen.
     */
    private void onLostRewardConfirmed(DialogInterface dialog, int which) {
        dialog.cancel();
        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE",
                MODE_PRIVATE);
        SharedPreferences.Editor rewardedTest = sharedPreferences.edit();
        rewardedTest.putBoolean("reward_tic_tac_toe__activities", false);
        rewardedTest.apply();

        finish();
    }

    private static void onLostRewardCancelled(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Re-reads the flag at click time because the ad's reward callback may have just set it. With
     * a count of "3" and no reward, 3 >= 3 shows the snackbar. With a count of "2", no count, or a
     * held reward, the game is launched.
     */
    private void onStartClicked(View view) {

        SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE",
                MODE_PRIVATE);
        rewarded = sharedPreferences.getBoolean("reward_tic_tac_toe__activities",
                false);

        // The null check comes first so parseInt is never called when no row was found for today.
        if (ticTacToeCount != null && !rewarded && Integer.parseInt(ticTacToeCount) >= 3) {
            showDayToast();
        } else {

            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);

            Intent startGameIntent = new Intent(this, TestThreeInRow.class);
            startActivity(startGameIntent, options.toBundle());
        }
    }

    /**
     * The reward item's amount and type are ignored; earning any reward unlocks the game.
     */
    private static void saveRewardFlag(SharedPreferences shared, RewardItem reward) {
        SharedPreferences.Editor rewardedTest = shared.edit();
        rewardedTest.putBoolean("reward_tic_tac_toe__activities", true);
        rewardedTest.apply();
    }

    /**
     * Hides and disables the button before showing, so a second tap cannot show the ad twice. When
     * no ad is loaded, the tap only hides the button.
     */
    private void onShowAdClicked(SharedPreferences shared, View view) {
        showAdButton.setEnabled(false);
        showAdButton.setVisibility(View.INVISIBLE);
        if (rewardAd != null) {
            // Attaches adListener only when the ad has no callback yet, keeping the one set when
            // the ad was loaded or fetched.
            if (rewardAd.getFullScreenContentCallback() == null)
                rewardAd.setFullScreenContentCallback(adListener);
            rewardAd.show(this, reward -> saveRewardFlag(shared, reward));
        }
    }

    /**
     * Reuses the ad AdManager already holds. Only when it holds none, and consent is not required
     * or already obtained, is a new ad requested with the tic-tac-toe ad unit id.
     */
    private void loadAd() {
        rewardAd = adManager.getRewardedAd();
        if (rewardAd == null) {

            ConsentInformation consentInformation = UserMessagingPlatform
                    .getConsentInformation(this);
            // Request an ad only when consent is not required or already obtained
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED
                    || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {

                RewardedAd.load(this,
                        getResources().getString(R.string.id_pub_reward_tic_tac_toe),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load stores null, so later checks see no ad; no retry
                                // is made here.
                                rewardAd = adManager.updateRewardedAd(null);
                            }

                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                // Stores the new ad in AdManager and keeps whatever it returns as
                                // the current ad.
                                rewardAd = adManager.updateRewardedAd(ad);
                                rewardAd.setFullScreenContentCallback(adListener);
                                // An ad that loads while this screen is shown is offered at once,
                                // on the same terms as in onResume.
                                if (ticTacToeCount != null && Integer.parseInt(ticTacToeCount) >= 3
                                        && !getSharedPreferences("REWARDED_FILE", MODE_PRIVATE)
                                        .getBoolean("reward_tic_tac_toe__activities", false)) {
                                    subtitleView.setText(getResources().getString(R.string.descriptionTestTicTactToeEnd));
                                    showAdButton.setEnabled(true);
                                    showAdButton.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reads today's ticTacToe value. With no matching row, ticTacToeCount keeps its previous
     * value, and an open cursor is closed either way.
     */
    private void loadTicTacToeCount() {
        String[] selectionArgs = new String[]{ dayPosition };
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                projection, "id = ?", selectionArgs, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
                ticTacToeCount =
                        cursor.getString(cursor.getColumnIndexOrThrow(
                                "ticTacToe"));
            }
            cursor.close();
        }
    }

    private void showDayToast() {

        Snackbar snackbar = Snackbar.make(
                findViewById(R.id.front_tic_tac_to_Id),
                getString(R.string.toast_day_activity),
                Snackbar.LENGTH_LONG);
        TextView textViewT =
                (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (isLargeScreen(this)) {
            textViewT.setTextSize(22);
        } else {
            textViewT.setTextSize(14);
        }
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_front_tic_tac_toe_game);

        // These views are bound here because onResume, which runs after onCreate, updates them.
        showAdButton = findViewById(R.id.buttonShowAdId);
        subtitleView = findViewById(R.id.textViewSubTitleId);
        subtitleView.setMovementMethod(new ScrollingMovementMethod());

        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE",
                MODE_PRIVATE);

        // Falls back to day 1 when no day position has been stored.
        int actualDayInt = preferences.getInt("actual_day_position", 1);
        dayPosition = String.valueOf(actualDayInt);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        rewarded = preferences.getBoolean("reward_tic_tac_toe__activities", false);

        // An ad that AdManager already holds gets this screen's listener, so showing it clears the
        // stored ad and dismissing it reloads one.
        adManager = new AdManager(this);
        rewardAd = adManager.getRewardedAd();
        if (rewardAd != null)
            rewardAd.setFullScreenContentCallback(adListener);

        // System back follows the same rule as the up arrow: while the reward is held, the user
        // must confirm losing it before the screen closes.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE",
                        MODE_PRIVATE);
                rewarded = sharedPreferences.getBoolean("reward_tic_tac_toe__activities",
                        false);

                if (rewarded) {
                    showLostRewardDialog();
                } else {
                    finish();
                }
            }
        };

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        Button buttonStart = findViewById(R.id.buttonStartId);
        buttonStart.setOnClickListener(this::onStartClicked);

        // The preferences from onCreate are passed on so the reward callback can write the flag
        // into the same file.
        showAdButton.setOnClickListener(view -> {
            onShowAdClicked(preferences, view);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                SharedPreferences sharedPreferences = getSharedPreferences("REWARDED_FILE",
                        MODE_PRIVATE);
                rewarded = sharedPreferences.getBoolean("reward_tic_tac_toe__activities",
                        false);

                if (rewarded) {
                    showLostRewardDialog();
                } else {
                    // Without a reward, the up arrow leaves with the reverse Explode transition.
                    finishAfterTransition();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after each return from the game or the ad, so the count and flag are refreshed before
     * the subtitle and button are set.
     */
    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE",
                MODE_PRIVATE);
        rewarded = preferences.getBoolean("reward_tic_tac_toe__activities", false);

        loadTicTacToeCount();

        // While the reward is held, the ad button stays hidden and the subtitle says extra games
        // are unlocked.
        if (rewarded) {
            subtitleView.setText(getResources().getString(R.string.notificationAccessAdditionalActivities));
            showAdButton.setEnabled(false);
            showAdButton.setVisibility(View.INVISIBLE);

        } else {

            rewardAd = adManager.getRewardedAd();
            // The ad button appears only when an ad is loaded and three or more games were played;
            // an ad that finishes loading while the screen is visible is offered by loadAd.
            if ((ticTacToeCount != null) && (rewardAd != null) && Integer.parseInt(ticTacToeCount) >= 3) {
                subtitleView.setText(getResources().getString(R.string.descriptionTestTicTactToeEnd));
                showAdButton.setEnabled(true);
                showAdButton.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setText(getResources().getString(R.string.description_three_in_line));
                showAdButton.setEnabled(false);
                showAdButton.setVisibility(View.INVISIBLE);
                // Starts a load when no ad is ready. It also runs when an ad exists but fewer than
                // three games are recorded, and in that case loadAd finds the held ad and returns
                // without a request.
                loadAd();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
