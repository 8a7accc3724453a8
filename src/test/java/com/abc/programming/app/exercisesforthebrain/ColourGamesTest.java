/*
 * Robolectric tests for the colour-word quiz and the circle-colour memory game. They read colours
 * straight from the drawables to find the right and wrong answers, and drive taps, drags and time
 * through the Screens helpers. They then check the marks, the result stored for day 1 and how the
 * front screens behave once a result or a reward exists. Every test begins from the state set in
 * today(), and each screen the game would start is built directly, because Robolectric records a
 * started activity without launching it.
 */
package com.abc.programming.app.exercisesforthebrain;

import static com.abc.programming.app.exercisesforthebrain.Screens.idle;
import static com.abc.programming.app.exercisesforthebrain.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ColourGamesTest {

    /**
     * The three answer buttons; option() tests them in this order and returns the first that fits.
     */
    private static final int[] OPTIONS = {R.id.testImageButton1Id, R.id.testImageButton2Id, R.id.testImageButton3Id};
    /**
     * The eight drop targets; playRound ignores any circle whose background is the transparent
     * one.
     */
    private static final int[] CIRCLES = {R.id.imageViewCircle1, R.id.imageViewCircle2, R.id.imageViewCircle3, R.id.imageViewCircle4,
            R.id.imageViewCircle5, R.id.imageViewCircle6, R.id.imageViewCircle7, R.id.imageViewCircle8};
    /**
     * The six draggable colour sources; only the visible ones are dragged or counted.
     */
    private static final int[] SOURCES = {R.id.colorSourceId1, R.id.colorSourceId2, R.id.colorSourceId3,
            R.id.colorSourceId4, R.id.colorSourceId5, R.id.colorSourceId6};

    /**
     * Runs before each test, so every screen is built on day 1 and with ads off.
     */
    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    /** The colour a drawable paints: the first opaque pixel, or the centre one. */
    private static int paint(Drawable drawable, boolean centre) {
        // A drawable with no intrinsic size reports -1, so each side is at least 10 pixels; for
        // example a size of -1 by -1 is drawn on a 10 by 10 bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 10), h = Math.max(drawable.getIntrinsicHeight(), 10);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        if (centre) {
            return bitmap.getPixel(w / 2, h / 2);
        }
        // Walks the pixels row by row: index i is column i % w, row i / w, so with w = 10, i = 23
        // is pixel (3, 2). The unsigned shift leaves the alpha byte alone, so 0xFF means fully
        // opaque.
        for (int i = 0; i < w * h; i++) {
            if ((bitmap.getPixel(i % w, i / w) >>> 24) == 0xFF) {
                return bitmap.getPixel(i % w, i / w);
            }
        }
        // A drawable with no fully opaque pixel fails the test here instead of returning a colour.
        throw new AssertionError("nothing painted");
    }

    /** The option whose colour is, or is not, the ink of the word. */
    private static View option(TestColorActivity activity, boolean ink) {
        // The word's ink is its first opaque pixel, while each option is read at its centre from
        // the drawable for its current state.
        int inkColour = paint(activity.findViewById(R.id.imageViewWordId).getBackground(), false);
        for (int id : OPTIONS) {
            View option = activity.findViewById(id);
            // With ink true this returns the first option painted in the ink; with ink false, the
            // first option that is not.
            if ((paint(option.getBackground().getCurrent(), true) == inkColour) == ink) {
                return option;
            }
        }
        throw new AssertionError("no such option");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourWordTestMarksAnswersAndStoresTheTimeAt18() {
        ActivityController<TestColorActivity> controller = Robolectric.buildActivity(TestColorActivity.class).setup();
        TestColorActivity activity = controller.get();
        Screens.click(activity.findViewById(R.id.buttonStartId));
        View wrong = option(activity, false);
        // The ink is saved before the wrong tap so the check after 500 ms can show that a wrong
        // answer leaves the same question on screen.
        int ink = paint(activity.findViewById(R.id.imageViewWordId).getBackground(), false);
        Screens.click(wrong);
        assertEquals("ic_wrong", Screens.background(wrong));
        idle(500);
        assertEquals(ink, paint(activity.findViewById(R.id.imageViewWordId).getBackground(), false));
        // Eighteen right answers in all; before each of the first six the activity is recreated,
        // and controller.get() must be read again because recreation makes a new instance.
        for (int i = 0; i < 18; i++) {
            if (i < 6) {
                // Recreated, the screen draws the question it had, and the ink's option scores.
                controller.recreate();
                activity = controller.get();
            }
            View right = option(activity, true);
            Screens.click(right);
            assertEquals("ic_check", Screens.background(right));
            // One second lets the next question appear before option() reads the colours again.
            idle(1000);
        }
        assertTrue(Screens.shows(activity.getWindow().getDecorView(),
                activity.getString(R.string.questionAnswered) + " 18" + activity.getString(R.string.questionSing)));
        // The stored time for "colortest" must be a number of at least 17, and the result dialog's
        // text must begin with that same number and a space.
        String time = stored("colortest");
        assertTrue(Integer.parseInt(time) >= 17);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString().startsWith(time + " "));
        for (int id : OPTIONS) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
        // The dialog is closed and the looper run before a second screen is built for the same
        // day.
        ShadowDialog.getLatestDialog().cancel();
        idle(10);

        // A second start on the same day leaves the options disabled and shows the day-done
        // message; the performance button starts a screen whose "data" extra is "colortest".
        TestColorActivity again = Robolectric.buildActivity(TestColorActivity.class).setup().get();
        Screens.click(again.findViewById(R.id.buttonStartId));
        assertFalse(again.findViewById(OPTIONS[0]).isEnabled());
        assertTrue(Screens.shows(again.getWindow().getDecorView(), again.getString(R.string.toast_day_front_activities)));
        Screens.click(again.findViewById(R.id.buttonPerformanceAlphaId));
        assertEquals("colortest", shadowOf(again).getNextStartedActivity().getStringExtra("data"));
    }

    /**
     * Removes the circle and rectangle prefixes so that a circle and a source of one colour give
     * the same key; for example "ic_circle_" plus c and "ic_color_rectangle_" plus c both give c.
     */
    private static String colourOf(View view) {
        return Screens.background(view).replace("ic_colorcircle", "").replace("ic_colorrectangle", "")
                .replace("ic_circle_", "").replace("ic_color_rectangle_", "");
    }

    /** Remembers the coloured circles, waits out the countdown, drops each source on a circle, and tells the mark. */
    private static String playRound(TestCircleColorActivity activity, boolean right) {
        // Maps each colour on show to its circle; if two circles showed one colour, only the last
        // would be kept.
        Map<String, View> circleOf = new HashMap<>();
        for (int id : CIRCLES) {
            View circle = activity.findViewById(id);
            if (!Screens.background(circle).equals("ic_color_circle_transparent")) {
                circleOf.put(colourOf(circle), circle);
            }
        }
        // Nine seconds covers the countdown; a drop made before it ends is refused, as the circle
        // test checks.
        idle(9000);
        for (int id : SOURCES) {
            View source = activity.findViewById(id);
            if (source.getVisibility() == View.VISIBLE) {
                View target = circleOf.get(colourOf(source));
                // For a wrong answer the target becomes the first circle in CIRCLES that is not
                // the right one, so if the right circle is the first, the second is used.
                if (!right) {
                    for (int other : CIRCLES) {
                        if (activity.findViewById(other) != target) {
                            target = activity.findViewById(other);
                            break;
                        }
                    }
                }
                Screens.drop(source, target);
            }
        }
        // The mark is read straight after the last drop, before the 400 ms pause in which the next
        // round begins.
        String mark = Screens.background(activity.findViewById(R.id.imageViewAnswerIndicatorId));
        idle(400);
        return mark;
    }

    private static int shownSources(TestCircleColorActivity activity) {
        int shown = 0;
        for (int id : SOURCES) {
            shown += activity.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void circleGameScoresRoundsAndStoresTheRoundsPlayed() {
        FrontCircleGame front = Robolectric.buildActivity(FrontCircleGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        // The start button only records the game screen's intent, so the game is built on its own
        // just after.
        assertEquals(TestCircleColorActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestCircleColorActivity activity = Robolectric.buildActivity(TestCircleColorActivity.class).setup().get();
        // A drag during round 1's countdown is refused; the same drag after it is scored.
        View mark = activity.findViewById(R.id.imageViewAnswerIndicatorId);
        String unmarked = Screens.background(mark);
        Screens.drop(activity.findViewById(SOURCES[0]), activity.findViewById(CIRCLES[0]));
        assertEquals(unmarked, Screens.background(mark));
        // A wrong first round is marked with the no-correct-answer image.
        assertEquals("ic_nocorrectanswer", playRound(activity, false));
        for (int round = 0; round < 18; round++) {
            // One source is added every six rounds: rounds 0 to 5 show 1, 6 to 11 show 2 and 12 to
            // 17 show 3; for example round 13 gives 1 + 13 / 6 = 3.
            assertEquals(1 + round / 6, shownSources(activity));
            assertEquals("ic_correctanswer", playRound(activity, true));
        }
        // One wrong round plus 18 right ones are stored as "19", and a result dialog is left
        // showing.
        assertEquals("19", stored("colorCircleTest"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        FrontCircleGame done = Robolectric.buildActivity(FrontCircleGame.class).setup().get();
        Screens.click(done.findViewById(R.id.buttonStartId));
        // Once the result is stored, start opens nothing, and the performance button opens a
        // screen with the "circle" data extra.
        assertNull(shadowOf(done).getNextStartedActivity());
        Screens.click(done.findViewById(R.id.buttonPerformanceImageId));
        assertEquals("circle", shadowOf(done).getNextStartedActivity().getStringExtra("data"));
    }

    @Test
    public void theHardLevelRaisesTheSourcesEveryThreeRounds() {
        Context context = RuntimeEnvironment.getApplication();
        // The preference is committed before the game screen is built, so that screen reads the
        // high level from the start.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_difficult_level_key_circle), "highlevel").commit();
        TestCircleColorActivity activity = Robolectric.buildActivity(TestCircleColorActivity.class).setup().get();
        for (int round = 0; round < 3; round++) {
            playRound(activity, true);
        }
        // At the high level, three right rounds are enough to add a second source.
        assertEquals(2, shownSources(activity));
    }

    @Test
    public void anEarnedRewardGivesOnePracticeGameThatIsNotStored() {
        // A result of "20" is stored first, so this start is possible only through the reward that
        // earnReward provides.
        Screens.store(1, "colorCircleTest", "20");
        FrontCircleGame front = Screens.earnReward(FrontCircleGame.class);
        Screens.click(front.findViewById(R.id.buttonStartId));
        Intent start = shadowOf(front).getNextStartedActivity();
        assertEquals(TestCircleColorActivity.class.getName(), start.getComponent().getClassName());

        TestCircleColorActivity practice = Robolectric.buildActivity(TestCircleColorActivity.class).setup().get();
        for (int round = 0; round < 18; round++) {
            playRound(practice, true);
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The practice game leaves the stored "20" as it was, and the reward flag is cleared; the
        // default of true means a missing key would fail.
        assertEquals("20", stored("colorCircleTest"));
        assertFalse(practice.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getBoolean("reward_circle_color_activities", true));
    }
}
