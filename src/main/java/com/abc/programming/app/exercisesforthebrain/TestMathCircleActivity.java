/*
 * Runs a timed arithmetic drill: each round shows a target number and an operator, and the player
 * taps two numbers from a grid of four, five or eight choices that produce the target, with the
 * grid built by generateQuestion and setupChoices and each pair of taps judged by onNumberPressed.
 * A correct pair brings a new question 750 ms later through scheduleRoundResult and
 * prepareNextRound, and after 18 correct pairs the chronometer time is stored for the current day,
 * logged to Firebase Analytics and shown in a dialog. Cancelling that dialog offers a rewarded ad
 * behind a five-second countdown, and closing the ad goes to the main or day screen depending on
 * which tests the day's stored row has filled, or else finishes. Question, grid, pending tap and
 * elapsed time are kept in fields mirrored in the instance-state bundle so a recreated activity
 * resumes the same round.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.transition.Explode;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.ChronometerFormatter;
import app.dalvarex.DalvaRex;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Evaluation activity for the mathematical circle.
 */
public class TestMathCircleActivity extends AppCompatActivity {

    /**
     * Columns read from the current day's row by loadDayFlags; each is looked up by name, so their
     * order here does not matter to it.
     */
    private static final String[] PROJECTION = {
            "mathem",
            "alphabettest", "colortest",
            "imagenstest",
            "colorCircleTest",
            "mathCircleTest", "wordsTest",
            "songsTest", "puzzleTouchTest",
            "cardsTest",
            "puzzleTest",
            "pointTest",
            "shortMemoryTest"};

    /**
     * The two operand boxes take the first and second tapped choice; the eight choice views form
     * the grid, of which only choiceCount views get a number in any round.
     */
    private TextView operand1View, operand2View, choice1View, choice2View;
    private TextView choice3View, choice4View, choice5View;
    private TextView choice6View, choice7View, choice8View;
    private TextView answerView;
    /**
     * The current question: two distinct numbers from 1 to 15 and an operator code from 1 to 4
     * (multiply, add, subtract, divide, going by what onNumberPressed computes for each); the
     * saved copies are what onSaveInstanceState stores.
     */
    private int firstNumber, secondNumber, savedFirst, savedSecond, operation;
    private ImageView operatorView;
    /**
     * difficultyLevel is 0, 1 or 2 (eight, five or four choices) as set in onCreate, and stays 0
     * when the preference matches none of the three strings; expectedAnswer is the number shown as
     * the target.
     */
    private int difficultyLevel, expectedAnswer, savedAnswer, savedOperation;
    /**
     * correctCount counts correct pairs up to 18, where the test ends; choiceCount is how many
     * grid slots are in use and stays -1 until setupChoices runs.
     */
    private int correctCount = 0, choiceCount = -1;
    ImageView answerIndicator;
    private FirebaseAnalytics analytics;
    private String dayId;
    private String resultTime;
    private RewardedAd rewardedAd;
    private AdManager adManager;
    /**
     * gameStarted is set true by startGame and otherwise only taken from the saved state, which
     * keeps onResume from starting a second game; resultShown is true while the result dialog is
     * up.
     */
    private boolean gameStarted = false, resultShown = false;
    /**
     * choiceValues holds the eight numbers by slot and choiceOrder the grid view (1 to 8) each
     * slot is drawn in; setupChoices replaces both before a grid is shown, and both are saved for
     * restore.
     */
    private int[] choiceValues = { 55, 55, 55, 55, 55, 55, 55, 55 }, choiceOrder = { 66, 66, 66, 66, 66, 66, 66, 66 };
    private Chronometer chronometer;
    /**
     * Text of the first tapped operand while the second is awaited, null once a pair is judged;
     * saved under key 9 so a restore can refill operand 1.
     */
    private String pendingOperand;
    /**
     * elapsedTime is the chronometer's running time in milliseconds, captured in onStop or read
     * from the saved state; a non-null chronometerBase tells onResume that a pause or restore
     * happened and the base must be rebuilt.
     */
    private Long elapsedTime, chronometerBase;
    private ViewGroup rootLayout;
    private Explode explodeTransition;
    private CountDownTimer countDownTimer;
    /**
     * Set by loadDayFlags: index 0 when every listed test column is filled and the cards value is
     * 0, otherwise index 1 when the mathem and mathCircleTest columns are both filled; the
     * ad-dismiss callback navigates by them.
     */
    private final boolean[] navigationFlags = {false, false};
    /**
     * Whichever dialog is open: the result dialog, or the reward offer that replaces it, so cancel
     * and dismiss calls act on the current one.
     */
    private AlertDialog resultDialog;

    /**
     * A choice is re-enabled only when showChoices writes a number into it, so slots beyond
     * choiceCount stay disabled for the whole round.
     */
    private void disableChoices() {
        choice1View.setEnabled(false);
        choice2View.setEnabled(false);
        choice3View.setEnabled(false);
        choice4View.setEnabled(false);
        choice5View.setEnabled(false);
        choice6View.setEnabled(false);
        choice7View.setEnabled(false);
        choice8View.setEnabled(false);
    }

