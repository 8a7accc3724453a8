/*
 * Runs a sequence-memory exercise on a 5-by-11 grid: each board gets as many spaced-out points as
 * the level, an animation lights them in order with lines between, and the user taps them back in
 * that order. Each tap fills answerSlots and calls evaluateAnswer, which after a 1000 ms pause
 * runs nextQuestion or continueAfterDelay to count the question and then either build the next
 * board via resetBoard, layoutPoints and playPathAnimation, or stop. Level, progress and both
 * counters live in the POINTS_FILE preferences and are reloaded in onResume. Going on at levels 5
 * and 7 needs a rewarded ad; reaching level 9 ends the run.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.abc.programming.app.exercisesforthebrain.utilities.DrawLineColor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.material.snackbar.Snackbar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

/**
 * A board passes through three phases held in canTap: false while playPathAnimation plays, true
 * while the user taps, and false again from a judged answer until the posted step builds the next
 * board. resetBoard must only run once mainLayout has been laid out, because layoutPoints reads
 * view sizes that are 0 before the first layout; the Start button makes the first call.
 */
public class TestPointActivity extends AppCompatActivity {

    /**Views**/
    //region Region
    private DrawLineColor drawLine1;
    private DrawLineColor drawLine2;
    private DrawLineColor drawLine3;
    private DrawLineColor drawLine4;
    private DrawLineColor drawLine5;
    private DrawLineColor drawLine6;
    private DrawLineColor drawLine7;
    /**
     * Point k's view is stop k of the sequence and writes answer slot k-1. Only the first
     * level-many are placed and faded in on a board; the rest keep the alpha of 0 that resetBoard
     * gives every point.
     */
    private ImageView pointImage1, pointImage2, pointImage3, pointImage4,
            pointImage5, pointImage6, pointImage7, pointImage8;
    /**
     * boardImage has its bitmap cleared and is redrawn after every judged answer, right or wrong.
     */
    ImageView boardImage;
    /**
     * hintText is hidden when a board is built. resultText shows the right or wrong message after
     * an answer and is hidden again by the step that builds the next board, or by onWatchAdClicked
     * at a gate.
     */
    TextView hintText, resultText;
    /**
     * mainLayout's background changes in three places: neutral in resetBoard, and correct or wrong
     * in evaluateAnswer. Each has five variants, chosen by dayPosition.
     */
    ConstraintLayout mainLayout;
    //endregion
    private String dayPosition;

    //----------------------------------Animation-variables----------------------------------------
    //region Region
    private Animation point1Anim,
            point2Anim,
            point3Anim,
            point4Anim,
            point5Anim,
            point6Anim,
            point7Anim,
            point8Anim,
            fadeAnim;
    /**
     * pointNX and pointNY are the left and top margins, in pixels, that layoutPoints gave point N
     * on the current board. playPathAnimation reads them for the line ends, so layoutPoints must
     * run first, and resetBoard calls them in that order. Points above the level keep the margins
     * of an earlier board.
     */
    private int point1X;
    private int point1Y;
    private int point2X;
    private int point2Y;
    private int point3X;
    private int point3Y;
    private int point4X;
    private int point4Y;
    private int point5X;
    private int point5Y;
    private int point6X;
    private int point6Y;
    private int point7X;
    private int point7Y;
    private int point8X;
    private int point8Y;
    /**
     * Each pointNTapped flag stops a second tap on the same point from taking a new tap number and
     * overwriting its slot. resetTapFlags clears them after every judged answer.
     */
    private boolean point1Tapped, point2Tapped, point3Tapped, point4Tapped, point5Tapped,
            point6Tapped, point7Tapped, point8Tapped;
    /**
     * canTap is false while the point sequence plays and after an answer. rewardEnabled becomes
     * true in onRewardEarned and is set back to false when the next gate's ad starts, so each gate
     * needs its own reward.
     */
    private boolean canTap, rewardEnabled;
    //endregion

    //------------------------------------Activity---------------------------------------------
    //region Region
    private Context appContext;
    /**
     * levelProgress counts boards played at the current level and is saved under
     * counterForEachLevel. The step after an answer raises it. When an answer arrives with it at 8
     * or more, evaluateAnswer turns it into a level rise and sets it back to 0.
     */
    private int levelProgress;
    /**
     * rewardedAd below is only ever assigned from this helper's getRewardedAd and updateRewardedAd
     * results.
     */
    private AdManager rewardHelper;
    /**
     * Runs the step that follows an answer; onDestroy drops what it still holds.
     */
    private final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * At a gate, a non-null rewardedAd picks the reward dialog over the plain result dialog.
     * requestRewardAd loads only while it is null.
     */
    private RewardedAd rewardedAd;
    /**
     * onResume overwrites this with counterLevel from POINTS_FILE, also defaulting to 3, before
     * the user can press Start.
     */
    private int level = 3; //start activity with level 3
    /**
     * correctCount and questionCount form the score shown as correct/questions in the dialogs.
     * correctCount rises as soon as a right answer is judged; questionCount rises only in the
     * posted step. showRewardDialog and onResultDialogCancel set both to 0 and save them.
     */
    int correctCount;
    int questionCount;
    //endregion

    //---------------------------Random-points--------------------------------------------------
    //region Region
    private final Integer[] allNumbers = new Integer[] { 1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,
            27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55};
    /**
     * Receives up to nine picked grid cells from layoutPoints, in the order that points 1, 2, 3
     * and on use them. Cells are numbered 1 to 55 row by row, five per row, as allNumbers lists
     * them. A slot left at 0 had no cell picked for it.
     */
    private final Integer[] shuffledNumbers = new Integer[] { 0,0,0,0,0,0,0,0,0 };
    /**
     * answerSlots[k] holds the tap number at which point k+1 was tapped, or 0 if it has not been
     * tapped. Example at level 3: tapping points 2, 1, 3 gives {2, 1, 3, ...}, which is full but
     * wrong; tapping 1, 2, 3 gives {1, 2, 3, ...}, which is right.
     */
    private final int[] answerSlots = new int[] { 0,0,0,0,0,0,0,0 };
    /**
     * The last tap number handed out. Each accepted tap pre-increments it, so the first tap on a
     * board writes 1. It returns to 0 when an answer is judged.
     */
    int tapCount;
    //endregion

