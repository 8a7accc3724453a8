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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HobbyGamesTest {

    private static final int[] CARDS = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9, R.id.imageView10, R.id.imageView11, R.id.imageView12};

    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    private static View card(FrontHobbyGame hobby, int position) {
        RecyclerView list = hobby.findViewById(R.id.recyclerViewCardHobbyId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position - 1).itemView;
    }

    @Test
    public void hobbyListOpensEachPastimeUntilItIsDone() {
        Screens.store(1, "ticTacToe", "3", "cardsTest", "1");
        FrontHobbyGame hobby = Robolectric.buildActivity(FrontHobbyGame.class).setup().get();
        String[] titles = {"tic_tac_toe", "pastime_words", "pastime_couples", "dayActivityStartPoints", "pastime_puzzle_a",
                "pastime_puzzle_b", "pastime_puzzle_songs"};
        Class<?>[] screens = {FrontTicTacToeGame.class, FrontWordsGame.class, FrontCardsGame.class, FrontPointsGame.class,
                FrontPuzzleTouchGame.class, FrontPuzzleGame.class, FrontSongsGame.class};
        for (int p = 1; p <= 7; p++) {
            View row = card(hobby, p);
            int title = hobby.getResources().getIdentifier(titles[p - 1], "string", hobby.getPackageName());
            assertEquals(hobby.getString(title), ((TextView) row.findViewById(R.id.textViewFrontHobbyId)).getText().toString());
            assertEquals(p == 1 ? "ic_icon_end_day_activity" : "ic_icon_end_day_activity_start", Screens.background(row.findViewById(R.id.imageView)));
            row.performClick();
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

    private static String turn(TestCardsActivity activity, int index) {
        activity.findViewById(CARDS[index]).performClick();
        idle(500);
        String face = face(activity, index);
        idle(500);
        return face;
    }

    /** Turns each card up and back to learn the faces, tries a mismatch if asked, then turns each pair. */
    private static void clearBoard(TestCardsActivity activity, boolean mismatch) {
        Map<String, List<Integer>> where = new HashMap<>();
        for (int i = 0; i < 12; i++) {
            where.computeIfAbsent(turn(activity, i), k -> new ArrayList<>()).add(i);
            turn(activity, i);
            assertEquals("ic_image_front_card", face(activity, i));
        }
        List<List<Integer>> pairs = new ArrayList<>(where.values());
        assertEquals(6, pairs.size());
        if (mismatch) {
            turn(activity, pairs.get(0).get(0));
            turn(activity, pairs.get(1).get(0));
            idle(2000);
            assertEquals("ic_image_front_card", face(activity, pairs.get(0).get(0)));
            assertEquals("ic_image_front_card", face(activity, pairs.get(1).get(0)));
        }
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
        front.findViewById(R.id.button).performClick();
        assertEquals(TestCardsActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestCardsActivity activity = Robolectric.buildActivity(TestCardsActivity.class).setup().get();
        idle(100);
        clearBoard(activity, true);
        assertEquals("1", stored("cardsTest"));
        clearBoard(activity, false);
        assertEquals("0", stored("cardsTest"));
        clearBoard(activity, false);
        assertEquals(activity.getString(R.string.day_activity_ended),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString());

        FrontCardsGame done = Robolectric.buildActivity(FrontCardsGame.class).setup().get();
        done.findViewById(R.id.button).performClick();
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void aRewardGivesFiveBoardsThatAreNotStored() {
        Screens.store(1, "cardsTest", "0");
        FrontCardsGame front = Screens.earnReward(FrontCardsGame.class);
        front.findViewById(R.id.button).performClick();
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

    private static final int[] POINTS = {R.id.imageViewScreenPoint1, R.id.imageViewScreenPoint2, R.id.imageViewScreenPoint3,
            R.id.imageViewScreenPoint4, R.id.imageViewScreenPoint5, R.id.imageViewScreenPoint6, R.id.imageViewScreenPoint7,
            R.id.imageViewScreenPoint8};

    /** Waits for the points to flash, then taps the level's points in their order, or the first two swapped. */
    private static String playBoard(TestPointActivity activity, int level, boolean right) {
        idle(20_000);
        for (int k = 0; k < level; k++) {
            int point = right || k > 1 ? k : 1 - k;
            activity.findViewById(POINTS[point]).performClick();
        }
        String shown = ((TextView) activity.findViewById(R.id.textViewResultId)).getText().toString();
        idle(1100);
        return shown;
    }

    /** Plays every board right, at the level the game has stored, until a dialog ends the section. */
    private static void playToTheNextGate(TestPointActivity activity) {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        while (ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing()) {
            playBoard(activity, activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE).getInt("counterLevel", 3), true);
        }
    }

    private static void watchAd() {
        ((android.app.Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.buttonAdsId).performClick();
        idle(100);
    }

    @Test
    public void dotsAreTappedInTheirOrderAndLevelFiveStoresTheScore() {
        FrontPointsGame front = Robolectric.buildActivity(FrontPointsGame.class).setup().get();
        front.findViewById(R.id.buttonStartId).performClick();
        assertEquals(TestPointActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestPointActivity activity = Robolectric.buildActivity(TestPointActivity.class).setup().visible().get();
        activity.findViewById(R.id.buttonStartId).performClick();
        assertEquals(activity.getString(R.string.wrong_result_text_point), playBoard(activity, 3, false));
        assertEquals(activity.getString(R.string.ok_result_text_point), playBoard(activity, 3, true));
        playToTheNextGate(activity);
        assertEquals(5, activity.getSharedPreferences("POINTS_FILE", Context.MODE_PRIVATE).getInt("counterLevel", 3));
        assertEquals("16", stored("pointTest"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewLevelsImageId)).getText().toString().startsWith("16/17"));
    }

    @Test
    public void eachLevelGateNeedsItsOwnReward() {
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        TestPointActivity activity = Robolectric.buildActivity(TestPointActivity.class).setup().visible().get();
        idle(10);
        activity.findViewById(R.id.buttonStartId).performClick();
        playToTheNextGate(activity);
        assertEquals("17", stored("pointTest"));
        watchAd();
        playToTheNextGate(activity);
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

    /**
     * Waits for the device's reply, which is searched on a worker thread: until one of the user's
     * pieces may move again, or a result shows, which it tells.
     */
    private static String waitForTheDevice(TestThreeInRow activity, String... results) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            idle(300);
            for (String result : results) {
                if (((TextView) activity.findViewById(R.id.textViewStarNewGameId)).getText().toString().equals(result)) {
                    return result;
                }
            }
            for (int piece : MY_PIECES) {
                if (activity.findViewById(piece).isEnabled()) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Drags piece by touch so that its centre lands on the cell's centre. */
    private static void drag(TestThreeInRow activity, View piece, View cell) {
        int dx = cell.getLeft() + cell.getWidth() / 2 - (piece.getLeft() + piece.getWidth() / 2);
        int dy = cell.getTop() + cell.getHeight() / 2 - (piece.getTop() + piece.getHeight() / 2);
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, dx, dy, 0));
        idle(50);
        piece.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, dx, dy, 0));
    }

    @Test
    public void ticTacToeRefusesTakenCellsAnswersAndCountsTheGame() throws InterruptedException {
        TestThreeInRow activity = Robolectric.buildActivity(TestThreeInRow.class).setup().visible().get();
        idle(100);
        activity.findViewById(R.id.buttonStartThreeInRowId).performClick();
        idle(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        String[] results = {activity.getString(R.string.tic_tac_toe_you_win), activity.getString(R.string.tic_tac_toe_device_win),
                activity.getString(R.string.tic_tac_toe_draw_win)};
        boolean refused = false;
        String shown = null;
        for (int piece = 0; piece < 5 && shown == null; piece++) {
            View mine = activity.findViewById(MY_PIECES[piece]);
            for (int cell = 0; cell < 9 && mine.isEnabled(); cell++) {
                drag(activity, mine, activity.findViewById(CELLS[cell]));
                idle(300);
                refused |= mine.isEnabled()
                        && Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.tic_tac_toe_ocuped_position));
            }
            shown = waitForTheDevice(activity, results);
        }
        assertTrue(refused);
        assertTrue(shown != null);
        idle(6000);
        // The game is counted from a worker thread once the finish animation starts.
        for (int i = 0; i < 100 && stored("ticTacToe") == null; i++) {
            Thread.sleep(20);
            idle(100);
        }
        assertEquals("1", stored("ticTacToe"));
    }

    @Test
    public void threeGamesADayThenThreeMorePerReward() {
        Screens.store(1, "ticTacToe", "3");
        FrontTicTacToeGame front = Robolectric.buildActivity(FrontTicTacToeGame.class).setup().get();
        front.findViewById(R.id.buttonStartId).performClick();
        assertNull(shadowOf(front).getNextStartedActivity());
        assertTrue(Screens.shows(front.getWindow().getDecorView(), front.getString(R.string.toast_day_activity)));

        FrontTicTacToeGame rewarded = Screens.earnReward(FrontTicTacToeGame.class);
        rewarded.findViewById(R.id.buttonStartId).performClick();
        assertEquals(TestThreeInRow.class.getName(), shadowOf(rewarded).getNextStartedActivity().getComponent().getClassName());
    }
}
