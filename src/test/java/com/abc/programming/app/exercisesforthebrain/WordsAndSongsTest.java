/*
 * Plays the words and songs games through their screens as a user would and checks the attempts
 * stored and shown. Words are found by opening help, whose text after its first line is the
 * answer, and are spelled by clicking letter tiles. Songs are reordered by dropping parts into
 * containers and pressing play; every permutation of the parts is tried until a level passes.
 * Media durations come from Robolectric's shadow player, so song length drives the timing cases,
 * and the main looper is idled to let rounds and delayed results finish.
 */
package com.abc.programming.app.exercisesforthebrain;

import static com.abc.programming.app.exercisesforthebrain.Screens.idle;
import static com.abc.programming.app.exercisesforthebrain.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordsAndSongsTest {

    /**
     * Letter tiles 0 to 11. textView12Id, clicked for a space, is not among them.
     */
    private static final int[] TILES = {R.id.textView0Id, R.id.textView1Id, R.id.textView2Id, R.id.textView3Id,
            R.id.textView4Id, R.id.textView5Id, R.id.textView6Id, R.id.textView7Id, R.id.textView8Id,
            R.id.textView9Id, R.id.textView10Id, R.id.textView11Id};

    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Help shows the clue and the word; the word's last line is the answer. */
    private static String word(TestWordsActivity activity) {
        Screens.click(activity.findViewById(R.id.buttonHelpWordsId));
        String help = text(activity, R.id.textViewClueInformationId);
        // Everything after the first newline. Without a newline indexOf gives -1, so the whole
        // text is returned.
        return help.substring(help.indexOf('\n') + 1);
    }

    private static void spell(TestWordsActivity activity, String word) {
        for (char letter : word.toCharArray()) {
            if (letter == ' ') {
                Screens.click(activity.findViewById(R.id.textView12Id));
                continue;
            }
            for (int id : TILES) {
                // Only enabled tiles count, so a tile already used is not clicked again. A letter
                // with no matching tile is skipped.
                if (activity.findViewById(id).isEnabled() && text(activity, id).equals(String.valueOf(letter))) {
                    Screens.click(activity.findViewById(id));
                    break;
                }
            }
        }
    }

    @Test
    public void wordsAreSpeltFromTilesAndTheAttemptsStored() {
        FrontWordsGame front = Robolectric.buildActivity(FrontWordsGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestWordsActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        TestWordsActivity activity = Robolectric.buildActivity(TestWordsActivity.class).setup().get();
        Screens.click(activity.findViewById(R.id.fabClueId));
        assertEquals(activity.getString(R.string.word0_a0), text(activity, R.id.textViewClueInformationId));
        String first = word(activity);
        assertEquals(activity.getString(R.string.word0_ar0), first);
        // Two letters, then one delete, should leave just the first letter.
        spell(activity, first.substring(0, 2));
        Screens.click(activity.findViewById(R.id.buttonDeleteCharId));
        assertEquals(first.substring(0, 1), text(activity, R.id.answerId));
        // Empties the answer so the reversed word is typed from the start.
        Screens.click(activity.findViewById(R.id.buttonDeleteCharId));
        // A full-length wrong answer: the word backwards.
        spell(activity, new StringBuilder(first).reverse().toString());
        assertEquals("ic_nocorrectanswer", Screens.background(activity.findViewById(R.id.imageViewStatusAnswerId)));
        assertEquals("1", text(activity, R.id.textViewAttemptsId));
        idle(1100);
        // After the wrong answer, eight correct words. One wrong and eight right attempts give the
        // 9 expected below.
        for (int i = 0; i < 8; i++) {
            spell(activity, word(activity));
            idle(1100);
        }
        assertEquals("9", stored("wordsTest"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString().startsWith("9 "));

        FrontWordsGame done = Robolectric.buildActivity(FrontWordsGame.class).setup().get();
        Screens.click(done.findViewById(R.id.buttonStartId));
        // With the day finished, Start launches nothing.
        assertNull(shadowOf(done).getNextStartedActivity());
    }

    @Test
    public void aWordInProgressSurvivesTheScreenBeingRecreated() {
        ActivityController<TestWordsActivity> controller = Robolectric.buildActivity(TestWordsActivity.class).setup();
        String word = word(controller.get());
        spell(controller.get(), word.substring(0, 1));
        // Recreation rebuilds the activity, so the partial answer must come from saved state.
        controller.recreate();
        TestWordsActivity activity = controller.get();
        assertEquals(word.substring(0, 1), text(activity, R.id.answerId));
        spell(activity, word.substring(1));
        assertEquals("ic_correctanswer", Screens.background(activity.findViewById(R.id.imageViewStatusAnswerId)));
    }

    @Test
    public void leavingRightAfterTheLastWordLeavesNothingToShow() {
        ActivityController<TestWordsActivity> controller = Robolectric.buildActivity(TestWordsActivity.class).setup();
        for (int i = 0; i < 7; i++) {
            spell(controller.get(), word(controller.get()));
            idle(1100);
        }
        spell(controller.get(), word(controller.get()));
        // Destroyed before the 1.1 s after the last word pass, so the delayed result must not open
        // a dialog on a gone screen.
        controller.pause().stop().destroy();
        idle(1100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theRewardReplaysTheDayWithTheReplaySet() {
        // Set before the screen is built so an ad can load during the game.
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        TestWordsActivity activity = Robolectric.buildActivity(TestWordsActivity.class).setup().get();
        idle(10);
        for (int i = 0; i < 8; i++) {
            spell(activity, word(activity));
            idle(1100);
        }
        ShadowDialog.getLatestDialog().cancel();
        // Lets 6 s pass after the result dialog is cancelled, so the work that follows can set the
        // game-over flag.
        idle(6000);
        assertTrue(activity.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getBoolean("game_over_words", false));

        FrontWordsGame front = Robolectric.buildActivity(FrontWordsGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartId));
        assertEquals(TestWordsActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        TestWordsActivity replay = Robolectric.buildActivity(TestWordsActivity.class).setup().get();
        // The replayed day deals a different first word from the one in the first test.
        assertEquals(replay.getString(R.string.word30_ar0), word(replay));
    }

    /**
     * CONTAINERS and PARTS line up by index with the order lists that playInOrder takes.
     */
    private static final int[] CONTAINERS = {R.id.container_uno, R.id.container_dos, R.id.container_three, R.id.containerFour};
    private static final int[] PARTS = {R.id.my_image_1, R.id.my_image_2, R.id.my_image_3, R.id.myImage4};

    /** Songs of the given length: the shadow player knows every file. */
    private static void songsOf(int millis) {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /** Drags the parts so that container k holds part order[k], then plays the round through. */
    private static void playInOrder(android.app.Activity activity, java.util.List<Integer> order) {
        for (int k = 0; k < order.size(); k++) {
            Screens.drop(activity.findViewById(PARTS[order.get(k)]), activity.findViewById(CONTAINERS[k]));
        }
        Screens.click(activity.findViewById(R.id.play));
        // 60 s covers a whole round of the 40 s song used below.
        idle(60_000);
    }

    /** Every order of the given number of parts, the starting one first. */
    private static java.util.List<java.util.List<Integer>> orders(int parts) {
        // Grows every partial order by each part it lacks. After parts steps there are parts!
        // orders in increasing order, e.g. 3 gives 012, 021, 102, 120, 201, 210. Zero parts gives
        // one empty order.
        java.util.List<java.util.List<Integer>> all = new java.util.ArrayList<>();
        all.add(new java.util.ArrayList<>());
        for (int k = 0; k < parts; k++) {
            java.util.List<java.util.List<Integer>> longer = new java.util.ArrayList<>();
            for (java.util.List<Integer> order : all) {
                for (int part = 0; part < parts; part++) {
                    if (!order.contains(part)) {
                        java.util.List<Integer> next = new java.util.ArrayList<>(order);
                        next.add(part);
                        longer.add(next);
                    }
                }
            }
            all = longer;
        }
        return all;
    }

    private static android.app.Activity pickSong(TestLevel1SongActivity level1, String file) {
        Screens.click(level1.findViewById(R.id.selectNewFileId));
        android.content.Intent pick = shadowOf(level1).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        // Answers the open-document request as a picker would, with a file Uri that the screen
        // uses as the title.
        shadowOf(level1).receiveResult(pick, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.parse("file:///music/" + file)));
        idle(10);
        return level1;
    }

    @Test
    public void songsArePutInOrderOverTwoLevelsAndTheAttemptsStored() {
        songsOf(40_000);
        FrontSongsGame front = Robolectric.buildActivity(FrontSongsGame.class).setup().get();
        Screens.click(front.findViewById(R.id.buttonStartPuzzleTouchActivityId));
        assertEquals(TestLevel1SongActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        ActivityController<TestLevel1SongActivity> songs = Robolectric.buildActivity(TestLevel1SongActivity.class).setup();
        pickSong(songs.get(), "song.mp3");
        // Recreated, the screen keeps the song that was chosen.
        songs.recreate();
        TestLevel1SongActivity level1 = songs.get();
        assertEquals("song.mp3", text(level1, R.id.titleId));
        // The parts as dealt are out of order: played after a drop, the round is judged wrong.
        playInOrder(level1, java.util.Arrays.asList(0, 1, 2));
        // A wrong order may still have one part right, so either message is accepted.
        assertTrue(text(level1, R.id.titleId).equals(level1.getString(R.string.one_successful))
                || text(level1, R.id.titleId).equals(level1.getString(R.string.no_successful)));
        assertEquals("ic_nocorrectanswer", Screens.background(level1.findViewById(R.id.imageViewAnswerIndicatorId)));
        // Plays each of the six orders until the next-level button shows, so the right one is
        // reached whatever the deal.
        for (java.util.List<Integer> order : orders(3)) {
            if (level1.findViewById(R.id.buttonNextLevelId).getVisibility() != android.view.View.VISIBLE) {
                playInOrder(level1, order);
            }
        }
        assertEquals(level1.getString(R.string.successful_level_1), text(level1, R.id.titleId));
        Screens.click(level1.findViewById(R.id.buttonNextLevelId));
        android.content.Intent next = shadowOf(level1).getNextStartedActivity();
        assertEquals(TestLevel2SongActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent that level 1 started, so it gets whatever level 1 put in it.
        TestLevel2SongActivity level2 = Robolectric.buildActivity(TestLevel2SongActivity.class, next).setup().get();
        idle(10);
        // Four parts of the interval that level 1 gave (13,333 ms) do not fit in the 40 s song, so
        // each part is cut to a quarter of it and the round ends after four such parts.
        long start = android.os.SystemClock.uptimeMillis();
        Screens.click(level2.findViewById(R.id.play));
        // Polls in 100 ms steps, up to 120 s, until play is clickable again, which marks the
        // round's end.
        for (int waited = 0; !level2.findViewById(R.id.play).isClickable() && waited < 120_000; waited += 100) {
            idle(100);
        }
        // A round of four quarter-length parts ends within the 40 s song; under 45 s leaves 5 s
        // for overhead.
        assertTrue(android.os.SystemClock.uptimeMillis() - start < 45_000);
        int rounds = 0;
        // Tries up to all 24 orders and stops playing once a result is stored.
        for (java.util.List<Integer> order : orders(4)) {
            if (stored("songsTest") == null) {
                playInOrder(level2, order);
                rounds++;
            }
        }
        String attempts = stored("songsTest");
        // Every round played counts as an attempt, so the stored number cannot be below the rounds
        // counted here.
        assertTrue(Integer.parseInt(attempts) >= rounds);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString().startsWith(attempts + " "));
    }

    @Test
    public void aSongTooShortToCutShowsTheCodecMessage() {
        // A 10 ms song is too short to cut into parts, so play shows the codec toast.
        songsOf(10);
        TestLevel1SongActivity level1 = Robolectric.buildActivity(TestLevel1SongActivity.class).setup().get();
        pickSong(level1, "short.mp3");
        Screens.click(level1.findViewById(R.id.play));
        assertEquals(level1.getString(R.string.codec), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
