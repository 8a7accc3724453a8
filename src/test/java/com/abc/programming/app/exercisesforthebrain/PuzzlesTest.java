/*
 * Drives the sliding and touch puzzle screens under Robolectric as a user would, from each front
 * screen through its guide to the scored game, then checks what is stored and shown at the end. A
 * board is read as a string with one tile number per cell, where '9' marks the blank. A
 * breadth-first search over such strings yields the shortest run of slides, which is replayed
 * through drag-and-drop. The touch puzzle is played with raw touch events, dragging tiles into
 * place and tapping them to turn. The main looper's clock is advanced between steps so posted and
 * delayed work can run.
 */
package com.abc.programming.app.exercisesforthebrain;

import static com.abc.programming.app.exercisesforthebrain.Screens.idle;
import static com.abc.programming.app.exercisesforthebrain.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {

    /**
     * The 3x3 board in reading order. Index i of a board string is CELLS[i], so the indexes that
     * solve returns map straight back to these views.
     */
    private static final int[] CELLS = {R.id.containerId1, R.id.containerId2, R.id.containerId3, R.id.containerId4,
            R.id.containerId5, R.id.containerId6, R.id.containerId7, R.id.containerId8, R.id.containerId9};

    /**
     * Runs before every test, so each one starts on day 1 with no ad state carried over from an
     * earlier test.
     */
    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    /** The tile number each cell holds: its tile's id ends in that number. */
    private static String board(Activity activity, int[] cells) {
        StringBuilder board = new StringBuilder();
        for (int cell : cells) {
            // Each cell holds its tile as its first child. The tile moves between cells, so the
            // cell says where a tile is and the tile's id says which tile it is.
            View tile = ((ViewGroup) activity.findViewById(cell)).getChildAt(0);
            String name = activity.getResources().getResourceEntryName(tile.getId());
            // Only the last character is kept, so this works only while tile ids end in a single
            // digit 1 to 9.
            board.append(name.charAt(name.length() - 1));
        }
        return board.toString();
    }

    /** The shortest run of slides from board to the solved board, as the cells the blank moves to. */
    private static List<Integer> solve(String board, String solved, int side) {
        // Maps each reached board to the board it was reached from. The start maps to null, which
        // is what stops the walk back.
        Map<String, String> from = new HashMap<>();
        from.put(board, null);
        ArrayDeque<String> queue = new ArrayDeque<>(List.of(board));
        // Breadth-first, and stops as soon as the solved board is recorded, so the path found has
        // the fewest slides.
        while (!queue.isEmpty() && !from.containsKey(solved)) {
            String now = queue.poll();
            int blank = now.indexOf('9');
            // Up and down are one row, i.e. side cells, away. Left and right exist only off the
            // edge columns, otherwise -1. Example: side 3, blank at 3 gives 0, 6, -1, 4, since 3 %
            // 3 is 0 and cell 3 is on the left edge.
            for (int next : new int[]{blank - side, blank + side, blank % side > 0 ? blank - 1 : -1, blank % side < side - 1 ? blank + 1 : -1}) {
                // Drops the -1 cases and the rows above the first or below the last.
                if (next >= 0 && next < now.length()) {
                    char[] swapped = now.toCharArray();
                    swapped[blank] = swapped[next];
                    swapped[next] = '9';
                    String state = new String(swapped);
                    // A board already reached is never queued again, so the search ends even when
                    // the solved board cannot be reached.
                    if (!from.containsKey(state)) {
                        from.put(state, now);
                        queue.add(state);
                    }
                }
            }
        }
        List<Integer> moves = new ArrayList<>();
        // Walks back from the solved board. The blank's cell in each board is where the blank
        // moved to, and prepending puts the moves in play order. An already solved start gives an
        // empty list.
        for (String state = solved; from.get(state) != null; state = from.get(state)) {
            moves.add(0, state.indexOf('9'));
        }
        // Checked after the walk, because an unreached solved board maps to nothing and the walk
        // simply yields no moves.
        assertTrue("solvable", from.containsKey(solved));
        return moves;
    }

    /** Slides the tile in each given cell onto the blank beside it. */
    private static void slide(Activity activity, int[] cells, List<Integer> blankMovesTo) {
        for (int cell : blankMovesTo) {
            // Re-read every time, so each drop goes to the live blank cell left by the previous
            // slide.
            int blank = board(activity, cells).indexOf('9');
            // Moves the tile in the cell the blank is going to onto the blank cell, which swaps
            // them.
            Screens.drop(((ViewGroup) activity.findViewById(cells[cell])).getChildAt(0), activity.findViewById(cells[blank]));
        }
    }

    /** Opens the zoom panel with Zoom, checks that Close shows above it, and closes it again. */
    private static void zoomAndClose(Activity activity) {
        Screens.click(activity.findViewById(R.id.viewZoomId));
        // Lets the panel's posted work run before it is checked.
        idle(10);
        View panel = activity.findViewById(R.id.containerFragmentId);
        View close = activity.findViewById(R.id.viewCloseFragmentId);
        assertTrue(panel.isShown());
        // Close must sit above the panel in z order, or the panel would be drawn over it.
        assertTrue(close.getZ() > panel.getZ());
        Screens.click(close);
        idle(10);
        assertFalse(panel.isShown());
    }

    @Test
    public void theSlidingGuideOpensFromStartWalksItsMovesThenOffersStart() {
        // No guide_puzzle flag is set here, so Start opens the guide instead of the game.
        FrontPuzzleGame front = Robolectric.buildActivity(FrontPuzzleGame.class).setup().get();
        Screens.click(front.findViewById(R.id.button));
        Intent opened = shadowOf(front).getNextStartedActivity();
        assertEquals(GuidePuzzleActivity.class.getName(), opened.getComponent().getClassName());

        GuidePuzzleActivity guide = Robolectric.buildActivity(GuidePuzzleActivity.class, opened).setup().get();
        assertTrue(Screens.shows(guide.getWindow().getDecorView(), guide.getString(R.string.step1_guide_puzzle_activity)));
        assertTrue(guide.findViewById(R.id.imageViewReferenceId).isShown());
        zoomAndClose(guide);
        // The guide's board is only the last four cells and their tiles, so board strings here are
        // four characters long.
        int[] cells = {R.id.containerId6, R.id.containerId7, R.id.containerId8, R.id.containerId9};
        int[] tiles = {R.id.imageViewImageId6, R.id.imageViewImageId7, R.id.imageViewImageId8, R.id.imageViewImageId9};
        int moves = 0;
        // At most ten steps, ending once Start shows.
        for (int step = 0; step < 10 && !guide.findViewById(R.id.buttonStartPuzzleActivityId).isShown(); step++) {
            // Only the tile the hint names can be dragged: the enabled one beside the blank.
            String before = board(guide, cells);
            // Tries each tile except the blank and stops after the first drop that changes the
            // board, so at most one slide happens per step.
            for (int t : tiles) {
                View tile = guide.findViewById(t);
                if (t != R.id.imageViewImageId9 && before.equals(board(guide, cells))) {
                    Screens.drop(tile, guide.findViewById(cells[before.indexOf('9')]));
                }
            }
            // Counts only the steps in which a slide was accepted.
            moves += before.equals(board(guide, cells)) ? 0 : 1;
        }
        assertTrue(moves >= 5);
        assertEquals("6789", board(guide, cells));
        // Set by the guide, so the front screen later goes straight to the game.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("guide_puzzle", false));
        Screens.click(guide.findViewById(R.id.buttonStartPuzzleActivityId));
        assertEquals(TestPuzzleActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSlidingPuzzleIsSolvedByDragsAndStoresItsResult() {
        FrontPuzzleGame front = Robolectric.buildActivity(FrontPuzzleGame.class).setup().get();
        // commit writes synchronously, so the flag is already in place when the front screen reads
        // it on click.
        PreferenceManager.getDefaultSharedPreferences(front).edit().putBoolean("guide_puzzle", true).commit();
        Screens.click(front.findViewById(R.id.button));
        Intent opened = shadowOf(front).getNextStartedActivity();
        assertEquals(TestPuzzleActivity.class.getName(), opened.getComponent().getClassName());

        TestPuzzleActivity activity = Robolectric.buildActivity(TestPuzzleActivity.class, opened).setup().get();
        assertTrue(activity.findViewById(R.id.buttonInstructionsId).isShown());
        zoomAndClose(activity);
        String start = board(activity, CELLS);
        assertTrue(!start.equals("123456789"));
        // 3 is the side of the board, so solve can tell rows from columns.
        slide(activity, CELLS, solve(start, "123456789", 3));
        // Lets the work that follows the last slide run before the board, the dialog and the
        // stored result are checked.
        idle(300);
        assertEquals("123456789", board(activity, CELLS));
        assertEquals(activity.getString(R.string.end_touch_puzzle_activity),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString());
        assertEquals("1", stored("puzzleTest"));
    }

    @Test
    public void everyStartOrderCanBeSolved() {
        java.util.Set<String> seen = new java.util.HashSet<>();
        // The loop stops at 21 boards, so the assert below checks that 21 distinct starts turned
        // up within 600 fresh screens.
        for (int tries = 0; tries < 600 && seen.size() < 21; tries++) {
            seen.add(board(Robolectric.buildActivity(TestPuzzleActivity.class).setup().get(), CELLS));
        }
        assertEquals(21, seen.size());
        for (String start : seen) {
            // The return value is unused. The check is solve's own assert that the solved board is
            // reachable.
            solve(start, "123456789", 3);
        }
    }

    private static android.view.MotionEvent touch(int action, long time, float x, float y) {
        // downTime 0 and metaState 0. Coordinates are those given, so a drag is expressed by the
        // offset of its later events.
        return android.view.MotionEvent.obtain(0, time, action, x, y, 0);
    }

    /** Drags view by touch so that its centre lands on target's centre. */
    private static void drag(View view, View target) {
        // Offset between the two centres, from parent-relative positions. Example: view left 0
        // width 100 and target left 200 width 100 give 250 - 50 = 200.
        int dx = target.getLeft() + target.getWidth() / 2 - (view.getLeft() + view.getWidth() / 2);
        int dy = target.getTop() + target.getHeight() / 2 - (view.getTop() + view.getHeight() / 2);
        assertTrue(view.isShown());
        // Down at the origin, then a move by the offset at 300 ms, then up at the same place at
        // 600 ms, so the finger travels the whole offset.
        view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_MOVE, 300, dx, dy));
        idle(10);
        view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 600, dx, dy));
        idle(10);
    }

    /** A short touch that does not move: the tile turns by 45 degrees. */
    private static void tap(View view) {
        assertTrue(view.isShown());
        view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Up 50 ms after down at the same point, with no move event in between.
        view.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP, 50, 0, 0));
        idle(10);
    }

    /** The number at the end of the name of the picture a tile shows. */
    private static int pictureNumber(View tile) {
        String name = Screens.background(tile);
        // The lazy prefix leaves all trailing digits to the group, so a name ending in 12 gives
        // 12. A name without trailing digits is left unchanged and parseInt throws.
        return Integer.parseInt(name.replaceAll("^.*?(\\d+)$", "$1"));
    }

    @Test
    public void theTouchPuzzleIsSolvedByDragsAndTurnsAndStoresItsResult() {
        FrontPuzzleTouchGame front = Robolectric.buildActivity(FrontPuzzleTouchGame.class).setup().get();
        Screens.click(front.findViewById(R.id.button));
        // The first visit has no guide_puzzle_touch flag and goes to the guide. After the flag is
        // set, a fresh front screen goes to the game.
        assertEquals(GuidePuzzleTouchActivityLevel2.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        PreferenceManager.getDefaultSharedPreferences(front).edit().putBoolean("guide_puzzle_touch", true).commit();
        FrontPuzzleTouchGame again = Robolectric.buildActivity(FrontPuzzleTouchGame.class).setup().get();
        Screens.click(again.findViewById(R.id.button));
        assertEquals(TestPuzzleTouchActivityLevel2.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // visible() gives the views a layout, which drag needs for its positions.
        TestPuzzleTouchActivityLevel2 activity = Robolectric.buildActivity(TestPuzzleTouchActivityLevel2.class).setup().visible().get();
        Screens.click(activity.findViewById(R.id.buttonStartId));
        idle(10);
        assertTrue(activity.findViewById(R.id.containerFragmentId).isShown());
        // Lets 5.5 s of looper time pass after Start so the timed work it began has finished
        // before tiles are dragged.
        idle(5_500);
        int[] tiles = new int[12];
        for (int k = 1; k <= 12; k++) {
            // Looks up ids by name, imageView1Id to imageView12Id.
            tiles[k - 1] = activity.getResources().getIdentifier("imageView" + k + "Id", "id", activity.getPackageName());
        }
        for (int id : tiles) {
            View tile = activity.findViewById(id);
            int place = pictureNumber(tile);
            // A tile's picture number names its slot, e.g. picture 7 goes to containerId7.
            drag(tile, activity.findViewById(activity.getResources().getIdentifier("containerId" + place, "id", activity.getPackageName())));
        }
        // Verify marks the tiles still wrong; each gets one more turn until none is left.
        for (int round = 0; round < 9 && stored("puzzleTouchTest") == null; round++) {
            Screens.click(activity.findViewById(R.id.buttonVerifyId));
            List<View> wrong = new ArrayList<>();
            for (int id : tiles) {
                // Read right after Verify; only then do 3.5 s pass before the wrong tiles are
                // tapped.
                if (Screens.background(activity.findViewById(id)).equals("ic_sad_face")) {
                    wrong.add(activity.findViewById(id));
                }
            }
            idle(3_500);
            for (View tile : wrong) {
                tap(tile);
            }
        }
        // Lets the end-of-game work run before the stored result and dialog are read.
        idle(500);
        assertEquals("1", stored("puzzleTouchTest"));
        assertEquals(activity.getString(R.string.end_touch_puzzle_activity),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString());
    }

    @Test
    public void theTouchGuideTakesEachNumberToItsSlotUpright() {
        GuidePuzzleTouchActivityLevel2 guide = Robolectric.buildActivity(GuidePuzzleTouchActivityLevel2.class).setup().visible().get();
        Screens.click(guide.findViewById(R.id.buttonStartId));
        idle(10);
        assertTrue(guide.findViewById(R.id.containerFragmentId).isShown());
        // Waits out what the start posts before the loop reads which tiles are enabled.
        idle(3_500);
        // At most 80 steps, ending once the guide's Start button is visible.
        for (int step = 0; step < 80 && guide.findViewById(R.id.buttonStartActivityId).getVisibility() != View.VISIBLE; step++) {
            View enabled = null;
            // The guide uses tiles 4 to 9. If several were enabled the last would win; the loop
            // relies on one at a time.
            for (int k = 4; k <= 9; k++) {
                View tile = guide.findViewById(guide.getResources().getIdentifier("imageView" + k + "Id", "id", guide.getPackageName()));
                if (tile.isEnabled()) {
                    enabled = tile;
                }
            }
            // With no tile enabled, Verify is pressed and 4 s pass for the guide to move on.
            if (enabled == null) {
                Screens.click(guide.findViewById(R.id.buttonVerifyId));
                idle(4_000);
                continue;
            }
            String name = guide.getResources().getResourceEntryName(enabled.getId());
            // The digits of the tile's id entry name pick its slot, e.g. imageView5Id gives
            // containerId5.
            View slot = guide.findViewById(guide.getResources().getIdentifier("containerId" + name.replaceAll("\\D", ""), "id", guide.getPackageName()));
            // A top outside the slot's vertical span means the tile is not placed yet, so it is
            // dragged. Otherwise it is tapped to turn.
            if (enabled.getTop() < slot.getTop() || enabled.getTop() > slot.getBottom()) {
                drag(enabled, slot);
            } else {
                tap(enabled);
            }
            idle(1_000);
        }
        assertEquals(View.VISIBLE, guide.findViewById(R.id.buttonStartActivityId).getVisibility());
        // Set by the guide when it ends, so the front screen then skips it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(guide).getBoolean("guide_puzzle_touch", false));
        Screens.click(guide.findViewById(R.id.buttonStartActivityId));
        assertEquals(TestPuzzleTouchActivityLevel2.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