    /**
     * Places the two values the player must find into two random slots among the first choiceCount
     * and fills the rest with shuffled distractors from 1 to 50. Example at medium level with
     * first 3 and second 5: 3 and 5 in the pool become 51 and 52, the pool is shuffled, slots 0 to
     * 7 take its first eight values, then if the shuffled slot list starts 2, 0, slot 2 gets 3 and
     * slot 0 gets 5, and only slots 0 to 4 are drawn.
     */
    private void setupChoices(int first, int second) {
        Integer[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
                11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
                23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35,
                36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48,
                49, 50};
        List<Integer> integerArray = new ArrayList<>(Arrays.asList(numbers));
        // Values of 51 or more, such as the product 15 × 12 in a division question, are not in the
        // pool and need no swap; smaller ones are swapped for 51 so the operand value cannot also
        // show up as a distractor.
        if (first < 51) {
            integerArray.set(integerArray.indexOf(first), 51);
        }
        // Equal values occur in a division question with first number 1 (1 × 7 and 7 both give 7);
        // the value is already swapped out, so indexOf would return -1 and set would throw, and
        // skipping keeps it to one swap.
        if (first != second) {
            if (second < 51) {
                integerArray.set(integerArray.indexOf(second), 52);
            }
        }
        Collections.shuffle(integerArray);

        int index1 = -1, index2 = -1;
        // Shuffling the slot indices and taking the first two gives two distinct slots inside the
        // drawn range; for example, at eight choices a shuffle starting [5, 2] puts the operands
        // in slots 5 and 2.
        if (difficultyLevel < 1) {
            // Eight alternatives.
            Integer[] choiceArray = {0, 1, 2, 3, 4, 5, 6, 7};
            List<Integer> wrongChoiceArray = new ArrayList<>(Arrays.asList(choiceArray));
            Collections.shuffle(wrongChoiceArray);

            // Two indices for the correct choices
            index1 = wrongChoiceArray.get(0);
            index2 = wrongChoiceArray.get(1);
            choiceCount = wrongChoiceArray.size();
        } else if (difficultyLevel < 2) {
            // Five alternatives.
            Integer[] choiceArray = {0, 1, 2, 3, 4};
            List<Integer> wrongChoiceArray = new ArrayList<>(Arrays.asList(choiceArray));
            Collections.shuffle(wrongChoiceArray);

            // Two indices for the correct choices
            index1 = wrongChoiceArray.get(0);
            index2 = wrongChoiceArray.get(1);
            choiceCount = wrongChoiceArray.size();
        } else if (difficultyLevel < 3) {
            // Four alternatives.
            Integer[] choiceArray = {0, 1, 2, 3};
            List<Integer> wrongChoiceArray = new ArrayList<>(Arrays.asList(choiceArray));
            Collections.shuffle(wrongChoiceArray);

            // Two indices for the correct choices
            index1 = wrongChoiceArray.get(0);
            index2 = wrongChoiceArray.get(1);
            choiceCount = wrongChoiceArray.size();
        }

        // Assign choices and correct answers in their respective spaces.
        int[] numberChoice = {55, 55, 55, 55, 55, 55, 55, 55};
        // All eight slots are filled even when fewer are drawn, so choiceValues always has eight
        // entries for the saved state.
        for (int indexNumberChoice = 0; indexNumberChoice < 8; indexNumberChoice++) {
            numberChoice[indexNumberChoice] = integerArray.get(indexNumberChoice);
        }
        // index1 and index2 are different entries of one shuffled permutation, so these two writes
        // never overwrite each other and both operand values are always drawn.
        numberChoice[index1] = first;
        numberChoice[index2] = second;
        choiceValues = numberChoice;

        // Random order of the grid positions used for the choices
        Integer[] gridItemArray = {1, 2, 3, 4, 5, 6, 7, 8};
        List<Integer> gridItemList = new ArrayList<>(Arrays.asList(gridItemArray));
        Collections.shuffle(gridItemList);
        for (int indexGrid = 0; indexGrid < gridItemList.size(); indexGrid++) {
            choiceOrder[indexGrid] = gridItemList.get(indexGrid);
        }

        // Show the choices to the user.
        showChoices(choiceCount, gridItemList, numberChoice);
    }

