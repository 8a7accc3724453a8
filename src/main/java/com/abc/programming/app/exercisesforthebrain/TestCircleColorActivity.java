/*
 * Runs a timed color-memory game: each round shows one to six colors on randomly chosen circles
 * for a few seconds, hides them, and the player drags the matching color sources back onto the
 * circles they remember. The lifecycle callbacks start or resume the countdown, setupRound and
 * paintSources lay out a round, the drag listener counts drops and hands off to advanceAfterDrop
 * and checkAnswer, and startRound schedules the next round while handleLevelEnd decides when the
 * run is over. A finished run stores or reports the attempt count and shows a result dialog;
 * cancelling it leaves either through an interstitial ad or directly, depending on the ad and
 * reward preferences. Progress, the tier thresholds, the per-slot correct flags and the countdown
 * fields are activity state shared across these methods.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.DragEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Activity holding the whole game. The inner listeners write into its fields (correct flags,
 * dragCount) and call its private methods, so all game work happens on the main thread, where
 * touch, drag, timer and handler callbacks arrive.
 */
public class TestCircleColorActivity extends AppCompatActivity {

    /**
     * Interstitial shared with AdManager: taken from it in onCreate, and replaced through
     * updateInterstitialAd on load, failure, show and dismiss. Null means there is nothing to
     * show, which makes exitOrShowAd go to EmptyActivity instead.
     */
    private InterstitialAd interstitialAd;
    /**
     * Root layout handed to TransitionManager so that restartRound animates the source visibility
     * changes with the explode transition.
     */
    private ViewGroup activityLayout;

    /**
     * Explode with a 300 ms duration, reused for the delayed transition in restartRound; it is
     * separate from the window enter and exit transitions set in onCreate.
     */
    private Explode explodeTransition;
    //All views and resources
    private TextView descriptionView;
    /**
     * Shows the neutral, correct or wrong icon: setupRound resets it to neutral, checkAnswer sets
     * the verdict.
     */
    private ImageView answerIndicator;
    /**
     * Seconds-left text, updated on each tick and hidden when the countdown finishes; startRound
     * makes it visible again.
     */
    private TextView counterView;
    /**
     * Cached in onCreate; the drag listener needs it to turn a source view's id back into its
     * entry name.
     */
    private Resources resources;


    /**
     * Created only when ads are enabled and rewardedDays is false. The load callbacks and
     * adCallback dereference it, and both are only set up under that same condition.
     */
    private AdManager adHelper;
    /**
     * Read once in onCreate; when true, no ad helper is created and exitOrShowAd skips the ad.
     */
    private boolean rewardedDays;
    /**
     * Read once in onCreate. It switches the description to an attempt counter, makes
     * handleLevelEnd report the result without saving it, and skips the ad. Clearing the
     * preference at the end of a run does not change this field, so a rewarded run still leaves
     * without an ad.
     */
    private boolean rewardedMode;


    //All Analytics and logs
    private FirebaseAnalytics analytics;

    /**
     * The running countdown; startRound and onResume cancel the previous one before starting
     * another.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds the next countdown starts from; onTick keeps it at the remaining time so onStop
     * can save it.
     */
    private Long timeLeft = 3000L;
    /**
     * Remaining time saved by onStop and restored in onResume, so a paused round continues instead
     * of restarting. Example: a 4000 ms countdown stopped after the tick at about 2000 ms resumes
     * as a 2000 ms countdown.
     */
    private Long savedTimeLeft = 3000L;
    /**
     * Rounds answered correctly since restartRound. Compared against the thresholds it picks the
     * tier, which sets both how many colors a round uses and how long they are shown.
     */
    private int progress;
    /**
     * Rounds answered, right or wrong. It is mirrored into the counterIntent preference after each
     * answer, and onResume reloads it from there.
     */
    private int attemptCount;
    /**
     * 0 for highlevel, 1 for mediumlevel, 2 for low_level; it stays 0 when the preference holds
     * any other value.
     */
    private int difficultyLevel;


    /**
     * Progress bounds of the tiers, set in restartRound: a round uses k colors while progress lies
     * from threshold k-1 up to below threshold k, with 0 as the lower bound of the first tier.
     * Each difficulty ends at 18: highlevel has six tiers of 3, mediumlevel four tiers ending at
     * 4, 7, 12 and 18, low_level three tiers of 6. Thresholds a difficulty does not set stay 0.
     */
    private int sixthThreshold;
    private int fifthThreshold;
    private int fourthThreshold;
    private int thirdThreshold;
    private int secondThreshold;
    private int firstThreshold;


    /**
     * Kept so onDestroy can dismiss a dialog that is still showing instead of leaking its window.
     */
    private AlertDialog resultDialog;


    /**
     * Day number as a string. It is used as the provider row key and the analytics value, and,
     * parsed back to int, it chooses the day's overlay drawable. It always holds digits because it
     * is built from an int.
     */
    private String dayKey;
    /**
     * Same value as dayKey; saveAttempts passes it as the record to write.
     */
    private String dayRecordId;



    /**
     * Recomputed by loadTestCompletion on every resume; when true, leaving goes to MainActivity
     * with FLAG_ACTIVITY_CLEAR_TOP instead of only finishing.
     */
    private boolean allTestsDone;


    /**
     * Ad choice read from ADS_FILE; the values 2 to 5 enable the interstitial. The initializer is
     * overwritten in onCreate, where a missing key gives 0.
     */
    private int adSelected = 2;


    /**
     * Set by onFinish. While it is false the round is still in its showing phase, so onStop saves
     * the remaining time and onResume restarts the countdown.
     */
    private boolean timerFinished;
    private boolean roundStarted;//Set once the first round has been started
    /**
     * Slot flags: the flag of slot i is raised when source i is dropped on answerCircleIds[i].
     * checkAnswer needs every flag of the current tier and clears them afterwards.
     */
    private boolean firstCorrect;
    private boolean secondCorrect;
    private boolean thirdCorrect;
    private boolean fourthCorrect;
    private boolean fifthCorrect;
    private boolean sixthCorrect;


