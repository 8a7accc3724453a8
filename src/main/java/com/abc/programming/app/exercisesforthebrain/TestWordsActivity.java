/*
 * Runs a word-building exercise for one day. Eight words come from string resources, and each
 * word's letters are shuffled onto twelve tiles, plus a space tile when the word has a space. Tile
 * taps, the clue button, help and delete all edit answerText and filledCount. Once the count
 * reaches the word's length, checkAnswer judges the answer and posts advanceRunnable, which loads
 * the next word or, after eight right answers, saves and logs the attempt total and shows the
 * result. Cancelling the result may offer a rewarded interstitial whose reward sets a flag in the
 * "REWARDED_FILE" preferences, switching the next run to the day's offset word set. letterSlots,
 * letterList and clueList mirror the screen so onSaveInstanceState and onRestoreInstanceState can
 * rebuild it.
 */
package com.abc.programming.app.exercisesforthebrain;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.transition.Explode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.abc.programming.app.exercisesforthebrain.data.TestStatusReader;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.ump.UserMessagingPlatform;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class TestWordsActivity extends AppCompatActivity {

    /**
     * The day's eight words as the player must build them, spaces included; indexed by clueIndex
     * and mirrored into clueList for saved state.
     */
    private String[] clues;
    /**
     * The answer built so far and shown in answerView; a '-' marks a position left open by a hint,
     * which appendLetter fills before appending.
     */
    private StringBuilder answerText;
    private TextView clueView;
    private TextView answerView;
    private TextView letterView0;
    private TextView letterView1;
    private TextView letterView2;
    private TextView letterView3;
    private TextView letterView4;
    private TextView letterView5;
    private TextView letterView6;
    private TextView letterView7;
    private TextView letterView8;
    private TextView letterView9;
    private TextView letterView10;
    private TextView letterView11;
    private TextView letterView12;
    private TextView attemptsView;
    private FloatingActionButton clueButton;
    private Button deleteButton;
    private Button helpButton;
    private ImageView statusImage;
    /**
     * The word being solved with its spaces kept, so a two-word answer needs the space tile and
     * its length counts the space.
     */
    private String currentWord;
    private Handler mainHandler;
    /**
     * Number of answer positions filled by taps or hints. Tile taps raise it, deleting a non-dash
     * character lowers it, and hints adjust it as they add or swap letters; checkAnswer judges
     * only when it equals currentWord.length().
     */
    private int filledCount;
    /**
     * Words answered correctly; the round ends when advanceRunnable sees this reach 8.
     */
    private int solvedCount;
    /**
     * Presses of the clue button for the current word: press 1 shows the clue text, presses 2 and
     * 3 each reveal one letter; loadClue resets it to 0.
     */
    private int hintCount;
    /**
     * Index into clues of the current word, raised after each right answer and held at 7.
     */
    private int clueIndex;
    /**
     * Full-length answers judged during the whole round, right or wrong; this total is the score
     * saved and shown at the end.
     */
    private int attempts;
    /**
     * The dialog shown most recently: the result dialog, or the reward offer that replaces it;
     * onTimerFinished and onDestroy act on this reference.
     */
    private AlertDialog resultDialog;
    /**
     * Text put in clueView by a hint or help press; an empty value means the word's title is
     * shown, which onRestoreInstanceState checks.
     */
    private String clueText;
    /**
     * The day position as read from preferences, used as the database row key and in analytics;
     * unlike dayNumber it never gets the 30 offset.
     */
    private String dayId;
    private FirebaseAnalytics analytics;
    private TestStatusReader gameState;
    /**
     * Working copy of the answer that onCheckClick edits to place a revealed letter before copying
     * it into answerText.
     */
    private StringBuilder answerBuffer;
    /**
     * Text of the 13 tiles by index, refreshed from the views by syncSlotsToList; slot 12 is the
     * space tile and holds " " while it is offered, not the visible marker.
     */
    private final String[] letterSlots = new String[]{"", "", "", "", "",
            "", "", "", "", "", "",
            "", ""};
    /**
     * Picks the resource set: names use dayNumber - 1, so day 1 reads word0_*. onCreate replaces
     * this default with the stored day, plus 30 after a reward.
     */
    private int dayNumber = 8;
    /**
     * ArrayList copies of clues and letterSlots, kept so onSaveInstanceState can store them as
     * string lists.
     */
    private ArrayList<String> clueList;
    private ArrayList<String> letterList;
    /**
     * Column names requested for the day's row by loadDayRecord.
     */
    private static final String[] TEST_COLUMNS = new String[]{"mathem",
            "alphabettest", "colortest", "imagenstest",
            "colorCircleTest", "mathCircleTest", "wordsTest",
            "songsTest", "puzzleTouchTest", "cardsTest",
            "puzzleTest"};
    /**
     * The rewarded interstitial currently held, or null; taken from adHelper's cache or loaded by
     * showInterstitial, and replaced through adHelper once it shows or fails.
     */
    private RewardedInterstitialAd interstitialAd;
    private AdManager adHelper;
    /**
     * The 5 s countdown of the reward offer, cancelled when the offer is declined or cancelled and
     * when the screen is destroyed.
     */
    private CountDownTimer rewardTimer;
    /**
     * True while the end-of-round result dialog is up, so a recreated screen shows it again.
     */
    private boolean resultShowing = false;

    /**
     * Posted one second after each judgement so the right or wrong image stays visible. While
     * fewer than 8 words are solved, it re-enables the buttons and loads the word at clueIndex,
     * which after a wrong answer is the same word reshuffled; once 8 are solved it ends the round.
     */
    private final Runnable advanceRunnable = new Runnable() {

        @Override
        public void run() {
            if (solvedCount < 8) {
                deleteButton.setEnabled(true);
                helpButton.setEnabled(true);
                clueButton.setEnabled(true);
                statusImage.setVisibility(View.INVISIBLE);
                // checkAnswer has already advanced clueIndex after a right answer, so this loads
                // the next word.
                nextClue();

            } else {
                // The column name matches the "wordsTest" entry in TEST_COLUMNS. The row is keyed
                // by dayId, not by the offset dayNumber.
                ContentValues insertClue = new ContentValues();
                // The stored value is the attempt total; for example, eight right answers plus
                // three wrong tries give 11.
                insertClue.put("wordsTest",
                        String.valueOf(attempts));
                logAttempts(String.valueOf(attempts));
                DalvaRex.saveOrUpdate(getApplicationContext(), dayId, insertClue);
                showResultDialog(String.valueOf(attempts));
                // The board stays disabled under the result dialog; only the dialog's cancel path
                // leads on from here.
                disableInputs();
            }
        }
    };

    /**
     * Set on the held ad in onCreate, after a load and before a show. When the ad closes, it logs
     * the close and leaves this screen for a destination chosen by the day's completion flags in
     * gameState.
     */
    final FullScreenContentCallback adCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            Bundle logVideoClose = new Bundle();
            logVideoClose.putString("clickOnAddClose", dayId);
            // The field takes what adHelper returns for null, so the ad just closed is no longer
            // reached through it.
            interstitialAd = adHelper.refreshInterstitial(null);
            analytics.logEvent("words_Add_Close", logVideoClose);
            // First completion flag: back to MainActivity, clearing the screens above it; second
            // flag: DayActivity with a scene transition; neither: just finish with the exit
            // transition.
            if (gameState.readCompletionFlags()[0]) {
                Intent intent = new Intent(TestWordsActivity.this,
                        MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (gameState.readCompletionFlags()[1]) {
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation
                                (TestWordsActivity.this);
                Intent intent = new Intent(TestWordsActivity.this,
                        DayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent, options.toBundle());
            } else {
                finishAfterTransition();
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            interstitialAd = adHelper.refreshInterstitial(null);
            // showInterstitial starts a new load only when the refreshed field is null.
            showInterstitial();
            finishAfterTransition();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            // The field is replaced as soon as the ad is on screen, so later checks of
            // interstitialAd see what adHelper returns for null rather than the ad being shown.
            interstitialAd =
                    adHelper.refreshInterstitial(null);
        }
    };

    /**
     * Judges only once filledCount reaches the word's length, spaces included; shorter answers
     * return without effect. Each judgement counts one attempt, shows the right or wrong image and
     * posts advanceRunnable after 1000 ms. For CAT, the third placed letter makes 3 == 3 and the
     * comparison runs.
     */
    private void checkAnswer() {
        if (currentWord.length() == filledCount) {
            attempts++;
            attemptsView.setText(String.valueOf(attempts));
            statusImage.setVisibility(View.VISIBLE);
            // The comparison is exact, so letter case and the position of the space must match
            // currentWord.
            if (answerText.toString().equals(currentWord)) {
                if (solvedCount < clues.length) {
                    // Clue, delete and help are disabled until advanceRunnable runs, so nothing
                    // can change the judged answer; solvedCount still holds the old value here,
                    // below 8 during play.
                    clueButton.setEnabled(false);
                    statusImage.setBackground(ResourcesCompat.getDrawable(getResources(),
                            R.drawable.ic_correctanswer, null));
                    statusImage.setContentDescription(getResources().
                            getString(R.string.contentDescriptionCorrectAnswer));
                    deleteButton.setEnabled(false);
                    helpButton.setEnabled(false);
                    mainHandler.postDelayed(advanceRunnable, 1000);
                }
                // clueIndex advances now so advanceRunnable loads the next word; it stops at 7
                // because the eighth right answer ends the round instead of loading another word.
                solvedCount++;
                if (clueIndex < 7) {
                    clueIndex++;
                }
            } else {
                // A wrong answer leaves clueIndex alone, so the same word is loaded again and its
                // letters reshuffled when advanceRunnable runs.
                statusImage.setBackground(ResourcesCompat.getDrawable(getResources(),
                        R.drawable.ic_nocorrectanswer, null));
                statusImage.setContentDescription(getResources().
                        getString(R.string.contentDescriptionNoCorrectAnswer));
                deleteButton.setEnabled(false);
                helpButton.setEnabled(false);
                mainHandler.postDelayed(advanceRunnable, 1000);
            }
        }
    }

    /**
     * Blanks all 13 tiles and, through disableInputs, disables them together with delete and help;
     * setupLetters then enables only the tiles it fills.
     */
    private void clearLetters() {
        letterView0.setText("");
        letterView1.setText("");
        letterView2.setText("");
        letterView3.setText("");
        letterView4.setText("");
        letterView5.setText("");
        letterView6.setText("");
        letterView7.setText("");
        letterView8.setText("");
        letterView9.setText("");
        letterView10.setText("");
        letterView11.setText("");
        // The space tile's marker goes too; setupLetters puts it back for a word with a space.
        letterView12.setText("");
        disableInputs();
    }

    /**
     * Starts the reward offer's countdown in rewardTimer and also returns it; counter is the
     * dialog's text view it writes to.
     */
    private CountDownTimer startCountdown(TextView counter) {
        // A one-element array lets the anonymous timer write the value from onTick.
        // A 5 s countdown with 1 s ticks; onFinish calls onTimerFinished.
        rewardTimer = new CountDownTimer(5000,
                1000) {

            @Override
            public void onFinish() {
                onTimerFinished();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are rounded up: 4999 ms left gives 4 + 1 = 5, and 999 ms gives 1,
                // so the display never reads 0 while time remains.
                counter.setText(MessageFormat.format("sec: {0}",
                        (millisUntilFinished / 1000) + 1));
            }
        };
        rewardTimer.start();
        return rewardTimer;
    }

    /**
     * Runs when the offer's 5 s pass without a choice. A held ad is shown with markGameOver as its
     * reward listener; with no ad, the offer is cancelled, which runs onRewardCancelled, and the
     * screen finishes.
     */
    private void onTimerFinished() {
        if (interstitialAd != null) {
            // adCallback is attached only when the ad has no callback yet, so one already set is
            // kept.
            if (interstitialAd.getFullScreenContentCallback() == null) {
                interstitialAd.setFullScreenContentCallback(adCallback);
            }
            interstitialAd.show(this, this::markGameOver);
        } else {
            if (resultDialog != null) {
                resultDialog.cancel();
            }
            finishAfterTransition();
        }
    }

    /**
     * Shows the round's result, for example "11 " followed by the show_result string, and sets
     * resultShowing so a recreated screen repeats it. Cancelling it leads to onResultCancelled,
     * which decides what follows the round.
     */
    private void showResultDialog(String text) {
        resultShowing = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_show_result, null);
        TextView resultTextView = dialogView.findViewById(R.id.textViewResultId);
        String value = String.format("%s %s", text,
                getResources().getString(R.string.show_result));
        resultTextView.setText(value);
        builder.setView(dialogView);
        resultDialog = builder.create();
        resultDialog.show();
        resultDialog.setOnCancelListener(this::onResultCancelled);
    }

    /**
     * Offers a rewarded ad after the round. A 5 s countdown starts at once, and if nothing is
     * chosen, onTimerFinished shows the ad. Touches outside are ignored; No thanks goes to
     * onRewardDeclined and a cancel to onRewardCancelled, and both stop the timer and finish.
     */
    private void showRewardDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView =
                inflater.inflate(R.layout.dialog_show_result_inerstitial_reward, null);
        TextView titleTextView = dialogView.findViewById(R.id.textViewTitleInterstitialRewardId);
        TextView messageTextView = dialogView.findViewById(R.id.textViewObservationUserId);
        TextView counterTextView = dialogView.findViewById(R.id.textViewCounterDownId);
        TextView answerNoThanks =
                dialogView.findViewById(R.id.answerNoThanksId);
        messageTextView.setText(getResources().getText(R.string.reward_interestitial_message));
        titleTextView.setText(getResources().getText(R.string.pastime_words));
        rewardTimer = startCountdown(counterTextView);
        builder.setView(dialogView);
        // resultDialog now refers to the offer, so onTimerFinished and onDestroy act on it rather
        // than on the closed result dialog.
        resultDialog = builder.create();
        resultDialog.show();
        resultDialog.setCanceledOnTouchOutside(false);
        answerNoThanks.setOnClickListener(this::onRewardDeclined);
        resultDialog.setOnCancelListener(this::onRewardCancelled);
    }

    /**
     * Turns off all 13 tiles and the delete and help buttons; the clue button is left as it is and
     * handled by the callers.
     */
    private void disableInputs() {
        letterView0.setEnabled(false);
        letterView1.setEnabled(false);
        letterView2.setEnabled(false);
        letterView3.setEnabled(false);
        letterView4.setEnabled(false);
        letterView5.setEnabled(false);
        letterView6.setEnabled(false);
        letterView7.setEnabled(false);
        letterView8.setEnabled(false);
        letterView9.setEnabled(false);
        letterView10.setEnabled(false);
        letterView11.setEnabled(false);
        letterView12.setEnabled(false);
        deleteButton.setEnabled(false);
        helpButton.setEnabled(false);
    }

    /**
     * Inputs are disabled before loading, so if loadClue finds no resources the old tiles stay on
     * screen but cannot be tapped.
     */
    private void nextClue() {
        disableInputs();
        loadClue();
    }

    /**
     * Loads the word at clueIndex only when the day's title resource exists and loadClues found
     * the eighth word. For "ICE CREAM", currentWord keeps all 9 characters with the space, the 8
     * letters go to tiles and the space tile is offered.
     */
    private void loadClue() {
        if (getClueTitleId() > 0 &&
                loadClues(dayNumber) > 0) {
            clueView.setText(getResources().
                    getString(getClueTitleId()));
            clueText = "";
            hintCount = 0;
            // Read after loadClues, so the word comes from the freshly loaded day set.
            String clueSource = clues[clueIndex];
            currentWord = clueSource;
            boolean resultSH = clueSource.contains(" ");
            if (resultSH) {
                // Remove the space
                clueSource = clueSource.replace(" ", "");
            }
            // Create the array of the letters
            String[] items = new String[clueSource.length()];
            // Convert the string to an array of strings
            // Each element will be the substring
            for (int i = 0; i < clueSource.length(); i++) {
                items[i] = clueSource.substring(i, i + 1);
            }
            setupLetters(items, resultSH);
        }
    }

    /**
     * Resource id of the day's title string, e.g. dayNumber 3 gives "word2_t0"; 0 or -1 means
     * there is none, which loadClue treats as no word set.
     */
    private int getClueTitleId() {
        String mTitle = "word" + ((dayNumber - 1) + "_t0");
        return getResourceId(mTitle, "string", getPackageName());
    }

    /**
     * Reward listener for the shown ad: sets game_over_words, which makes the next onCreate use
     * the offset word set and makes onResultCancelled finish without another offer.
     */
    private void markGameOver(RewardItem reward) {
        SharedPreferences preferencesFiles =
                getSharedPreferences("REWARDED_FILE", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit =
                preferencesFiles.edit();
        edit.putBoolean("game_over_words", true);
        edit.apply();
    }

    /**
     * Decides what follows the result dialog. Without the reward flag, an offer is made when an ad
     * is held, otherwise the screen finishes. With the flag, it is cleared so the following run
     * returns to the normal words, and the screen finishes.
     */
    private void onResultCancelled(DialogInterface dialog) {
        SharedPreferences preferencesFiles =
                getSharedPreferences("REWARDED_FILE", Activity.MODE_PRIVATE);
        dialog.cancel();
        SharedPreferences.Editor edit =
                preferencesFiles.edit();
        // Cleared before any new dialog opens so a recreated screen does not show the result
        // again.
        resultShowing = false;
        if (!preferencesFiles.getBoolean("game_over_words", false)) {
            if (interstitialAd != null) {
                showRewardDialog();
            } else {
                finishAfterTransition();
            }
        } else {
            edit.putBoolean("game_over_words", false);
            edit.apply();
            finishAfterTransition();
        }
    }

    /**
     * The No thanks choice leaves without the ad, stops the countdown so onTimerFinished cannot
     * show the ad afterwards, and clears the reward flag.
     */
    private void onRewardDeclined(View view) {
        finishAfterTransition();
        rewardTimer.cancel();
        SharedPreferences preferencesFiles = getSharedPreferences("REWARDED_FILE", Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferencesFiles.edit();
        edit.putBoolean("game_over_words", false);
        edit.apply();
    }

    /**
     * A cancelled offer, whether by back press or by cancel() from onTimerFinished, stops the
     * countdown and leaves.
     */
    private void onRewardCancelled(DialogInterface dialog) {
        rewardTimer.cancel();
        finishAfterTransition();
    }

    /**
     * Clue button, up to three presses per word. The first press shows the word's clue text
     * (word{dayNumber - 1}_a{clueIndex}); the second and third each put one correct letter into
     * the answer and empty the tile holding it. The button is disabled after the third press.
     */
    private void onCheckClick(View v) {
        if (hintCount < 3) {
            hintCount++;
            if (hintCount != 1) {
                // answerBuffer starts as the visible answer; the branches below edit it, and it is
                // copied back to answerText and answerView at the end.
                String answerT = answerView.getText().toString();
                answerBuffer.setLength(0);
                answerBuffer.append(answerT);
                // correctLetters[i] records whether answer position i already matches the word;
                // allCorrect stays true only when every typed position matches.
                Boolean[] correctLetters = new Boolean[answerT.length()];
                String answerLetters = (clues[clueIndex]);
                boolean allCorrect = true;
                syncSlotsToList();
                if (answerT.length() > 0) {
                    for (int i = 0; i < answerT.length(); i++) {
                        if (answerT.charAt(i) ==
                                answerLetters.charAt(i)) {
                            correctLetters[i] = true;
                        } else {
                            correctLetters[i] = false;
                            allCorrect = false;
                        }
                    }
                    // Provide help if there is only one hit
                    if (answerT.length() == 1 && correctLetters[0]) {
                        //Complete the letter
                        filledCount++;
                        // For CAT with "C" typed, the last letter is revealed: "C" plus "--" gives
                        // "C--", and index 2 becomes T, giving "C-T". The dash is not counted in
                        // filledCount (now 2), and appendLetter fills it with the next tapped
                        // letter.
                        clearSlot(clues[clueIndex].length() - 1);
                        for (int i = 0; i < clues[clueIndex].length() - 1; i++) {
                            answerBuffer.append("-");
                        }
                        answerBuffer.setCharAt(clues[clueIndex].length() - 1,
                                clues[clueIndex].charAt(clues[clueIndex].length() - 1));
                        // Every letter so far is right
                    } else if (allCorrect) {
                        // A correct prefix gets the next letter: "CA" for CAT becomes "CAT" with
                        // filledCount 3, so checkAnswer judges the word at once.
                        filledCount++;
                        // location n + 1
                        clearSlot(answerT.length());
                        // Then char is added to the proof
                        answerBuffer.
                                append("F");
                        // Replace the character in proof given
                        // the new letter inserted
                        answerBuffer.
                                setCharAt(answerT.length(),
                                        clues[clueIndex].
                                                charAt(answerT.length()));
                        // Copy to answerText the string with the
                        // new inserted letter ended
                        answerText.setLength(0);
                        answerText.append(answerBuffer.toString());
                        // Review the answer
                        checkAnswer();
                        // Otherwise correct the first wrong letter
                    } else {
                        // Iterate over each char to see which fits
                        String hit = "-";
                        boolean exists;
                        // Only the first wrong position is repaired; setting i to the length ends
                        // the loop once it is done.
                        for (int i = 0; i < answerT.length(); i++) {
                            // it means that it is not in its place
                            if (!correctLetters[i]) {
                                // Two cases: position i holds a letter placed wrongly, or a '-'
                                // gap left by an earlier hint.
                                char answerBufferX = answerBuffer.charAt(i);
                                char valueCharSeq = hit.charAt(0);
                                if (answerBufferX != valueCharSeq) {
                                    // If it existed set the hit
                                    exists = clearSlot(i);
                                    // Give the wrong letter back to the tiles
                                    placeLetter(String.valueOf
                                            (answerBuffer.charAt(i)));
                                    // The wrong letter leaves the answer, so the count drops; the
                                    // right letter enters position i below.
                                    filledCount--;
                                    // No tile still holds the needed letter, so the player has
                                    // placed it elsewhere; that copy is deleted from the buffer so
                                    // it ends up at i. For CAT typed as "AC", A returns to a tile,
                                    // the C at index 1 is deleted, and index 0 becomes C, giving
                                    // "C" with filledCount 1.
                                    if (!exists) {
                                        for (int j = 0; j < answerBuffer.length(); j++) {
                                            // exists in another slot
                                            if (answerBuffer.charAt(j) == clues[clueIndex].
                                                    charAt(i) && !correctLetters[j]) {
                                                // Delete that slot
                                                answerBuffer.
                                                        deleteCharAt(j);
                                                // Stop the search
                                                j = answerBuffer.length();
                                            }
                                        }
                                    } else {
                                        // The needed letter came from a tile, so the count is back
                                        // where it was: for CAT typed as "CT", T returns to a
                                        // tile, A's tile is emptied, and the answer becomes "CA"
                                        // with filledCount still 2.
                                        filledCount++;
                                    }
                                    // is hyphen
                                } else {
                                    // Filling a hint's '-' gap takes the letter's tile and adds
                                    // one filled position without removing anything.
                                    clearSlot(i);
                                    filledCount++;
                                }
                                // Interchange the char by the hit that
                                // corresponds to the place
                                answerBuffer.setCharAt(i,
                                        clues[clueIndex].
                                                charAt(i));
                                // We leave the loop
                                i = answerT.length();
                            }
                        }
                    }
                } else {
                    // Nothing typed yet, so the first letter is revealed, e.g. "C" for CAT, and
                    // one tile showing C is emptied.
                    filledCount++;
                    clearSlot(0);
                    answerBuffer.append("F");
                    answerBuffer.setCharAt(0,
                            clues[clueIndex].charAt(0));
                }
                answerText.setLength(0);
                answerText.append(answerBuffer.toString());
                answerView.setText(answerBuffer.toString());
            } else {
                // First press: only the clue text is shown, and clueText keeps it for
                // onRestoreInstanceState. If the resource is missing, nothing changes but the
                // press still counts.
                String cTitle = "word" + ((dayNumber - 1) + "_a" + clueIndex);
                int resId = getResourceId(cTitle,
                        "string", getPackageName());
                if (resId > 0) {
                    clueText = getResources().getString(resId);
                    clueView.setText(clueText);
                }
            }
            // After the third press no hints remain for this word; setupLetters turns the button
            // back on for the next one.
            if (hintCount == 3) {
                clueButton.setEnabled(false);
            }
        } else {
            clueButton.setEnabled(false);
        }
    }

    /**
     * A tile tap moves the tile's letter into the answer. The count rises first so the checkAnswer
     * inside appendLetter sees the new length; then the tile is emptied and disabled so it cannot
     * be used twice. Tiles 1 to 11 work the same way.
     */
    private void onLetter0Click(View v) {
        filledCount++;
        appendLetter(letterView0.getText().toString());
        letterView0.setEnabled(false);
        letterView0.setText("");
    }

    private void onLetter9Click(View v) {
        filledCount++;
        appendLetter(letterView9.getText().toString());
        letterView9.setEnabled(false);
        letterView9.setText("");
    }

    private void onLetter10Click(View v) {
        filledCount++;
        appendLetter(letterView10.getText().toString());
        letterView10.setEnabled(false);
        letterView10.setText("");
    }

    private void onLetter11Click(View v) {
        filledCount++;
        appendLetter(letterView11.getText().toString());
        letterView11.setEnabled(false);
        letterView11.setText("");
    }

    /**
     * The space tile shows a marker, not a space, so a literal space is appended; the blanked tile
     * is then recorded by syncSlotsToList as slot 12 empty.
     */
    private void onSpaceClick(View v) {
        filledCount++;
        appendLetter(" ");
        letterView12.setEnabled(false);
        letterView12.setText("");
    }

    /**
     * Shows the clue text followed by the whole word in capitals, e.g. the clue then ":\nCAT",
     * without changing hintCount, the answer or the tiles.
     */
    private void onHelpClick(SharedPreferences preferencesFiles, View v) {
        String clueUpper = clues[clueIndex].toUpperCase();
        String mTitle = "word" + ((dayNumber - 1) + "_a" + clueIndex);
        boolean result = preferencesFiles.getBoolean("game_over_words", false);
        if (result) {
            mTitle = "word" + ((dayNumber - 1) + "_a" + clueIndex);
        }
        int resId = getResourceId(mTitle, "string",
                getPackageName());
        clueText = getResources().getString(resId) + ":\n" + clueUpper;
        clueView.setText(clueText);
    }

    /**
     * Removes the last answer character. A letter, typed or revealed, goes back to the first empty
     * tile through placeLetter, and a space re-offers the space tile. A trailing '-' from a hint
     * is removed without changing filledCount because it was never counted: "C-" becomes "C",
     * while "CA" returns A and lowers the count by one.
     */
    private void onDeleteClick(View v) {
        StringBuilder answerClear =
                new StringBuilder(answerView.getText().toString());
        if (answerClear.length() > 0) {
            if (!String.valueOf(answerClear.
                    charAt(answerClear.length() - 1)).equals("-")) {
                filledCount--;
                if (String.valueOf(answerClear.
                        charAt(answerClear.length() - 1)).equals(" ")) {
                    letterView12.setEnabled(true);
                    letterView12.setText("\u2423");
                } else {
                    placeLetter(String.valueOf(answerClear.charAt(answerClear.length() - 1)));
                }
            }
            answerClear.deleteCharAt(answerClear.length() - 1);
            // answerText becomes this new builder, so later edits work on the shortened text.
            answerText = answerClear;
            answerView.setText(answerClear.toString());
        }
    }

    private void onLetter1Click(View v) {
        filledCount++;
        appendLetter(letterView1.getText().toString());
        letterView1.setEnabled(false);
        letterView1.setText("");
    }

    private void onLetter2Click(View v) {
        filledCount++;
        appendLetter(letterView2.getText().toString());
        letterView2.setEnabled(false);
        letterView2.setText("");
    }

    private void onLetter3Click(View v) {
        filledCount++;
        appendLetter(letterView3.getText().toString());
        letterView3.setEnabled(false);
        letterView3.setText("");
    }

    private void onLetter4Click(View v) {
        filledCount++;
        appendLetter(letterView4.getText().toString());
        letterView4.setEnabled(false);
        letterView4.setText("");
    }

    private void onLetter5Click(View v) {
        filledCount++;
        appendLetter(letterView5.getText().toString());
        letterView5.setEnabled(false);
        letterView5.setText("");
    }

    private void onLetter6Click(View v) {
        filledCount++;
        appendLetter(letterView6.getText().toString());
        letterView6.setEnabled(false);
        letterView6.setText("");
    }

    private void onLetter7Click(View v) {
        filledCount++;
        appendLetter(letterView7.getText().toString());
        letterView7.setEnabled(false);
        letterView7.setText("");
    }

    private void onLetter8Click(View v) {
        filledCount++;
        appendLetter(letterView8.getText().toString());
        letterView8.setEnabled(false);
        letterView8.setText("");
    }

    // Empties the tile that holds the word's letter at the given position
    private boolean clearSlot(int slot) {
        boolean existSlot = false;
        // Syncing first makes the comparison see the tiles as they are now, after taps and earlier
        // hints.
        syncSlotsToList();
        // Only the first tile whose text equals the word's character at slot is cleared, and
        // setting i to the last index ends the loop; for slot 1 of CAT, the first tile showing "A"
        // is emptied. A space matches slot 12, stored as " ". Returns false when no tile holds
        // that character.
        for (int i = 0; i < letterSlots.length; i++) {
            if (String.valueOf(clues[clueIndex].
                    charAt(slot)).equals(letterSlots[i])) {
                switch (i) {
                    case 0:
                        letterView0.setText("");
                        letterView0.setEnabled(false);
                        break;
                    case 1:
                        letterView1.setText("");
                        letterView1.setEnabled(false);
                        break;
                    case 2:
                        letterView2.setText("");
                        letterView2.setEnabled(false);
                        break;
                    case 3:
                        letterView3.setText("");
                        letterView3.setEnabled(false);
                        break;
                    case 4:
                        letterView4.setText("");
                        letterView4.setEnabled(false);
                        break;
                    case 5:
                        letterView5.setText("");
                        letterView5.setEnabled(false);
                        break;
                    case 6:
                        letterView6.setText("");
                        letterView6.setEnabled(false);
                        break;
                    case 7:
                        letterView7.setText("");
                        letterView7.setEnabled(false);
                        break;
                    case 8:
                        letterView8.setText("");
                        letterView8.setEnabled(false);
                        break;
                    case 9:
                        letterView9.setText("");
                        letterView9.setEnabled(false);
                        break;
                    case 10:
                        letterView10.setText("");
                        letterView10.setEnabled(false);
                        break;
                    case 11:
                        letterView11.setText("");
                        letterView11.setEnabled(false);
                        break;
                    case 12:
                        letterView12.setText("");
                        letterView12.setEnabled(false);
                        break;
                    default: {
                        throw new IllegalStateException("Unexpected value: " + i);
                    }
                }
                i = letterSlots.length - 1;
                existSlot = true;
            }
        }
        return existSlot;
    }

    private void showInterstitial() {
        // A request is made only when none is held and the consent status is 1 or 3.
        if (interstitialAd == null) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                    consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                // The load is asynchronous, so interstitialAd stays null until onAdLoaded runs; an
                // offer at the end of a round is made only if a load has finished by then.
                RewardedInterstitialAd.load(this,
                        getResources().getString(R.string.id_pub_inter_reward),
                        new AdRequest.Builder().build(),
                        new RewardedInterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                interstitialAd = adHelper.refreshInterstitial(null);
                            }

                            @Override
                            public void onAdLoaded(RewardedInterstitialAd loadedAd) {
                                // The loaded ad goes through adHelper and the field takes what it
                                // returns; adCallback is then attached so closing the ad navigates
                                // away.
                                interstitialAd = adHelper.refreshInterstitial(loadedAd);
                                interstitialAd.setFullScreenContentCallback(adCallback);
                            }
                        });
            }
        }
    }

    /**
     * Puts the letter into the first '-' gap left by a hint, or at the end when there is none,
     * then lets checkAnswer judge. With "C-T" and A tapped the answer becomes "CAT"; with "CA" and
     * T tapped it also becomes "CAT".
     */
    private void appendLetter(String textLetter) {
        boolean letterInserted = false;
        int length = answerText.length();
        for (int i = 0; i < length; i++) {
            if (String.valueOf(answerText.charAt(i)).
                    equals("-")) {
                answerText.setCharAt(i, textLetter.charAt(0));
                i = answerText.length();
                letterInserted = true;
            }
        }
        if (!letterInserted) {
            answerText.append(textLetter);
        }
        answerView.setText(answerText);
        checkAnswer();
    }

    /**
     * Returns a letter to the first empty tile among 0 to 11 and enables it; no letter is ever
     * written onto the space tile.
     */
    private void placeLetter(String letter) {
        if (letterView0.getText().equals("")) {
            letterView0.setText(letter);
            letterView0.setEnabled(true);
        } else if (letterView1.getText().equals("")) {
            letterView1.setText(letter);
            letterView1.setEnabled(true);
        } else if (letterView2.getText().equals("")) {
            letterView2.setText(letter);
            letterView2.setEnabled(true);
        } else if (letterView3.getText().equals("")) {
            letterView3.setText(letter);
            letterView3.setEnabled(true);
        } else if (letterView4.getText().equals("")) {
            letterView4.setText(letter);
            letterView4.setEnabled(true);
        } else if (letterView5.getText().equals("")) {
            letterView5.setText(letter);
            letterView5.setEnabled(true);
        } else if (letterView6.getText().equals("")) {
            letterView6.setText(letter);
            letterView6.setEnabled(true);
        } else if (letterView7.getText().equals("")) {
            letterView7.setText(letter);
            letterView7.setEnabled(true);
        } else if (letterView8.getText().equals("")) {
            letterView8.setText(letter);
            letterView8.setEnabled(true);
        } else if (letterView9.getText().equals("")) {
            letterView9.setText(letter);
            letterView9.setEnabled(true);
        } else if (letterView10.getText().equals("")) {
            letterView10.setText(letter);
            letterView10.setEnabled(true);
        } else if (letterView11.getText().equals("")) {
            letterView11.setText(letter);
            letterView11.setEnabled(true);
        } else if (letterView12.getText().equals(" ")) {
            letterView12.setEnabled(true);
        }
    }

    /**
     * Queries the content provider for the TEST_COLUMNS values of the row whose id is dayId, then
     * closes the cursor; a null cursor is skipped.
     */
    private void loadDayRecord() {
        String selection = "id = ?";
        String[] selectionArgs = {dayId};
        Cursor cursor = getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                TEST_COLUMNS,
                selection,
                selectionArgs,
                null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.moveToFirst();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Copies each tile's text into letterSlots, turning the space tile's marker into " " and
     * anything else there into "", then rebuilds letterList with the same 13 values for saving.
     */
    private void syncSlotsToList() {
        for (int i = 0; i < letterSlots.length; i++) {
            switch (i) {
                case 0:
                    letterSlots[0] = letterView0.getText().toString();
                    break;
                case 1:
                    letterSlots[1] = letterView1.getText().toString();
                    break;
                case 2:
                    letterSlots[2] = letterView2.getText().toString();
                    break;
                case 3:
                    letterSlots[3] = letterView3.getText().toString();
                    break;
                case 4:
                    letterSlots[4] = letterView4.getText().toString();
                    break;
                case 5:
                    letterSlots[5] = letterView5.getText().toString();
                    break;
                case 6:
                    letterSlots[6] = letterView6.getText().toString();
                    break;
                case 7:
                    letterSlots[7] = letterView7.getText().toString();
                    break;
                case 8:
                    letterSlots[8] = letterView8.getText().toString();
                    break;
                case 9:
                    letterSlots[9] = letterView9.getText().toString();
                    break;
                case 10:
                    letterSlots[10] = letterView10.getText().toString();
                    break;
                case 11:
                    letterSlots[11] = letterView11.getText().toString();
                    break;
                case 12:
                    if (letterView12.getText().toString()
                            .equals("\u2423")) {
                        letterSlots[12] = " ";
                    } else {
                        letterSlots[12] = "";
                    }
                    break;
                default:
                    break;
            }
        }
        // letterList is cleared and refilled with 13 blanks before set(), because set() needs each
        // index to exist.
        letterList.clear();
        for (int i = 0; i < letterSlots.length; i++) {
            letterList.add("");
        }
        for (int i = 0; i < letterSlots.length; i++) {
            letterList.set(i, letterSlots[i]);
        }
    }

    /**
     * Logs the finished round to Firebase Analytics as "words_attempts", with the day id and the
     * attempt count as strings.
     */
    private void logAttempts(String result) {
        Bundle logAttempts = new Bundle();
        logAttempts.putString("day_words", dayId);
        logAttempts.putString("attempts_words", result);
        analytics.logEvent("words_attempts", logAttempts);
    }

    /**
     * Fills clues from the string resources word{day - 1}_ar0 to _ar7 and copies them into
     * clueList for saving.
     */
    private int loadClues(int day) {
        int resClueValue = -1;
        for (int i = 0; i < 8; i++) {
            // For example, dayNumber 3 reads "word2_ar0" … "word2_ar7". A name with no resource,
            // which getIdentifier reports as 0 (or -1 when the lookup throws), leaves the earlier
            // clue in place.
            resClueValue = getResourceId("word" + (day - 1) + "_ar" + i, "string",
                    getPackageName());
            if (resClueValue > 0) {
                clues[i] = getResources().getString(resClueValue);
                resClueValue = 1;
            }
        }
        // clueList is rebuilt to 8 entries before set(), matching the 8 entries of clues.
        clueList.clear();
        for (int i = 0; i < 8; i++) {
            clueList.add("");
        }
        for (int i = 0; i < clues.length; i++) {
            clueList.set(i, clues[i]);
        }
        // The result reflects only the last lookup, index 7: 1 when it was found, otherwise 0 or -1.
        return resClueValue;
    }

    /**
     * Resets the board for a new word: slots, letterList, filledCount and the answer are cleared,
     * and every tile is blanked and disabled; then each letter goes onto a shuffled tile and is
     * enabled. letters may hold at most 12 entries, one per tile 0 to 11, and resultSH offers the
     * space tile.
     */
    private void setupLetters(String[] letters, Boolean resultSH) {
        letterSlots[0] = "";
        letterSlots[1] = "";
        letterSlots[2] = "";
        letterSlots[3] = "";
        letterSlots[4] = "";
        letterSlots[5] = "";
        letterSlots[6] = "";
        letterSlots[7] = "";
        letterSlots[8] = "";
        letterSlots[9] = "";
        letterSlots[10] = "";
        letterSlots[11] = "";
        letterSlots[12] = "";
        letterList.clear();
        for (int i = 0; i < letterSlots.length; i++) {
            letterList.add("");
        }
        for (int i = 0; i < letterSlots.length; i++) {
            letterList.set(i, letterSlots[i]);
        }
        filledCount = 0;
        answerText.setLength(0);
        clearLetters();
        for (String ignored : letters) {
        }
        answerView.setText("");
        // Random tile position for each letter
        Integer[] fib = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
                10, 11};
        // Arrays.asList is backed by fib, so shuffling the list reorders fib itself, and letter i
        // goes to tile fib[i]. For CAT with fib starting 7, 2, 10, C lands on tile 7, A on tile 2
        // and T on tile 10.
        List<Integer> listeFib = Arrays.asList(fib);
        Collections.shuffle(listeFib);
        if (resultSH) {
            letterView12.setText("\u2423");
            letterView12.setEnabled(true);
        }
        // clearLetters disabled delete and help, so they and the clue button are turned back on
        // here.
        clueButton.setEnabled(true);
        deleteButton.setEnabled(true);
        helpButton.setEnabled(true);
        for (int i = 0; i < letters.length; i++) {
            switch (fib[i]) {
                case 0: {
                    letterView0.setText(letters[i]);
                    letterView0.setEnabled(true);
                    break;
                }
                case 1: {
                    letterView1.setText(letters[i]);
                    letterView1.setEnabled(true);
                    break;
                }
                case 2: {
                    letterView2.setText(letters[i]);
                    letterView2.setEnabled(true);
                    break;
                }
                case 3: {
                    letterView3.setText(letters[i]);
                    letterView3.setEnabled(true);
                    break;
                }
                case 4: {
                    letterView4.setText(letters[i]);
                    letterView4.setEnabled(true);
                    break;
                }
                case 5: {
                    letterView5.setText(letters[i]);
                    letterView5.setEnabled(true);
                    break;
                }
                case 6: {
                    letterView6.setText(letters[i]);
                    letterView6.setEnabled(true);
                    break;
                }
                case 7: {
                    letterView7.setText(letters[i]);
                    letterView7.setEnabled(true);
                    break;
                }
                case 8: {
                    letterView8.setText(letters[i]);
                    letterView8.setEnabled(true);
                    break;
                }
                case 9: {
                    letterView9.setText(letters[i]);
                    letterView9.setEnabled(true);
                    break;
                }
                case 10: {
                    letterView10.setText(letters[i]);
                    letterView10.setEnabled(true);
                    break;
                }
                case 11: {
                    letterView11.setText(letters[i]);
                    letterView11.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Looks up a resource id by name and type: 0 means no such resource and -1 that the lookup
     * threw, so callers test for > 0.
     */
    public int getResourceId(String pVariableName, String pResourceName,
                             String pPackageName) {
        int result;
        try {
            result = getResources().
                    getIdentifier(pVariableName,
                            pResourceName, pPackageName);
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Explode transitions play on entering and on finishAfterTransition.
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        setContentView(R.layout.activity_words);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // These are capacities only; both lists stay empty until loadClues and setupLetters fill
        // them.
        clueList = new ArrayList<String>(8);
        letterList = new ArrayList<String>(13);
        clueButton = findViewById(R.id.fabClueId);
        clueButton.setOnClickListener(this::onCheckClick);
        letterView0 = findViewById(R.id.textView0Id);
        letterView1 = findViewById(R.id.textView1Id);
        letterView2 = findViewById(R.id.textView2Id);
        letterView3 = findViewById(R.id.textView3Id);
        letterView4 = findViewById(R.id.textView4Id);
        letterView5 = findViewById(R.id.textView5Id);
        letterView6 = findViewById(R.id.textView6Id);
        letterView7 = findViewById(R.id.textView7Id);
        letterView8 = findViewById(R.id.textView8Id);
        letterView9 = findViewById(R.id.textView9Id);
        letterView10 = findViewById(R.id.textView10Id);
        letterView11 = findViewById(R.id.textView11Id);
        letterView12 = findViewById(R.id.textView12Id);
        attemptsView = findViewById(R.id.textViewAttemptsId);
        answerBuffer = new StringBuilder();
        Toolbar myToolbar =
                findViewById(R.id.toolbarTestStartAlphaId);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }
        SharedPreferences preferencesFiles =
                getSharedPreferences("REWARDED_FILE", Activity.MODE_PRIVATE);
        // With the reward flag set, the words come from dayNumber + 30; stored day 3 reads the
        // word32_* resources, while dayId stays "3" for saving and analytics.
        if (preferencesFiles.getBoolean("game_over_words", false)) {
            dayNumber = preferencesFiles.getInt("actual_day_position", 1);
            dayId = String.valueOf(preferencesFiles.getInt("actual_day_position", 1));
            dayNumber = dayNumber + 30;
        } else {
            dayNumber = preferencesFiles.getInt("actual_day_position", 1);
            dayId = String.valueOf(preferencesFiles.getInt("actual_day_position", 1));
        }
        // gameState supplies the day's completion flags that adCallback uses to choose where to go
        // after an ad.
        gameState = new TestStatusReader(this, dayId);
        analytics = FirebaseAnalytics.getInstance(this);
        deleteButton = findViewById(R.id.buttonDeleteCharId);
        helpButton = findViewById(R.id.buttonHelpWordsId);
        clueView = findViewById(R.id.textViewClueInformationId);
        statusImage = findViewById(R.id.imageViewStatusAnswerId);
        // Defaults from the word0 set; loadClue replaces them with the current day's words.
        clues = new String[]{getResources().getString(R.string.word0_ar0),
                getResources().getString(R.string.word0_ar1),
                getResources().getString(R.string.word0_ar2),
                getResources().getString(R.string.word0_ar3),
                getResources().getString(R.string.word0_ar4),
                getResources().getString(R.string.word0_ar5),
                getResources().getString(R.string.word0_ar6),
                getResources().getString(R.string.word0_ar7)
        };
        // Main-looper handler, used only to post and remove advanceRunnable.
        mainHandler = new Handler(Looper.getMainLooper());
        answerText = new StringBuilder();
        answerView = findViewById(R.id.answerId);
        letterView0.setOnClickListener(this::onLetter0Click);
        letterView1.setOnClickListener(this::onLetter1Click);
        letterView2.setOnClickListener(this::onLetter2Click);
        letterView3.setOnClickListener(this::onLetter3Click);
        letterView4.setOnClickListener(this::onLetter4Click);
        letterView5.setOnClickListener(this::onLetter5Click);
        letterView6.setOnClickListener(this::onLetter6Click);
        letterView7.setOnClickListener(this::onLetter7Click);
        letterView8.setOnClickListener(this::onLetter8Click);
        letterView9.setOnClickListener(this::onLetter9Click);
        letterView10.setOnClickListener(this::onLetter10Click);
        letterView11.setOnClickListener(this::onLetter11Click);
        letterView12.setOnClickListener(this::onSpaceClick);
        helpButton.setOnClickListener(v ->
                onHelpClick(preferencesFiles, v));
        deleteButton.setOnClickListener(this::onDeleteClick);
        adHelper = new AdManager(this);
        // A cached ad from adHelper is reused; otherwise a load starts now, so one may be ready by
        // the end of the round.
        interstitialAd = adHelper.cachedInterstitial();
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(adCallback);
        } else {
            showInterstitial();
        }
        disableInputs();
        // On recreation the word is not reloaded or reshuffled; onRestoreInstanceState puts back
        // the saved tiles and answer.
        if (savedInstanceState == null) {
            loadClue();
        }
        attemptsView.setText(String.valueOf(attempts));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resultDialog != null) {
            // The dialog is dismissed so it does not outlive its window. Dismissing does not run
            // onRewardCancelled, so the offer's countdown is stopped here.
            resultDialog.dismiss();
        }
        if (rewardTimer != null) {
            rewardTimer.cancel();
        }
        // A judgement's pending step would save and show its result for a screen that is gone.
        mainHandler.removeCallbacks(advanceRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow leaves with the exit transition instead of opening a parent
        // screen.
        if (id == android.R.id.home) {
            finishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the day-record query each time the screen returns to the foreground.
        loadDayRecord();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys "01" to "11" must match onRestoreInstanceState; clueList and letterList carry the
        // words and the tiles as they stood at their last sync.
        outState.putString("01", currentWord);
        outState.putString("02", answerText.toString());
        outState.putString("03", clueText);
        outState.putInt("04", attempts);
        outState.putInt("05", filledCount);
        outState.putInt("06", clueIndex);
        outState.putInt("07", solvedCount);
        outState.putInt("08", hintCount);
        outState.putStringArrayList("09", clueList);
        outState.putStringArrayList("10", letterList);
        outState.putBoolean("11", resultShowing);
        super.onSaveInstanceState(outState);
        syncSlotsToList();
    }

    /**
     * Reads back what onSaveInstanceState stored under "01"–"11" and shows it again: the word's
     * tiles, the answer so far, the clue and the attempts, with the inputs that were on.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentWord = savedInstanceState.getString("01");
        // A fresh builder replaces answerText, so appendLetter and checkAnswer continue from the
        // saved answer.
        answerText = new StringBuilder(savedInstanceState.getString("02"));
        clueText = savedInstanceState.getString("03");
        attempts = savedInstanceState.getInt("04");
        filledCount = savedInstanceState.getInt("05");
        clueIndex = savedInstanceState.getInt("06");
        solvedCount = savedInstanceState.getInt("07");
        hintCount = savedInstanceState.getInt("08");
        clueList = savedInstanceState.getStringArrayList("09");
        letterList = savedInstanceState.getStringArrayList("10");
        resultShowing = savedInstanceState.getBoolean("11");
        // clues has 8 entries, as many as clueList, so toArray writes the saved words into that
        // same array.
        clueList.toArray(clues);
        TextView[] letterViews = {letterView0, letterView1, letterView2, letterView3, letterView4,
                letterView5, letterView6, letterView7, letterView8, letterView9, letterView10,
                letterView11};
        // Tiles 0 to 11 get their saved letters and are enabled only when not empty, so used tiles
        // stay off.
        for (int i = 0; i < letterViews.length; i++) {
            letterViews[i].setText(letterList.get(i));
            letterViews[i].setEnabled(!letterList.get(i).isEmpty());
        }
        // Slot 12 holds " " while the space tile is offered.
        if (letterList.get(12).equals(" ")) {
            letterView12.setText("\u2423");
            letterView12.setEnabled(true);
        }
        answerView.setText(answerText);
        attemptsView.setText(String.valueOf(attempts));
        if (clueText.isEmpty()) {
            clueView.setText(getResources().getString(getClueTitleId()));
        } else {
            clueView.setText(clueText);
        }
        // Delete and help come back on, and the clue button only while fewer than 3 hints have
        // been used.
        deleteButton.setEnabled(true);
        helpButton.setEnabled(true);
        clueButton.setEnabled(hintCount < 3);
        // A round that had already ended shows its result dialog again, which sets resultShowing
        // once more.
        if (resultShowing) {
            showResultDialog(String.valueOf(attempts));
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }
}