    //----------------------------Reward-ad-callback-------------------------------
    //region Region
    final FullScreenContentCallback rewardCallback = new FullScreenContentCallback() {
        // Runs when the rewarded ad closes. If the reward was earned, play resumes on a new board
        // at the current level, levelProgress rises and is saved, and the next ad is requested. If
        // the ad closes without the reward, the activity finishes.
        @Override
        public void onAdDismissedFullScreenContent() {
            // The return value is dropped here. rewardedAd was already reassigned when the ad
            // showed, and requestRewardAd below loads only if that left the field null.
            rewardHelper.updateRewardedAd(null);
            if (rewardEnabled){
                resetBoard();
                SharedPreferences.Editor editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
                // This is a second rise after the one onWatchAdClicked saved, so one gate passed
                // through the ad raises levelProgress by two.
                editor.putInt("counterForEachLevel", ++levelProgress);
                editor.apply();
                requestRewardAd();
            }else {
                finish();
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            rewardedAd = rewardHelper.updateRewardedAd(null);
        }
    };
    //endregion

    //----------------------------------------------------------------------------------------------
    /*
     * Verify if user is tapping points in right order according the level of difficulty
     * Level is stored in shared preferences
     * */
    //-----------------------check-correct-answer-for-each-level----------------------------------------
    //region Region
    private void evaluateAnswer() {
        // Called after every accepted tap. A correct order scores at once and posts
        // continueAfterDelay. A full but wrong order posts nextQuestion. While any slot of the
        // level is still empty, nothing happens and the method waits for more taps, so a wrong
        // first tap is only judged once every point has been tapped. Both judged branches clear
        // the slots, the flags and tapCount, and block taps during the 1000 ms pause.
        if (isAnswerCorrect(level)) {
            correctCount++;
            // This editor is handed to continueAfterDelay and also carries the level rise below;
            // each group of puts is applied on its own.
            SharedPreferences.Editor editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
            editor.putInt("counterCorrectAnswer", correctCount);
            editor.apply();

            // Clearing the bitmap and invalidating makes boardImage redraw empty before the next
            // board.
            boardImage.setImageBitmap(null);
            boardImage.invalidate();
            clearAnswers(level);
            tapCount = 0;
            resetTapFlags(level);
            // Taps wait for the next board's sequence, which allows them again when it ends.
            canTap = false;

            resultText.setVisibility(View.VISIBLE);
            resultText.setText(getResources().getString(R.string.ok_result_text_point));

            // Picks one of five backgrounds by dayPosition, in a five-day cycle. "1" and "6" share
            // the first, "12" takes the _1 variant, and "30", "31" or any other string fall to
            // default.
            switch (dayPosition) {
                case "1", "6", "11", "16", "21", "26" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_correct, null)
                        );
                case "2", "7", "12", "17", "22", "27" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_correct_1, null)
                        );
                case "3", "8", "13", "18", "23", "28" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_correct_2, null)
                        );
                case "4", "9", "14", "19", "24", "29" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_correct_3, null)
                        );
                default ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_correct_4, null)
                        );
            }

            // The level rise below runs before this posted step, so the step reads the new level
            // and a levelProgress of 0. Example: at level 4 with levelProgress 8, this answer
            // raises the level to 5, and the step then meets the level-5 gate.
            delayHandler.postDelayed(
                    () -> continueAfterDelay(editor), 1000
            );

            // With levelProgress at 8, the level rises here. The wrong-answer branch does the
            // same, so a level rise does not depend on whether the last answer was right.
            if (levelProgress >= 8) {
                level++;
                editor.putInt("counterLevel", level);
                levelProgress = 0;
                editor.putInt("counterForEachLevel", levelProgress);
                editor.apply();
            }
        } else if (isAllSlotsFilled(level)) {// all slots tapped, but in the wrong order
            boardImage.setImageBitmap(null);
            boardImage.invalidate();
            clearAnswers(level);
            tapCount = 0;
            resetTapFlags(level);
            canTap = false;

            resultText.setVisibility(View.VISIBLE);
            resultText.setText(getResources().getString(R.string.wrong_result_text_point));

            switch (dayPosition) {
                case "1", "6", "11", "16", "21", "26" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_wrong, null)
                        );
                case "2", "7", "12", "17", "22", "27" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_wrong_1, null)
                        );
                case "3", "8", "13", "18", "23", "28" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_wrong_2, null)
                        );
                case "4", "9", "14", "19", "24", "29" ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_wrong_3, null)
                        );
                default ->
                        mainLayout.setBackground(
                                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_point_wrong_4, null)
                        );
            }

            // nextQuestion opens its own editor, because this branch only makes one when the level
            // rises below.
            delayHandler.postDelayed(this::nextQuestion, 1000);

            // As in the correct branch, this runs before the posted nextQuestion, which then reads
            // the raised level and the zeroed progress.
            if (levelProgress >= 8) {
                SharedPreferences.Editor editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
                level++;
                editor.putInt("counterLevel", level);
                levelProgress = 0;
                editor.putInt("counterForEachLevel", levelProgress);
                editor.apply();
            }
        }
    }

    /**
     * A board of currentLevel points is right when slot k holds k+1 for every k below
     * currentLevel; that is, point 1 was tapped first, point 2 second, and so on. Slots at or
     * above the level are not read. Any other level, such as 9, gives false.
     */
    private boolean isAnswerCorrect (int currentLevel){
        return switch (currentLevel) {
            case 3 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3;
            case 4 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3
                    && answerSlots[3] == 4;
            case 5 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3
                    && answerSlots[3] == 4 && answerSlots[4] == 5;
            case 6 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3
                    && answerSlots[3] == 4 && answerSlots[4] == 5 && answerSlots[5] == 6;
            case 7 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3
                    && answerSlots[3] == 4 && answerSlots[4] == 5 && answerSlots[5] == 6
                    && answerSlots[6] == 7;
            case 8 -> answerSlots[0] == 1 && answerSlots[1] == 2 && answerSlots[2] == 3
                    && answerSlots[3] == 4 && answerSlots[4] == 5 && answerSlots[5] == 6
                    && answerSlots[6] == 7 && answerSlots[7] == 8;
            default -> false;
        };
    }

    /**
     * True once every slot below currentLevel is non-zero. Because a point's flag keeps its slot
     * from being written twice, this marks the moment every point of the level has been tapped.
     * Levels outside 3 to 8 give false, so evaluateAnswer never judges them.
     */
    private boolean isAllSlotsFilled (int currentLevel) {
        return switch (currentLevel) {
            case 3 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0;
            case 4 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0
                    && answerSlots[3] != 0;
            case 5 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0
                    && answerSlots[3] != 0 && answerSlots[4] != 0;
            case 6 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0
                    && answerSlots[3] != 0 && answerSlots[4] != 0 && answerSlots[5] != 0;
            case 7 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0
                    && answerSlots[3] != 0 && answerSlots[4] != 0 && answerSlots[5] != 0
                    && answerSlots[6] != 0;
            case 8 -> answerSlots[0] != 0 && answerSlots[1] != 0 && answerSlots[2] != 0
                    && answerSlots[3] != 0 && answerSlots[4] != 0 && answerSlots[5] != 0
                    && answerSlots[6] != 0 && answerSlots[7] != 0;
            default -> false;
        };
    }

    /**
     * Shown when a point is tapped while canTap is false, as during the sequence or the pause
     * after an answer. main_point_Id is the same view as mainLayout.
     */
    private void showSequenceHint(){
        Snackbar
                .make(
                        findViewById(R.id.main_point_Id),
                        getResources().getString(R.string.pointsSequence),
                        Snackbar.LENGTH_SHORT
                ).show();
    }


    private float dpToPx(float dp){
        float scaleRatio;
        scaleRatio = getResources().getDisplayMetrics().densityDpi / 160f;
        return dp * scaleRatio;
    }

    /**
     * Reports whether candidate, a cell from 1 to 55, touches any non-zero entry of occupied in
     * any of the eight directions. Neighbours differ by 1 across, 5 up or down, and 4 or 6
     * diagonally. Each branch lists only the offsets that stay on the grid for that cell's row and
     * column, so an edge cell never counts a wrap-around. Example: 6 is in the left column, so 1,
     * 2, 7, 11 and 12 count, but 5 and 10, at the right end of other rows, do not.
     */
    private boolean isNearOccupied(int candidate, Integer[] occupied) {
        boolean isNear = false;
        for (int i = 0; i < occupied.length; i++) {
            // Zero entries are unfilled slots and are skipped, so an array with no non-zero entry
            // gives false.
            if (occupied[i] != 0) {

                // Inner grid  (7–9,12–14,...)
                if ((candidate >= 7 && candidate <= 9) ||
                        (candidate >= 12 && candidate <= 14) ||
                        (candidate >= 17 && candidate <= 19) ||
                        (candidate >= 22 && candidate <= 24) ||
                        (candidate >= 27 && candidate <= 29) ||
                        (candidate >= 32 && candidate <= 34) ||
                        (candidate >= 37 && candidate <= 39) ||
                        (candidate >= 42 && candidate <= 44) ||
                        (candidate >= 47 && candidate <= 49)) {

                    // Inner cells have all eight neighbours: 23, for example, checks 17, 18, 19,
                    // 22, 24, 27, 28 and 29. Setting i to occupied.length ends the loop after the
                    // first hit.
                    if ((candidate - 5) == occupied[i] ||
                            (candidate + 5) == occupied[i] ||
                            (candidate - 1) == occupied[i] ||
                            (candidate + 1) == occupied[i] ||
                            (candidate - 4) == occupied[i] ||
                            (candidate + 4) == occupied[i] ||
                            (candidate - 6) == occupied[i] ||
                            (candidate + 6) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate >= 2 && candidate <= 4) {  // Top row

                    // Top-row cells have no row above, so only left, right and the three cells
                    // below count. The bottom row and the two side columns mirror this with their
                    // own missing offsets.
                    if ((candidate - 1) == occupied[i] ||
                            (candidate + 1) == occupied[i] ||
                            (candidate + 5) == occupied[i] ||
                            (candidate + 6) == occupied[i] ||
                            (candidate + 4) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate >= 52 && candidate <= 54) {  // Bottom row

                    if ((candidate - 1) == occupied[i] ||
                            (candidate + 1) == occupied[i] ||
                            (candidate - 5) == occupied[i] ||
                            (candidate - 6) == occupied[i] ||
                            (candidate - 4) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate == 6 || candidate == 11 || candidate == 16 ||
                        candidate == 21 || candidate == 26 || candidate == 31 ||
                        candidate == 36 || candidate == 41 || candidate == 46) {  // Border column 1

                    if ((candidate + 1) == occupied[i] ||
                            (candidate + 5) == occupied[i] ||
                            (candidate - 5) == occupied[i] ||
                            (candidate + 6) == occupied[i] ||
                            (candidate - 4) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate == 10 || candidate == 15 || candidate == 20 ||
                        candidate == 25 || candidate == 30 || candidate == 35 ||
                        candidate == 40 || candidate == 45 || candidate == 50) {  // Border column 5

                    if ((candidate - 1) == occupied[i] ||
                            (candidate + 5) == occupied[i] ||
                            (candidate - 5) == occupied[i] ||
                            (candidate - 6) == occupied[i] ||
                            (candidate + 4) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate == 1) {  // Top-left corner

                    if ((candidate + 1) == occupied[i] ||
                            (candidate + 6) == occupied[i] ||
                            (candidate + 5) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate == 5) {  // Top-right corner

                    if ((candidate - 1) == occupied[i] ||
                            (candidate + 4) == occupied[i] ||
                            (candidate + 5) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                }

                // The bottom corners are tested in a separate if after the chain. 51 and 55 match
                // none of the chain's tests, so each candidate is still tested by exactly one
                // branch.
                if (candidate == 51) {  // Bottom-left corner
                    if ((candidate + 1) == occupied[i] ||
                            (candidate - 4) == occupied[i] ||
                            (candidate - 5) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }

                } else if (candidate == 55) {  // Bottom-right corner
                    if ((candidate - 1) == occupied[i] ||
                            (candidate - 6) == occupied[i] ||
                            (candidate - 5) == occupied[i]) {
                        i = occupied.length;
                        isNear = true;
                    }
                }
            }
        }
        return isNear;
    }
    //endregion

    //---------------------------------Dialogs----------------------------------------------------
    //region Region
    private void showResultDialog (String correctFinal, int startAd){ // 1 when all levels are done
        // Shows the closing score as correctFinal/questionCount. startAd 1 chooses the text for
        // the end of all levels, and 0 the text for a gate without a loaded ad. No buttons are set
        // here. Cancelling the dialog runs onResultDialogCancel, which sets the counters to 0 and
        // closes the activity.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(TestPointActivity.this);
        @SuppressLint("InflateParams") View mView = getLayoutInflater().inflate(R.layout.dialog_show_result,null);
        // This local resultText is the dialog's own view, found by the same id; it is not the
        // activity's resultText field.
        TextView resultText = mView.findViewById(R.id.textViewResultId);
        TextView correctText = mView.findViewById(R.id.textViewLevelsImageId);
        if (startAd == 1){
            resultText.setText(getResources().getString(R.string.day_activity_reward_ended));
        }else {
            resultText.setText(getResources().getString(R.string.day_activity_ended));
        }
        // The score reads like 7/12 followed by the correct-answers string, with questionCount
        // taken at the moment of showing.
        correctText.
                setText(
                        new StringBuilder().
                                append(correctFinal).append("/").append(questionCount).append(" ")
                                .append(getResources().getString(R.string.show_result_points_correct))
                                .toString()
                );
        mBuilder.setView(mView);
        final Dialog alertDialog = mBuilder.create();
        if (!isFinishing()){
            alertDialog.show();
        }
        alertDialog.setOnCancelListener(this::onResultDialogCancel);
    }

    /**
     * Asks before leaving once a reward has been earned. The themed context gives the dialog the
     * alertDialog style. Yes cancels the dialog and finishes; No only cancels it, and play goes
     * on.
     */
    private void confirmLeave() {
        Context context = new ContextThemeWrapper(TestPointActivity.this, R.style.alertDialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.notificationLostOfReward))
                .setTitle(getResources().getString(R.string.titleReward));
        builder.setPositiveButton(
                R.string.Yes_delete_alert_dialog, this::onLeaveConfirmed
        );
        builder.setNegativeButton(
                R.string.No_delete_alert_dialog, TestPointActivity::onLeaveCancelled
        );
        builder.create().show();
    }

    /**
     * Gate dialog, used when an ad is loaded. It reports the score so far and offers the ad to
     * unlock the next level. Back and outside touches do not close it, so the user has to use one
     * of the two buttons wired below.
     */
    private void showRewardDialog(String correctFinal) {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(TestPointActivity.this);
        @SuppressLint("InflateParams") View mView = getLayoutInflater().inflate(R.layout.dialog_levels_rewards, null);
        TextView rewardText = mView.findViewById(R.id.textViewToUnlockId);
        rewardText.setTextSize(16);
        // The score text is built before the counters are set to 0 below, so it shows the totals
        // up to this gate. Moving the reset above this point would show 0/0.
        rewardText.setText(String.format("%s \n%s \n%s",
                        getResources().getString(R.string.day_activity_ended),
                        new StringBuilder()
                                .append(correctFinal).append("/").append(questionCount).append(" ")
                                .append(getResources().getString(R.string.show_result_points_correct)),
                        getResources().getString(R.string.Unblock_level))
        );
        builder.setView(mView);
        final Dialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Button buttonAds = mView.findViewById(R.id.buttonAdsId);
        Button buttonNoAds = mView.findViewById(R.id.buttonNoAdsId);
        SharedPreferences.Editor editor;
        // Counters restart at the gate whichever button is pressed. They are saved at once, so a
        // closed activity reloads them as 0 in onResume.
        correctCount = 0;
        questionCount = 0;
        editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
        editor.putInt("counterQuestion", questionCount);
        editor.putInt("counterCorrectAnswer", correctCount);
        editor.apply();
        // Both listeners receive the dialog so they can close it. The ad button also receives this
        // editor to save the raised levelProgress.
        buttonAds.setOnClickListener(v -> onWatchAdClicked(alertDialog, editor, v));
        buttonNoAds.setOnClickListener(v -> onNoAdsClicked(alertDialog, v));
    }
    //endregion

    //----------------------------------animations-points-animations--------------------------------------
    //region Region
    private void playPathAnimation(int currentLevel) {
        // Plays the memory sequence for currentLevel points: each point fades in, then its
        // DrawLineColor view draws the line to the next point, and the sequence ends on the last
        // point. Taps stay blocked until the whole set ends. The points difficulty preference
        // string, default medium, goes to every line animator as its third argument.
        canTap = false;
        String invertColorValue = PreferenceManager.getDefaultSharedPreferences(this).getString(getString(
                R.string.pref_difficult_level_key_points), getString(R.string.pref_difficult_level_medium));

        // Every point gets the highlight background here. It stays until that point's tap blink
        // ends and setDefaultPointBackground restores the default, or until resetBoard runs.
        setHighlightPointBackground(pointImage1);
        setHighlightPointBackground(pointImage2);
        setHighlightPointBackground(pointImage3);
        setHighlightPointBackground(pointImage4);
        setHighlightPointBackground(pointImage5);
        setHighlightPointBackground(pointImage6);
        setHighlightPointBackground(pointImage7);
        setHighlightPointBackground(pointImage8);

        // Each line runs between point centres: the stored margin plus half of pointImage1's
        // measured width, which is used for all eight points. Example: a margin of 200 and a width
        // of 61 give 200 + 30 = 230, since the halving is integer division.
        int pointImageMeasuredSize = pointImage1.getMeasuredWidth();

        Path path1 = new Path();
        Path path2 = new Path();
        Path path3 = new Path();
        Path path4 = new Path();
        Path path5 = new Path();
        Path path6 = new Path();
        Path path7 = new Path();

        path1.moveTo(point1X + pointImageMeasuredSize / 2, point1Y + (pointImageMeasuredSize / 2));
        path1.lineTo(point2X + pointImageMeasuredSize / 2, point2Y + pointImageMeasuredSize / 2);

        path2.moveTo(point2X + pointImageMeasuredSize / 2, point2Y + pointImageMeasuredSize / 2);
        path2.lineTo(point3X + pointImageMeasuredSize / 2, point3Y + pointImageMeasuredSize / 2);

        path3.moveTo(point3X + pointImageMeasuredSize / 2, point3Y + pointImageMeasuredSize / 2);
        path3.lineTo(point4X + pointImageMeasuredSize / 2, point4Y + pointImageMeasuredSize / 2);

        path4.moveTo(point4X + pointImageMeasuredSize / 2, point4Y + pointImageMeasuredSize / 2);
        path4.lineTo(point5X + pointImageMeasuredSize / 2, point5Y + pointImageMeasuredSize / 2);

        path5.moveTo(point5X + pointImageMeasuredSize / 2, point5Y + pointImageMeasuredSize / 2);
        path5.lineTo(point6X + pointImageMeasuredSize / 2, point6Y + pointImageMeasuredSize / 2);

        path6.moveTo(point6X + pointImageMeasuredSize / 2, point6Y + pointImageMeasuredSize / 2);
        path6.lineTo(point7X + pointImageMeasuredSize / 2, point7Y + pointImageMeasuredSize / 2);

        path7.moveTo(point7X + pointImageMeasuredSize / 2, point7Y + pointImageMeasuredSize / 2);
        path7.lineTo(point8X + pointImageMeasuredSize / 2, point8Y + pointImageMeasuredSize / 2);

        // Each fade takes 400 ms. With a repeat count of 1 it plays twice, so every point takes
        // 800 ms before its line starts.
        int duration = 400;

        ValueAnimator pointImage1Animation1 = ObjectAnimator.ofFloat(
                pointImage1, View.ALPHA, 0f, 1f);
        pointImage1Animation1.setDuration(duration);
        pointImage1Animation1.setRepeatCount(1);

        ValueAnimator pointImage2Animation1 = ObjectAnimator.ofFloat(
                pointImage2, View.ALPHA, 0f, 1f);
        pointImage2Animation1.setDuration(duration);
        pointImage2Animation1.setRepeatCount(1);

        ValueAnimator pointImage3Animation1 = ObjectAnimator.ofFloat(
                pointImage3, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage3Animation1.setRepeatCount(1);

        ValueAnimator pointImage4Animation1 = ObjectAnimator.ofFloat(
                pointImage4, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage4Animation1.setRepeatCount(1);

        ValueAnimator pointImage5Animation1 = ObjectAnimator.ofFloat(
                pointImage5, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage5Animation1.setRepeatCount(1);

        ValueAnimator pointImage6Animation1 = ObjectAnimator.ofFloat(
                pointImage6, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage6Animation1.setRepeatCount(1);

        ValueAnimator pointImage7Animation1 = ObjectAnimator.ofFloat(
                pointImage7, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage7Animation1.setRepeatCount(1);

        ValueAnimator pointImage8Animation1 = ObjectAnimator.ofFloat(
                pointImage8, View.ALPHA, 0f, 1f)
                .setDuration(duration);
        pointImage8Animation1.setRepeatCount(1);

        // Only the points and lines up to currentLevel join the set. Levels 8 and 9 both play all
        // eight points. Any other value starts nothing, so canTap stays false.
        switch (currentLevel) {
            case 3 -> {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                // This end listener is what lets taps in; without it, canTap would stay false
                // after the sequence.
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                // playSequentially starts each animator when the one before it ends, so this order
                // is the order the user has to repeat.
                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1
                );
                derivedAnimatorSet.start();
            }
            case 4 -> {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1,
                        drawLine3.createPhaseAnimator(path3, level, invertColorValue),
                        pointImage4Animation1
                );
                derivedAnimatorSet.start();
            }
            case 5 -> {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1,
                        drawLine3.createPhaseAnimator(path3, level, invertColorValue),
                        pointImage4Animation1,
                        drawLine4.createPhaseAnimator(path4, level, invertColorValue),
                        pointImage5Animation1
                );
                derivedAnimatorSet.start();
            }
            case 6 -> {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1,
                        drawLine3.createPhaseAnimator(path3, level, invertColorValue),
                        pointImage4Animation1,
                        drawLine4.createPhaseAnimator(path4, level, invertColorValue),
                        pointImage5Animation1,
                        drawLine5.createPhaseAnimator(path5, level, invertColorValue),
                        pointImage6Animation1
                );
                derivedAnimatorSet.start();
            }
            case 7 ->
            {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1,
                        drawLine3.createPhaseAnimator(path3, level, invertColorValue),
                        pointImage4Animation1,
                        drawLine4.createPhaseAnimator(path4, level, invertColorValue),
                        pointImage5Animation1,
                        drawLine5.createPhaseAnimator(path5, level, invertColorValue),
                        pointImage6Animation1,
                        drawLine6.createPhaseAnimator(path6, level, invertColorValue),
                        pointImage7Animation1
                );
                derivedAnimatorSet.start();
            }
            case 8, 9 -> {
                AnimatorSet derivedAnimatorSet = new AnimatorSet();
                derivedAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animion) {
                        super.onAnimationEnd(animion);
                        canTap = true;
                    }
                });

                derivedAnimatorSet.playSequentially(
                        pointImage1Animation1,
                        drawLine1.createPhaseAnimator(path1, level, invertColorValue),
                        pointImage2Animation1,
                        drawLine2.createPhaseAnimator(path2, level, invertColorValue),
                        pointImage3Animation1,
                        drawLine3.createPhaseAnimator(path3, level, invertColorValue),
                        pointImage4Animation1,
                        drawLine4.createPhaseAnimator(path4, level, invertColorValue),
                        pointImage5Animation1,
                        drawLine5.createPhaseAnimator(path5, level, invertColorValue),
                        pointImage6Animation1,
                        drawLine6.createPhaseAnimator(path6, level, invertColorValue),
                        pointImage7Animation1,
                        drawLine7.createPhaseAnimator(path7, level, invertColorValue),
                        pointImage8Animation1
                );
                derivedAnimatorSet.start();
            }
        }
    }
    //endregion

    //-------------------------next-question-level-5-and-7--------------------------------------------
    //region Region
    private void nextQuestion() {
        // Runs 1000 ms after a wrong answer. The run ends at level 9 or with levelProgress at 8,
        // and then the final result dialog shows. Otherwise the question is counted, and the step
        // either stops at a gate or builds the next board.
        if (level != 9 && levelProgress != 8) {
           SharedPreferences.Editor editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
            questionCount++;

            editor.putInt("counterQuestion", questionCount);
            editor.apply();

            // Level-5 gate, reached by any answer given while the level is 5 and levelProgress is
            // 0, as right after the rise from level 4. The score goes to DalvaRex.saveOrUpdate
            // under pointTest with dayPosition. Then the reward dialog shows if an ad is loaded,
            // and the result dialog if not.
            if (level == 5 && levelProgress == 0) {
                ContentValues values = new ContentValues();
                values.put("pointTest", String.valueOf(correctCount));
                DalvaRex.saveOrUpdate(appContext, dayPosition, values);
                if (rewardedAd != null){
                    showRewardDialog(String.valueOf(correctCount));
                }else {
                    showResultDialog(String.valueOf(correctCount), 0);
                }
            } else if (level == 7 && levelProgress == 0) {
                if (rewardedAd != null){
                    showRewardDialog(String.valueOf(correctCount));
                }else {
                    showResultDialog(String.valueOf(correctCount), 0);
                }
            } else {
                // No gate: a new board at the current level, then levelProgress rises, is saved,
                // and the result text is hidden. Example: levelProgress 7 becomes 8, and the next
                // answer makes evaluateAnswer raise the level.
                resetBoard();
                levelProgress++;
                editor.putInt("counterForEachLevel", levelProgress);
                editor.apply();
                resultText.setVisibility(View.GONE);
            }
        }else {
            showResultDialog(String.valueOf(correctCount), 1);
        }
    }

    /**
     * Runs 1000 ms after a correct answer and takes the same decisions as nextQuestion. It writes
     * through the editor that evaluateAnswer created, which may already hold that answer's level
     * rise.
     */
    private void continueAfterDelay(SharedPreferences.Editor editor){
        if (level != 9 && levelProgress != 8) {
            questionCount++;

            editor.putInt("counterQuestion", questionCount);
            editor.apply();

            // At the level-5 gate the saved score includes this correct answer, because
            // correctCount rose before the pause.
            if (level == 5 && levelProgress == 0) {
                ContentValues values = new ContentValues();
                values.put("pointTest", String.valueOf(correctCount));
                DalvaRex.saveOrUpdate(appContext, dayPosition, values);
                if (rewardedAd != null){
                    showRewardDialog(String.valueOf(correctCount));
                }else {
                    showResultDialog(String.valueOf(correctCount), 0);
                }
            } else if (level == 7 && levelProgress == 0) {
                if (rewardedAd != null){
                    showRewardDialog(String.valueOf(correctCount));
                }else {
                    showResultDialog(String.valueOf(correctCount), 0);
                }
            } else {
                resetBoard();
                levelProgress++;
                editor.putInt("counterForEachLevel", levelProgress);
                editor.apply();
                resultText.setVisibility(View.GONE);
            }
        }else {
            showResultDialog(String.valueOf(correctCount), 1);
        }
    }
    //endregion

    //-------------------------Dialog-callbacks------------------------------------------------------
    //region Region
    private void onResultDialogCancel(DialogInterface dialog) {
        // Closing the result dialog ends the visit. Both counters go to 0 and are saved, so the
        // next visit starts scoring afresh at the stored level and progress.
        correctCount = 0;
        questionCount = 0;
        SharedPreferences.Editor editor = getSharedPreferences("POINTS_FILE", MODE_PRIVATE).edit();
        editor.putInt("counterQuestion", questionCount);
        editor.putInt("counterCorrectAnswer", correctCount);
        editor.apply();

        dialog.cancel();
        finish();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int id) {
        dialog.cancel();
        finish();
    }

    private static void onLeaveCancelled(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * rewardCallback reads this flag when the ad closes to choose between a new board and
     * finishing. Back and home read it to ask before leaving.
     */
    private void onRewardEarned(RewardItem reward) {
        rewardEnabled = true;
    }

    /**
     * Closes the gate dialog, then raises levelProgress above 0 and saves it, so the gate test
     * levelProgress == 0 no longer matches when play resumes. After that it shows the ad.
     */
    private void onWatchAdClicked(Dialog alertDialog, SharedPreferences.Editor editor, View view) {
        alertDialog.cancel();

        editor.putInt("counterForEachLevel", ++levelProgress);
        editor.apply();

        resultText.setVisibility(View.GONE);

        // rewardCallback is set only when the ad has no callback yet. show receives onRewardEarned,
        // which is the only place rewardEnabled becomes true; an earlier gate's reward does not
        // count for this one.
        rewardEnabled = false;
        // With no ad loaded, nothing is shown and no callback runs, so no new board is built.
        if (rewardedAd != null) {
            if (rewardedAd.getFullScreenContentCallback() == null) {
                rewardedAd.setFullScreenContentCallback(rewardCallback);
            }
            rewardedAd.show(TestPointActivity.this , this::onRewardEarned);
        }
    }

    /**
     * Declining the ad leaves the activity. levelProgress stays 0, so the next visit reaches the
     * same gate after its first answer.
     */
    private void onNoAdsClicked(Dialog alertDialog, View view) {
        alertDialog.cancel();
        finish();
    }

    /**
     * A tap on a point already taken is ignored. While canTap is false the tap only shows the
     * hint. Otherwise the point blinks, the next tap number goes into answerSlots[0], and
     * evaluateAnswer judges. onPoint2Tapped to onPoint8Tapped do the same for their own point,
     * flag and slot.
     */
    private void onPoint1Tapped(View view) {
        if (!point1Tapped){
            if (canTap){
                point1Tapped = true;
                // point1Anim's end listener, set in onCreate, swaps the highlight back to the
                // default background once the blink ends.
                pointImage1.startAnimation(point1Anim);
                answerSlots[0] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint2Tapped(View view) {
        if (!point2Tapped){
            if (canTap){
                point2Tapped = true;
                pointImage2.startAnimation(point2Anim);
                answerSlots[1] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint3Tapped(View view) {
        if (!point3Tapped){
            if (canTap){
                point3Tapped = true;
                pointImage3.startAnimation(point3Anim);
                answerSlots[2] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint4Tapped(View view) {
        if (!point4Tapped){
            if (canTap){
                point4Tapped = true;
                pointImage4.startAnimation(point4Anim);
                answerSlots[3] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint5Tapped(View view) {
        if (!point5Tapped){
            if (canTap){
                point5Tapped = true;
                pointImage5.startAnimation(point5Anim);
                answerSlots[4] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint6Tapped(View view) {
        if (!point6Tapped){
            if (canTap){
                point6Tapped = true;
                pointImage6.startAnimation(point6Anim);
                answerSlots[5] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint7Tapped(View view) {
        if (!point7Tapped){
            if (canTap){
                point7Tapped = true;
                pointImage7.startAnimation(point7Anim);
                answerSlots[6] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    private void onPoint8Tapped(View view) {
        if (!point8Tapped){
            if (canTap){
                point8Tapped = true;
                pointImage8.startAnimation(point8Anim);
                // isAnswerCorrect reads answerSlots[7] only at level 8.
                answerSlots[7] = ++tapCount;
                evaluateAnswer();
            }else {
                showSequenceHint();
            }
        }
    }

    /**
     * Starts the first board of a visit. The button hides itself, and no code in this class shows
     * it again. resetBoard then builds and plays a board at the level read in onResume.
     */
    private void onStartClicked(View view) {
        findViewById(R.id.buttonStartId).setVisibility(View.INVISIBLE);
        resetBoard();
    }
    //endregion

    /**
     * Preload the reward ad.
     */
    //----------------------------------reward-ad--------------------------------------------
    //region Region
    private void requestRewardAd(){
        // Loads only while rewardedAd is null, and only when consent is not required or obtained.
        // Both result callbacks replace rewardedAd with what rewardHelper.updateRewardedAd
        // returns. After a successful load, rewardCallback is set on the new ad.
        if (rewardedAd == null){
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED){
                // Load results arrive later through the callback. Until then rewardedAd stays
                // null, so a gate reached in the meantime uses the result dialog.
                RewardedAd.load(this, getResources().getString(R.string.id_pub_reward_points),
                        new AdRequest.Builder().build(), new RewardedAdLoadCallback(){
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError){
                                // After a failed load the field takes whatever rewardHelper
                                // returns. If that is null, the next gate shows the result dialog
                                // instead of the reward dialog.
                                rewardedAd = rewardHelper.updateRewardedAd(null);
                            }
                            @Override
                            public void onAdLoaded(RewardedAd ad) {
                                rewardedAd = rewardHelper.updateRewardedAd(ad);
                                rewardedAd.setFullScreenContentCallback(rewardCallback);
                            }
                        }
                );
            }
        }
    }
    //endregion

    //-------------------------random-positions------------------------------------------------------
    //region Region
    private int [] toGridCell(int point){
        // Turns a cell number into {column, row}, both counted from 0. Each row holds five cells,
        // so the row is the block of five the number falls in and the column is its place in that
        // block. Example: 23 lies in 21 to 25, giving row 4 and column 23 - 20 - 1 = 2. A 0 gives
        // column -1, row 0; numbers above 55 give {0, 0}.
        int [] xy = new int[2];
        if (point <=5){
            xy[0] = point - 1;
        }else if (point <=10){
            xy[1] = 1;
            xy[0] = point - 5 - 1;
        }else if (point <=15){
            xy[1] = 2;
            xy[0] = point - 10 - 1;
        }else if (point <=20){
            xy[1] = 3;
            xy[0] = point - 15 - 1;
        }else if (point <=25){
            xy[1] = 4;
            xy[0] = point - 20 - 1;
        }else if (point <=30){
            xy[1] = 5;
            xy[0] = point - 25 - 1;
        }else if (point <=35){
            xy[1] = 6;
            xy[0] = point - 30 - 1;
        }else if (point <=40){
            xy[1] = 7;
            xy[0] = point - 35 - 1;
        }else if (point <=45){
            xy[1] = 8;
            xy[0] = point - 40 - 1;
        }else if (point <=50){
            xy[1] = 9;
            xy[0] = point - 45 - 1;
        }else if (point <=55){
            xy[1] = 10;
            xy[0] = point - 50 - 1;
        }
    return xy;
    }

    /**
     * Places the first currentLevel points on random cells that do not touch one another. It
     * measures one child of mainLayout, shuffles the 55 cells, and keeps each cell that touches
     * none already kept, until nine are kept. The first cells then become margins for the points.
     * Points 1 to 3 are always placed, and the switch adds points 4 to 8 for levels 4 to 8.
     */
    private void layoutPoints(int currentLevel) {
        ConstraintLayout.LayoutParams paramsPoint1 = (ConstraintLayout.LayoutParams) pointImage1.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint2 = (ConstraintLayout.LayoutParams) pointImage2.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint3 = (ConstraintLayout.LayoutParams) pointImage3.getLayoutParams();

        ConstraintLayout.LayoutParams paramsPoint4 = (ConstraintLayout.LayoutParams) pointImage4.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint5 = (ConstraintLayout.LayoutParams) pointImage5.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint6 = (ConstraintLayout.LayoutParams) pointImage6.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint7 = (ConstraintLayout.LayoutParams) pointImage7.getLayoutParams();
        ConstraintLayout.LayoutParams paramsPoint8 = (ConstraintLayout.LayoutParams) pointImage8.getLayoutParams();

        // getChildAt(15) depends on the order of mainLayout's children; adding or moving a child
        // before it changes which view sets the grid size. Before the first layout its size is 0,
        // and every point would sit at the start margin.
        View screenLayout = this.mainLayout.getChildAt(15);
        int screenLayoutHeight = screenLayout.getHeight();
        int screenLayoutWidth = screenLayout.getWidth();

        // occupied tracks the kept cells for isNearOccupied. Its first entry starts at 100, which
        // is non-zero but more than 6 from every cell, so it never marks a candidate as near; the
        // first kept cell overwrites it.
        Integer[] occupied = new Integer[] { 100,0,0,0,0,0,0,0,0 };
        // Cleared so cells from the previous board do not remain in slots that this pass fails to
        // fill.
        Arrays.fill(shuffledNumbers, 0);

        int[] position = new int[2];
        boardImage.getLocationOnScreen(position);

        Point point = new Point();
        point.x = position[0];
        point.y = position[1];

        // Arrays.asList is backed by allNumbers, so the shuffle reorders that array in place; each
        // board shuffles it again.
        List<Integer> asList = Arrays.asList(allNumbers);
        Collections.shuffle(asList);

        int shuffleCounter = 0;
        // Candidates are taken in shuffled order, and one is kept only if isNearOccupied finds no
        // kept neighbour. After the ninth is stored at index 8, setting i to the list size ends
        // the loop. Each number appears once, so a candidate never repeats a kept cell. If fewer
        // than nine are kept, the remaining slots stay 0.
        for (int i = 0; i < asList.size(); i++) {
            if (!isNearOccupied(asList.get(i), occupied)){
                shuffledNumbers[shuffleCounter] = asList.get(i);
                occupied[shuffleCounter] = asList.get(i);
                if (shuffleCounter >= 8){
                    i = asList.size();
                }else {
                    shuffleCounter++;
                }
            }
        }

        // Points 1 to 3 are used on every level, so they are made visible and placed before the
        // per-level switch. Their alpha stays 0 until the sequence fades them in.
        pointImage1.setVisibility(View.VISIBLE);
        pointImage2.setVisibility(View.VISIBLE);
        pointImage3.setVisibility(View.VISIBLE);


        int randomXPosition1 = toGridCell(shuffledNumbers[0])[0];
        int randomYPosition1 = toGridCell(shuffledNumbers[0])[1];

        int randomXPosition2 = toGridCell(shuffledNumbers[1])[0];
        int randomYPosition2 = toGridCell(shuffledNumbers[1])[1];

        int randomXPosition3 = toGridCell(shuffledNumbers[2])[0];
        int randomYPosition3 = toGridCell(shuffledNumbers[2])[1];

        // Cell to pixel: the width is cut into 6 slices for 5 columns and the height into 13
        // slices for 11 rows, plus the start_margin_points dimension, which getDimension already
        // gives in pixels. The division happens before the multiply. For a width of 1000 and
        // column 4 the offset is 1000 / 6 = 166, times 4 = 664 px.
        this.point1X = (screenLayoutWidth / 6 * randomXPosition1) + (int)getResources().getDimension(R.dimen.start_margin_points);
        // Rows use height / 13. For a height of 1300 and row 10, the top margin is 100 * 10 = 1000
        // plus the start margin.
        this.point1Y = (screenLayoutHeight / 13 * randomYPosition1) + (int)getResources().getDimension(R.dimen.start_margin_points);

        this.point2X = (screenLayoutWidth / 6 * randomXPosition2) + (int)getResources().getDimension(R.dimen.start_margin_points);
        this.point2Y = (screenLayoutHeight / 13 * randomYPosition2) + (int)getResources().getDimension(R.dimen.start_margin_points);

        this.point3X = (screenLayoutWidth / 6 * randomXPosition3) + (int)getResources().getDimension(R.dimen.start_margin_points);
        this.point3Y = (screenLayoutHeight / 13 * randomYPosition3) + (int)getResources().getDimension(R.dimen.start_margin_points);

        // placeView writes these margins into each point's layout params. The stored pointNX and
        // pointNY fields are read again later by playPathAnimation.
        placeView(point1X, point1Y, pointImage1, paramsPoint1);
        placeView(point2X, point2Y, pointImage2, paramsPoint2);
        placeView(point3X, point3Y, pointImage3, paramsPoint3);

        // Each case runs the same cell-to-margin step for the extra points its level needs, taking
        // shuffledNumbers[3] onward. Level 3 and any other value add none.
        switch (currentLevel) {
            case 4 -> {
                pointImage4.setVisibility(View.VISIBLE);

                int randomXPosition4 = toGridCell(shuffledNumbers[3])[0];
                int randomYPosition4 = toGridCell(shuffledNumbers[3])[1];

                this.point4X = (screenLayoutWidth / 6 * randomXPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point4Y = (screenLayoutHeight / 13 * randomYPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);

                placeView(point4X, point4Y, pointImage4, paramsPoint4);
            }
            case 5 -> {
                pointImage4.setVisibility(View.VISIBLE);
                pointImage5.setVisibility(View.VISIBLE);

                int randomXPosition4 = toGridCell(shuffledNumbers[3])[0];
                int randomYPosition4 = toGridCell(shuffledNumbers[3])[1];

                int randomXPosition5 = toGridCell(shuffledNumbers[4])[0];
                int randomYPosition5 = toGridCell(shuffledNumbers[4])[1];

                this.point4X = (screenLayoutWidth / 6 * randomXPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point4Y = (screenLayoutHeight / 13 * randomYPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point5X = (screenLayoutWidth / 6 * randomXPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point5Y = (screenLayoutHeight / 13 * randomYPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);

                placeView(point4X, point4Y, pointImage4, paramsPoint4);
                placeView(point5X, point5Y, pointImage5, paramsPoint5);
            }
            case 6 -> {
                pointImage4.setVisibility(View.VISIBLE);
                pointImage5.setVisibility(View.VISIBLE);
                pointImage6.setVisibility(View.VISIBLE);

                int randomXPosition4 = toGridCell(shuffledNumbers[3])[0];
                int randomYPosition4 = toGridCell(shuffledNumbers[3])[1];

                int randomXPosition5 = toGridCell(shuffledNumbers[4])[0];
                int randomYPosition5 = toGridCell(shuffledNumbers[4])[1];

                int randomXPosition6 = toGridCell(shuffledNumbers[5])[0];
                int randomYPosition6 = toGridCell(shuffledNumbers[5])[1];

                this.point4X = (screenLayoutWidth / 6 * randomXPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point4Y = (screenLayoutHeight / 13 * randomYPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point5X = (screenLayoutWidth / 6 * randomXPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point5Y = (screenLayoutHeight / 13 * randomYPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point6X = (screenLayoutWidth / 6 * randomXPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point6Y = (screenLayoutHeight / 13 * randomYPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);

                placeView(point4X, point4Y, pointImage4, paramsPoint4);
                placeView(point5X, point5Y, pointImage5, paramsPoint5);
                placeView(point6X, point6Y, pointImage6, paramsPoint6);
            }
            case 7 -> {
                pointImage4.setVisibility(View.VISIBLE);
                pointImage5.setVisibility(View.VISIBLE);
                pointImage6.setVisibility(View.VISIBLE);
                pointImage7.setVisibility(View.VISIBLE);

                int randomXPosition4 = toGridCell(shuffledNumbers[3])[0];
                int randomYPosition4 = toGridCell(shuffledNumbers[3])[1];

                int randomXPosition5 = toGridCell(shuffledNumbers[4])[0];
                int randomYPosition5 = toGridCell(shuffledNumbers[4])[1];

                int randomXPosition6 = toGridCell(shuffledNumbers[5])[0];
                int randomYPosition6 = toGridCell(shuffledNumbers[5])[1];

                int randomXPosition7 = toGridCell(shuffledNumbers[6])[0];
                int randomYPosition7 = toGridCell(shuffledNumbers[6])[1];

                this.point4X = (screenLayoutWidth / 6 * randomXPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point4Y = (screenLayoutHeight / 13 * randomYPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point5X = (screenLayoutWidth / 6 * randomXPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point5Y = (screenLayoutHeight / 13 * randomYPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point6X = (screenLayoutWidth / 6 * randomXPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point6Y = (screenLayoutHeight / 13 * randomYPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point7X = (screenLayoutWidth / 6 * randomXPosition7) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point7Y = (screenLayoutHeight / 13 * randomYPosition7) + (int)getResources().getDimension(R.dimen.start_margin_points);

                placeView(point4X, point4Y, pointImage4, paramsPoint4);
                placeView(point5X, point5Y, pointImage5, paramsPoint5);
                placeView(point6X, point6Y, pointImage6, paramsPoint6);
                placeView(point7X, point7Y, pointImage7, paramsPoint7);
            }
            case 8 -> {
                pointImage4.setVisibility(View.VISIBLE);
                pointImage5.setVisibility(View.VISIBLE);
                pointImage6.setVisibility(View.VISIBLE);
                pointImage7.setVisibility(View.VISIBLE);
                pointImage8.setVisibility(View.VISIBLE);

                int randomXPosition4 = toGridCell(shuffledNumbers[3])[0];
                int randomYPosition4 = toGridCell(shuffledNumbers[3])[1];

                int randomXPosition5 = toGridCell(shuffledNumbers[4])[0];
                int randomYPosition5 = toGridCell(shuffledNumbers[4])[1];

                int randomXPosition6 = toGridCell(shuffledNumbers[5])[0];
                int randomYPosition6 = toGridCell(shuffledNumbers[5])[1];

                int randomXPosition7 = toGridCell(shuffledNumbers[6])[0];
                int randomYPosition7 = toGridCell(shuffledNumbers[6])[1];

                int randomXPosition8 = toGridCell(shuffledNumbers[7])[0];
                int randomYPosition8 = toGridCell(shuffledNumbers[7])[1];

                this.point4X = (screenLayoutWidth / 6 * randomXPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point4Y = (screenLayoutHeight / 13 * randomYPosition4) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point5X = (screenLayoutWidth / 6 * randomXPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point5Y = (screenLayoutHeight / 13 * randomYPosition5) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point6X = (screenLayoutWidth / 6 * randomXPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point6Y = (screenLayoutHeight / 13 * randomYPosition6) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point7X = (screenLayoutWidth / 6 * randomXPosition7) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point7Y = (screenLayoutHeight / 13 * randomYPosition7) + (int)getResources().getDimension(R.dimen.start_margin_points);

                this.point8X = (screenLayoutWidth / 6 * randomXPosition8) + (int)getResources().getDimension(R.dimen.start_margin_points);
                this.point8Y = (screenLayoutHeight / 13 * randomYPosition8) + (int)getResources().getDimension(R.dimen.start_margin_points);

                placeView(point4X, point4Y, pointImage4, paramsPoint4);
                placeView(point5X, point5Y, pointImage5, paramsPoint5);
                placeView(point6X, point6Y, pointImage6, paramsPoint6);
                placeView(point7X, point7Y, pointImage7, paramsPoint7);
                placeView(point8X, point8Y, pointImage8, paramsPoint8);
            }
        }
    }
    //endregion
    
    // --------------------------- reset-board ------------------------------------------------
    //region Region
    /**
     * Clear all answered values for each level
     * @param  currentLevel Int parameter to choose level of difficulty
     */
    private void clearAnswers(int currentLevel) {
        // Sets the slots of the first currentLevel points to 0, so the next board starts with none
        // filled. Slots above the level are left as they are.
        answerSlots[0] = 0;
        answerSlots[1] = 0;
        answerSlots[2] = 0;

        switch (currentLevel){
            case 4 -> answerSlots[3] = 0;
            case 5 -> {
                answerSlots[3] = 0;
                answerSlots[4] = 0;
            }
            case 6 -> {
                answerSlots[3] = 0;
                answerSlots[4] = 0;
                answerSlots[5] = 0;
            }
            case 7 -> {
                answerSlots[3] = 0;
                answerSlots[4] = 0;
                answerSlots[5] = 0;
                answerSlots[6] = 0;
            }
            case 8 -> {
                answerSlots[3] = 0;
                answerSlots[4] = 0;
                answerSlots[5] = 0;
                answerSlots[6] = 0;
                answerSlots[7] = 0;
            }
            case 9 -> {
                answerSlots[3] = 0;
                answerSlots[4] = 0;
                answerSlots[5] = 0;
                answerSlots[6] = 0;
                answerSlots[7] = 0;
                answerSlots[8] = 0;
            }
        }
    }

    /**
     * Reset flags to check if user tap points in the game
     * @param  currentLevel Int parameter to choose level of difficulty
     */
    private void resetTapFlags(int currentLevel) {
        // Lets each point of the level be tapped again. Flags of points above the level are left
        // unchanged.
        point1Tapped = false;
        point2Tapped = false;
        point3Tapped = false;

        switch (currentLevel){
            case 4 -> point4Tapped = false;
            case 5 -> {
                point4Tapped = false;
                point5Tapped = false;
            }
            case 6 -> {
                point4Tapped = false;
                point5Tapped = false;
                point6Tapped = false;
            }
            case 7 -> {
                point4Tapped = false;
                point5Tapped = false;
                point6Tapped = false;
                point7Tapped = false;
            }
            case 8 -> {
                point4Tapped = false;
                point5Tapped = false;
                point6Tapped = false;
                point7Tapped = false;
                point8Tapped = false;
            }
        }
    }

    /**
     * Default background of a point for the current level, the _1 drawable of the level's set: set
     * 1 for level 3 up to set 5 for level 7, and set 6 for any other level. It runs when a tap
     * blink ends.
     */
    private void setDefaultPointBackground(ImageView pointImage) {
        switch (level){
            case 3 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                    );
            case 4 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                    );
            case 5 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                    );
            case 6 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                    );
            case 7 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                    );
            default ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                    );
        }
    }

    /**
     * Highlight counterpart of setDefaultPointBackground, picking the _2 drawable of the same set.
     * playPathAnimation applies it to all eight points before the sequence.
     */
    private void setHighlightPointBackground(ImageView pointImage) {
        switch (level){
            case 3 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_2, null)
                    );
            case 4 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_2, null)
                    );
            case 5 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_2, null)
                    );
            case 6 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_2, null)
                    );
            case 7 ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_2, null)
                    );
            default ->
                    pointImage.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_2, null)
                    );
        }
    }

    /**
     * Positions a point by its left and top margins, point being x and point2 y, both in pixels.
     * setLayoutParams makes the new margins take effect on the next layout pass.
     */
    private void placeView(int point, int point2, View view, ConstraintLayout.LayoutParams paramsPoint) {
        paramsPoint.leftMargin = point;
        paramsPoint.topMargin = point2;
        view.setLayoutParams(paramsPoint);
    }

    /**
     * Builds and plays a new board at the current level: neutral background, all eight points
     * hidden, default backgrounds, new positions, then the sequence. layoutPoints has to come
     * before playPathAnimation, because the sequence reads the coordinates it sets. Callers are
     * the Start button, the step after an answer, and a rewarded ad that closes with the reward
     * earned.
     */
    private void resetBoard() {
        hintText.setVisibility(View.INVISIBLE);

        switch (dayPosition) {
            case "1", "6", "11", "16", "21", "26" ->
                    mainLayout.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_small, null)
                    );
            case "2", "7", "12", "17", "22", "27" ->
                    mainLayout.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_small_1, null)
                    );
            case "3", "8", "13", "18", "23", "28" ->
                    mainLayout.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_small_2, null)
                    );
            case "4", "9", "14", "19", "24", "29" ->
                    mainLayout.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_small_3, null)
                    );
            default ->
                    mainLayout.setBackground(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.ic_base_vertical_small_4, null)
                    );
        }

        // Zero-duration alpha animators set every point's alpha to 0 at once. The views stay where
        // they are and keep their click listeners, and the sequence fades the level's points back
        // in.
        ValueAnimator pointImage1Animation2 = ObjectAnimator.ofFloat(
                pointImage1, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage2Animation2 = ObjectAnimator.ofFloat(
                pointImage2, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage3Animation2 = ObjectAnimator.ofFloat(
                pointImage3, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage4Animation2 = ObjectAnimator.ofFloat(
                pointImage4, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage5Animation2 = ObjectAnimator.ofFloat(
                pointImage5, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage6Animation2 = ObjectAnimator.ofFloat(
                pointImage6, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage7Animation2 = ObjectAnimator.ofFloat(
                pointImage7, View.ALPHA, 1f, 0f)
                .setDuration(0);
        ValueAnimator pointImage8Animation2 = ObjectAnimator.ofFloat(
                pointImage8, View.ALPHA, 1f, 0f)
                .setDuration(0);

        pointImage1Animation2.start();
        pointImage2Animation2.start();
        pointImage3Animation2.start();
        pointImage4Animation2.start();
        pointImage5Animation2.start();
        pointImage6Animation2.start();
        pointImage7Animation2.start();
        pointImage8Animation2.start();

        // The level picks one default drawable set for all eight points, the same one
        // setDefaultPointBackground uses.
        switch (level){
            case 3 -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_1_1, null)
                );
            }
            case 4 -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_2_1, null)
                );
            }
            case 5 -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_3_1, null)
                );
            }
            case 6 -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_4_1, null)
                );
            }
            case 7 -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_5_1, null)
                );
            }
            default -> {
                pointImage1.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage2.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage3.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage4.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage5.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage6.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage7.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
                pointImage8.setBackground(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.ic_animation_point_6_1, null)
                );
            }
        }

        layoutPoints(level);
        playPathAnimation(level);
    }
    //endregion

    @SuppressLint({"ClickableViewAccessibility", "SourceLockedOrientationActivity"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Explode transitions are set before super.onCreate and setContentView. The exit
        // transition is the one finishAfterTransition plays when home is pressed.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_point);

        Toolbar toolbar = findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        appContext = getApplicationContext();
        // dayPosition comes from actual_day_position in REWARDED_FILE, default 1. It is kept as a
        // string for the background switches and for the DalvaRex call at the level-5 gate.
        SharedPreferences mSharedPreferencesRewards = getSharedPreferences("REWARDED_FILE", MODE_PRIVATE);
        dayPosition = String.valueOf(mSharedPreferencesRewards.getInt("actual_day_position", 1));

        hintText = findViewById(R.id.textViewStartPointId);
        resultText = findViewById(R.id.textViewResultId);
        // rewardHelper has to exist before the ad is read below and before any ad callback runs,
        // because all of them call it.
        rewardHelper = new AdManager(TestPointActivity.this);
        // When getRewardedAd() returns an ad, rewardCallback is set on it. Only on null is a new
        // load requested.
        rewardedAd = rewardHelper.getRewardedAd();
        if (rewardedAd != null){
            rewardedAd.setFullScreenContentCallback(rewardCallback);
        }else {
            requestRewardAd();
        }

        drawLine1 = findViewById(R.id.viewDrawLineId1);
        drawLine2 = findViewById(R.id.viewDrawLineId2);
        drawLine3 = findViewById(R.id.viewDrawLineId3);
        drawLine4 = findViewById(R.id.viewDrawLineId4);
        drawLine5 = findViewById(R.id.viewDrawLineId5);
        drawLine6 = findViewById(R.id.viewDrawLineId6);
        drawLine7 = findViewById(R.id.viewDrawLineId7);

        boardImage = findViewById(R.id.imageView3);
        // Base container
        mainLayout = findViewById(R.id.main_point_Id);

        pointImage1 = findViewById(R.id.imageViewScreenPoint1);
        pointImage2 = findViewById(R.id.imageViewScreenPoint2);
        pointImage3 = findViewById(R.id.imageViewScreenPoint3);
        pointImage4 = findViewById(R.id.imageViewScreenPoint4);
        pointImage5 = findViewById(R.id.imageViewScreenPoint5);
        pointImage6 = findViewById(R.id.imageViewScreenPoint6);
        pointImage7 = findViewById(R.id.imageViewScreenPoint7);
        pointImage8 = findViewById(R.id.imageViewScreenPoint8);


        // Registered with this activity as its lifecycle owner, so the dispatcher removes it when
        // the activity is destroyed. Unlike home, back finishes without finishAfterTransition.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // After an earned reward, leaving asks for confirmation.
                if (rewardEnabled){
                    confirmLeave();
                }else {
                    finish();
                }
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Portrait is requested first; SCREEN_ORIENTATION_LOCKED below then keeps whatever
        // orientation is current.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fadeAnim = new AlphaAnimation((float) 0, 1);
        fadeAnim.setDuration(50);
        fadeAnim.setStartOffset(20);
        fadeAnim.setRepeatMode(Animation.REVERSE);
        fadeAnim.setRepeatCount(4);

        // Each tap blink fades from 0 to 1 in 50 ms after a 20 ms offset. It plays five times,
        // reversing direction each time, so it ends at full opacity.
        this.point1Anim = new AlphaAnimation((float)0, 1);
        point1Anim.setDuration(50);
        point1Anim.setStartOffset(20);
        point1Anim.setRepeatMode(Animation.REVERSE);
        point1Anim.setRepeatCount(4);

        this.point2Anim = new AlphaAnimation((float)0, 1);
        point2Anim.setDuration(50);
        point2Anim.setStartOffset(20);
        point2Anim.setRepeatMode(Animation.REVERSE);
        point2Anim.setRepeatCount(4);

        this.point3Anim = new AlphaAnimation((float)0, 1);
        point3Anim.setDuration(50);
        point3Anim.setStartOffset(20);
        point3Anim.setRepeatMode(Animation.REVERSE);
        point3Anim.setRepeatCount(4);

        this.point4Anim = new AlphaAnimation((float)0, 1);
        point4Anim.setDuration(50);
        point4Anim.setStartOffset(20);
        point4Anim.setRepeatMode(Animation.REVERSE);
        point4Anim.setRepeatCount(4);

        this.point5Anim = new AlphaAnimation((float)0, 1);
        point5Anim.setDuration(50);
        point5Anim.setStartOffset(20);
        point5Anim.setRepeatMode(Animation.REVERSE);
        point5Anim.setRepeatCount(4);

        this.point6Anim = new AlphaAnimation((float)0, 1);
        point6Anim.setDuration(50);
        point6Anim.setStartOffset(20);
        point6Anim.setRepeatMode(Animation.REVERSE);
        point6Anim.setRepeatCount(4);

        this.point7Anim = new AlphaAnimation((float)0, 1);
        point7Anim.setDuration(50);
        point7Anim.setStartOffset(20);
        point7Anim.setRepeatMode(Animation.REVERSE);
        point7Anim.setRepeatCount(4);

        this.point8Anim = new AlphaAnimation((float)0, 1);
        point8Anim.setDuration(50);
        point8Anim.setStartOffset(20);
        point8Anim.setRepeatMode(Animation.REVERSE);
        point8Anim.setRepeatCount(4);


        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        pointImage1.setOnClickListener(this::onPoint1Tapped);
        pointImage2.setOnClickListener(this::onPoint2Tapped);
        pointImage3.setOnClickListener(this::onPoint3Tapped);
        pointImage4.setOnClickListener(this::onPoint4Tapped);
        pointImage5.setOnClickListener(this::onPoint5Tapped);
        pointImage6.setOnClickListener(this::onPoint6Tapped);
        pointImage7.setOnClickListener(this::onPoint7Tapped);
        pointImage8.setOnClickListener(this::onPoint8Tapped);

        // When a point's blink ends, its background returns to the level default, replacing the
        // highlight set by playPathAnimation. The listeners for points 2 to 8 below do the same
        // for their own point.
        Animation.AnimationListener animationPoint1Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point1Anim.setAnimationListener(animationPoint1Back);

        Animation.AnimationListener animationPoint2Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage2);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point2Anim.setAnimationListener(animationPoint2Back);

        Animation.AnimationListener animationPoint3Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage3);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point3Anim.setAnimationListener(animationPoint3Back);

        Animation.AnimationListener animationPoint4Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage4);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point4Anim.setAnimationListener(animationPoint4Back);

        Animation.AnimationListener animationPoint5Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage5);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point5Anim.setAnimationListener(animationPoint5Back);

        Animation.AnimationListener animationPoint6Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage6);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point6Anim.setAnimationListener(animationPoint6Back);

        Animation.AnimationListener animationPoint7Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage7);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point7Anim.setAnimationListener(animationPoint7Back);

        Animation.AnimationListener animationPoint8Back = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setDefaultPointBackground(pointImage8);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        point8Anim.setAnimationListener(animationPoint8Back);

        // Start button hides itself and sets up the first board
        Button buttonStart = findViewById(R.id.buttonStartId);
        buttonStart.setOnClickListener(this::onStartClicked);
    }

    /**
     * Pending nextQuestion or continueAfterDelay calls are removed, so none of them builds a board
     * or shows a dialog after the activity is gone. The blink animations are then reset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayHandler.removeCallbacksAndMessages(null);
        fadeAnim.reset();
        point1Anim.reset();
        point2Anim.reset();
        point3Anim.reset();
        point4Anim.reset();
        point5Anim.reset();
        point6Anim.reset();
        point7Anim.reset();
        point8Anim.reset();
    }

    /**
     * Home uses finishAfterTransition so the Explode exit transition set in onCreate can play. As
     * with back, an earned reward makes it ask first through confirmLeave.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home){
            //finish activity
            if (rewardEnabled){
                confirmLeave();
            }else {
                this.finishAfterTransition();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the run state from POINTS_FILE on every resume: the level (default 3), levelProgress
     * and both counters. This runs after onCreate and before any tap, so the stored values, not
     * the field defaults, shape the first board. It also runs on return from anything that covered
     * the activity, so a field change not yet put to POINTS_FILE would be overwritten then.
     */
    @Override
    protected void onResume() {
        super.onResume();
        final String POINTS_FILE = "POINTS_FILE";

        SharedPreferences mSharedPreferencesPoints;
        mSharedPreferencesPoints = getSharedPreferences(POINTS_FILE, MODE_PRIVATE);
        level = mSharedPreferencesPoints.getInt("counterLevel",3);
        levelProgress = mSharedPreferencesPoints.getInt("counterForEachLevel",0);
        correctCount = mSharedPreferencesPoints.getInt("counterCorrectAnswer", 0);
        questionCount = mSharedPreferencesPoints.getInt("counterQuestion",0);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