    /**
     * Picks a question and the values the player must tap. For multiply, add and subtract the grid
     * holds the two numbers themselves; subtract targets the absolute difference, so the larger
     * must be tapped first because onNumberPressed computes first minus second. For divide the
     * target is firstNumber and the grid holds the product and secondNumber: with 3 and 5 the
     * target is 3 and the player taps 15 then 5, while 5 then 15 gives 0 by integer division.
     */
    private void generateQuestion() {
        //Create a list of integers and shuffle it, hence get random numbers for calculations
        Integer[] numbers = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        List<Integer> integerArray = new ArrayList<>(Arrays.asList(numbers));
        Collections.shuffle(integerArray);

        //Next, shuffle a group of numbers which will represent the operators
        Integer[] operators = {1, 2, 3, 4};
        List<Integer> operationNumberArray = new ArrayList<>(Arrays.asList(operators));
        Collections.shuffle(operationNumberArray);

        //Assignment of the operands and the selected mathematical operator
        firstNumber = integerArray.get(0);
        secondNumber = integerArray.get(1);
        operation = operationNumberArray.get(0);

        //Keep a copy to restore the state later
        savedOperation = operation;
        savedFirst = firstNumber;
        savedSecond = secondNumber;

        switch (operation) {
            case 1:
                operatorView.setContentDescription(getResources()
                        .getString(R.string.content_description_operator1));
                // Expected answer and its saved copy
                savedAnswer = expectedAnswer = firstNumber * secondNumber;
                // Fill the boxes for the alternatives
                setupChoices(firstNumber, secondNumber);
                break;

            case 2:
                operatorView.setContentDescription(getResources()
                        .getString(R.string.content_description_operator2));
                // Expected answer and its saved copy
                savedAnswer = expectedAnswer = firstNumber + secondNumber;
                setupChoices(firstNumber, secondNumber);
                break;

            case 3:
                operatorView.setContentDescription(getResources()
                        .getString(R.string.content_description_operator3));
                // Calculation with Positive Numbers Only
                if (firstNumber > secondNumber) {
                    expectedAnswer = firstNumber - secondNumber;
                } else {
                    expectedAnswer = secondNumber - firstNumber;
                }
                // Saved copy of the expected answer
                savedAnswer = expectedAnswer;
                // Fill the boxes for the alternatives
                setupChoices(firstNumber, secondNumber);
                break;

            case 4:
                operatorView.setContentDescription(getResources()
                        .getString(R.string.content_description_operator4));
                // Expected answer and its saved copy
                savedAnswer = expectedAnswer = firstNumber;
                setupChoices(firstNumber * secondNumber, secondNumber);
                break;
        }

        //The method to refresh the operator data and the expected answer
        refreshOperatorAndAnswer();
    }