    /**
     * Color index of each slot, drawn without repeats from 0 to 9 in setupRound. A k-color tier
     * writes only the first k entries; 11 is kept for the transparent case of the paint methods.
     */
    private final Integer[] answerColors = {99,99,99,99,99,99};
    /**
     * Circle id of each slot after the shuffle in setupRound; all eight are filled, but only the
     * first k are painted and checked.
     */
    private final Integer[] answerCircleIds = {98,98,98,98,98,98,98,98};

    /**
     * Drops made in the current round; reset to 0 when it reaches the tier's color count and the
     * answer is judged.
     */
    private int dragCount;




    /**
     * Reads the reward, day, ad and difficulty preferences, wires the six sources for dragging and
     * the eight circles as drop targets, and prepares the interstitial. The first round itself is
     * started later, by onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window explode transitions apply when activities switch, such as
        // finishAfterTransition on Up.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_test_circle_color);

        answerIndicator = findViewById(R.id.imageViewAnswerIndicatorId);
        TextView imageViewRow2 = findViewById(R.id.textViewDescriptionId);

        descriptionView = imageViewRow2;

        analytics = FirebaseAnalytics.getInstance(this);

        // REWARDED_FILE also holds counterIntent, which checkAnswer and handleLevelEnd write.
        SharedPreferences prefRewarded = getSharedPreferences("REWARDED_FILE" , Context.MODE_PRIVATE);

        rewardedDays = prefRewarded.getBoolean("rewarded_days", false);

        rewardedMode = prefRewarded.getBoolean("reward_circle_color_activities", false);

        // The default 1 selects day 1 when no day position has been stored.
        int idPosition = prefRewarded.getInt("actual_day_position", 1);
        dayRecordId = String.valueOf(idPosition);

        dayKey = String.valueOf(idPosition);

        SharedPreferences prefAddSelected = getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE);


        adSelected = prefAddSelected.getInt("addSelected", 0);


        activityLayout = findViewById(R.id.activityCircleLayout);


        explodeTransition = new Explode();
        explodeTransition.setDuration(300);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the low-level string when nothing is stored; the switch below maps the
        // stored value to difficultyLevel.
        String settings = preferences.getString(getString(R.string.pref_difficult_level_key_circle), getString(R.string.pref_difficult_level_low));

        //Toolbar related
        final Toolbar toolbar = findViewById(R.id.toolbarTestCircleColorId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Lock the current orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        if(settings != null) {
            switch (settings) {
                case "low_level":
                    difficultyLevel = 2;
                    break;
                case "mediumlevel":
                    difficultyLevel = 1;
                    break;
                case "highlevel":
                    difficultyLevel = 0;
                    break;
            }
        }



        counterView = findViewById(R.id.textViewCounterDownId);

        resources = getResources();

        // A source starts a drag when touched. A disabled view receives no touch-listener
        // callbacks, which is how setColorSourcesEnabled gates dragging.
        findViewById(R.id.colorSourceId1).setOnTouchListener(new TestCircleColorActivity.TouchListener());

        findViewById(R.id.colorSourceId2).setOnTouchListener(new TestCircleColorActivity.TouchListener());

        findViewById(R.id.colorSourceId3).setOnTouchListener(new TestCircleColorActivity.TouchListener());

        findViewById(R.id.colorSourceId4).setOnTouchListener(new TestCircleColorActivity.TouchListener());

        findViewById(R.id.colorSourceId5).setOnTouchListener(new TestCircleColorActivity.TouchListener());

        findViewById(R.id.colorSourceId6).setOnTouchListener(new TestCircleColorActivity.TouchListener());


        // The circles are the only drop targets; DragListener reads the dragged source back from
        // the event's local state.
        findViewById(R.id.imageViewCircle1).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle2).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle3).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle4).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle5).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle6).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle7).setOnDragListener(new TestCircleColorActivity.DragListener());

        findViewById(R.id.imageViewCircle8).setOnDragListener(new TestCircleColorActivity.DragListener());


        //Load ad helper if prefs are enabled
        if((adSelected == 2 || adSelected == 3 || adSelected == 4 || adSelected == 5) && !rewardedDays) {
            adHelper = new AdManager(this);

            // An ad the helper already holds is reused with adCallback attached; only when it
            // holds none is a new load requested.
            interstitialAd = adHelper.getInterstitialAd();

            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(adCallback);
            }
            else {
                loadInterstitialAd();
            }
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();


        // Dismissing here keeps a dialog that is still showing from outliving its activity.
        if(resultDialog != null) {
            resultDialog.dismiss();
        }

    }

    /**
     * Up finishes with the window exit transition instead of navigating to a parent activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Refreshes the completion state and the attempt count, then either resumes an interrupted
     * countdown or, on the first resume, starts the run with restartRound. Once the hidden phase
     * has been reached nothing is restarted, and the player can still drop.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadTestCompletion();

        SharedPreferences prefAdClicks = getSharedPreferences("REWARDED_FILE" , Context.MODE_PRIVATE);

        attemptCount = prefAdClicks.getInt("counterIntent", 0);

        if(!rewardedMode) {
            // Normal play shows the instructions; rewarded play shows the running attempt count
            // instead, which advanceAfterDrop keeps updating.
            descriptionView.setText(getResources().getString(R.string.descriptionCircleColorActivity));
        }
        else {
            String text = getResources().getString(R.string.attempts) + " " + attemptCount;
            descriptionView.setText(text);
        }


        // roundStarted never returns to false, so restartRound runs once per activity instance.
        if (roundStarted) {
            if (countDownTimer != null && !timerFinished) {
                // A CountDownTimer cannot be paused, so the old one is cancelled and a new one is
                // built from the time saved in onStop.
                timeLeft = savedTimeLeft;
                countDownTimer.cancel();
                startCountdown();
            }
        }
        else {
            restartRound();
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        // Only the showing phase is paused; after onFinish has run there is no countdown left to
        // stop.
        if(!timerFinished) {
            savedTimeLeft = timeLeft;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }




    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

    }



    /**
     * Ends the run when levelProgress equals the last threshold of the difficulty, which is 18 for
     * each of the three. Normal play stores the attempts and shows the result through
     * saveAttempts; rewarded play only shows the result and turns the reward preference off. Both
     * reset the stored counterIntent to 0 but leave the attemptCount field as it is. Below the
     * last threshold nothing is written.
     */
    private void handleLevelEnd(int levelProgress) {
        SharedPreferences prefAdClicks = getSharedPreferences("REWARDED_FILE" , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefAdClicks.edit();

        // difficultyLevel 0 ends at sixthThreshold, 1 at fourthThreshold, 2 at thirdThreshold.
        if(difficultyLevel < 1) {
            if (levelProgress == sixthThreshold) {

                if (!rewardedMode) {
                    saveAttempts();
                    editor.putInt("counterIntent", 0);
                } else {
                    showResultDialog(attemptCount);
                    editor.putBoolean("reward_circle_color_activities", false);
                    editor.putInt("counterIntent", 0);
                }

                editor.apply();
            }

        }
        else if(difficultyLevel < 2) {
            if(levelProgress == fourthThreshold) {

                if (!rewardedMode) {
                    saveAttempts();
                    editor.putInt("counterIntent", 0);
                } else {
                    showResultDialog(attemptCount);
                    editor.putBoolean("reward_circle_color_activities", false);
                    editor.putInt("counterIntent", 0);
                }

                editor.apply();
            }

        }
        else if(difficultyLevel < 3) {
            if(levelProgress == thirdThreshold) {

                if (!rewardedMode) {
                    saveAttempts();
                    editor.putInt("counterIntent", 0);
                } else {
                    showResultDialog(attemptCount);
                    editor.putBoolean("reward_circle_color_activities", false);
                    editor.putInt("counterIntent", 0);
                }

                editor.apply();
            }
        }


    }



    /**
     * Shows the round's colors for timeLeft ms, ticking once per second, then hides every circle
     * and opens input. Callers must lay out the round first, since onFinish only hides it.
     */
    private void startCountdown() {
        timerFinished = false;

        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            String remainingText = null;
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value: 2999 ms left shows as 2.
                remainingText = millisUntilFinished / 1000 + " " + getResources().getString(R.string.abbreviationSeconds);
                counterView.setText(remainingText);

                // Kept for onStop; between ticks it lags the real remaining time by up to one
                // second.
                timeLeft = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                counterView.setVisibility(View.INVISIBLE);
                timerFinished = true;

                // 11 is the transparent case of setCircleColor, erasing the shown colors so the
                // player works from memory.
                setCircleColor(11, R.id.imageViewCircle1);
                setCircleColor(11, R.id.imageViewCircle2);
                setCircleColor(11, R.id.imageViewCircle3);
                setCircleColor(11, R.id.imageViewCircle4);
                setCircleColor(11, R.id.imageViewCircle5);
                setCircleColor(11, R.id.imageViewCircle6);
                setCircleColor(11, R.id.imageViewCircle7);
                setCircleColor(11, R.id.imageViewCircle8);

                // Input opens only after the colors are hidden, so no source can be dragged while
                // the answer is visible.
                setColorSourcesEnabled(true);

                findViewById(R.id.imageViewCircle1).setEnabled(true);
                findViewById(R.id.imageViewCircle2).setEnabled(true);
                findViewById(R.id.imageViewCircle3).setEnabled(true);
                findViewById(R.id.imageViewCircle4).setEnabled(true);
                findViewById(R.id.imageViewCircle5).setEnabled(true);
                findViewById(R.id.imageViewCircle6).setEnabled(true);
                findViewById(R.id.imageViewCircle7).setEnabled(true);
                findViewById(R.id.imageViewCircle8).setEnabled(true);

            }


        }.start();

    }



    /**
     * Judges a finished round: it counts an attempt, persists it, locks the sources, and advances
     * progress only if every slot flag of the current tier is set. Example: at progress 7 on
     * low_level (thresholds 6, 12, 18) the tier has two colors, so progress becomes 8 only if
     * firstCorrect and secondCorrect are both true. The tier's flags are cleared either way, so
     * the next round starts clean.
     */
    private void checkAnswer() {

        attemptCount += 1;

        SharedPreferences prefAdClicks = getSharedPreferences("REWARDED_FILE" , Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefAdClicks.edit();
        // Saved before judging, so a wrong answer counts toward the attempts shown and stored at
        // the end just like a right one.
        editor.putInt("counterIntent", attemptCount);
        editor.apply();

        // Locks input until the next round's countdown finishes; a drop made during the 350 ms
        // delay would otherwise be counted against the next round.
        setColorSourcesEnabled(false);

        // These ranges match the ones in setupRound, and progress does not change in between, so
        // the flags tested are exactly the slots that round painted.
        if ((progress < firstThreshold) && (progress >= 0) ) {
            if(firstCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));
            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
        }
        else if ((progress < secondThreshold) && (progress >= firstThreshold)) {
            if(firstCorrect && secondCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));

            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
            secondCorrect = false;
        }
        else if (progress < thirdThreshold && progress >= secondThreshold) {
            if(firstCorrect && secondCorrect && thirdCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));

            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
            secondCorrect = false;
            thirdCorrect = false;
        }
        else if (progress < fourthThreshold && progress >= thirdThreshold) {
            if(firstCorrect && secondCorrect && thirdCorrect && fourthCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));

            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
            secondCorrect = false;
            thirdCorrect = false;
            fourthCorrect = false;
        }
        else if (progress < fifthThreshold && progress >= fourthThreshold) {
            if(firstCorrect && secondCorrect && thirdCorrect && fourthCorrect && fifthCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));

            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
            secondCorrect = false;
            thirdCorrect = false;
            fourthCorrect = false;
            fifthCorrect = false;
        }
        else if (progress < sixthThreshold && progress >= fifthThreshold) {
            if(firstCorrect && secondCorrect && thirdCorrect && fourthCorrect && fifthCorrect && sixthCorrect) {
                progress += 1;
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_correctanswer, null));

            }
            else {
                answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nocorrectanswer, null));
            }

            firstCorrect = false;
            secondCorrect = false;
            thirdCorrect = false;
            fourthCorrect = false;
            fifthCorrect = false;
            sixthCorrect = false;
        }

    }



    /**
     * Lays out the next round, picks its display time from the tier, lets handleLevelEnd close the
     * run, then starts the countdown. The time grows by 1000 ms per tier, from 3000 ms for one
     * color up to 8000 ms for six on highlevel.
     */
    private void startRound() {
        setupRound();

        counterView.setVisibility(View.VISIBLE);

        // Default used when no tier branch below matches, such as when progress has reached the
        // last threshold.
        timeLeft = 3000L;
        savedTimeLeft = 3000L;

        if (difficultyLevel < 1) {
            if (progress < firstThreshold && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < secondThreshold && progress >= firstThreshold) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < thirdThreshold && progress >= secondThreshold) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }
            else if (progress < fourthThreshold && progress >= thirdThreshold) {
                timeLeft = 6000L;
                savedTimeLeft = 6000L;
            }
            else if (progress < fifthThreshold && progress >= fourthThreshold) {
                timeLeft = 7000L;
                savedTimeLeft = 7000L;
            }
            else {
                timeLeft = 8000L;
                savedTimeLeft = 8000L;
            }

        }
        else if (difficultyLevel < 2) {
            if (progress < firstThreshold && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < secondThreshold && progress >= firstThreshold) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < thirdThreshold && progress >= secondThreshold) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }
            else if (progress < fourthThreshold && progress >= thirdThreshold) {
                timeLeft = 6000L;
                savedTimeLeft = 6000L;
            }
            else if (progress < fifthThreshold && progress >= fourthThreshold) {
                timeLeft = 7000L;
                savedTimeLeft = 7000L;
            }

        }
        else if (difficultyLevel < 3) {
            if (progress < firstThreshold && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < secondThreshold && progress >= firstThreshold) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < thirdThreshold && progress >= secondThreshold) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }
        }


        // Cancels an earlier countdown so two timers never write timeLeft and the circles at the
        // same time.
        if(countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Receives the progress just updated by checkAnswer; at the last threshold it saves or
        // reports the run and shows the result dialog.
        handleLevelEnd(progress);

        startCountdown();
    }


    /**
     * Chooses how the screen is left after the result: an interstitial when ads are enabled and
     * neither reward flag is set, otherwise straight to MainActivity or back. With ads enabled but
     * no ad loaded, EmptyActivity is opened and this activity finishes.
     */
    private void exitOrShowAd() {

        boolean adsEnabled = (adSelected == 2 || adSelected == 3 || adSelected == 4 || adSelected == 5);

        if(adsEnabled && !rewardedDays && !rewardedMode) {
            if(interstitialAd != null) {
                // An ad taken from the helper may have no callback yet; without adCallback,
                // closing the ad would not navigate anywhere.
                if(interstitialAd.getFullScreenContentCallback() == null) {
                    interstitialAd.setFullScreenContentCallback(adCallback);
                }

                interstitialAd.show(this);
            }
            else {
                Intent intent = new Intent(this, EmptyActivity.class);
                startActivity(intent);
                finish();

            }
        }
        else {

            // When every test of the day is done the player goes to MainActivity with
            // FLAG_ACTIVITY_CLEAR_TOP; otherwise finish returns to whatever launched this screen.
            if (allTestsDone) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        }
    }




    /**
     * Shows the result followed by the show_result string, e.g. 25 becomes "25 " plus that text.
     * The only listener attached is the cancel listener, which leads on to exitOrShowAd, so
     * cancelling this dialog is how the run is left.
     */
    private void showResultDialog(int result) {

        // Build an AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated with a null parent because the dialog supplies the container itself.
        View view = getLayoutInflater().inflate(R.layout.dialog_show_result, null);

        TextView infoResult = view.findViewById(R.id.textViewResultId);

        String text = result + " " + getResources().getString(R.string.show_result);
        infoResult.setText(text);

        builder.setView(view);


        resultDialog = builder.create();
        resultDialog.show();

        // Attaching after show still works, as a cancel needs user input, which can only arrive
        // after this method returns on the main thread.
        resultDialog.setOnCancelListener(this::onResultDialogCancel);
    }



    /**
     * Runs when the result dialog is cancelled and hands navigation to exitOrShowAd.
     */
    private void onResultDialogCancel(DialogInterface dialog) {
        exitOrShowAd();
        dialog.cancel();
    }



    /**
     * Requests a new interstitial only when ads are enabled, none is held, and the consent status
     * is NOT_REQUIRED or OBTAINED. With any other status nothing is requested, and exitOrShowAd
     * later falls back to EmptyActivity. The loaded ad is passed through
     * adHelper.updateInterstitialAd and its return value kept here.
     */
    private void loadInterstitialAd() {

        boolean adsEnabled = (adSelected == 2 || adSelected == 3 || adSelected == 4 || adSelected == 5);

        // Only called from onCreate after adHelper was created, which both load callbacks rely on.
        if(adsEnabled && (interstitialAd == null) ) {

            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);

            if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED){
                // The ad unit id comes from resources; the request carries no extras.
                String appId = getResources().getString(R.string.id_pub_inter_circleColor);

                AdRequest request = new AdRequest.Builder().build();

                InterstitialAd.load(this, appId, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {

                        interstitialAd = adHelper.updateInterstitialAd(loadedAd);
                        interstitialAd.setFullScreenContentCallback(adCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {

                        // On failure the helper's ad is cleared as well, leaving interstitialAd
                        // null.
                        interstitialAd = adHelper.updateInterstitialAd(null);

                    }
                });
            }
        }

    }



    /**
     * Reads the day's row from the exercise provider and sets allTestsDone when all fourteen
     * columns are non-null and cardsTest parses to 0. A null cursor or a missing row leaves it
     * false.
     */
    private void loadTestCompletion() {
        // Reset first so a true from an earlier resume cannot survive a failed or empty query.
        allTestsDone = false;

        String[] projection = {
                "mathem",
                "alphabettest",
                "colortest",
                "imagenstest",
                "colorCircleTest",
                "mathCircleTest",
                "wordsTest",
                "songsTest",
                "puzzleTouchTest",
                "cardsTest",
                "puzzleTest",
                "pointTest",
                "shortMemoryTest",
                "oneFinger"
        };


        String selection = "id = ?";
        // dayKey is bound as a selection argument rather than concatenated into the selection
        // text.
        String[] selectionArgs = {dayKey};

        Cursor cursor = this.getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, projection, selection, selectionArgs, null);

        if (cursor != null && cursor.moveToFirst()) {

            cursor.moveToFirst();
            String mathem = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
            String colorTest = cursor.getString(cursor.getColumnIndexOrThrow("colortest"));
            String alphabetTest = cursor.getString(cursor.getColumnIndexOrThrow("alphabettest"));
            String imagesTest = cursor.getString(cursor.getColumnIndexOrThrow("imagenstest"));
            String colorCircleTest = cursor.getString(cursor.getColumnIndexOrThrow("colorCircleTest"));
            String mathCircleTest = cursor.getString(cursor.getColumnIndexOrThrow("mathCircleTest"));
            String wordsTest = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));
            String songsTest = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
            String puzzleTouchTest = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
            String cardsTest = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
            String puzzleTest = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
            String pointTest = cursor.getString(cursor.getColumnIndexOrThrow("pointTest"));
            String shortMemoryTest = cursor.getString(cursor.getColumnIndexOrThrow("shortMemoryTest"));
            String oneFinger = cursor.getString(cursor.getColumnIndexOrThrow("oneFinger"));

            // cardsTest is null-checked before parseInt because && short-circuits; a non-numeric
            // value would throw NumberFormatException out of onResume.
            if (mathem != null && mathCircleTest != null && colorTest != null && alphabetTest != null && imagesTest != null && colorCircleTest != null && wordsTest != null && songsTest != null && cardsTest != null && Integer.parseInt(cardsTest) == 0 && puzzleTouchTest != null && puzzleTest != null && pointTest != null && shortMemoryTest != null && oneFinger != null) {
                allTestsDone = true;

            }

        }

        // Closed on every path that obtained a cursor, including an empty result.
        if(cursor != null) {
            cursor.close();

        }

    }


    /**
     * Logs one circle_game_time event with the day, the attempt count under time, and the
     * difficulty. It is called only from saveAttempts, so rewarded runs log nothing here.
     */
    private void logGameTime() {

        Bundle bundle = new Bundle();
        bundle.putString("day_circle", dayKey);
        bundle.putInt("time" , attemptCount);
        bundle.putInt("settings", difficultyLevel);
        analytics.logEvent("circle_game_time", bundle);

    }



    /**
     * Toggles all six sources, hidden ones included; a disabled source gets no touch callbacks and
     * so cannot start a drag.
     */
    private void setColorSourcesEnabled(boolean enabled) {
        if(enabled) {
            findViewById(R.id.colorSourceId1).setEnabled(true);

            findViewById(R.id.colorSourceId2).setEnabled(true);

            findViewById(R.id.colorSourceId3).setEnabled(true);

            findViewById(R.id.colorSourceId4).setEnabled(true);

            findViewById(R.id.colorSourceId5).setEnabled(true);

            findViewById(R.id.colorSourceId6).setEnabled(true);

        }
        else {
            findViewById(R.id.colorSourceId1).setEnabled(false);

            findViewById(R.id.colorSourceId2).setEnabled(false);

            findViewById(R.id.colorSourceId3).setEnabled(false);

            findViewById(R.id.colorSourceId4).setEnabled(false);

            findViewById(R.id.colorSourceId5).setEnabled(false);

            findViewById(R.id.colorSourceId6).setEnabled(false);

        }

    }



    /**
     * Logs analytics, stores the attempt count as a string in the day's colorCircleTest column
     * through DalvaRex, then shows the result.
     */
    private void saveAttempts() {
        logGameTime();

        ContentValues values = new ContentValues();
        values.put("colorCircleTest", String.valueOf(attemptCount));
        // The count is stored as a string, matching the string reads of the same column in
        // loadTestCompletion.
        DalvaRex.saveOrUpdate(this, dayRecordId, values);
        showResultDialog(attemptCount);

    }



    /**
     * Static, so it keeps no reference to the activity; it only starts drags from the touched
     * view.
     */
    private static final class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The clip is empty because the drop reads the source from the local state
                    // passed next, not from the clip.
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                    // Passing the view itself as local state is what lets DragListener cast it
                    // back on drop.
                    view.startDrag(clipData, shadowBuilder, view, 0);
                    view.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    // Calling performClick on release keeps accessibility click handling working
                    // for a view that has a touch listener.
                    view.performClick();
                    return true;
                // Returning true for every action keeps the gesture's later events coming to this
                // listener.
                default:
                    return true;
            }
        }
    }


    /**
     * Inner class, because it writes the activity's flags and dragCount. It returns true for every
     * event, and a view must do so on ACTION_DRAG_STARTED to receive the later drop.
     */
    class DragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {

            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DROP:
                    // Counted before any check, so a drop with no usable source still uses up one
                    // of the round's drops.
                    dragCount += 1;
                    // gets the View object which should be moved
                    View draggedView = (View) dragEvent.getLocalState();
                    ImageView targetView = (ImageView) view;
                    // A drag started elsewhere has no local state; such a drop is counted but
                    // changes nothing else.
                    if(draggedView == null || targetView == null) {
                        break;
                    }

                    // The entry name of the source's id gives its slot number 1 to 6; 0 matches no
                    // case, so nothing is painted.
                    switch (colorSourceIndex(resources.getResourceEntryName(draggedView.getId()))) {
                        case 1:
                            // The circle shows the dropped color whether or not it is the right
                            // one; only the flag records correctness.
                            setCircleColor(answerColors[0], targetView.getId());

                            if (answerCircleIds[0] == targetView.getId()) {
                                firstCorrect = true;
                            }
                            break;

                        case 2:
                            setCircleColor(answerColors[1], targetView.getId());

                            if (targetView.getId() == answerCircleIds[1]) {
                                secondCorrect = true;
                            }
                            break;

                        case 3:
                            setCircleColor(answerColors[2], targetView.getId());

                            if (targetView.getId() == answerCircleIds[2]) {
                                thirdCorrect = true;
                            }
                            break;



                        case 4:
                            setCircleColor(answerColors[3], targetView.getId());

                            if (targetView.getId() == answerCircleIds[3]) {
                                fourthCorrect = true;
                            }
                            break;

                        case 5:
                            setCircleColor(answerColors[4], targetView.getId());

                            if (targetView.getId() == answerCircleIds[4]) {
                                fifthCorrect = true;
                            }
                            break;

                        case 6:
                            setCircleColor(answerColors[5], targetView.getId());

                            if (targetView.getId() == answerCircleIds[5]) {
                                sixthCorrect = true;
                            }
                            break;

                    }


                    // The round ends after as many drops as it has colors: on highlevel
                    // (thresholds 3, 6, 9, ...) progress 4 means two colors, so the second drop
                    // triggers advanceAfterDrop.
                    if ((progress < firstThreshold) && (progress >= 0) ) {
                        if(dragCount == 1) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }
                    else if ((progress < secondThreshold) && (progress >= firstThreshold)) {
                        if(dragCount == 2) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }
                    else if ((progress < thirdThreshold) && (progress >= secondThreshold)) {
                        if(dragCount == 3) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }
                    else if ((progress < fourthThreshold) && (progress >= thirdThreshold) ) {
                        if(dragCount == 4) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }
                    else if ((progress < fifthThreshold) && (progress >= fourthThreshold) ) {
                        if(dragCount == 5) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }
                    else if ((progress < sixthThreshold && progress >= fifthThreshold)) {
                        if(dragCount == 6) {
                            dragCount = 0;
                            advanceAfterDrop();
                        }
                    }

                    break;
            }

            return true;
        }
    }


    /**
     * Maps a source view's entry name to its slot number 1 to 6, or to 0 for any other view.
     */
    private int colorSourceIndex(String entryName) {
        int colorGroup;

        switch (entryName) {
            case "colorSourceId1":
                colorGroup = 1;
                break;
            case "colorSourceId2":
                colorGroup = 2;
                break;
            case "colorSourceId3":
                colorGroup = 3;
                break;
            case "colorSourceId4":
                colorGroup = 4;
                break;
            case "colorSourceId5":
                colorGroup = 5;
                break;
            case "colorSourceId6":
                colorGroup = 6;
                break;
            default:
                colorGroup = 0;
                break;

        }

        return colorGroup;
    }


    /**
     * Paints slots numberSources down to 0: each slot's answer circle and its source get that
     * slot's color, so source i always matches circle answerCircleIds[i]. For example, 2 paints
     * slots 2, 1 and 0. numberSources must stay below 6, the length of answerColors and
     * colorSourceId.
     */
    private void paintSources(int numberSources) {
        int [] colorSourceId = new int[]{
                R.id.colorSourceId1,
                R.id.colorSourceId2,
                R.id.colorSourceId3,
                R.id.colorSourceId4,
                R.id.colorSourceId5,
                R.id.colorSourceId6,
        };

        // The loop counts down and includes 0, so numberSources + 1 slots are painted.
        for(int a = numberSources; a >= 0; a -= 1) {
            setCircleColor(answerColors[a], answerCircleIds[a]);


            setRectangleColor(answerColors[a], colorSourceId[a]);

        }

    }



    /**
     * Prepares a round for the current tier: it clears every circle, draws a new random circle
     * order and k distinct colors out of ten, reveals the tier's source, and paints the answer
     * circles and sources. The first tier hides sources 2 to 6; each later tier only reveals its
     * own new source, relying on the lower ones still being visible from earlier rounds, since
     * progress only grows within a run.
     */
    private void setupRound() {
        setCircleColor(11, R.id.imageViewCircle1);
        setCircleColor(11, R.id.imageViewCircle2);
        setCircleColor(11, R.id.imageViewCircle3);
        setCircleColor(11, R.id.imageViewCircle4);
        setCircleColor(11, R.id.imageViewCircle5);
        setCircleColor(11, R.id.imageViewCircle6);
        setCircleColor(11, R.id.imageViewCircle7);
        setCircleColor(11, R.id.imageViewCircle8);


        List<Integer> circleIds = Arrays.asList(
                R.id.imageViewCircle1,
                R.id.imageViewCircle2,
                R.id.imageViewCircle3,
                R.id.imageViewCircle4,
                R.id.imageViewCircle5,
                R.id.imageViewCircle6,
                R.id.imageViewCircle7,
                R.id.imageViewCircle8
        );
        //I receive id records of circle which will be used to set answer colors
        Collections.shuffle(circleIds);

        // All eight are filled though at most six are used; slots beyond the tier keep their ids
        // but are never checked.
        answerCircleIds[0] = circleIds.get(0);
        answerCircleIds[1] = circleIds.get(1);
        answerCircleIds[2] = circleIds.get(2);
        answerCircleIds[3] = circleIds.get(3);
        answerCircleIds[4] = circleIds.get(4);
        answerCircleIds[5] = circleIds.get(5);
        answerCircleIds[6] = circleIds.get(6);
        answerCircleIds[7] = circleIds.get(7);


        // Taking the first k entries of a shuffled 0 to 9 list gives k distinct colors, so no two
        // slots share a color.
        List<Integer> randomNumbers = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        Collections.shuffle(randomNumbers);


        // When progress has reached the last threshold no branch matches, so no colors are drawn
        // and only the cleared circles remain.
        if ((progress < firstThreshold) && (progress >= 0) ) {

            findViewById(R.id.colorSourceId2).setVisibility(View.GONE);
            findViewById(R.id.colorSourceId3).setVisibility(View.GONE);
            findViewById(R.id.colorSourceId4).setVisibility(View.GONE);
            findViewById(R.id.colorSourceId5).setVisibility(View.GONE);
            findViewById(R.id.colorSourceId6).setVisibility(View.GONE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);

            paintSources(0);
        }
        else if ((progress < secondThreshold) && (progress >= firstThreshold)) {

            findViewById(R.id.colorSourceId2).setVisibility(View.VISIBLE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);
            answerColors[1] = randomNumbers.get(1);

            paintSources(1);
        }
        else if (progress < thirdThreshold && progress >= secondThreshold) {

            findViewById(R.id.colorSourceId3).setVisibility(View.VISIBLE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);
            answerColors[1] = randomNumbers.get(1);
            answerColors[2] = randomNumbers.get(2);

            paintSources(2);
        }
        else if (progress < fourthThreshold && progress >= thirdThreshold) {

            findViewById(R.id.colorSourceId4).setVisibility(View.VISIBLE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);
            answerColors[1] = randomNumbers.get(1);
            answerColors[2] = randomNumbers.get(2);
            answerColors[3] = randomNumbers.get(3);

            paintSources(3);
        }

        else if (progress < fifthThreshold && progress >= fourthThreshold) {

            findViewById(R.id.colorSourceId5).setVisibility(View.VISIBLE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);
            answerColors[1] = randomNumbers.get(1);
            answerColors[2] = randomNumbers.get(2);
            answerColors[3] = randomNumbers.get(3);
            answerColors[4] = randomNumbers.get(4);

            paintSources(4);
        }
        else if (progress < sixthThreshold && progress >= fifthThreshold) {

            findViewById(R.id.colorSourceId6).setVisibility(View.VISIBLE);

            //Set circles and rectangles colors
            answerColors[0] = randomNumbers.get(0);
            answerColors[1] = randomNumbers.get(1);
            answerColors[2] = randomNumbers.get(2);
            answerColors[3] = randomNumbers.get(3);
            answerColors[4] = randomNumbers.get(4);
            answerColors[5] = randomNumbers.get(5);

           paintSources(5);
        }

        // The indicator returns to neutral until checkAnswer sets a verdict.
        answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_answer, null));

    }


    /**
     * Gives a circle the day's overlay image (days 1 to 30) and a background for the color index:
     * 0 to 9 each pick a colored circle, 11 makes image and background transparent, and any other
     * index leaves the background as it was. With a null dayKey nothing changes.
     */
    private void setCircleColor(int randomInt, int imageId) {
        AppCompatImageView dragImage = findViewById(imageId);

        if(dayKey != null) {
            // Parsing cannot fail because dayKey comes from an int; days outside 1 to 30 keep the
            // current image.
            switch (Integer.parseInt(dayKey)) {
                case 1:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_1);

                    break;

                case 2:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_2);

                    break;

                case 3:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_3);

                    break;

                case 4:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_4);

                    break;

                case 5:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_5);

                    break;

                case 6:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_6);

                    break;

                case 7:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_7);

                    break;

                case 8:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_8);

                    break;

                case 9:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_9);

                    break;

                case 10:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_10);

                    break;

                case 11:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_11);

                    break;

                case 12:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_12);

                    break;

                case 13:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_13);

                    break;

                case 14:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_14);

                    break;

                case 15:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_15);

                    break;

                case 16:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_16);

                    break;

                case 17:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_17);

                    break;

                case 18:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_18);

                    break;

                case 19:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_19);

                    break;

                case 20:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_20);

                    break;

                case 21:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_21);

                    break;

                case 22:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_22);

                    break;

                case 23:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_23);

                    break;

                case 24:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_24);

                    break;

                case 25:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_25);

                    break;

                case 26:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_26);

                    break;

                case 27:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_27);

                    break;

                case 28:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_28);

                    break;

                case 29:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_29);

                    break;

                case 30:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_30);

                    break;

            }

            switch (randomInt) {
                case 0:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclepurple, null));
                    break;

                case 1:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclecyan, null));

                    break;

                case 2:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcircleorange, null));

                    break;

                case 3:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclegreen, null));

                    break;

                case 4:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcircleblue, null));
                    break;

                case 5:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclered, null));

                    break;

                case 6:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclegrey, null));

                    break;

                case 7:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcircleblack, null));

                    break;

                case 8:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorcirclebrown, null));
                    break;


                case 9:
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_circle_violet, null));
                    break;


                // Case 11 also replaces the day overlay set just above, so a hidden circle shows
                // nothing; the next call with a color restores the overlay first.
                case 11:
                    dragImage.setImageResource(R.drawable.ic_color_circle_transparent);
                    dragImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_color_circle_transparent, null));
                    break;

            }
        }

    }


    /**
     * Same scheme as setCircleColor, applied to a source view with rectangle backgrounds; index 11
     * uses the transparent circle drawable.
     */
    private void setRectangleColor(int randomInt, int imageId) {
        AppCompatImageView dragImage = findViewById(imageId);

        if(dayKey != null) {
            switch (Integer.parseInt(dayKey)) {
                case 1:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_1);

                    break;

                case 2:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_2);

                    break;

                case 3:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_3);

                    break;

                case 4:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_4);

                    break;

                case 5:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_5);

                    break;

                case 6:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_6);

                    break;

                case 7:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_7);

                    break;

                case 8:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_8);

                    break;

                case 9:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_9);

                    break;

                case 10:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_10);

                    break;

                case 11:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_11);

                    break;

                case 12:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_12);

                    break;

                case 13:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_13);

                    break;

                case 14:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_14);

                    break;

                case 15:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_15);

                    break;

                case 16:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_16);

                    break;

                case 17:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_17);

                    break;

                case 18:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_18);

                    break;

                case 19:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_19);

                    break;

                case 20:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_20);

                    break;

                case 21:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_21);

                    break;

                case 22:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_22);

                    break;

                case 23:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_23);

                    break;

                case 24:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_24);

                    break;

                case 25:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_25);

                    break;

                case 26:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_26);

                    break;

                case 27:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_27);

                    break;

                case 28:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_28);

                    break;

                case 29:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_29);

                    break;

                case 30:
                    dragImage.setImageResource(R.drawable.ic_circle_multicolor_30);

                    break;

            }


            switch (randomInt) {
                case 0:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglepurple, null));
                    break;

                case 1:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglecyan, null));

                    break;

                case 2:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectangleorange, null));

                    break;

                case 3:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglegreen, null));

                    break;

                case 4:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectangleblue, null));
                    break;

                case 5:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglered, null));

                    break;

                case 6:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglegrey, null));

                    break;

                case 7:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectangleblack, null));

                    break;

                case 8:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_colorrectanglebrown, null));
                    break;


                case 9:
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_color_rectangle_violet, null));
                    break;


                case 11:
                    dragImage.setImageResource(R.drawable.ic_color_circle_transparent);
                    findViewById(imageId).setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_color_circle_transparent, null));
                    break;

            }
        }

    }



    /**
     * Starts a run from progress 0: it clears the flags, marks the run as started, sets the
     * difficulty's thresholds, lays out the first one-color round and starts its countdown. Unlike
     * startRound it neither cancels a timer nor calls handleLevelEnd; onResume calls it only while
     * roundStarted is false, before any timer exists.
     */
    private void restartRound() {

        firstCorrect = false;
        secondCorrect = false;
        thirdCorrect = false;
        fourthCorrect = false;
        fifthCorrect = false;
        sixthCorrect = false;

        progress = 0;
        roundStarted = true;//This used to sart first round

        // Source 1 is made visible here; setupRound's first tier only hides sources 2 to 6.
        findViewById(R.id.colorSourceId1).setVisibility(View.VISIBLE);


        // Animates the next layout changes inside activityLayout, here the source visibility
        // changes made by setupRound.
        TransitionManager.beginDelayedTransition(activityLayout, explodeTransition);

        if (difficultyLevel < 1) {
            firstThreshold = 3;
            secondThreshold = 6;
            thirdThreshold = 9;
            fourthThreshold = 12;
            fifthThreshold = 15;
            sixthThreshold = 18;

            // With progress just reset to 0, the first branch applies, giving 3000 ms.
            if (progress < 3 && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < 6 && progress >= 3) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < 9 && progress >= 6) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }
            else if (progress < 12 && progress >= 9) {
                timeLeft = 6000L;
                savedTimeLeft = 6000L;
            }
            else if (progress < 15 && progress >= 12) {
                timeLeft = 7000L;
                savedTimeLeft = 7000L;
            }
            else {
                timeLeft = 8000L;
                savedTimeLeft = 8000L;
            }

        }
        else if(difficultyLevel < 2) {
            firstThreshold = 4;
            secondThreshold = 7;
            thirdThreshold = 12;
            fourthThreshold = 18;

            if (progress < 4 && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < 7 && progress >= 4) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < 12 && progress >= 7) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }
            else if (progress < 18 && progress >= 12) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }

        }
        else if(difficultyLevel < 3) {
            firstThreshold = 6;
            secondThreshold = 12;
            thirdThreshold = 18;

            if (progress < 6 && progress >= 0) {
                timeLeft = 3000L;
                savedTimeLeft = 3000L;
            }
            else if (progress < 12 && progress >= 6) {
                timeLeft = 4000L;
                savedTimeLeft = 4000L;
            }
            else if (progress < 18 && progress >= 12) {
                timeLeft = 5000L;
                savedTimeLeft = 5000L;
            }

        }




        setupRound();

        // As in every later round, the sources take no drag until the countdown's onFinish.
        setColorSourcesEnabled(false);
        startCountdown();
    }

    /**
     * Judges the round at once, updates the attempt text in rewarded mode, and starts the next
     * round 350 ms later, so the correct or wrong icon stays on screen briefly before setupRound
     * resets it.
     */
    private void advanceAfterDrop() {

        Handler handler = new Handler(Looper.getMainLooper());

        checkAnswer();


        if(rewardedMode) {
            String attempts = getResources().getString(R.string.attempts) + " " + attemptCount;
            descriptionView.setText(attempts);
        }

        // The handler is bound to the main looper, so startRound runs on the UI thread.
        handler.postDelayed(this::startRound, 350);

    }




    /**
     * Created together with the activity instance, before onCreate runs, so onCreate can already
     * attach it. Dismissal and showing both clear the helper's stored ad through
     * updateInterstitialAd(null).
     */
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {



            Bundle bundle = new Bundle();
            interstitialAd = adHelper.updateInterstitialAd(null);

            // Logs the close with the day key, then leaves the same way exitOrShowAd does when no
            // ad is involved.
            bundle.putString("clickOnAddClose", dayKey);

            analytics.logEvent("circle_Add_Close", bundle);

            if (allTestsDone) {
                Intent intent = new Intent(TestCircleColorActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                finish();
            }


        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // An ad that cannot be shown leaves the same way as no ad at all.
            startActivity(new Intent(TestCircleColorActivity.this, EmptyActivity.class));
            finish();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Clears the stored ad as soon as it is on screen.
            interstitialAd = adHelper.updateInterstitialAd(null);
        }
    };



}
