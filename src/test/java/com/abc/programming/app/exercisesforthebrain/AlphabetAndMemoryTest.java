/*
 * Drives the alphabet game and the short-memory game through Robolectric, advancing time with idle
 * and reading stored results through Screens.stored. The alphabet test checks the timed result,
 * the one-result-per-day rule and the history link. The short-memory tests walk through the first
 * tier, the end of the reward tier, and the second tier that a rewarded ad unlocks.
 */
package com.abc.programming.app.exercisesforthebrain;

import static com.abc.programming.app.exercisesforthebrain.Screens.idle;
import static com.abc.programming.app.exercisesforthebrain.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.StandInAdNetwork;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlphabetAndMemoryTest {

    /**
     * The ten on-screen digit keys, paired by index with LABELS.
     */
    private static final int[] KEYS = {R.id.floatingActionButton1, R.id.floatingActionButton2, R.id.floatingActionButton3,
            R.id.floatingActionButton4, R.id.floatingActionButton5, R.id.floatingActionButton6, R.id.floatingActionButton7,
            R.id.floatingActionButton8, R.id.floatingActionButton9, R.id.floatingActionButton10};
    /**
     * The text on each key; answer looks a digit up here instead of assuming that key k types
     * digit k.
     */
    private static final int[] LABELS = {R.id.textFabButton1Id, R.id.textFabButton2Id, R.id.textFabButton3Id, R.id.textFabButton4Id,
            R.id.textFabButton5Id, R.id.textFabButton6Id, R.id.textFabButton7Id, R.id.textFabButton8Id, R.id.textFabButton9Id,
            R.id.textFabButton10Id};

    /**
     * Every test plays day 1 with Screens.noAds applied; the last test sets its own ad fill and
     * consent after this step.
     */
    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    /**
     * Returns the text of one view in the most recently shown dialog.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void alphabetIsTimedStoredOnceAndCharted() {
        ActivityController<TestAlphabetActivity> controller = Robolectric.buildActivity(TestAlphabetActivity.class).setup();
        TestAlphabetActivity activity = controller.get();
        // Sorted, the space-separated letters must equal the alphabet string, so the screen shows
        // those letters in some order.
        String letters = ((TextView) activity.findViewById(R.id.textViewMathQuestionId)).getText().toString();
        String[] sorted = letters.split(" ");
        Arrays.sort(sorted);
        assertEquals(activity.getString(R.string.alphabet), String.join(" ", sorted));

        // The history is looked at first; the time spent away after the start is still not counted.
        Screens.click(activity.findViewById(R.id.buttonPerformanceAlphaId));
        // A full pause-to-resume cycle before the start, as after coming back from the history.
        controller.pause().stop().restart().resume();
        Screens.click(activity.findViewById(R.id.buttonStartId));
        // Counted time is 20,000 ms here plus 22,600 ms after the return; the 30,000 ms while
        // stopped are not counted. The 42,600 ms total stores "42".
        idle(20_000);
        controller.pause().stop();
        idle(30_000);
        controller.restart().resume();
        idle(22_600);
        // A second click on the start button ends the run and stores the time.
        Screens.click(activity.findViewById(R.id.buttonStartId));
        idle(300);
        assertEquals("42", stored("alphabettest"));
        assertTrue(dialogText(R.id.textViewResultId).startsWith("42 "));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);

        // A new screen on the same day refuses another run and leaves the stored 42 unchanged.
        TestAlphabetActivity again = Robolectric.buildActivity(TestAlphabetActivity.class).setup().get();
        Screens.click(again.findViewById(R.id.buttonStartId));
        assertTrue(Screens.shows(again.getWindow().getDecorView(), again.getString(R.string.message_end_activity)));
        assertEquals("42", stored("alphabettest"));
        Screens.click(again.findViewById(R.id.buttonPerformanceAlphaId));
        // The history link names the alphabet game with "alpha" in the "data" extra.
        assertEquals("alpha", shadowOf(again).getNextStartedActivity().getStringExtra("data"));
    }

    /** Waits out the memorising time, then types the number shown, or a wrong one. */
    private static void answer(TestShortMemoryActivity activity, boolean right) {
        idle(10_500);
        String number = ((TextView) activity.findViewById(R.id.textViewNumberId)).getText().toString();
        if (!right) {
            // Rotates the digits left and puts the first digit plus one at the end: "507" becomes
            // "076", and the result never equals the shown number.
            number = number.substring(1) + (char) ('0' + (number.charAt(0) - '0' + 1) % 10);
        }
        for (char digit : number.toCharArray()) {
            for (int k = 0; k < 10; k++) {
                // Finds the key whose label is this digit and clicks only the first match.
                if (((TextView) activity.findViewById(LABELS[k])).getText().toString().equals(String.valueOf(digit))) {
                    Screens.click(activity.findViewById(KEYS[k]));
                    break;
                }
            }
        }
    }

    private static String feedback(TestShortMemoryActivity activity) {
        // The name of the answer image's background, which tells a right answer from a wrong one.
        return Screens.background(activity.findViewById(R.id.imageViewAnswerShortMemoryId));
    }

    @Test
    public void shortMemoryFirstTierStoresTheRightAnswersAndResetsTheGame() {
        FrontShortMemoryGame front = Robolectric.buildActivity(FrontShortMemoryGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestShortMemoryActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        // Back on the front screen, which the started game's scene transition had hidden.
        front = Robolectric.buildActivity(FrontShortMemoryGame.class).setup().get();
        // The history link names this game with "shortMemory" in the "data" extra.
        Screens.click(front.findViewById(R.id.buttonPerformanceImageId));
        assertEquals("shortMemory", shadowOf(front).getNextStartedActivity().getStringExtra("data"));

        TestShortMemoryActivity activity = Robolectric.buildActivity(TestShortMemoryActivity.class).setup().get();
        // A key pressed while the number is still to be memorised only brings up the reminder
        // text.
        Screens.click(activity.findViewById(KEYS[0]));
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.time_to_remember_numbers)));
        for (int i = 0; i < 15; i++) {
            // Fifteen answers, with only the fourth (i == 3) wrong; each answer's image is
            // checked, and 1,300 ms passes before the next.
            answer(activity, i != 3);
            assertEquals(i != 3 ? "ic_ok_short_memory" : "ic_wrong_short_memory", feedback(activity));
            idle(1300);
        }
        // The last answer of the first tier, wrong, still shows the first tier's image.
        answer(activity, false);
        assertEquals("ic_wrong_short_memory", feedback(activity));
        idle(1300);
        // Sixteen answers in the tier, two of them wrong, store 14, and the dialog reads 14 / 16.
        assertEquals("14", stored("shortMemoryTest"));
        assertTrue(dialogText(R.id.textViewResultId).startsWith("14 / 16"));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        // Cancelling the result dialog finishes the screen.
        assertTrue(activity.isFinishing());

        TestShortMemoryActivity next = Robolectric.buildActivity(TestShortMemoryActivity.class).setup().get();
        // A fresh run starts again with a one-digit number.
        assertEquals(1, ((TextView) next.findViewById(R.id.textViewNumberId)).getText().length());
    }

    @Test
    public void theRewardTierEndsTheRunAndTheNextStartsAtTheBeginning() {
        // Progress kept from an earlier start: the last answer of the reward tier is due.
        RuntimeEnvironment.getApplication().getSharedPreferences("NUMBER_FILE", Context.MODE_PRIVATE).edit()
                .putInt("level_short_memory", 8).putInt("frequency_short_memory", 3)
                .putBoolean("level1_short_memory", true).putBoolean("level2_short_memory", true).commit();
        // Built after the preferences are written, so setup starts from that saved progress.
        TestShortMemoryActivity activity = Robolectric.buildActivity(TestShortMemoryActivity.class).setup().get();
        // One right answer completes the reward tier.
        answer(activity, true);
        idle(1300);
        // The dialog's levels text is the reward-ended message.
        assertEquals(activity.getString(R.string.day_activity_reward_ended), dialogText(R.id.textViewLevelsImageId));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        TestShortMemoryActivity next = Robolectric.buildActivity(TestShortMemoryActivity.class).setup().get();
        // The run after it starts over with one digit.
        assertEquals(1, ((TextView) next.findViewById(R.id.textViewNumberId)).getText().length());
    }

    @Test
    public void aHeldRewardOffersTheSecondTierAndLeavingAfterItAsks() {
        // Filled ads and obtained consent, set after the @Before step, let the reward offer
        // appear.
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        TestShortMemoryActivity activity = Robolectric.buildActivity(TestShortMemoryActivity.class).setup().get();
        idle(10);
        for (int i = 0; i < 16; i++) {
            answer(activity, true);
            idle(1300);
        }
        assertTrue(dialogText(R.id.textViewResultId).startsWith("16 / 16"));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        // Cancelling the result dialog brings up the reward offer.
        assertTrue(Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.reward_interestitial_message)));
        // Back leaves the offer to its countdown.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No further ad: the second tier is the last one.
        StandInAdNetwork.fill = false;
        // 5,500 ms lets the offer's countdown run out and the reward be earned.
        idle(5_500);
        // Earned: the second tier starts with five digits.
        assertEquals(5, ((TextView) activity.findViewById(R.id.textViewNumberId)).getText().length());
        // Back during the second tier asks first instead of finishing; the negative button below
        // keeps the game going.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        Screens.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        idle(10);
        for (int i = 0; i < 12; i++) {
            answer(activity, true);
            // The second tier shows its own right-answer image, not the first tier's
            // ic_ok_short_memory.
            assertEquals("ic_answerokshortmemo", feedback(activity));
            idle(1300);
        }
        assertTrue(dialogText(R.id.textViewResultId).startsWith("12 / 12"));
        // The second tier leaves the stored first-tier result, 16, as it was.
        assertEquals("16", stored("shortMemoryTest"));
    }
}
