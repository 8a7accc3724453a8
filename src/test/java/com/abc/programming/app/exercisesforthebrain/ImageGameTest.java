/*
 * Robolectric tests for the image memory game: the front screen that starts it or opens its
 * history, the rounds played in TestImageActivity, the result dialog, and the score kept in the
 * "imagenstest" column of row 1. A round is driven through the GridView only: grid() lays the grid
 * out so its cells exist, and pictures() reads each cell's content description. playRound()
 * remembers the memorise grid, advances the main looper past the memorise time and taps the
 * pictures it recognises in the recall grid. stored() and resultText() then check what the game
 * kept and what it showed.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.GridView;
import android.widget.TextView;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ImageGameTest {

    @Before
    public void touchExploration() {
        // With TalkBack on, each cell's content description names its picture.
        AccessibilityManager accessibility = (AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Both flags are set in @Before, before any activity is built.
        shadowOf(accessibility).setEnabled(true);
        shadowOf(accessibility).setTouchExplorationEnabled(true);
        // Every test starts on day 1 through the shared Screens setup.
        Screens.playDay(1);
        Screens.noAds();
    }

    /**
     * Idles first so posted work such as adapter updates has run. It then measures and lays out
     * the grid at an exact 1080 by 4000, because GridView creates child views only during layout.
     * The tall height lets every cell fit, so child index i is adapter position i, which pick()
     * and playRound() rely on.
     */
    private static GridView grid(TestImageActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    /** Taps the picture at position, which the user sees. */
    private static void pick(GridView grid, int position) {
        // Fails the test if the cell at this index is hidden, so only a picture the user could see
        // is tapped.
        assertTrue(grid.getChildAt(position).isShown());
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Reads the content descriptions of the laid-out cells in grid order; String.valueOf turns a
     * missing description into the text "null".
     */
    private static List<String> pictures(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(String.valueOf(grid.getChildAt(i).getContentDescription()));
        }
        return names;
    }

    /** Memorises a round, then taps the memorised pictures, and a wrong one instead of the last if asked. */
    private static int playRound(TestImageActivity activity, boolean miss) {
        // The first read is taken during the memorise phase. Idling 13 seconds moves the game on
        // to the recall grid, which is read again. Every recall cell whose picture was in the
        // memorised set counts as a hit, and other keeps the index of the last cell that was not.
        List<String> shown = pictures(grid(activity));
        Set<String> memorised = new HashSet<>(shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        GridView grid = grid(activity);
        List<String> now = pictures(grid);
        List<Integer> hits = new ArrayList<>();
        int other = -1;
        for (int i = 0; i < now.size(); i++) {
            if (memorised.contains(now.get(i))) {
                hits.add(i);
            } else {
                other = i;
            }
        }
        // Each recall grid must hold exactly three memorised pictures, so a round is worth three
        // points at most.
        assertEquals(3, hits.size());
        if (miss) {
            // With miss set, the third tap goes to an unmemorised picture, so the round yields two
            // hits instead of three.
            hits.set(2, other);
        }
        for (int position : hits) {
            pick(grid, position);
        }
        // Gives the game time to finish the round before the next one is read; the memorise-grid
        // size is returned so callers can check it (10 or 12 below).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        return shown.size();
    }

    private static String stored() {
        // Reads the "imagenstest" value of the row whose id is "1" and returns null when no such
        // row exists; try-with-resources closes the cursor.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                ExerciseContract.MathematicalColumns.CONTENT_URI, new String[]{"imagenstest"}, "id = ?", new String[]{"1"}, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    private static String resultText() {
        // Reads the level text of the most recent dialog, where the game puts its result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.textViewLevelsImageId)).getText().toString();
    }

    @Test
    public void frontScreenStartsTheTestUntilItIsStoredAndOpensTheHistory() {
        // The start button launches TestImageActivity and the performance button launches
        // HistoricalActivity with "image" as its "data" extra. Once a value is stored for day 1,
        // start launches nothing and the day message is shown.
        FrontImageGame front = Robolectric.buildActivity(FrontImageGame.class).setup().get();
        assertTrue(front.findViewById(R.id.frontImageGameId).isShown());
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestImageActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        // Back on the front screen, which the started game's scene transition had hidden.
        front = Robolectric.buildActivity(FrontImageGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonPerformanceImageId));
        Intent history = shadowOf(front).getNextStartedActivity();
        assertEquals(HistoricalActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("image", history.getStringExtra("data"));

        Screens.store(1, "imagenstest", "7");
        FrontImageGame done = Robolectric.buildActivity(FrontImageGame.class).setup().get();
        Screens.click(done.findViewById(R.id.buttonStartId));
        assertNull(shadowOf(done).getNextStartedActivity());
        assertTrue(Screens.shows(done.getWindow().getDecorView(), done.getString(R.string.toast_day_front_activities)));
    }

    @Test
    public void threeRoundsOfTenWithAllHitsStoreNine() {
        ActivityController<TestImageActivity> controller = Robolectric.buildActivity(TestImageActivity.class).setup().visible();
        TestImageActivity activity = controller.get();
        // A tap during the memorise phase must not end it: the memorise message is still shown,
        // and the final 9/9 shows the tap was not scored.
        pick(grid(activity), 0);
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.imageTimeToMemorize)));
        for (int round = 0; round < 3; round++) {
            assertEquals(10, playRound(activity, false));
        }
        // Three rounds of ten with three hits each give 3 + 3 + 3 = 9 out of 9.
        assertTrue(resultText().startsWith("9/9"));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the result dialog stores the score and finishes the activity.
        assertEquals("9", stored());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMissCountsOnlyTheHitsAndAdsOnWithNoneHeldLeaveThroughEmptyActivity() {
        // Sets the ad choice to 2 in "ADS_FILE" to cover the path that leaves through
        // EmptyActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE)
                .edit().putInt("addSelected", 2).commit();
        TestImageActivity activity = Robolectric.buildActivity(TestImageActivity.class).setup().visible().get();
        playRound(activity, true);
        playRound(activity, false);
        playRound(activity, false);
        // The missed round gives 2 and the other two give 3 each: 2 + 3 + 3 = 8 out of 9.
        assertTrue(resultText().startsWith("8/9"));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EmptyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anImageFoundBeforeTheScreenIsRecreatedCountsOnce() {
        ActivityController<TestImageActivity> controller = Robolectric.buildActivity(TestImageActivity.class).setup().visible();
        for (int round = 0; round < 3; round++) {
            // Reads controller.get() each time because recreate() replaces the activity instance.
            Set<String> memorised = new HashSet<>(pictures(grid(controller.get())));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
            List<String> now = pictures(grid(controller.get()));
            List<Integer> hits = new ArrayList<>();
            for (int i = 0; i < now.size(); i++) {
                if (memorised.contains(now.get(i))) {
                    hits.add(i);
                }
            }
            // Two memorised pictures are found before recreation, and the first of them is tapped
            // again afterwards. The positions found before recreate() are reused, so the recall
            // grid must keep its order across recreation.
            for (int position : new int[]{hits.get(0), hits.get(1)}) {
                pick(grid(controller.get()), position);
            }
            controller.recreate();
            GridView grid = grid(controller.get());
            pick(grid, hits.get(0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        // The repeated picture is not counted a second time, so each round yields 2 and three
        // rounds give 6 out of 9.
        assertTrue(resultText().startsWith("6/9"));
    }

    @Test
    public void anEarnedRewardReplaysFiveRoundsOfTwelveWithoutStoring() {
        // With "6" already stored, the earned reward still lets start launch the game, and back on
        // the front screen shows a dialog instead of finishing.
        Screens.store(1, "imagenstest", "6");
        FrontImageGame front = Screens.earnReward(FrontImageGame.class);
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestImageActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        front.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!front.isFinishing());

        TestImageActivity activity = Robolectric.buildActivity(TestImageActivity.class).setup().visible().get();
        for (int round = 0; round < 5; round++) {
            assertEquals(12, playRound(activity, false));
        }
        // A reward game runs five rounds of twelve pictures: 5 × 3 = 15. The stored value stays
        // "6", so the reward score is never saved.
        assertTrue(resultText().startsWith("15/15"));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", stored());
    }
}
