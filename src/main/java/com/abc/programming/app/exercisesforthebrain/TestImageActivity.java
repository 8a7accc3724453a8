/*
 * Runs an image memory game in rounds: three grid positions are picked at random, the player
 * studies the grid during a 12-second countdown, then taps the positions they remember. setupGrid
 * picks the targets and builds the adapter, refreshImages and startCountdown move from the
 * memorize phase to the choice phase, and onGridItemClick scores the taps. After three taps,
 * scheduleRoundReset and restartRound step activityIndex down and start the next round. That index
 * also selects the grid size and is saved in the REWARDED_FILE preferences, so a later launch
 * resumes where the player stopped. At the last round a result dialog appears; cancelling it runs
 * finishRound, which stores the day's score and then shows an interstitial or navigates away,
 * while instance state carries the phase, time left and found answers across recreation.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract.MathematicalColumns;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import exercises.ui.ImageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class TestImageActivity extends AppCompatActivity {

    private GridView imageGrid;
    /**
     * Created in the constructor so every interstitial, whether preloaded or loaded here, gets the
     * same handler; it reads adManager, which onCreate sets before finishRound can show any ad.
     */
    final FullScreenContentCallback adCallback;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics analytics;

    /**
     * Columns of the day's row read by checkAllTests; each is later looked up by name, so their
     * order here does not matter.
     */
    private static final String[] projectionColumns = {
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

    /**
     * Grid positions of the three images to remember this round, refilled by shuffleSelection; the
     * entries are distinct because they come from a shuffled pool of distinct numbers.
     */
    private final Integer[] chosenImages = {2, 3, 5};
    // 55 marks an answer slot that has not been found yet
    private final Integer[] answers = {55, 55, 55};

    /**
     * Copy of chosenImages taken when the countdown ends, kept as a list so it can go into the
     * saved instance state.
     */
    private ArrayList<Integer> selectedImages;
    /**
     * Found positions in tap order, saved with the instance state and mapped back into answers on
     * restore.
     */
    private ArrayList<Integer> answerIds;
    private ImageAdapter gridAdapter;

    private CountDownTimer countDownTimer;
    /**
     * Memorize time left; onTick writes it every second so a cancelled timer can restart from
     * where it stopped, and each new round sets it back to 12 seconds.
     */
    private Long remainingMillis = 12000L;
    private boolean memorizeFinished;
    /**
     * currentStep counts taps within the round and ends it at three; selectedCount mirrors it as
     * the number shown to the player and saved.
     */
    private int selectedCount, currentStep;
    /**
     * Candidate positions for the twelve-position grid; Arrays.asList in shuffleSelection wraps
     * this array, so each shuffle reorders it in place.
     */
    private final Integer[] extendedPool = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    };
    /**
     * Candidate positions for the ten-position grid used at activityIndex 0 to 2, also shuffled in
     * place.
     */
    private final Integer[] basePool = {
            0, 1, 2, 3, 4,
            5, 6, 7, 8, 9
    };
    /**
     * Image arrays behind the grid; setupGrid, refreshImages and onFinish replace them through
     * DalvaRex, and found positions are overwritten with R.drawable.ic_ok.
     */
    private Integer[] basicImageIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private Integer[] extendedImageIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /**
     * Set when the memorize phase ends and cleared after the third tap; taps only score while it
     * is set, whereas inputEnabled only decides whether a tap shows the memorize hint.
     */
    private boolean selectionEnabled;

    /**
     * Running score across all rounds, mirrored in the correct_answer preference at each hit so a
     * new instance reloads it in onCreate; that preference goes back to 0 when the result dialog
     * is cancelled.
     */
    private int correctCount;
    /**
     * Rounds left, stepped down after every three taps: the basic run goes 2, 1, 0 and ends at -1;
     * a rewarded run from 8 goes down to 4 and ends at 3. Values 0 to 2 use the ten-position grid,
     * all others the twelve-position one.
     */
    private int activityIndex = 2;

    private AlertDialog resultDialog;

    /**
     * Passed to DalvaRex as its flag; true on a fresh start and after each restartRound, false
     * after recreation because onSaveInstanceState stores false.
     */
    private boolean shuffleEnabled = true;

    /**
     * Recomputed by checkAllTests on every resume; decides between returning to MainActivity and
     * simply finishing.
     */
    private boolean allTestsCompleted;

    private TextView subTitleView;
    private TextView imageNoteView;

    /**
     * Read from rewarded_days in onCreate; when set, finishRound skips the interstitial.
     */
    private boolean rewardedDays;

    private boolean inputEnabled;
    /**
     * Saved so that a recreated activity opens the result dialog again.
     */
    private boolean resultShowing;
    private boolean gridReady;
    private String dayKey;
    private int adSelection = 1;
    private AdManager adManager;
    private Context appContext;
    /**
     * Day position from actual_day_position; it is the row id in checkAllTests, an analytics
     * value, and through dayKey the key under which the score is saved.
     */
    private String dayId;
    private boolean pendingFlag;

    /**
     * Builds only the ad callback; views, preferences and adManager are set up later in onCreate.
     */
    public TestImageActivity() {

        adCallback = new FullScreenContentCallback() {

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {

                // A shown interstitial cannot be shown again, so the held reference is cleared
                // through adManager, whose return value becomes the field.
                interstitialAd = adManager.updateInterstitialAd(null);

            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Bundle analyticsBundle = new Bundle();
                analyticsBundle.putString("clickOnAddClose", dayId);
                analytics.logEvent("image_Add_Close", analyticsBundle);
                // Matches the no-ad branches of finishRound: CLEAR_TOP returns to an existing
                // MainActivity when every test of the day is done, otherwise this screen just
                // closes.
                if (allTestsCompleted) {
                    Intent goMainActivity = new Intent(TestImageActivity.this, MainActivity.class);
                    goMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goMainActivity);
                } else {
                    finish();
                }
            }
        };
    }

    /**
     * Runs 650 ms after the third tap, with activityIndex already stepped down. It clears tap
     * state and answer slots and builds the next grid. It saves the new index under the rewarded
     * or non-rewarded key so a relaunch resumes there; at -1 or 3 the run is over and the result
     * dialog shows instead.
     */
    private void restartRound() {
        imageGrid.setEnabled(true);
        shuffleEnabled = true;
        selectedCount = 0;
        currentStep = 0;
        remainingMillis = 12000L;
        answers[0] = 55;
        answers[1] = 55;
        answers[2] = 55;
        setupGrid(activityIndex);
        SharedPreferences sharedPref = this.getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Example: the basic run at 1 saves no_reward_image_activities_played = 1; the rewarded
        // run at 5 saves reward_image_activities_played = 5.
        if (activityIndex != -1 && activityIndex != 3) {
            if (activityIndex > 3) {
                prefEditor.putInt("reward_image_activities_played", activityIndex);
                prefEditor.apply();
            } else {
                prefEditor.putInt("no_reward_image_activities_played", activityIndex);
                prefEditor.apply();
            }
        } else {
            showResultDialog(String.valueOf(correctCount));
        }

    }

    /**
     * Runs when the result dialog is cancelled: clears the stored score for the next session,
     * marks the dialog closed and ends the run through finishRound.
     */
    private void onResultCancelled(DialogInterface dialogInterface) {
        SharedPreferences sharedPref = this.getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putInt("correct_answer", 0);
        prefEditor.apply();
        dialogInterface.cancel();
        resultShowing = false;
        finishRound();
    }

    /**
     * Before the countdown ends a tap only shows the hint. After that every tap advances
     * currentStep whether or not it hits, so a round always ends after three taps. A hit is a
     * position equal to an entry of chosenImages that is not yet in answers. Example: chosen {4,
     * 7, 1}, taps 7, 7, 2: only the first scores, correctCount rises by 1, and the round ends.
     */
    private void onGridItemClick(AdapterView parent, View view, int position, long id) {
        if (!inputEnabled) {
            showMemorizeHint();
            return;
        }
        String selectedImagesText = getString(R.string.alphaSelectedImages) + " " + (currentStep + 1);
        // Both conditions keep further taps during the 650 ms before restartRound from counting or
        // changing the subtitle.
        if (currentStep < 3 && selectionEnabled) {
            subTitleView.setText(selectedImagesText);
            selectedCount = currentStep + 1;

            // Because the chosen positions are distinct, at most one slot can match a given tap.
            for (int i = 0; i < chosenImages.length; i++) {
                if (Objects.equals(chosenImages[i], position) && !Objects.equals(answers[i], position)) {
                    answers[i] = position;
                    // 66 stands for image 0, because 0 means "no answer" when state is restored
                    if (answers[i] == 0) {
                        answerIds.add(66);
                    } else {
                        answerIds.add(answers[i]);
                    }
                    correctCount++;
                    SharedPreferences sharedPref = this.getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = sharedPref.edit();
                    prefEditor.putInt("correct_answer", correctCount);
                    prefEditor.apply();
                    // Marks the hit in the array of the current grid size; notifyDataSetChanged
                    // below redraws it.
                    if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                        basicImageIds[position] = R.drawable.ic_ok;
                    } else {
                        extendedImageIds[position] = R.drawable.ic_ok;
                    }
                }
            }
            gridAdapter.notifyDataSetChanged();
            currentStep++;
        }

        // After the third tap the index moves toward -1 or 3, and input stays off until
        // restartRound rebuilds the grid; the guard keeps the index from going below -1.
        if (currentStep == 3) {
            if (activityIndex > -1) {
                activityIndex--;
            }
            selectionEnabled = false;
            imageGrid.setEnabled(false);
            scheduleRoundReset();
        }
    }


    /**
     * Requests an ad only when none is held. Either load result is stored through
     * adManager.updateInterstitialAd, whose return value becomes the field, and a loaded ad gets
     * adCallback at once.
     */
    private void loadInterstitial() {
        if (interstitialAd == null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // Requests an ad only when consent is not required or obtained. Otherwise interstitialAd
            // stays null and finishRound falls back to EmptyActivity.
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                InterstitialAd.load(
                        this,
                        getResources().getString(R.string.id_pub_inter_image),
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = adManager.updateInterstitialAd(null);
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = adManager.updateInterstitialAd(ad);
                                interstitialAd.setFullScreenContentCallback(adCallback);
                            }

                        });
            }
        }
    }

    /**
     * Reads the day's row, selected by id = dayId, from the content provider. allTestsCompleted
     * becomes true only when all fourteen columns are non-null and cardsTest parses to 0. A null
     * cursor or an empty result leaves it false, and the cursor is closed whenever one was
     * returned.
     */
    private void checkAllTests() {
        String selection = "id = ?";
        String[] selectionArgs = {dayId};
        allTestsCompleted = false;
        String colorTest;
        Cursor testCursor = this.getContentResolver().query(MathematicalColumns.CONTENT_URI, projectionColumns, selection, selectionArgs, null);
        if (testCursor != null && testCursor.moveToFirst()) {
            testCursor.moveToFirst();
            String mathTest = testCursor.getString(testCursor.getColumnIndexOrThrow("mathem"));
            colorTest = testCursor.getString(testCursor.getColumnIndexOrThrow("colortest"));
            String alphaTest = testCursor.getString(testCursor.getColumnIndexOrThrow("alphabettest"));
            String imageTest = testCursor.getString(testCursor.getColumnIndexOrThrow("imagenstest"));
            String colorCircleTest = testCursor.getString(testCursor.getColumnIndexOrThrow("colorCircleTest"));
            String mathCircleTest = testCursor.getString(testCursor.getColumnIndexOrThrow("mathCircleTest"));
            String wordsTest = testCursor.getString(testCursor.getColumnIndexOrThrow("wordsTest"));
            String songsTest = testCursor.getString(testCursor.getColumnIndexOrThrow("songsTest"));
            String puzzleTouchTest = testCursor.getString(testCursor.getColumnIndexOrThrow("puzzleTouchTest"));
            String cardsTest = testCursor.getString(testCursor.getColumnIndexOrThrow("cardsTest"));
            String puzzleTest = testCursor.getString(testCursor.getColumnIndexOrThrow("puzzleTest"));
            String pointTest = testCursor.getString(testCursor.getColumnIndexOrThrow("pointTest"));
            String shortMemoryTest = testCursor.getString(testCursor.getColumnIndexOrThrow("shortMemoryTest"));
            String oneFingerTest = testCursor.getString(testCursor.getColumnIndexOrThrow("oneFinger"));
            if (mathTest != null && mathCircleTest != null && colorTest != null && alphaTest != null &&
                    imageTest != null && colorCircleTest != null && wordsTest != null && songsTest != null &&
                    (cardsTest != null && (Integer.parseInt(cardsTest) == 0)) && puzzleTouchTest != null &&
                    puzzleTest != null && pointTest != null && shortMemoryTest != null && oneFingerTest != null) {
                allTestsCompleted = true;

            }
        }
        if (testCursor != null) {
            testCursor.close();
        }
    }

    /**
     * Logs the day's final score with the difficulty preference, using the medium level string
     * when none is set.
     */
    private void logCorrectAnswer(String currentScore) {
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("level", PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.pref_difficult_level_key_image), getString(R.string.pref_difficult_level_medium)));
        analyticsBundle.putString("day_image", dayId);
        analyticsBundle.putString("correct_image", currentScore);
        analytics.logEvent("image_game_correct_answer", analyticsBundle);
    }

    /**
     * Starts a round at the given index: picks three new targets, loads the base image arrays and
     * builds a fresh adapter over the array for the grid size. With shuffleEnabled it goes
     * straight into the memorize phase. Otherwise refreshImages is left to onRestoreInstanceState,
     * which runs next after a recreation.
     */
    private void setupGrid(int index) {
        activityIndex = index;
        memorizeFinished = false;
        selectedImages = new ArrayList<>(3);
        answerIds = new ArrayList<>(3);
        shuffleSelection();

        if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
            basicImageIds = DalvaRex.copyBaseTen();
        } else {
            extendedImageIds = DalvaRex.copyBaseTwelve();
        }

        if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
            gridAdapter = new ImageAdapter(this, basicImageIds);
        } else {
            gridAdapter = new ImageAdapter(this, extendedImageIds);
        }
        imageGrid.setBackgroundResource(R.color.colorWhite);
        // 140 dp converted to pixels: densityDpi / 160 gives the scale, for example 480 dpi gives
        // 3.0, so the columns are 420 px wide.
        float gridDensity = Resources.getSystem().getDisplayMetrics().densityDpi / 160f;
        float gridDp = 140 * gridDensity;
        imageGrid.setColumnWidth(Math.round(gridDp));
        imageGrid.setAdapter(gridAdapter);
        gridReady = true;
        if (shuffleEnabled) {
            refreshImages();
        }
        imageGrid.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));
    }

    /**
     * Redraws the grid for the current phase. While memorizing, it takes the next image arrays and
     * restarts the countdown from remainingMillis, first cancelling any running timer so two never
     * tick at once. After memorizing, it rebuilds the choice grid around chosenImages and puts
     * ic_ok back on every answers slot other than 55, which brings back the found marks after
     * recreation.
     */
    private void refreshImages() {
        if (!memorizeFinished) {
            if (shuffleEnabled) {
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    basicImageIds = DalvaRex.nextTen(true);
                } else {
                    extendedImageIds = DalvaRex.nextTwelve(true);
                }
            } else {
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    basicImageIds = DalvaRex.nextTen(false);
                } else {
                    extendedImageIds = DalvaRex.nextTwelve(false);
                }
            }
            gridAdapter.notifyDataSetChanged();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            startCountdown();
        } else {

            String selectedImagesText = getString(R.string.alphaSelectedImages) + " " + selectedCount;
            subTitleView.setText(selectedImagesText);

            selectionEnabled = true;
            if (shuffleEnabled) {
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    basicImageIds = DalvaRex.fillTenChoices(chosenImages, true);
                } else {
                    extendedImageIds = DalvaRex.fillTwelveChoices(chosenImages, true);
                }
            } else {
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    basicImageIds = DalvaRex.fillTenChoices(chosenImages, false);
                } else {
                    extendedImageIds = DalvaRex.fillTwelveChoices(chosenImages, false);
                }
            }
            for (Integer answer : answers) {
                if (answer != 55) {
                    if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                        basicImageIds[answer] = R.drawable.ic_ok;
                    } else {
                        extendedImageIds[answer] = R.drawable.ic_ok;
                    }
                }
            }
            gridAdapter.notifyDataSetChanged();
        }
    }

    private void showMemorizeHint() {
        Snackbar.make(findViewById(R.id.imageActivityId),
                getResources().getString(R.string.imageTimeToMemorize),
                Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Counts down remainingMillis in one-second ticks. Each tick keeps input off, shows the whole
     * seconds left and the round label, and stores the time left so onStop and onResume can
     * restart from there. Label examples: basic index 2 shows activity 1 and index 0 shows
     * activity 3; extended index 8 shows 1/5 and index 4 shows 5/5.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(remainingMillis, 1000) {

            String timeRemains = null;

            @Override
            public void onTick(long millisUntilFinished) {
                inputEnabled = false;
                // Integer division: 11800 ms left is shown as 11 seconds.
                timeRemains = (millisUntilFinished / 1000) + " " + getString(R.string.alphaSeconds);

                String timeToMemorize;
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    timeToMemorize = getResources().getString(R.string.activity)
                            + " " + (3 - activityIndex) + ". "
                            + getResources().getString(R.string.descriptionLevelImageMedium);
                } else {
                    timeToMemorize = getResources().getString(R.string.activity)
                            + " " + (9 - activityIndex) + "/5. "
                            + getResources().getString(R.string.descriptionLevelImageHigh);
                }
                subTitleView.setText(timeRemains);
                imageNoteView.setText(timeToMemorize);
                remainingMillis = millisUntilFinished;

            }

            // Ends memorizing: enables taps, swaps in the choice grid built around chosenImages,
            // and copies the targets into selectedImages so onSaveInstanceState can store them.
            @Override
            public void onFinish() {
                inputEnabled = true;
                memorizeFinished = true;
                subTitleView.setText(getString(R.string.alphaImageToRememberTen));
                if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                    imageNoteView.setText(String.format("%s %s",
                            getResources().getString(R.string.activity), (3 - activityIndex)));
                } else {
                    imageNoteView.setText(String.format("%s %s/5.",
                            getResources().getString(R.string.activity), (9 - activityIndex)));
                }
                selectionEnabled = true;
                if (shuffleEnabled) {
                    if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                        basicImageIds = DalvaRex.fillTenChoices(chosenImages, true);
                    } else {
                        extendedImageIds = DalvaRex.fillTwelveChoices(chosenImages, true);
                    }
                } else {
                    if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                        basicImageIds = DalvaRex.fillTenChoices(chosenImages, false);
                    } else {
                        extendedImageIds = DalvaRex.fillTwelveChoices(chosenImages, false);
                    }
                }
                // The list is cleared and padded with three zeros first, so that set(i) has slots
                // to write into.
                selectedImages.clear();
                for (int i = 0; i < 3; i++) {
                    selectedImages.add(0);
                }
                for (int i = 0; i < chosenImages.length; i++) {
                    selectedImages.set(i, chosenImages[i]);
                }
                gridAdapter.notifyDataSetChanged();
            }
        }.start();
    }

    /**
     * The delay leaves the last tap's mark visible before restartRound replaces the grid.
     */
    private void scheduleRoundReset() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> restartRound(), 650L);
    }

    /**
     * Ends the whole run after the result dialog. At -1 it resets the non-rewarded start to 2,
     * saves the score into the day's imagenstest column and logs it, then chooses between ad and
     * navigation. At 3 it closes the reward run, resets its start to 8 and navigates without
     * saving a score. Any other index does nothing.
     */
    private void finishRound() {
        SharedPreferences sharedPref = this.getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        if (activityIndex == -1) {
            prefEditor.putInt("no_reward_image_activities_played", 2);
            prefEditor.apply();
            ContentValues cv = new ContentValues();
            cv.put("imagenstest", String.valueOf(correctCount));
            logCorrectAnswer(String.valueOf(correctCount));
            DalvaRex.saveOrUpdate(appContext, dayKey, cv);
            // The ad path applies only when adSelection is 1–4 and rewarded days are off. With an
            // interstitial present, navigation is left to adCallback's
            // onAdDismissedFullScreenContent; otherwise EmptyActivity receives adSelection.
            if (adSelection == 1 || adSelection == 2 || adSelection == 3 || adSelection == 4) {
                if (rewardedDays) {
                    if (allTestsCompleted) {
                        Intent goMainActivity = new Intent(this, MainActivity.class);
                        goMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(goMainActivity);
                    } else {
                        finish();
                    }
                } else {
                    if (interstitialAd != null) {
                        if (interstitialAd.getFullScreenContentCallback() == null) {
                            interstitialAd.setFullScreenContentCallback(adCallback);
                        }
                        interstitialAd.show(this);
                    } else {
                        Intent nextAdActivity = new Intent(this, EmptyActivity.class);
                        nextAdActivity.putExtra("addSelectedId", adSelection);
                        startActivity(nextAdActivity);
                        finish();
                    }
                }
            } else {
                if (allTestsCompleted) {
                    Intent goMainActivity = new Intent(this, MainActivity.class);
                    goMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goMainActivity);
                } else {
                    finish();
                }
            }
        } else if (activityIndex == 3) {
            prefEditor.putBoolean("reward_image_activities", false);
            prefEditor.putBoolean("reward_image_activities_end", true);
            prefEditor.putInt("reward_image_activities_played", 8);
            prefEditor.apply();
            if (allTestsCompleted) {
                Intent goMainActivity = new Intent(this, MainActivity.class);
                goMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goMainActivity);
            } else {
                finish();
            }
        }
    }

    /**
     * Indices 3 and above report the score out of 15, which is five rounds of three; lower indices
     * report out of 9, three rounds of three. The dialog is only shown while the activity is not
     * finishing, and cancelling it runs onResultCancelled.
     */
    private void showResultDialog(String result) {
        resultShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        TextView resultTextView = view.findViewById(R.id.textViewResultId);
        TextView resultDescription = view.findViewById(R.id.textViewLevelsImageId);
        if (activityIndex >= 3) {
            resultTextView.setText(getResources().getString(R.string.day_activity_reward_ended));
            String descriptionResult = result + "/15 " + getResources().getString(R.string.show_result_correct);
            resultDescription.setText(descriptionResult);
        } else {
            resultTextView.setText(getResources().getString(R.string.day_activity_ended));
            String descriptionResult = result + "/9 " + getResources().getString(R.string.show_result_correct);
            resultDescription.setText(descriptionResult);
        }
        builder.setView(view);
        resultDialog = builder.create();
        if (!isFinishing()) {
            resultDialog.show();
        }
        resultDialog.setOnCancelListener(dialogInterface -> onResultCancelled(dialogInterface));
    }

    /**
     * Shuffles the pool for the current grid size and takes its first three entries, giving three
     * distinct positions inside the grid; for example basePool shuffled to [6, 0, 9, ...] gives
     * chosenImages {6, 0, 9}.
     */
    private void shuffleSelection() {
        List<Integer> shuffledList;
        if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
            shuffledList = Arrays.asList(basePool);
        } else {
            shuffledList = Arrays.asList(extendedPool);
        }
        Collections.shuffle(shuffledList);

        for (int i = 0; i < 3; i++) {
            chosenImages[i] = shuffledList.get(i);
        }
    }

    /**
     * Reads progress from REWARDED_FILE: the rewarded flag picks which saved index to start from
     * (defaults 8 and 2), correct_answer reloads the running score, and actual_day_position gives
     * the day. The grid is built before the ad manager; a held interstitial gets adCallback,
     * otherwise a new one is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        setContentView(R.layout.activity_test_imagen);

        // Each new instance starts its first countdown at 12 seconds; a recreation overwrites this
        // value in onRestoreInstanceState.
        remainingMillis = 12000L;

        subTitleView = findViewById(R.id.textViewSubTitleId);
        imageNoteView = findViewById(R.id.textViewImageNoteId);

        analytics = FirebaseAnalytics.getInstance(this);

        Toolbar imageActivityToolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(imageActivityToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        imageGrid = findViewById(R.id.gridView);

        SharedPreferences prefs = this.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardedDays = prefs.getBoolean("rewarded_days", false);
        boolean rewardedImageActivities = prefs.getBoolean("reward_image_activities", false);
        int rewardedImageActivitiesPlayed = prefs.getInt("reward_image_activities_played", 8);
        correctCount = prefs.getInt("correct_answer", 0);
        int noRewardedImageActivitiesPlayed = prefs.getInt("no_reward_image_activities_played", 2);
        appContext = getApplicationContext();
        dayId = String.valueOf(prefs.getInt("actual_day_position", 1));
        adSelection = this.getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE).getInt("addSelected", 0);
        dayKey = dayId;
        try {
            // On a fresh start savedInstanceState is null, so this call throws and the catch keeps
            // shuffleEnabled at true; after recreation it reads the stored false.
            shuffleEnabled = savedInstanceState.getBoolean("07");
        } catch (Exception exception) {
            Log.e("Exercises for the brain", "exception regenerate: ");
        }

        if (rewardedImageActivities) {
            activityIndex = rewardedImageActivitiesPlayed;
        } else {
            activityIndex = noRewardedImageActivitiesPlayed;
        }

        setupGrid(activityIndex);

        adManager = new AdManager(this);
        interstitialAd = adManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(adCallback);
        } else {
            loadInterstitial();
        }
    }

    /**
     * Dismisses the result dialog so it is not left attached to a destroyed window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // finishAfterTransition plays the Explode exit transition set in onCreate.
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate has built a fresh grid and overwrites its round state with the saved
     * one. correctCount is not in the bundle because onCreate has already reloaded it from the
     * preferences. currentStep is set from selectedCount because both equal the number of taps
     * made so far.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        activityIndex = savedInstanceState.getInt("09");
        resultShowing = savedInstanceState.getBoolean("08");
        shuffleEnabled = savedInstanceState.getBoolean("07");
        remainingMillis = savedInstanceState.getLong("0");

        gridReady = savedInstanceState.getBoolean("01");
        memorizeFinished = savedInstanceState.getBoolean("02");
        selectedImages = savedInstanceState.getIntegerArrayList("03");
        answerIds = savedInstanceState.getIntegerArrayList("04");
        selectedCount = savedInstanceState.getInt("05");
        inputEnabled = savedInstanceState.getBoolean("10");

        pendingFlag = savedInstanceState.getBoolean("11");

        currentStep = selectedCount;

        // The dialog was open when the state was saved, so it is rebuilt with the reloaded score.
        if (resultShowing) {
            showResultDialog(String.valueOf(correctCount));
        }
        // Puts back the saved targets. selectedImages is filled when memorizing ends, so during
        // the memorize phase the list is empty and the new shuffle from onCreate stays in place.
        for (int i = 0; i < selectedImages.size(); i++) {
            chosenImages[i] = selectedImages.get(i);
        }
        // Restores the found positions, each in the slot of the chosen image it matches, as
        // onGridItemClick keeps them; 66 turns back into 0, as noted where it is written.
        for (int i = 0; i < answerIds.size(); i++) {
            int found = answerIds.get(i) == 66 ? 0 : answerIds.get(i);
            for (int k = 0; k < chosenImages.length; k++) {
                if (Objects.equals(chosenImages[k], found)) {
                    answers[k] = found;
                }
            }
        }
        // refreshImages picks the phase from the restored memorizeFinished flag.
        if (gridReady) {
            refreshImages();
        } else {
            remainingMillis = 12000L;
        }
    }

    /**
     * Refreshes allTestsCompleted for the navigation in finishRound and adCallback. A timer
     * stopped during memorizing is replaced by a new one starting at remainingMillis; with no
     * timer yet, the labels for the current index are set directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkAllTests();

        if (countDownTimer != null) {
            if (!memorizeFinished) {
                countDownTimer.cancel();
                startCountdown();
            }
        } else {
            if (activityIndex == 0 || activityIndex == 1 || activityIndex == 2) {
                subTitleView.setText(getString(R.string.alphaImageToRememberTen));
                imageNoteView.setText(String.format("%s %s",
                        getResources().getString(R.string.activity), (3 - activityIndex)));
            } else {
                imageNoteView.setText(String.format("%s %s/5.",
                        getResources().getString(R.string.activity), (9 - activityIndex)));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Always stored as false, so a recreated activity passes false to DalvaRex instead of
        // true.
        outState.putBoolean("07", false);
        // Each short key here is read back under the same key in onRestoreInstanceState.
        outState.putLong("0", remainingMillis);
        outState.putBoolean("01", gridReady);
        outState.putBoolean("02", memorizeFinished);
        outState.putIntegerArrayList("03", selectedImages);
        outState.putIntegerArrayList("04", answerIds);
        outState.putInt("05", selectedCount);
        outState.putBoolean("08", resultShowing);
        outState.putInt("09", activityIndex);
        outState.putBoolean("10", inputEnabled);
        outState.putBoolean("11", pendingFlag);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops the memorize timer while the screen is hidden, and onResume restarts it from the
     * remainingMillis stored by the last tick; once memorizing has ended the timer has already
     * finished.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!memorizeFinished) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
