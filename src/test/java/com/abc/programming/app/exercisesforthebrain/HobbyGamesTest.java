/*
 * Tests of the pastime games reached from the hobby list: the list itself, the card pairs, the
 * dots in order and tic-tac-toe. The helpers play each game as a user would, by reading the faces,
 * tapping the dots in order and dragging pieces by touch. They let time pass on the main looper
 * and wait for worker threads, so the results the games post are in place before each check. Each
 * test runs on day 1 with ads off, except where it sets the ad network's fields itself.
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.StandInAdNetwork;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tictactoe.TicTacToeGame;

@RunWith(RobolectricTestRunner.class)
public class HobbyGamesTest {

    /**
     * The twelve cards of a board, which hold six pairs.
     */
    private static final int[] CARDS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10, R.id.imageView11, R.id.imageView12};

    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    /**
     * position is 1-based; the short idle after scrolling lets the recycler bind the row before it
     * is looked up.
     */
    private static View card(FrontHobbyGame hobby, int position) {
        RecyclerView list = hobby.findViewById(R.id.recyclerViewCardHobbyId);
        // The user scrolls the row into sight before tapping it.
        list.scrollToPosition(position - 1);
        idle(10);
        return list.findViewHolderForAdapterPosition(position - 1).itemView;
    }

    @Test
    public void hobbyListOpensEachPastimeUntilItIsDone() {
        // Tic-tac-toe is stored as played 3 times, which makes it done, while the cards result
        // does not stop its row from starting.
        Screens.store(1, "ticTacToe", "3", "cardsTest", "1");
        // Titles and screens line up with the list rows, so entry p - 1 belongs to row p.
        String[] titles = {"tic_tac_toe", "pastime_words", "pastime_couples", "dayActivityStartPoints", "pastime_puzzle_a",
                "pastime_puzzle_b", "pastime_puzzle_songs"};
        Class<?>[] screens = {FrontTicTacToeGame.class, FrontWordsGame.class, FrontCardsGame.class, FrontPointsGame.class,
                FrontPuzzleTouchGame.class, FrontPuzzleGame.class, FrontSongsGame.class};
        for (int p = 1; p <= 7; p++) {
            // Each pastime is opened from the list as the user comes back to it.
            FrontHobbyGame hobby = Robolectric.buildActivity(FrontHobbyGame.class).setup().get();
            View row = card(hobby, p);
            // Finds the row's title string by its resource name.
            int title = hobby.getResources().getIdentifier(titles[p - 1], "string", hobby.getPackageName());
            assertEquals(hobby.getString(title), ((TextView) row.findViewById(R.id.textViewFrontHobbyId)).getText().toString());
            // Only the first row, tic-tac-toe, carries the done mark.
            assertEquals(p == 1 ? "ic_icon_end_day_activity" : "ic_icon_end_day_activity_start", Screens.background(row.findViewById(R.id.imageView)));
            Screens.click(row);
            if (p == 1) {
                assertNull(shadowOf(hobby).getNextStartedActivity());
                assertTrue(Screens.shows(hobby.getWindow().getDecorView(), hobby.getString(R.string.day_activity_ended)));
            } else {
                assertEquals(screens[p - 1].getName(), shadowOf(hobby).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    private static String face(TestCardsActivity activity, int index) {
        return Screens.background(activity.findViewById(CARDS[index]));
    }

    /**
     * Waits 500 ms for the card to turn before reading its face, then another 500 ms before
     * returning.
     */
    private static String turn(TestCardsActivity activity, int index) {
        Screens.click(activity.findViewById(CARDS[index]));
        idle(500);
        String face = face(activity, index);
        idle(500);
        return face;
    }

    /** Turns each card up and back to learn the faces, tries a mismatch if asked, then turns each pair. */
    private static void clearBoard(TestCardsActivity activity, boolean mismatch) {
        // Maps each face to the card indices that show it; a full board must give six faces with
        // two cards each.
        Map<String, List<Integer>> where = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            where.computeIfAbsent(turn(activity, i), k -> new ArrayList<>()).add(i);
            // The second tap turns the card back, so each card must again show the back image.
            turn(activity, i);
            assertEquals("ic_image_front_card", face(activity, i));
        }
        List<List<Integer>> pairs = new ArrayList<>(where.values());
        assertEquals(6, pairs.size());
        // A mismatch taps the first card of two different pairs; after 2 s both must be face down
        // again.
        if (mismatch) {
            turn(activity, pairs.get(0).get(0));
            turn(activity, pairs.get(1).get(0));
            idle(2000);
            assertEquals("ic_image_front_card", face(activity, pairs.get(0).get(0)));
            assertEquals("ic_image_front_card", face(activity, pairs.get(1).get(0)));
        }
        // Five matched pairs stay turned, and their cards are disabled.
        for (List<Integer> pair : pairs.subList(0, 5)) {
            turn(activity, pair.get(0));
            turn(activity, pair.get(1));
            idle(2000);
            assertFalse(activity.findViewById(CARDS[pair.get(0)]).isEnabled());
            assertFalse(activity.findViewById(CARDS[pair.get(1)]).isEnabled());
        }
        // The last pair ends the board.
        turn(activity, pairs.get(5).get(0));
        turn(activity, pairs.get(5).get(1));
        idle(2000);
    }

    @Test
    public void cardsKeepPairsTurnMismatchesBackAndStoreTheBoardsLeft() {
        FrontCardsGame front = Robolectric.buildActivity(FrontCardsGame.class).setup().get();
        Screens.click(front.findViewById(R.id.button));
        assertEquals(TestCardsActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestCardsActivity activity = Robolectric.buildActivity(TestCardsActivity.class).setup().get();
        idle(100);
        clearBoard(activity, true);
        // Boards left are stored as they count down: "1" after the first board and "0" after the
        // second, while the third ends the day with the day-ended text.
        assertEquals("1", stored("cardsTest"));
        clearBoard(activity, false);
        assertEquals("0", stored("cardsTest"));
        clearBoard(activity, false);
        assertEquals(activity.getString(R.string.day_activity_ended),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString());

        FrontCardsGame done = Robolectric.buildActivity(FrontCardsGame.class).setup().get();
        Screens.click(done.findViewById(R.id.button));
        // With no boards left, the front screen starts nothing.
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void aRewardGivesFiveBoardsThatAreNotStored() {
        // With "0" stored, five boards come from the reward; they end with the reward-ended text
        // and leave "0" stored.
        Screens.store(1, "cardsTest", "0");
        FrontCardsGame front = Screens.earnReward(FrontCardsGame.class);
        Screens.click(front.findViewById(R.id.button));
        assertEquals(TestCardsActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestCardsActivity activity = Robolectric.buildActivity(TestCardsActivity.class).setup().get();
        idle(100);
        for (int board = 0; board < 5; board++) {
            clearBoard(activity, false);
        }
        assertEquals(activity.getString(R.string.day_activity_reward_ended),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString());
        assertEquals("0", stored("cardsTest"));
    }

    /**
     * The points of the dots game, in the order they are to be tapped.
     */
    private static final int[] POINTS = {R.id.imageViewScreenPoint1, R.id.imageViewScreenPoint2, R.id.imageViewScreenPoint3,
            R.id.imageViewScreenPoint4, R.id.imageViewScreenPoint5, R.id.imageViewScreenPoint6, R.id.imageViewScreenPoint7,
            R.id.imageViewScreenPoint8};

    /**
     * Waits for the points to flash, then taps the level's points in their order, or the first two
     * swapped, and tells the mark; the pause after the answer is the caller's.
     */
    private static String playBoard(TestPointActivity activity, int level, boolean right) {
        // Twenty seconds covers the flashing. A wrong answer swaps the first two taps, so level 3
        // taps points 1, 0, 2 and a right answer taps 0, 1, 2.
        idle(20_000);
        for (int k = 0; k < level; k++) {
            int point = right || k > 1 ? k : 1 - k;
            Screens.click(activity.findViewById(POINTS[point]));
        }
        // The result text is read at once, before the pause that moves to the next board.
        return ((TextView) activity.findViewById(R.id.textViewResultId)).getText().toString();
    }

    /** Plays every board right, at the level the game has stored, until a dialog ends the section. */
    private static void playToTheNextGate(TestPointActivity activity) {
        // Plays until the latest dialog is a new one and is showing; each board is played at the
        // level stored under "counterLevel" in POINTS_FILE, which defaults to 3.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        while (ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing()) {
            playBoard(activity, activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE).getInt("counterLevel", 3), true);
            idle(1100);
        }
    }

    private static void watchAd() {
        // Taps the ad button on the latest dialog, then gives the reward 100 ms to come back.
        Screens.click(((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.buttonAdsId));
        idle(100);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dotsAreTappedInTheirOrderAndLevelFiveStoresTheScore() {
        FrontPointsGame front = Robolectric.buildActivity(FrontPointsGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestPointActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestPointActivity activity = Robolectric.buildActivity(TestPointActivity.class).setup().visible().get();
        Screens.click(activity.findViewById(R.id.buttonStartId));
        // Each point stands in a column of the board, one sixth of its width, moved in by the margin.
        int column = ((android.view.ViewGroup) activity.findViewById(R.id.main_point_Id)).getChildAt(15).getWidth() / 6;
        for (int k = 0; k < 3; k++) {
            int left = ((android.view.ViewGroup.MarginLayoutParams) activity.findViewById(POINTS[k]).getLayoutParams()).leftMargin;
            assertEquals(0, (left - (int) activity.getResources().getDimension(R.dimen.start_margin_points)) % column);
        }
        assertEquals(activity.getString(R.string.wrong_result_text_point), playBoard(activity, 3, false));
        // A point tapped in the pause after an answer does not count on the next board.
        Screens.click(activity.findViewById(POINTS[1]));
        idle(1100);
        assertEquals(activity.getString(R.string.ok_result_text_point), playBoard(activity, 3, true));
        idle(1100);
        playToTheNextGate(activity);
        // The first gate comes at level 5, with "16" stored and a dialog that reads "16/17".
        assertEquals(5, activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE).getInt("counterLevel", 3));
        assertEquals("16", stored("pointTest"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewLevelsImageId)).getText().toString().startsWith("16/17"));
    }

    @Test
    public void leavingInThePauseAfterALevelsLastBoardLeavesNothingToShow() {
        ActivityController<TestPointActivity> screen = Robolectric.buildActivity(TestPointActivity.class).setup().visible();
        TestPointActivity activity = screen.get();
        Screens.click(activity.findViewById(R.id.buttonStartId));
        android.content.SharedPreferences points = activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE);
        // Plays up to level 5 and leaves out the pause after the last board, so the screen is
        // destroyed inside that pause.
        while (points.getInt("counterLevel", 3) < 5) {
            playBoard(activity, points.getInt("counterLevel", 3), true);
            if (points.getInt("counterLevel", 3) < 5) {
                idle(1100);
            }
        }
        screen.pause().stop().destroy();
        idle(1100);
        // A destroyed screen must not show the level dialog when the pause ends.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachLevelGateNeedsItsOwnReward() {
        // Ads are filled and consent is given before the screen is built, so the gate's dialog
        // offers an ad.
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        TestPointActivity activity = Robolectric.buildActivity(TestPointActivity.class).setup().visible().get();
        idle(10);
        Screens.click(activity.findViewById(R.id.buttonStartId));
        playToTheNextGate(activity);
        // Here the first gate stores "17".
        assertEquals("17", stored("pointTest"));
        watchAd();
        playToTheNextGate(activity);
        // The reward from the first ad opens the next gate, which comes at level 7.
        assertEquals(7, activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE).getInt("counterLevel", 3));
        assertFalse(activity.isFinishing());
        // The second gate's ad is closed before its end: no reward, so the game ends.
        StandInAdNetwork.watched = false;
        watchAd();
        assertTrue(activity.isFinishing());
    }

    private static final int[] CELLS = {R.id.containerId1, R.id.containerId2, R.id.containerId3, R.id.containerId4,
            R.id.containerId5, R.id.containerId6, R.id.containerId7, R.id.containerId8, R.id.containerId9};
    private static final int[] MY_PIECES = {R.id.imageView6Id, R.id.imageView7Id, R.id.imageView8Id, R.id.imageView9Id, R.id.imageView10Id};

    private static final int[] DEVICE_PIECES = {R.id.imageView1Id, R.id.imageView2Id, R.id.imageView3Id, R.id.imageView4Id, R.id.imageView5Id};

    /**
     * Does what the user does, then waits for each worker thread that it started to end. The
     * device searches its moves and counts a game on such threads, so what they hand back to the
     * main looper is there for the next step, however slow the machine.
     */
    private static void await(Runnable action) throws InterruptedException {
        // Takes the threads alive before the action, then joins every thread that appeared during
        // it; a worker that never ends would hold the test.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        action.run();
        for (Thread worker : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(worker)) {
                worker.join();
            }
        }
    }

    /** Lets the given time pass on the main looper in short steps, each awaited. */
    private static void play(long millis) throws InterruptedException {
        // Fifty-millisecond steps, so a worker started in one step is awaited before the next step
        // runs.
        for (long passed = 0; passed < millis; passed += 50) {
            await(() -> idle(50));
        }
    }

    /** The cell under a piece, 0 to 8 row by row, or -1 where it rests beside the board. */
    private static int cellUnder(TestThreeInRow activity, View piece) {
        // The centre includes the translation, so a piece moved by dragging is found where it is
        // drawn; cells are tested with the right and bottom edges excluded.
        float x = piece.getLeft() + piece.getTranslationX() + piece.getWidth() / 2f;
        float y = piece.getTop() + piece.getTranslationY() + piece.getHeight() / 2f;
        for (int cell = 0; cell < 9; cell++) {
            View place = activity.findViewById(CELLS[cell]);
            if (x >= place.getLeft() && x < place.getRight() && y >= place.getTop() && y < place.getBottom()) {
                return cell;
            }
        }
        return -1;
    }

    /** The game as the board shows it after the device's moves ('x'), with the user ('o') to move. */
    private static TicTacToeGame seen(TestThreeInRow activity) {
        TicTacToeGame game = new TicTacToeGame();
        game.place('x');
        // Plays the device's piece k and then the user's piece k, leaving out pieces that are off
        // the board.
        for (int k = 0; k < 5; k++) {
            int device = cellUnder(activity, activity.findViewById(DEVICE_PIECES[k]));
            int mine = cellUnder(activity, activity.findViewById(MY_PIECES[k]));
            game = device < 0 ? game : game.play(device);
            game = mine < 0 ? game : game.play(mine);
        }
        return game;
    }

    /** Drags piece by touch so that its centre lands on the cell's centre. */
    private static void drag(TestThreeInRow activity, View piece, View cell) {
        assertTrue(piece.isShown());
        // The offset from the piece's centre to the cell's centre, in the parent's pixels.
        int dx = cell.getLeft() + cell.getWidth() / 2 - (piece.getLeft() + piece.getWidth() / 2);
        int dy = cell.getTop() + cell.getHeight() / 2 - (piece.getTop() + piece.getHeight() / 2);
        // The touch goes down at 0,0 and moves by the offset; the idle before the up lets the move
        // be drawn.
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, dx, dy, 0));
        idle(50);
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, dx, dy, 0));
    }

    @Test
    public void ticTacToeRefusesTakenCellsAndCountsABoardTheDeviceFillsOnce() throws InterruptedException {
        TestThreeInRow activity = Robolectric.buildActivity(TestThreeInRow.class).setup().visible().get();
        idle(100);
        Screens.click(activity.findViewById(R.id.buttonStartThreeInRowId));
        idle(100);
        // Confirming the dialog may start the device's first move on a worker thread, so the click
        // is awaited.
        await(() -> Screens.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
        play(1500);
        // A piece dropped on the device's first piece is refused and may move again.
        View first = activity.findViewById(MY_PIECES[0]);
        // Aims the first piece at the cell holding the device's first piece.
        drag(activity, first, activity.findViewById(CELLS[cellUnder(activity, activity.findViewById(DEVICE_PIECES[0]))]));
        idle(300);
        assertTrue(first.isEnabled());
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.tic_tac_toe_ocuped_position)));
        // The user answers each of the device's moves as well as can be, so the device's fifth move
        // fills the board: a draw. Frames come only as the test lets time pass, so the result can
        // be seen before the board is cleared.
        ShadowChoreographer.setPaused(true);
        for (int piece = 0; piece < 4; piece++) {
            drag(activity, activity.findViewById(MY_PIECES[piece]), activity.findViewById(CELLS[seen(activity).bestMove()]));
            // The fourth answer waits only 500 ms, so the draw can be seen before the board is
            // cleared.
            play(piece < 3 ? 1500 : 500);
        }
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.tic_tac_toe_draw_win)));
        // Six more seconds let the game end and store "1".
        play(6000);
        assertEquals("1", stored("ticTacToe"));
    }

    @Test
    public void threeGamesADayThenThreeMorePerReward() {
        // Three games stored means the front screen refuses a start until a reward is earned.
        Screens.store(1, "ticTacToe", "3");
        FrontTicTacToeGame front = Robolectric.buildActivity(FrontTicTacToeGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertNull(shadowOf(front).getNextStartedActivity());
        assertTrue(Screens.shows(front.getWindow().getDecorView(), front.getString(R.string.toast_day_activity)));

        FrontTicTacToeGame rewarded = Screens.earnReward(FrontTicTacToeGame.class);
        Screens.click(rewarded.findViewById(R.id.buttonStartId));
        assertEquals(TestThreeInRow.class.getName(), shadowOf(rewarded).getNextStartedActivity().getComponent().getClassName());
    }
}