    /**
     * Runs 750 ms after a judged pair. Result 0 (correct) replaces the question and grid; any
     * other value keeps the question so the player can try again. Either way the indicator goes
     * back to neutral and the operand boxes are emptied, which is what lets onNumberPressed accept
     * the next pair.
     */
    private void prepareNextRound(int result) {
        if (result == 0) {
            //Disable the choices
            disableChoices();
            //Restore the choices
            clearChoices();
            //New question
            generateQuestion();
        }
        answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_answer, null));
        clearOperands();
    }

    /**
     * An earned reward stores game_over_mat_circle as true in REWARDED_FILE; finishing the test
     * with 18 correct pairs or pressing No thanks stores it as false.
     */
    private void onRewardEarned(RewardItem rewardItem) {
        SharedPreferences.Editor editorRewarded;
        SharedPreferences sharedPreferencesRewarded = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        editorRewarded = sharedPreferencesRewarded.edit();
        editorRewarded.putBoolean("game_over_mat_circle", true);
        editorRewarded.apply();
    }

    /**
     * Cancelling the result moves to the reward offer when an ad is held, otherwise leaves the
     * activity; resultShown goes false because the result is no longer on screen, while a restore
     * still reshows it through a correctCount of 18.
     */
    private void onResultDialogCancel(DialogInterface dialog) {
        resultShown = false;
        if (rewardedAd != null) {
            showRewardDialog();
        } else {
            finishAfterTransition();
        }
        dialog.cancel();
    }

    /**
     * Declining the offer leaves the activity, stops the countdown so it cannot later show the ad,
     * and stores game_over_mat_circle as false.
     */
    private void onNoThanksClicked(View v) {
        finishAfterTransition();
        countDownTimer.cancel();
        SharedPreferences.Editor editorRewarded;
        SharedPreferences sharedPreferencesRewarded = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        editorRewarded = sharedPreferencesRewarded.edit();
        editorRewarded.putBoolean("game_over_mat_circle", false);
        editorRewarded.apply();
    }

    /**
     * Back on the offer stops the countdown before leaving; this listener also runs when
     * onCountdownFinished cancels the offer because no ad is held.
     */
    private void onRewardDialogCancel(DialogInterface dialog) {
        countDownTimer.cancel();
        finishAfterTransition();
    }

    /**
     * Requests a rewarded ad only when none is held and the consent status is NOT_REQUIRED or
     * OBTAINED; otherwise rewardedAd stays null. Loading is asynchronous, so rewardedAd can still
     * be null when the result dialog is cancelled, and the activity then just finishes.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                RewardedAd.load(this, getResources().getString(R.string.id_pub_inter_reward),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // A failed load hands null to adManager and keeps what it returns.
                                rewardedAd = adManager.updateRewardedAd(null);
                            }

                            @Override
                            public void onAdLoaded(RewardedAd rewardedAdLoaded) {
                                rewardedAd = adManager.updateRewardedAd(rewardedAdLoaded);
                                // The callback is attached as soon as the ad arrives so its
                                // display, failure and dismissal all go through adCallback.
                                rewardedAd.setFullScreenContentCallback(adCallback);
                            }
                        });
            }
        }
    }

    /**
     * Draws slot i into grid view gridItemArray[i] for the first choiceCount slots only, so at
     * four choices four random views of the eight get numbers, are enabled and animate, while the
     * rest stay blank and disabled. Example: order [7, 2, 5, 1, ...] with numbers [9, 3, 40, 12,
     * ...] puts 9 in view 7 and 3 in view 2.
     */
    private void showChoices(int choiceCount, List<Integer> gridItemArray, int[] numberChoices) {
        for (int gridIndex = 0; gridIndex < choiceCount; gridIndex++) {
            switch (gridItemArray.get(gridIndex)) {
                case 1:
                    choice1View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice1View.setEnabled(true);
                    Animation aniChoice1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice1View.startAnimation(aniChoice1);
                    break;
                case 2:
                    choice2View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice2View.setEnabled(true);
                    Animation aniChoice2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice2View.startAnimation(aniChoice2);
                    break;
                case 3:
                    choice3View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice3View.setEnabled(true);
                    Animation aniChoice3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice3View.startAnimation(aniChoice3);
                    break;
                case 4:
                    choice4View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice4View.setEnabled(true);
                    Animation aniChoice4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice4View.startAnimation(aniChoice4);
                    break;
                case 5:
                    choice5View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice5View.setEnabled(true);
                    Animation aniChoice5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice5View.startAnimation(aniChoice5);
                    break;
                case 6:
                    choice6View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice6View.setEnabled(true);
                    Animation aniChoice6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice6View.startAnimation(aniChoice6);
                    break;
                case 7:
                    choice7View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice7View.setEnabled(true);
                    Animation aniChoice7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice7View.startAnimation(aniChoice7);
                    break;
                case 8:
                    choice8View.setText(String.valueOf(numberChoices[gridIndex]));
                    choice8View.setEnabled(true);
                    Animation aniChoice8 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.answer_options);
                    choice8View.startAnimation(aniChoice8);
                    break;
            }
        }
    }

    /**
     * Reads the current day's row to decide where the ad-dismiss path goes. Both flags are reset
     * first so a missing row or a null cursor leaves neither set, and the activity then just
     * finishes after the ad.
     */
    private void loadDayFlags() {
        String[] args = {dayId};
        navigationFlags[0] = false;
        navigationFlags[1] = false;
        // Load the evaluations of the current day
        Cursor currentCursor = this.getContentResolver()
                .query(ExerciseContract.MathematicalColumns.CONTENT_URI, PROJECTION,
                        "id = ?", args,
                        null);
        if (currentCursor != null) {
            if (currentCursor.moveToFirst()) {
                currentCursor.moveToFirst();
                String mathematicalTest = currentCursor.getString(currentCursor.
                        getColumnIndexOrThrow
                                ("mathem"));
                String colorTest = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("colortest"));
                String alphabetTest = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("alphabettest"));
                String images = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("imagenstest"));
                String colorCircle = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("colorCircleTest"));
                String mathCircle = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("mathCircleTest"));
                String words = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("wordsTest"));
                String songs = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("songsTest"));
                String puzzleTouch = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("puzzleTouchTest"));
                String cards = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("cardsTest"));
                String puzzle = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("puzzleTest"));
                String points = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("pointTest"));
                String shortMemory = currentCursor.getString(currentCursor.getColumnIndexOrThrow
                        ("shortMemoryTest"));
                // The cards null check comes before Integer.parseInt(cards) in the && chain, so a
                // null value never reaches the parse; a non-numeric cards value would throw
                // NumberFormatException here.
                if ((mathematicalTest != null) && (mathCircle != null) &&
                        (colorTest != null) && (alphabetTest != null) &&
                        (images != null) && (colorCircle != null) &&
                        (words != null) && (songs != null) &&
                        (cards != null) &&
                        (Integer.parseInt(cards)) == 0 &&
                        (puzzleTouch != null) &&
                        (puzzle != null) && (points != null) &&
                        (shortMemory != null)) {
                    navigationFlags[0] = true;
                } else if ((mathematicalTest != null) && (mathCircle != null)) {
                    navigationFlags[1] = true;
                }
            }
        }
        if (currentCursor != null) {
            currentCursor.close();
        }
    }

    /**
     * Logs the finishing time with the day id and the difficulty preference, read with the same
     * key and default that onCreate uses to set difficultyLevel.
     */
    private void logGameTime(String time) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        String level = sharedPreferences.getString(getString(R.string.pref_difficult_level_key_math_circle), getString(R.string.pref_difficult_level_low));
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        bundle.putString("day_math_circle", dayId);
        bundle.putString("time", time);
        analytics.logEvent("math_B_game_time", bundle);
    }

    /**
     * Handles one tapped choice. The first tap fills operand 1 and is kept in pendingOperand so it
     * survives a restore. The second tap fills operand 2 and evaluates, and later taps are ignored
     * until the operands are cleared. A null digit only repaints the operator and the answer; a
     * restore with no pending tap lands in that case.
     */
    private void onNumberPressed(String currentDigit) {

        // A null digit comes only from a restore with nothing pending; every tapped view passes
        // its own text.
        if (currentDigit != null) {
            String digitView1 = operand1View.getText().toString();
            String digitView2 = operand2View.getText().toString();

            //Based on the selected operator, the icon is refreshed
            switch (operation) {
                case 1:
                    operatorView.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_operator1, null));
                    break;
                case 2:
                    operatorView.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_operator2, null));
                    break;
                case 3:
                    operatorView.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_operator3, null));
                    break;
                case 4:
                    operatorView.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_operator4, null));
                    break;
            }
            Animation aniOperand1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.first_operand);
            Animation aniOperand2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.second_operand);

            // An empty first box means this is the first tap of the pair; it only fills operand 1,
            // and the check below then finds operand 2 empty, so nothing is judged yet.
            if (digitView1.equals("")) {
                operand1View.startAnimation(aniOperand1);
                operand1View.setText(currentDigit);
                pendingOperand = currentDigit;
            } else {
                if (digitView2.equals("")) {
                    operand2View.startAnimation(aniOperand2);
                    operand2View.setText(currentDigit);
                    digitView2 = currentDigit;
                } else {
                    // Both operands are filled, so this pair is already being judged; taps wait
                    // for prepareNextRound to clear them.
                    return;
                }
                // From here on the first operand is evaluated
                currentDigit = digitView1;
            }
            // Reached on the second tap, with currentDigit holding operand 1 and digitView2
            // operand 2. Example for subtraction with target 4 from 9 and 5: tapping 9 then 5
            // gives 4 and matches, while 5 then 9 gives -4 and is judged wrong.
            if (!currentDigit.equals("") && !digitView2.equals("")) {
                pendingOperand = null;
                int positionOperand1 = Integer.parseInt(currentDigit);
                int positionOperand2 = Integer.parseInt(digitView2);
                int operationResult = -1;
                // RESOLUTION OF THE AVAILABLE MATHEMATICAL OPERATIONS
                switch (operation) {
                    case 1:
                        operationResult = positionOperand1 * positionOperand2;
                        break;
                    case 2:
                        operationResult = positionOperand1 + positionOperand2;
                        break;
                    case 3:
                        operationResult = positionOperand1 - positionOperand2;
                        break;
                    case 4:
                        // Integer division; every grid value is at least 1, so the divisor is
                        // never 0, and a pair such as 7 and 2 gives 3.
                        operationResult = positionOperand1 / positionOperand2;
                        break;
                }
                if (expectedAnswer == operationResult) {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.verification_answer);
                    answerIndicator.setAnimation(anim);
                    answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_correctanswer, null));
                    correctCount++;
                    scheduleRoundResult(0);
                    // On the eighteenth correct pair the formatted chronometer text is the score:
                    // it goes with the day id to DalvaRex.saveOrUpdate as the mathCircleTest
                    // value, is kept in resultTime for restore, logged, and shown.
                    if (correctCount == 18) {
                        String time = ChronometerFormatter.format(chronometer);
                        // The id and column name must be sent to the method to save
                        ContentValues mathCircleValue = new ContentValues();
                        mathCircleValue.put("mathCircleTest", time);
                        DalvaRex.saveOrUpdate(this, dayId, mathCircleValue);
                        resultTime = time;
                        logGameTime(time);
                        showResultDialog(time);
                        //Clean the mark once the test has ended
                        SharedPreferences.Editor editorRewarded;
                        SharedPreferences sharedPreferencesRewarded = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
                        editorRewarded = sharedPreferencesRewarded.edit();
                        editorRewarded.putBoolean("game_over_mat_circle", false);
                        editorRewarded.apply();
                    }
                } else {
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.verification_answer);
                    answerIndicator.setAnimation(anim);
                    answerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_nocorrectanswer, null));
                    // A wrong pair posts result 1, so prepareNextRound only empties the operands
                    // and the same question stays.
                    scheduleRoundResult(1);
                }
            }
            Animation aniExpectedAnswer = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.text_answer);
            answerView.startAnimation(aniExpectedAnswer);
            // The target is redrawn after every accepted tap, including the first of a pair.
            answerView.setText(String.valueOf(expectedAnswer));
        } else {
            refreshOperatorAndAnswer();
        }
    }

    /**
     * Used by question setup and by the null path of onNumberPressed; operation and expectedAnswer
     * must already hold the current question when it runs.
     */
    private void refreshOperatorAndAnswer() {
        Animation aniOperator = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.operator);
        //Based on the selected operator, the icon is refreshed
        switch (operation) {
            case 1:
                operatorView.setBackground(ResourcesCompat
                        .getDrawable(getResources(), R.drawable.ic_operator1, null));
                operatorView.startAnimation(aniOperator);
                break;
            case 2:
                operatorView.setBackground(ResourcesCompat
                        .getDrawable(getResources(), R.drawable.ic_operator2, null));
                operatorView.startAnimation(aniOperator);
                break;
            case 3:
                operatorView.setBackground(ResourcesCompat
                        .getDrawable(getResources(), R.drawable.ic_operator3, null));
                operatorView.startAnimation(aniOperator);
                break;
            case 4:
                operatorView.setBackground(ResourcesCompat
                        .getDrawable(getResources(), R.drawable.ic_operator4, null));
                operatorView.startAnimation(aniOperator);
                break;
        }
        //Refresh the expected answer
        Animation aniExpectedAnswer = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.text_answer);
        answerView.startAnimation(aniExpectedAnswer);
        answerView.setText(String.valueOf(expectedAnswer));
    }

    /**
     * Empty boxes are what onNumberPressed reads as no tap yet, so clearing them opens the next
     * pair.
     */
    private void clearOperands() {
        operand1View.setText("");
        operand2View.setText("");
    }

    /**
     * Starts a fresh test from a cleared board. beginDelayedTransition comes before
     * generateQuestion so the view changes it makes animate with the 300 ms explode from onCreate,
     * and the chronometer base is set to now so time counts from the first question.
     */
    private void startGame() {
        gameStarted = true;
        chronometer.setVisibility(View.VISIBLE);
        //Disable the choices
        disableChoices();
        //Restore the choices
        clearChoices();
        //Clean the operands
        clearOperands();
        AnimationSet trasitionAnimation = new AnimationSet(true);
        trasitionAnimation.setInterpolator(new DecelerateInterpolator());
        trasitionAnimation.setFillAfter(true);
        trasitionAnimation.setFillEnabled(true);
        //Animate the start of the activity
        TransitionManager.beginDelayedTransition(rootLayout, explodeTransition);
        generateQuestion();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    /**
     * Each grid listener passes its view's current text, which showChoices set from an int;
     * disabled views get no clicks, so undrawn slots never reach onNumberPressed.
     */
    private final View.OnClickListener choice1Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice1View.getText().toString());
        }
    };

    private final View.OnClickListener choice2Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice2View.getText().toString());
        }
    };

    private final View.OnClickListener choice3Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice3View.getText().toString());
        }
    };

    private final View.OnClickListener choice4Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice4View.getText().toString());
        }
    };

    private final View.OnClickListener choice5Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice5View.getText().toString());
        }
    };

    private final View.OnClickListener choice6Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice6View.getText().toString());
        }
    };

    private final View.OnClickListener choice7Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice7View.getText().toString());
        }
    };

    private final View.OnClickListener choice8Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onNumberPressed(choice8View.getText().toString());
        }
    };

    /**
     * Blanks every slot so slots left unused by a smaller grid show nothing.
     */
    private void clearChoices() {
        choice1View.setText("");
        choice2View.setText("");
        choice3View.setText("");
        choice4View.setText("");
        choice5View.setText("");
        choice6View.setText("");
        choice7View.setText("");
        choice8View.setText("");
    }

    /**
     * Five-second countdown for the reward offer. The count lives in a one-element array because
     * the anonymous timer may only capture effectively final locals and must still update it. Each
     * tick shows whole seconds left plus one, so about 3.99 s left shows sec: 4.
     */
    private CountDownTimer startCountdown(final TextView textViewCouterDown) {
        final long[] dayCount = {5};
        countDownTimer = new CountDownTimer((dayCount[0] * 1000),
                1000) {
            public void onTick(long millisUntilFinished) {
                dayCount[0] = ((millisUntilFinished / 1000) + 1);
                textViewCouterDown.setText(MessageFormat.format("sec: {0}", dayCount[0]));
            }

            public void onFinish() {
                onCountdownFinished();
            }
        }.start();
        return countDownTimer;
    }

    /**
     * Posts to the main looper so the round change runs on the UI thread 750 ms later, leaving the
     * right or wrong indicator visible for that time.
     */
    private void scheduleRoundResult(final int result) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> prepareNextRound(result), 750);
    }

    /**
     * Called when the countdown ends without a choice. With an ad held it is shown, re-attaching
     * adCallback if needed, and an earned reward goes to onRewardEarned. Without one, cancelling
     * resultDialog, which now holds the offer, runs onRewardDialogCancel and leaves.
     */
    private void onCountdownFinished() {
        if (rewardedAd != null) {
            if (rewardedAd.getFullScreenContentCallback() == null) {
                rewardedAd.setFullScreenContentCallback(adCallback);
            }
            rewardedAd.show(this, this::onRewardEarned);
        } else {
            if (resultDialog != null) {
                resultDialog.cancel();
            }
        }
    }

    /**
     * Stops the chronometer and resets its base to now, so a state save while this dialog is up
     * records only the time since it opened; its cancel listener leads on to the reward offer.
     */
    private void showResultDialog(String time) {
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        resultShown = true;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_show_result, null);
        TextView textViewResult = dialogView.findViewById(R.id.textViewResultId);
        textViewResult.setText(String.format("%s %s", time, getResources().
                getString(R.string.show_result_seconds)));
        alert.setView(dialogView);
        resultDialog = alert.create();
        resultDialog.show();
        resultDialog.setOnCancelListener(this::onResultDialogCancel);
    }

    /**
     * Replaces resultDialog with the offer and starts its countdown before showing it; outside
     * touches cannot cancel it, so only No thanks, back, or the end of the countdown move on.
     */
    private void showRewardDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().
                inflate(R.layout.dialog_show_result_inerstitial_reward, null);
        TextView textViewTitle = dialogView.findViewById(R.id.textViewTitleInterstitialRewardId);
        TextView textViewObservation = dialogView.findViewById(R.id.textViewObservationUserId);
        final View answerNoThanks = dialogView.findViewById(R.id.answerNoThanksId);
        final TextView textViewCouterDown = dialogView.findViewById(R.id.textViewCounterDownId);
        textViewObservation.setText(getResources().
                getText(R.string.reward_interestitial_message));
        textViewTitle.setText(getResources().
                getText(R.string.reward_interestitial_message_title));
        countDownTimer = startCountdown(textViewCouterDown);
        alert.setView(dialogView);
        resultDialog = alert.create();
        resultDialog.show();
        resultDialog.setCanceledOnTouchOutside(false);
        answerNoThanks.setOnClickListener(this::onNoThanksClicked);
        resultDialog.setOnCancelListener(this::onRewardDialogCancel);
    }

    /**
     * Shared by every rewarded ad this activity shows; each path drops the held ad, since a
     * rewarded ad object can be shown only once.
     */
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            rewardedAd = adManager.updateRewardedAd(null);
            Bundle bundle = new Bundle();
            bundle.putString("clickOnAddClose", dayId);
            analytics.logEvent("math_B_Add_Close", bundle);
            // After the ad closes, a day with every test filled returns to MainActivity and one
            // with both mathematics tests filled to DayActivity, both with
            // FLAG_ACTIVITY_CLEAR_TOP; otherwise a new ad is requested and the activity finishes.
            if (navigationFlags[0]) {
                Intent intent = new Intent(TestMathCircleActivity.this,
                        MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TestMathCircleActivity.this.startActivity(intent);
            } else if (navigationFlags[1]) {
                Intent intent = new Intent(TestMathCircleActivity.this,
                        DayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                TestMathCircleActivity.this.startActivity(intent);
            } else {
                loadRewardedAd();
                finish();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // If the ad cannot show, the held ad is dropped, a new one is requested, and the
            // activity leaves without a reward.
            rewardedAd = adManager.updateRewardedAd(null);
            loadRewardedAd();
            finishAfterTransition();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // Dropped as soon as it is on screen so it cannot be shown twice; navigation waits for
            // the dismissal callback.
            rewardedAd = adManager.updateRewardedAd(null);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views and listeners, reads the day id and difficulty, and takes a preloaded
        // rewarded ad from AdManager or requests one. The game itself starts from onResume, which
        // runs after this and, on a recreate, after onRestoreInstanceState.
        super.onCreate(savedInstanceState);

        getWindow().setEnterTransition(new android.transition.Explode());
        getWindow().setExitTransition(new android.transition.Explode());

        setContentView(R.layout.activity_test_math_circle);

        //Operator and operands
        operand1View = findViewById(R.id.textViewOperand1Id);
        operand2View = findViewById(R.id.textViewOperand2Id);
        operatorView = findViewById(R.id.imageViewOperatorId);
        //Mathematical operation result
        answerView = findViewById(R.id.textViewAnswerId);

        //Grid Call to the Choices
        choice1View = findViewById(R.id.textViewNumber1Id);
        choice2View = findViewById(R.id.textViewNumber2Id);
        choice3View = findViewById(R.id.textViewNumber3Id);
        choice4View = findViewById(R.id.textViewNumber4Id);
        choice5View = findViewById(R.id.textViewNumber5Id);
        choice6View = findViewById(R.id.textViewNumber6Id);
        choice7View = findViewById(R.id.textViewNumber7Id);
        choice8View = findViewById(R.id.textViewNumber8Id);

        //Reference to the indicator for the correct or incorrect answer.
        answerIndicator = findViewById(R.id.imageViewAnswerIndicatorId);

        analytics = FirebaseAnalytics.getInstance(this);

        // Access the shared preferences file
        SharedPreferences sharedPreferencesRewarded = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        // The day falls back to 1 when no position was stored; dayId keys both the database row
        // and the analytics events.
        int currentDay = sharedPreferencesRewarded.getInt("actual_day_position", 1);
        dayId = String.valueOf(currentDay);

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        String level = sharedPreferences.getString(getString(R.string.pref_difficult_level_key_math_circle)
                , getString(R.string.pref_difficult_level_low));

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        // Enable the Up button
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        //Listeners are related to the choices - unblock them
        choice1View.setOnClickListener(choice1Listener);
        choice2View.setOnClickListener(choice2Listener);
        choice3View.setOnClickListener(choice3Listener);
        choice4View.setOnClickListener(choice4Listener);
        choice5View.setOnClickListener(choice5Listener);
        choice6View.setOnClickListener(choice6Listener);
        choice7View.setOnClickListener(choice7Listener);
        choice8View.setOnClickListener(choice8Listener);

        //Initially, the user cannot choose an answer. It will be possible once the game starts.
        disableChoices();

        //It will be used to perform animations.
        rootLayout = findViewById(R.id.activityMathCircleLayout);
        explodeTransition = new Explode();
        explodeTransition.setDuration(300);

        //Control to measure time
        chronometer = findViewById(R.id.chronometerId);

        // The preference string sets the grid size: highlevel 0 (eight), mediumlevel 1 (five),
        // low_level 2 (four). Any other value, or a null one, leaves difficultyLevel at its
        // default 0.
        if (level != null) {
            switch (level) {
                case "highlevel":
                    difficultyLevel = 0;
                    break;
                case "mediumlevel":
                    difficultyLevel = 1;
                    break;
                case "low_level":
                    difficultyLevel = 2;
                    break;
            }
        }

        adManager = new AdManager(this);
        rewardedAd = adManager.getRewardedAd();
        if (rewardedAd != null) {
            // A preloaded ad gets adCallback here since it was not loaded through loadRewardedAd.
            rewardedAd.setFullScreenContentCallback(adCallback);
        } else {
            loadRewardedAd();
        }
    }

    /**
     * Dismissing keeps the dialog window from staying attached to the destroyed activity, and the
     * offer's countdown is stopped so it cannot show an ad for it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Keys "0".."12" must match onSaveInstanceState. An open result dialog, or the offer that
     * follows it once 18 answers are in, reopens the result with the saved time. If the game had
     * not started or had ended, the chronometer stays stopped at 0 and the grid is not rebuilt.
     * Otherwise the question, the pending tap and the grid layout are restored and the chronometer
     * base is moved back by the elapsed time; onResume then starts it.
     */
    @Override
    public void onRestoreInstanceState(Bundle onRestoreInstanceStateState) {
        super.onRestoreInstanceState(onRestoreInstanceStateState);
        correctCount = savedOperation = onRestoreInstanceStateState.getInt("10");
        pendingOperand = onRestoreInstanceStateState.getString("9");
        savedOperation = onRestoreInstanceStateState.getInt("8");
        savedFirst = onRestoreInstanceStateState.getInt("5");
        savedSecond = onRestoreInstanceStateState.getInt("6");
        savedAnswer = onRestoreInstanceStateState.getInt("7");
        choiceCount = onRestoreInstanceStateState.getInt("4");
        choiceValues = onRestoreInstanceStateState.getIntArray("2");
        choiceOrder = onRestoreInstanceStateState.getIntArray("3");
        elapsedTime = onRestoreInstanceStateState.getLong("0");
        gameStarted = onRestoreInstanceStateState.getBoolean("1");
        resultShown = onRestoreInstanceStateState.getBoolean("11");
        resultTime = onRestoreInstanceStateState.getString("12");
        // A correctCount of 18 with resultShown false means the reward offer was up;
        // showResultDialog sets resultShown again, so the return below is taken and the grid is
        // not rebuilt.
        if (resultShown || correctCount == 18) {
            String time = resultTime;
            showResultDialog(time);
        }
        if (!gameStarted || resultShown) {
            elapsedTime = (long) 0;
            chronometer.stop();
            return;
        }
        // The question goes back into the fields that onNumberPressed and refreshOperatorAndAnswer
        // read, before either runs.
        firstNumber = savedFirst;
        secondNumber = savedSecond;
        operation = savedOperation;
        expectedAnswer = savedAnswer;
        // With a pending first tap this refills operand 1 and redraws the target; with none, the
        // null path redraws the operator and target.
        onNumberPressed(pendingOperand);
        Integer[] gridItemArray = {1, 2, 3, 4, 5, 6, 7, 8};
        List<Integer> gridItemList = new ArrayList<>(Arrays.asList(gridItemArray));
        chronometer.setVisibility(View.VISIBLE);
        // Rebuilds the saved slot-to-view order; choiceOrder has eight entries, matching the list.
        for (int gridIndex = 0; gridIndex < choiceOrder.length; gridIndex++) {
            gridItemList.set(gridIndex, choiceOrder[gridIndex]);
        }
        showChoices(choiceCount, gridItemList, choiceValues);
        // Example: 42000 ms saved with the clock at 100000 ms gives a base of 58000, so the
        // chronometer reads 42 s; onResume recomputes the same base just before starting it.
        chronometerBase = SystemClock.elapsedRealtime() - elapsedTime;
        chronometer.setBase(chronometerBase);
    }

    @Override
    public void onResume() {
        // Runs on every return to the screen. Day flags are reread each time so ad navigation
        // reflects the latest stored results. A first resume starts the game, nothing restarts
        // while the result is up, and after onStop or a restore the base is rebuilt from
        // elapsedTime so time spent away is not counted.
        super.onResume();
        loadDayFlags();
        if (!gameStarted || resultShown) {
            if (!resultShown) {
                startGame();
            }
        } else if (chronometerBase != null) {
            chronometerBase = SystemClock.elapsedRealtime() - elapsedTime;
            chronometer.setBase(chronometerBase);
            chronometer.start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("11", resultShown);
        outState.putString("12", resultTime);
        outState.putInt("10", correctCount);
        outState.putString("9", pendingOperand);
        outState.putInt("8", savedOperation);
        outState.putInt("5", savedFirst);
        outState.putInt("6", savedSecond);
        outState.putInt("7", savedAnswer);
        outState.putInt("4", choiceCount);
        outState.putIntArray("3", choiceOrder);
        outState.putIntArray("2", choiceValues);
        // The elapsed time, not the base, is saved so the restore can rebuild a base against the
        // clock at that moment.
        outState.putLong("0", SystemClock.elapsedRealtime() - chronometer.getBase());
        outState.putBoolean("1", gameStarted);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (gameStarted) {
            // Captures running time when the screen leaves view; chronometerBase takes the elapsed
            // value only so onResume finds it non-null and rebuilds the real base. Example: base
            // 10000 and a stop at 70000 store 60000, and a resume at 200000 sets the base to
            // 140000, still showing 60 s.
            elapsedTime = SystemClock.elapsedRealtime() - chronometer.getBase();
            chronometerBase = elapsedTime;
            chronometer.stop();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
