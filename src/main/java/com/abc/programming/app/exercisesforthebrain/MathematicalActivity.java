/*
 * Runs a timed arithmetic quiz of four-choice questions and records the time taken once 18 answers
 * are right. onCreate shows a fixed sample question with the buttons disabled, and the first
 * onResume calls startGame, which starts the chronometer and draws a real question. Each tap goes
 * through checkAnswer, which tints the chosen button, counts a right answer and schedules
 * resetButtons 350 ms later; a new question is drawn only after a right answer. At 18 the time is
 * saved for the day's row, the reward flags are reloaded from the content provider and a result
 * dialog appears; cancelling it leads to exitScreen, which shows an interstitial ad or opens a
 * screen chosen by those flags. Timer state, question texts and the open dialog survive recreation
 * through the saved instance state bundle.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.ump.ConsentInformation;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.dalvarex.AdManager;
import app.dalvarex.ChronometerFormatter;
import app.dalvarex.DalvaRex;

public class MathematicalActivity extends AppCompatActivity {

    Chronometer chronometer;

    FloatingActionButton fabAnswer1;
    FloatingActionButton fabAnswer2;
    FloatingActionButton fabAnswer3;
    FloatingActionButton fabAnswer4;

    TextView fabLabel1;
    TextView fabLabel2;
    TextView fabLabel3;
    TextView fabLabel4;

    TextView questionView;
    TextView subtitleView;

    /**
     * Projection for the day-row query in loadRewardFlags; each column is later read by name with
     * getColumnIndexOrThrow, so the order here does not matter, but a name the provider lacks
     * makes that call throw.
     */
    private static final String[] columnNames = {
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
     * Backs answerOrder through Arrays.asList, so shuffling answerOrder also reorders this array;
     * it stays a permutation of 0 to 3 that decides which shuffled answer lands on which button.
     */
    private final Integer[] answerIndices = new Integer[]{0, 1, 2, 3};
    /**
     * baseElapsed holds elapsed milliseconds, not a clock time; pausedElapsed holds the
     * chronometer base computed from it, and onResume treats a non-null pausedElapsed as the sign
     * that a stopped timer must be resumed.
     */
    private Long baseElapsed, pausedElapsed;
    private List<Integer> answerOrder;
    private AlertDialog resultDialog;

    /**
     * correctAnswer is the numeric answer to the question on screen and correctCount the right
     * answers so far, which ends the game at 18. adMode starts at 6 but onCreate overwrites it
     * from preferences with 0 when nothing is stored, and 0 takes the non-ad exit.
     */
    private int correctAnswer, correctCount, savedCount, adMode = 6;

    private String questionText;
    private String answerText1;
    private String answerText2;
    private String answerText3;
    private String answerText4;
    /**
     * dayPosition is the current day number as text, read in onCreate; it selects the row in
     * loadRewardFlags and is sent to analytics and to DayActivity, while dayKey names the row that
     * scheduleNextRound writes.
     */
    private String dayKey;
    private String dayPosition;
    /**
     * savedResult mirrors the mathem column read by loadRewardFlags; resultTime is the last
     * finished time, kept so a recreated activity can show the dialog again.
     */
    private String savedResult;
    private String resultTime;

    /**
     * restored stops updateQuestionViews from drawing a new question once state came from a
     * bundle; timerRunning becomes true on the first startGame; resultShowing is true while the
     * result dialog is up and keeps the timer from restarting.
     */
    private boolean restored = false;
    private boolean timerRunning = false;
    /**
     * When true, onCreate prepares no ad and exitScreen skips the ad path.
     */
    private boolean rewardedDays;
    private boolean resultShowing = false;
    /**
     * Set by loadRewardFlags: the first entry sends the exit to MainActivity and the second to
     * DayActivity; both false means the activity just finishes.
     */
    private boolean[] rewardFlags = {false, false};

    private InterstitialAd interstitialAd;
    private AdManager adManager;
    private FirebaseAnalytics analytics;
    /**
     * Attached to each interstitial before it is shown; after the ad closes it performs the
     * navigation that exitScreen skipped, checking rewardFlags in the same order.
     */
    FullScreenContentCallback adListener = new FullScreenContentCallback(){
        @Override public void onAdDismissedFullScreenContent(){
            Bundle bundle = new Bundle();
            bundle.putString("clickOnAddClose", dayPosition);
            analytics.logEvent("math_A_Add_Close", bundle);
            if(rewardFlags[0]){
                Intent intent = new Intent(MathematicalActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else if(rewardFlags[1]){
                Intent intent2 = new Intent(MathematicalActivity.this, DayActivity.class);
                intent2.putExtra("identity", dayPosition);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }else{
                finish();
            }
        }
        @Override public void onAdFailedToShowFullScreenContent(AdError adError){
            super.onAdFailedToShowFullScreenContent(adError);
        }
        @Override public void onAdShowedFullScreenContent(){
            // Replaces the held ad with adManager's result for null once the ad is on screen;
            // exitScreen checks this field, so a null result sends a later exit to EmptyActivity.
            interstitialAd = adManager.updateInterstitialAd(null);
        }
    };

    /**
     * Shows the question, starts the chronometer from zero and enables the buttons. After a
     * restore the base is moved back by the saved elapsed time so the display continues: with
     * baseElapsed 30000 and the clock at 1000000 ms the base becomes 970000 and the chronometer
     * reads 0:30.
     */
    private void startRound(){
        updateQuestionViews();
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        if(restored){
            pausedElapsed = SystemClock.elapsedRealtime() - baseElapsed;
            chronometer.setBase(pausedElapsed);
        }
        chronometer.setContentDescription(getString(R.string.chronometer));
        fabAnswer1.setEnabled(true);
        fabAnswer2.setEnabled(true);
        fabAnswer3.setEnabled(true);
        fabAnswer4.setEnabled(true);
    }

    /**
     * Compares the correct answer's text with the text on the tapped button, chosen by choiceIndex
     * 1 to 4; for example correctAnswer 28 matches a label "28". Any other index changes no tint
     * and counts as wrong. All four buttons are disabled until resetButtons runs, so a second tap
     * cannot count again for the same question.
     */
    private void checkAnswer(String answerContent, int choiceIndex, String option1, String option2, String option3, String option4){
        boolean isCorrect = false;
        switch(choiceIndex){
            case 1:
                if(answerContent.equals(option1)){
                    isCorrect = true;
                    fabAnswer1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGreen)));
                    correctCount++;
                }else{
                    fabAnswer1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
                }
                break;
            case 2:
                if(answerContent.equals(option2)){
                    isCorrect = true;
                    fabAnswer2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGreen)));
                    correctCount++;
                }else{
                    fabAnswer2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
                }
                break;
            case 3:
                if(answerContent.equals(option3)){
                    isCorrect = true;
                    fabAnswer3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGreen)));
                    correctCount++;
                }else{
                    fabAnswer3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
                }
                break;
            case 4:
                if(answerContent.equals(option4)){
                    isCorrect = true;
                    fabAnswer4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorGreen)));
                    correctCount++;
                }else{
                    fabAnswer4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
                }
                break;
            default:
                break;
        }
        fabAnswer1.setEnabled(false);
        fabAnswer2.setEnabled(false);
        fabAnswer3.setEnabled(false);
        fabAnswer4.setEnabled(false);
        scheduleNextRound(isCorrect);
    }

    /**
     * Posts resetButtons 350 ms later on a Handler for the current looper, which leaves the green
     * or red tint visible for that long. Reaching 18 right answers ends the game: the formatted
     * chronometer text is stored in the mathem column for dayKey before the flags are reloaded and
     * the dialog appears.
     */
    private void scheduleNextRound(boolean isCorrect){
        new Handler().postDelayed(() -> resetButtons(isCorrect), 350L);
        if(correctCount >= 18){
            String elapsedTimeText = ChronometerFormatter.format(chronometer);
            ContentValues values = new ContentValues();
            values.put("mathem", elapsedTimeText);
            DalvaRex.saveOrUpdate(MathematicalActivity.this, dayKey, values);
            // The exit reads the flags, which must now include this result.
            loadRewardFlags();
            resultTime = elapsedTimeText;
            // The elapsed time text goes in as logGameTime's parameter and is logged as the time.
            logGameTime(elapsedTimeText);
            showResultDialog(elapsedTimeText);
        }
    }

    /**
     * Leaves the screen after the result dialog is cancelled. The ad check comes first, so the
     * reward flags steer navigation directly only when no ad is due.
     */
    private void exitScreen(){
        // Only modes 6, 1, 2 and 3 without rewarded days take the ad path. When an ad is shown,
        // navigation happens in adListener's onAdDismissedFullScreenContent instead of here.
        if((adMode == 6 ||
                adMode == 1 ||
                adMode == 2 ||
                adMode == 3) &&
                !rewardedDays){
            if(interstitialAd != null){
                // adListener is attached only when the ad has no callback yet, so one already set
                // is kept.
                if(interstitialAd.getFullScreenContentCallback() == null){
                    interstitialAd.setFullScreenContentCallback(adListener);
                }
                // Navigation then waits for adListener's dismiss callback; the chronometer is
                // stopped so it does not keep running behind the ad.
                interstitialAd.show(MathematicalActivity.this);
                chronometer.stop();
            }else{
                startActivity(new Intent(MathematicalActivity.this, EmptyActivity.class));
                finish();
            }
        }else if(rewardFlags[0]){
            Intent intent = new Intent(MathematicalActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(rewardFlags[1]){
            Intent intent = new Intent(MathematicalActivity.this, DayActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            finish();
        }
    }

    /**
     * Starts an asynchronous load only in the ad modes and only when no ad is held, so a call
     * while one is cached does nothing. The result arrives in the callback, which stores it
     * through adManager and attaches adListener.
     */
    private void loadInterstitialAd(){
        if((adMode == 6 ||
                adMode == 1 ||
                adMode == 2 ||
                adMode == 3) &&
                interstitialAd == null){
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // The request is made only for two of the consent statuses. Any other status leaves
            // interstitialAd null, and exitScreen then falls back to EmptyActivity.
            if((consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) || (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED)){
                InterstitialAd.load(this,
                        getResources().getString(R.string.id_pub_inter_math),
                        new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback(){
                            @Override public void onAdFailedToLoad(LoadAdError adError){
                                // A failed load keeps whatever adManager returns for null, so
                                // exitScreen may later take the EmptyActivity route.
                                interstitialAd = adManager.updateInterstitialAd(null);
                            }
                            @Override public void onAdLoaded(InterstitialAd loadedAd){
                                interstitialAd = adManager.updateInterstitialAd(loadedAd);
                                interstitialAd.setFullScreenContentCallback(adListener);
                            }
                        });
            }
        }
    }

    /**
     * Stops the timer and resets its base, so the display no longer shows the game's time; the
     * elapsed text was captured before this call. resultShowing must be set here because
     * onSaveInstanceState saves it and onRestoreInstanceState reopens the dialog from resultTime.
     */
    private void showResultDialog(String elapsedTimeText){
        chronometer.stop();
        chronometer.setBase(SystemClock.elapsedRealtime());
        resultShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_show_result, null);
        TextView textResult = dialogView.findViewById(R.id.textViewResultId);
        String resultText = String.format("%s %s", elapsedTimeText, getResources().getString(R.string.show_result_seconds));
        textResult.setText(resultText);
        builder.setView(dialogView);
        resultDialog = builder.create();
        resultDialog.show();
        // No builder buttons are set, so cancelling the dialog, as with back or an outside touch,
        // is the way on to exitScreen.
        resultDialog.setOnCancelListener(dialogInterface -> onResultDismissed(dialogInterface));
    }

    /**
     * Builds the next question and fills questionText, the answer texts and correctAnswer. Two
     * different numbers from 1 to 13 come from a shuffled list, and a shuffled operator code picks
     * multiply (1), subtract (2), add (3) or divide (4). Division shows the product divided by one
     * factor, so it is always exact: 7 and 4 give "28 / 4 =" with answer 7. Subtraction can go
     * negative, such as 3 - 9 = -6.
     */
    private void generateQuestion(){
        int number1, number2, number3, operator, operator2, correctMath, dividend;
        int offset1, offset2, offset3;
        String questionContent = "", answerContent = "";
        List<Integer> operators;
        List<Integer> digits = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13);
        Collections.shuffle(digits);
        operators = Arrays.asList(1, 2, 3, 4);
        Collections.shuffle(operators);
        // shuffled but never read
        number1 = digits.get(0);
        number2 = digits.get(1);
        correctMath = 0;
        dividend = 0;
        operator = operators.get(0);
        // The difficulty decides the shape of the question and whether answer texts are filled; an
        // unset preference reads the medium default resource.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String difficulty = preferences.getString(getString(R.string.pref_difficult_level_key),
                getString(R.string.pref_difficult_level_medium));
        switch(operator){
            case 1:
                questionContent = number1 + " x " + number2 + " =";
                correctMath = number1 * number2;
                answerContent = String.valueOf(correctMath);
                break;
            case 2:
                questionContent = number1 + " - " + number2 + " =";
                correctMath = number1 - number2;
                answerContent = String.valueOf(correctMath);
                break;
            case 3:
                questionContent = number1 + " + " + number2 + " =";
                correctMath = number1 + number2;
                answerContent = String.valueOf(correctMath);
                break;
            case 4:
                dividend = number1 * number2;
                questionContent = dividend + " / " + number2 + " =";
                correctMath = number1;
                answerContent = String.valueOf(correctMath);
                break;
        }
        if(difficulty != null){
            if(difficulty.equals("mediumlevel")){
                // Three wrong answers are drawn from 0 to 49, each different from the right one
                // and from each other; the loops always end, since at most three of the 50 values
                // are excluded.
                offset3 = new Random().nextInt(50);
                while(offset3 == correctMath) offset3 = new Random().nextInt(50);
                offset1 = new Random().nextInt(50);
                while(offset1 == correctMath || offset1 == offset3) offset1 = new Random().nextInt(50);
                offset2 = new Random().nextInt(50);
                while(offset2 == correctMath || offset2 == offset3 || offset2 == offset1) offset2 = new Random().nextInt(50);
                // The answers are shuffled and then read through the shuffled answerOrder, so each
                // button gets exactly one of the four texts and the right one lands on a random
                // button.
                Collections.shuffle(answerOrder);
                List<String> answers = Arrays.asList(answerContent, String.valueOf(offset3), String.valueOf(offset1), String.valueOf(offset2));
                Collections.shuffle(answers);
                answerText1 = answers.get(answerOrder.get(0));
                answerText2 = answers.get(answerOrder.get(1));
                answerText3 = answers.get(answerOrder.get(2));
                answerText4 = answers.get(answerOrder.get(3));
            }else if(difficulty.equals("highlevel")){
                number3 = digits.get(2);
                Collections.shuffle(operators);
                operator2 = operators.get(0);
                // For multiply the first result is bracketed; for subtract and add it is bracketed
                // only after a division, since left-to-right reading already gives the right value
                // otherwise. Example: 5, 2 and 4 with add then multiply show "(5 + 2) x 4 =" with
                // answer 28.
                switch(operator2){
                    case 1:
                        if(operator != 4){
                            questionContent = "(" + number1 + operatorSymbol(operator) + number2 + ") x " + number3 + " =";
                        }else{
                            questionContent = "(" + dividend + operatorSymbol(operator) + number2 + ") x " + number3 + " =";
                        }
                        correctMath = correctMath * number3;
                        answerContent = String.valueOf(correctMath);
                        break;
                    case 2:
                        if(operator != 4){
                            questionContent = number1 + operatorSymbol(operator) + number2 + " - " + number3 + " =";
                        }else{
                            questionContent = "(" + dividend + operatorSymbol(operator) + number2 + ") - " + number3 + " =";
                        }
                        correctMath = correctMath - number3;
                        answerContent = String.valueOf(correctMath);
                        break;
                    case 3:
                        if(operator != 4){
                            questionContent = number1 + operatorSymbol(operator) + number2 + " + " + number3 + " =";
                        }else{
                            questionContent = "(" + dividend + operatorSymbol(operator) + number2 + ") + " + number3 + " =";
                        }
                        correctMath = correctMath + number3;
                        answerContent = String.valueOf(correctMath);
                        break;
                    // A second division replaces the whole question with a chain that comes out
                    // whole. After a first division, 6, 3 and 2 show "(36 / 6) / 2 =" with answer
                    // 3; otherwise 5, 2 and 4 show "(40 / 2) / 4 =" with answer 5, and the first
                    // operator is not used.
                    case 4:
                        if(operator == 4){
                            questionContent = "(" + (dividend * number3) + " / " + number1 + ") / " + number3 + " =";
                            correctMath = number2;
                        }else{
                            questionContent = "(" + (number1 * number2 * number3) + " / " + number2 + ") / " + number3 + " =";
                            correctMath = number1;
                        }
                        answerContent = String.valueOf(correctMath);
                        break;
                }
                // Same distractor draw as the medium level, made after the answer has changed so
                // the exclusions use the final value.
                offset3 = new Random().nextInt(50);
                while(offset3 == correctMath) offset3 = new Random().nextInt(50);
                offset1 = new Random().nextInt(50);
                while(offset1 == correctMath || offset1 == offset3) offset1 = new Random().nextInt(50);
                offset2 = new Random().nextInt(50);
                while(offset2 == correctMath || offset2 == offset3 || offset2 == offset1) offset2 = new Random().nextInt(50);
                Collections.shuffle(answerOrder);
                List<String> answers = Arrays.asList(answerContent, String.valueOf(offset3), String.valueOf(offset1), String.valueOf(offset2));
                Collections.shuffle(answers);
                answerText1 = answers.get(answerOrder.get(0));
                answerText2 = answers.get(answerOrder.get(1));
                answerText3 = answers.get(answerOrder.get(2));
                answerText4 = answers.get(answerOrder.get(3));
            }
        }
        // parseInt accepts a leading minus sign, so negative results from subtraction carry into
        // correctAnswer.
        questionText = questionContent;
        correctAnswer = Integer.parseInt(answerContent);
    }

    /**
     * Runs 350 ms after a tap. After a wrong answer the same question stays and the buttons are
     * re-enabled for a retry; after a right one a new question is drawn first, through
     * generateQuestion directly because updateQuestionViews skips it once restored is true.
     */
    private void resetButtons(boolean isCorrect){
        fabAnswer1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        fabAnswer2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        fabAnswer3.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        fabAnswer4.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        if(isCorrect){
            generateQuestion();
            updateQuestionViews();
        }
        fabAnswer1.setEnabled(true);
        fabAnswer2.setEnabled(true);
        fabAnswer3.setEnabled(true);
        fabAnswer4.setEnabled(true);
        // The subtitle shows the count of right answers so far.
        String subtitle = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
        subtitleView.setText(subtitle);
    }

    /**
     * Clears resultShowing before leaving, so a state save during the exit does not reopen the
     * dialog.
     */
    private void onResultDismissed(DialogInterface dialogInterface){
        resultShowing = false;
        exitScreen();
        dialogInterface.cancel();
    }

    /**
     * Gives the chronometer a visible background only while it has focus.
     */
    private void onTimerFocusChange(View view, boolean hasFocus){
        if(hasFocus){
            chronometer.setBackgroundColor(getResources().getColor(R.color.focus_button));
        }else{
            chronometer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Reads the day's row, selected by id equal to dayPosition, and sets both reward flags afresh.
     * The first needs every listed column set and cardsTest parsing to 0; the null test on
     * cardsTest comes before parseInt, so a null there short-circuits instead of throwing.
     * Otherwise the second needs only this quiz's result and mathCircleTest. With no row, both
     * stay false.
     */
    private void loadRewardFlags(){
        String selectionClause = "id = ?";
        String[] selectionArgs = {dayPosition};
        rewardFlags[0] = false;
        rewardFlags[1] = false;
        String colorCircleTest = null;
        String mathCircleTest = null;
        String wordsTest = null;
        String songsTest = null;
        String puzzleTouchTest = null;
        String cardsTest = null;
        String puzzleTest = null;
        String pointTest = null;
        String shortMemoryTest = null;
        String oneFinger = null;
        String alphabetTest = null;
        String colorTest = null;
        String imagesTest = null;
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI, columnNames, selectionClause, selectionArgs, null);

        if((cursor != null) && (cursor.moveToFirst())){
            cursor.moveToFirst();
            // Also keeps this quiz's saved time in savedResult.
            savedResult = cursor.getString(cursor.getColumnIndexOrThrow("mathem"));
            colorTest = cursor.getString(cursor.getColumnIndexOrThrow("colortest"));
            alphabetTest = cursor.getString(cursor.getColumnIndexOrThrow("alphabettest"));
            imagesTest = cursor.getString(cursor.getColumnIndexOrThrow("imagenstest"));
            colorCircleTest = cursor.getString(cursor.getColumnIndexOrThrow("colorCircleTest"));
            mathCircleTest = cursor.getString(cursor.getColumnIndexOrThrow("mathCircleTest"));
            wordsTest = cursor.getString(cursor.getColumnIndexOrThrow("wordsTest"));
            songsTest = cursor.getString(cursor.getColumnIndexOrThrow("songsTest"));
            puzzleTouchTest = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTouchTest"));
            cardsTest = cursor.getString(cursor.getColumnIndexOrThrow("cardsTest"));
            puzzleTest = cursor.getString(cursor.getColumnIndexOrThrow("puzzleTest"));
            pointTest = cursor.getString(cursor.getColumnIndexOrThrow("pointTest"));
            shortMemoryTest = cursor.getString(cursor.getColumnIndexOrThrow("shortMemoryTest"));
            oneFinger = cursor.getString(cursor.getColumnIndexOrThrow("oneFinger"));

            if((savedResult != null) && (mathCircleTest != null) &&
                    (colorTest != null) && (alphabetTest != null) &&
                    (imagesTest != null) && (colorCircleTest != null) &&
                    (wordsTest != null) && (songsTest != null) &&
                    (cardsTest != null) && (Integer.parseInt(cardsTest) == 0) &&
                    (puzzleTouchTest != null) && (puzzleTest != null) &&
                    (pointTest != null) && (shortMemoryTest != null) &&
                    (oneFinger != null)){
                rewardFlags[0] = true;
            }else if((savedResult != null) && (mathCircleTest != null)){
                rewardFlags[1] = true;
            }
        }
        // Closed whether or not a row was found.
        if(cursor != null){
            cursor.close();
        }
    }

    /**
     * The parameter carries the elapsed time text from scheduleNextRound and is sent as time,
     * while this.dayPosition, the field, is sent as the day.
     */
    private void logGameTime(String dayPosition){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String level = preferences.getString(getString(R.string.pref_difficult_level_key),
                getString(R.string.pref_difficult_level_medium));
        Bundle bundle = new Bundle();
        bundle.putString("level", level);
        bundle.putString("day_math", this.dayPosition);
        bundle.putString("time", dayPosition);
        analytics.logEvent("math_A_game_time", bundle);
    }

    /**
     * Draws a new question unless state was restored, where the saved texts must be shown as they
     * are, then copies the texts to the views; each label's content description matches its text
     * for screen readers.
     */
    private void updateQuestionViews(){
        if(!restored){
            generateQuestion();
        }
        questionView.setText(questionText);
        fabLabel1.setText(answerText1);
        fabLabel1.setContentDescription(answerText1);
        fabLabel2.setText(answerText2);
        fabLabel2.setContentDescription(answerText2);
        fabLabel3.setText(answerText3);
        fabLabel3.setContentDescription(answerText3);
        fabLabel4.setText(answerText4);
        fabLabel4.setContentDescription(answerText4);
    }

    /**
     * Maps the operator codes used in generateQuestion to spaced symbols; an unknown code gives a
     * single space.
     */
    private String operatorSymbol(int operator){
        switch(operator){
            case 1:
                return " x ";
            case 2:
                return " - ";
            case 3:
                return " + ";
            case 4:
                return " / ";
        }
        return " ";
    }

    /**
     * Marks the timer as running before the first round, so later onResume calls resume the timer
     * instead of starting a new game.
     */
    private void startGame(){
        timerRunning = true;
        startRound();
    }

    /**
     * Reads the reward state and day from REWARDED_FILE, with day 1 when unset, and the ad mode
     * from ADS_FILE, then shows a fixed sample question for the chosen level with all buttons
     * disabled; the real game starts in onResume. Ads are prepared only in modes 6, 1, 2 and 3
     * without rewarded days: a cached interstitial from adManager gets adListener, otherwise a
     * load starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_mathematical);
        SharedPreferences preferences = getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE);
        rewardedDays = preferences.getBoolean("rewarded_days", false);
        dayPosition = String.valueOf(preferences.getInt("actual_day_position", 1));
        analytics = FirebaseAnalytics.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        chronometer = findViewById(R.id.chronometerId);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String difficulty = preferences.getString(getString(R.string.pref_difficult_level_key),
                getString(R.string.pref_difficult_level_medium));
        ButterKnife.bind(this);
        fabAnswer1 = findViewById(R.id.floatingActionButton1);
        fabAnswer2 = findViewById(R.id.floatingActionButton2);
        fabAnswer3 = findViewById(R.id.floatingActionButton3);
        fabAnswer4 = findViewById(R.id.floatingActionButton4);
        fabLabel1 = findViewById(R.id.textFabButton1Id);
        fabLabel2 = findViewById(R.id.textFabButton2Id);
        fabLabel3 = findViewById(R.id.textFabButton3Id);
        fabLabel4 = findViewById(R.id.textFabButton4Id);
        questionView = findViewById(R.id.textViewMathQuestionId);
        subtitleView = findViewById(R.id.textViewSubTitleId);
        SharedPreferences prefs = getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE);
        adMode = prefs.getInt("addSelected", 0);
        dayKey = dayPosition;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        if(difficulty != null){
            if(difficulty.equals("mediumlevel")){
                // Sample texts only; the buttons stay disabled and generateQuestion replaces these
                // texts when the game starts.
                questionText = "10 + 4 =";
                answerText1 = "14";
                answerText2 = "28";
                answerText3 = "11";
                answerText4 = "8";
            }else if(difficulty.equals("highlevel")){
                questionText = "10 + 4 x 2 =";
                answerText1 = "28";
                answerText2 = "14";
                answerText3 = "0";
                answerText4 = "24";
            }
        }
        questionView.setText(questionText);
        fabLabel1.setText(answerText1);
        fabLabel1.setContentDescription(answerText1);
        fabLabel2.setText(answerText2);
        fabLabel2.setContentDescription(answerText2);
        fabLabel3.setText(answerText3);
        fabLabel3.setContentDescription(answerText3);
        fabLabel4.setText(answerText4);
        fabLabel4.setContentDescription(answerText4);
        // answerOrder must exist before onResume leads to generateQuestion, which shuffles it.
        answerOrder = Arrays.asList(answerIndices);
        fabAnswer1.setEnabled(false);
        fabAnswer2.setEnabled(false);
        fabAnswer3.setEnabled(false);
        fabAnswer4.setEnabled(false);
        chronometer.setOnFocusChangeListener((view, hasFocus) -> onTimerFocusChange(view, hasFocus));
        if((adMode == 6 ||
                adMode == 1 ||
                adMode == 2 ||
                adMode == 3) &&
                !rewardedDays){
            adManager = new AdManager(this);
            interstitialAd = adManager.getInterstitialAd();
            if(interstitialAd != null){
                interstitialAd.setFullScreenContentCallback(adListener);
            }else{
                loadInterstitialAd();
            }
        }
        // Each button passes its own index with all four texts read at tap time, so the check
        // always uses the latest question.
        fabAnswer1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkAnswer(String.valueOf(correctAnswer), 1, answerText1, answerText2, answerText3, answerText4);
            }
        });

        fabAnswer2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkAnswer(String.valueOf(correctAnswer), 2, answerText1, answerText2, answerText3, answerText4);
            }
        });

        fabAnswer3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkAnswer(String.valueOf(correctAnswer), 3, answerText1, answerText2, answerText3, answerText4);
            }
        });

        fabAnswer4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                checkAnswer(String.valueOf(correctAnswer), 4, answerText1, answerText2, answerText3, answerText4);
            }
        });
    }

    /**
     * The Up button finishes with the exit transition set in onCreate instead of navigating to a
     * parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == android.R.id.home){
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate on recreation and reads back the keys written by onSaveInstanceState, so
     * the keys must match in both methods. A showing result reopens the dialog with its time, and
     * restored stops updateQuestionViews from replacing the saved question. A running game resumes
     * from the saved elapsed time; otherwise the timer is stopped and its elapsed value cleared.
     */
    @Override
    public void onRestoreInstanceState(Bundle state){
        super.onRestoreInstanceState(state);
        correctAnswer = state.getInt("09");
        answerText1 = state.getString("01");
        answerText2 = state.getString("02");
        answerText3 = state.getString("03");
        answerText4 = state.getString("04");
        questionText = state.getString("05");
        correctCount = state.getInt("06");
        baseElapsed = state.getLong("0");
        timerRunning = state.getBoolean("07");
        savedCount = state.getInt("08");
        resultShowing = state.getBoolean("10");
        resultTime = state.getString("11");
        if(resultShowing){
            showResultDialog(resultTime);
        }
        restored = true;
        if(timerRunning && !resultShowing){
            String subtitle = getString(R.string.questionAnswered) + " " + correctCount + getString(R.string.questionSing);
            subtitleView.setText(subtitle);
            startRound();
        }else{
            baseElapsed = 0L;
            chronometer.stop();
        }
    }

    /**
     * After onStop, pausedElapsed is non-null and the base is rebuilt from the stored elapsed
     * time: 12000 ms at stop gives base = now - 12000, so the display resumes at 0:12. A resume
     * with no game running and no result open starts one. The reward flags are reloaded on every
     * resume.
     */
    @Override public void onResume(){
        super.onResume();
        if(timerRunning && !resultShowing){
            if(pausedElapsed != null){
                pausedElapsed = SystemClock.elapsedRealtime() - baseElapsed;
                chronometer.setBase(pausedElapsed);
                chronometer.start();
            }
        }else if(!resultShowing){
            startGame();
        }
        loadRewardFlags();
    }

    /**
     * Saves elapsed milliseconds rather than the base, which onRestoreInstanceState turns back
     * into a base against the clock at that time.
     */
    @Override
    public void onSaveInstanceState(Bundle state){
        state.putBoolean("10", resultShowing);
        state.putString("11", resultTime);
        state.putInt("09", correctAnswer);
        state.putString("01", answerText1);
        state.putString("02", answerText2);
        state.putString("03", answerText3);
        state.putString("04", answerText4);
        state.putString("05", questionText);
        state.putInt("06", correctCount);
        state.putLong("0", SystemClock.elapsedRealtime() - chronometer.getBase());
        state.putBoolean("07", timerRunning);
        state.putInt("08", savedCount);
        super.onSaveInstanceState(state);
    }

    /**
     * The chronometer's base is tied to real time, so without storing the elapsed value here the
     * time spent away would be added on return; setting pausedElapsed tells onResume to rebuild
     * the base.
     */
    @Override
    public void onStop(){
        super.onStop();
        if(timerRunning){
            baseElapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
            pausedElapsed = baseElapsed;
            chronometer.stop();
        }
    }

    /**
     * Dismisses the result dialog so its window does not outlive the activity.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(resultDialog != null){
            resultDialog.dismiss();
        }
    }

    @Override
    public void onTrimMemory(int level){
    }
}
