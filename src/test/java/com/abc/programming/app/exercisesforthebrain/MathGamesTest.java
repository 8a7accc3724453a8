/*
 * Robolectric tests for the two math games and their shared front screen. Math A
 * (MathematicalActivity) asks a written question answered by one of four buttons; Math B
 * (TestMathCircleActivity) shows numbers, an operator and a target, and is answered by tapping a
 * pair. evaluate() and its recursive sum, product and factor helpers work out the Math A answer
 * from the question text. answerMathA() and answerMathB() play one question each, and pageButton()
 * finds the buttons on the front screen's ViewPager pages. Each game stores its time under its own
 * column ("mathem" or "mathCircleTest"), and the tests check how stored values, difficulty
 * preferences and the reward offer change what happens next.
 */
package com.abc.programming.app.exercisesforthebrain;

import static com.abc.programming.app.exercisesforthebrain.Screens.idle;
import static com.abc.programming.app.exercisesforthebrain.Screens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.StandInAdNetwork;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MathGamesTest {

    /**
     * FABS and FAB_TEXTS are parallel: index i holds an answer button and the text view with its
     * label.
     */
    private static final int[] FABS = {R.id.floatingActionButton1, R.id.floatingActionButton2, R.id.floatingActionButton3, R.id.floatingActionButton4};
    private static final int[] FAB_TEXTS = {R.id.textFabButton1Id, R.id.textFabButton2Id, R.id.textFabButton3Id, R.id.textFabButton4Id};
    /**
     * The eight number views of Math B; how many are enabled depends on the level (4, 5 or 8 in
     * the tests).
     */
    private static final int[] NUMBERS = {R.id.textViewNumber1Id, R.id.textViewNumber2Id, R.id.textViewNumber3Id, R.id.textViewNumber4Id,
            R.id.textViewNumber5Id, R.id.textViewNumber6Id, R.id.textViewNumber7Id, R.id.textViewNumber8Id};

    @Before
    public void today() {
        Screens.playDay(1);
        Screens.noAds();
    }

    /**
     * Writes the level string into default shared preferences under the key named by the string
     * resource key; commit() saves it before the next activity is built.
     */
    private static void difficulty(int key, String level) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), level).commit();
    }

    /** The value of a question such as "(4 + 6) x 2 =". */
    private static int evaluate(String question) {
        // Pads the brackets with spaces and drops "=", then splits on whitespace. For example, "(4
        // + 6) x 2 =" becomes the tokens ( 4 + 6 ) x 2.
        String[] tokens = question.replace("(", "( ").replace(")", " )").replace("=", "").trim().split("\\s+");
        // A one-element array acts as the shared token cursor, so each recursive call moves the
        // same index.
        int[] at = {0};
        return sum(tokens, at);
    }

    /**
     * Handles + and - from left to right over products, which gives x and / the higher precedence.
     */
    private static int sum(String[] tokens, int[] at) {
        int value = product(tokens, at);
        while (at[0] < tokens.length && (tokens[at[0]].equals("+") || tokens[at[0]].equals("-"))) {
            value = tokens[at[0]++].equals("+") ? value + product(tokens, at) : value - product(tokens, at);
        }
        return value;
    }

    private static int product(String[] tokens, int[] at) {
        int value = factor(tokens, at);
        while (at[0] < tokens.length && (tokens[at[0]].equals("x") || tokens[at[0]].equals("/"))) {
            // Uses integer division; operators of the same level are applied from left to right.
            value = tokens[at[0]++].equals("x") ? value * factor(tokens, at) : value / factor(tokens, at);
        }
        return value;
    }

    private static int factor(String[] tokens, int[] at) {
        // A bracket starts a nested sum, and the token after it is skipped as the closing bracket.
        // In the example, ( 4 + 6 ) returns 10, and then product multiplies by 2 to give 20.
        if (tokens[at[0]].equals("(")) {
            at[0]++;
            int value = sum(tokens, at);
            at[0]++;
            return value;
        }
        return Integer.parseInt(tokens[at[0]++]);
    }

    /** Taps the answer button whose label is right, or one that is wrong. */
    private static int answerMathA(MathematicalActivity activity, boolean right) {
        int expected = evaluate(((TextView) activity.findViewById(R.id.textViewMathQuestionId)).getText().toString());
        for (int i = 0; i < 4; i++) {
            // A button counts as right when its label equals the evaluated answer. The first
            // button that matches the wanted rightness is tapped, and its index is returned for
            // the colour checks.
            boolean isRight = ((TextView) activity.findViewById(FAB_TEXTS[i])).getText().toString().equals(String.valueOf(expected));
            if (isRight == right) {
                Screens.click(activity.findViewById(FABS[i]));
                return i;
            }
        }
        throw new AssertionError("no answer to tap");
    }

    /**
     * Only enabled number views count as shown.
     */
    private static List<TextView> shownNumbers(TestMathCircleActivity activity) {
        List<TextView> shown = new ArrayList<>();
        for (int id : NUMBERS) {
            TextView number = activity.findViewById(id);
            if (number.isEnabled()) {
                shown.add(number);
            }
        }
        return shown;
    }

    /**
     * Taps the first and then the second number of a pair that makes the target with the operator,
     * and the first again if asked.
     */
    private static void answerMathB(TestMathCircleActivity activity, boolean tapAgain) {
        // Tries every ordered pair of distinct shown numbers, because order matters for
        // subtraction and division. The operator is identified from the image's content
        // description against the three operator strings, and any other description is treated as
        // division.
        int target = Integer.parseInt(((TextView) activity.findViewById(R.id.textViewAnswerId)).getText().toString());
        String operator = String.valueOf(activity.findViewById(R.id.imageViewOperatorId).getContentDescription());
        List<TextView> shown = shownNumbers(activity);
        for (TextView first : shown) {
            for (TextView second : shown) {
                int a = Integer.parseInt(first.getText().toString());
                int b = Integer.parseInt(second.getText().toString());
                int result = operator.equals(activity.getString(R.string.content_description_operator1)) ? a * b
                        : operator.equals(activity.getString(R.string.content_description_operator2)) ? a + b
                        : operator.equals(activity.getString(R.string.content_description_operator3)) ? a - b : a / b;
                if (first != second && result == target) {
                    Screens.click(first);
                    Screens.click(second);
                    if (tapAgain) {
                        Screens.click(first);
                    }
                    // Idles after the taps so the answered pair can clear before the next question
                    // is read.
                    idle(800);
                    return;
                }
            }
        }
        throw new AssertionError("no pair makes " + target);
    }

    /**
     * Searches the pager's page views for the one whose first child shows pageText, then returns
     * its position-th Button child in layout order: 0 starts the game and 1 opens its history.
     */
    private static View pageButton(FrontMathGame front, int pageText, int position) {
        ViewPager pager = front.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (((TextView) page.getChildAt(0)).getText().toString().equals(front.getString(pageText))) {
                List<View> buttons = new ArrayList<>();
                for (int k = 0; k < page.getChildCount(); k++) {
                    if (page.getChildAt(k) instanceof Button) {
                        buttons.add(page.getChildAt(k));
                    }
                }
                return buttons.get(position);
            }
        }
        throw new AssertionError("no page");
    }

    /** The math front screen as the user comes back to it: a started game's scene transition hides the one it leaves. */
    private static FrontMathGame frontMath() {
        return Robolectric.buildActivity(FrontMathGame.class).setup().visible().get();
    }

    @Test
    public void frontScreenTabsStartBothGamesUntilStoredAndOpenTheirHistory() {
        FrontMathGame front = frontMath();
        TabLayout tabs = front.findViewById(R.id.tab_layout);
        // Math B is the first tab and Math A the second.
        assertEquals("Math B", tabs.getTabAt(0).getText().toString());
        assertEquals("Math A", tabs.getTabAt(1).getText().toString());
        Screens.click(pageButton(front, R.string.message_math_circle_graph, 0));
        assertEquals(TestMathCircleActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        front = frontMath();
        Screens.click(pageButton(front, R.string.message_math_graph, 0));
        assertEquals(MathematicalActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        front = frontMath();
        Screens.click(pageButton(front, R.string.message_math_circle_graph, 1));
        assertEquals("math_circle", shadowOf(front).getNextStartedActivity().getStringExtra("data"));
        front = frontMath();
        Screens.click(pageButton(front, R.string.message_math_graph, 1));
        assertEquals("math", shadowOf(front).getNextStartedActivity().getStringExtra("data"));

        // Storing both games' values for day 1 blocks both start buttons; Math A also shows its
        // day message.
        Screens.store(1, "mathem", "40", "mathCircleTest", "50");
        front = frontMath();
        Screens.click(pageButton(front, R.string.message_math_graph, 0));
        assertNull(shadowOf(front).getNextStartedActivity());
        assertTrue(Screens.shows(front.getWindow().getDecorView(), front.getString(R.string.toast_day_front_activities_MathA)));
        Screens.click(pageButton(front, R.string.message_math_circle_graph, 0));
        assertNull(shadowOf(front).getNextStartedActivity());
    }

    @Test
    public void mathAMarksAnswersAndStoresTheTimeAt18ThenGoesToTheDayWhenBothAreStored() {
        // Math B is already stored, so after Math A stores its time the game goes on to
        // DayActivity.
        Screens.store(1, "mathCircleTest", "50");
        MathematicalActivity activity = Robolectric.buildActivity(MathematicalActivity.class).setup().get();
        String question = ((TextView) activity.findViewById(R.id.textViewMathQuestionId)).getText().toString();
        int wrong = answerMathA(activity, false);
        // A wrong answer turns its button red, and the question stays the same after the pause.
        assertEquals(activity.getColor(R.color.colorRed),
                ((FloatingActionButton) activity.findViewById(FABS[wrong])).getBackgroundTintList().getDefaultColor());
        idle(400);
        assertEquals(question, ((TextView) activity.findViewById(R.id.textViewMathQuestionId)).getText().toString());
        // Each of the 18 right answers turns green, and 1000 is idled after each. The stored value
        // must be at least 17, and the result dialog text starts with it followed by a space.
        for (int i = 0; i < 18; i++) {
            int right = answerMathA(activity, true);
            assertEquals(activity.getColor(R.color.colorGreen),
                    ((FloatingActionButton) activity.findViewById(FABS[right])).getBackgroundTintList().getDefaultColor());
            idle(1000);
        }
        String time = stored("mathem");
        assertTrue(Integer.parseInt(time) >= 17);
        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId);
        assertTrue(result.getText().toString().startsWith(time + " "));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mathAHardQuestionsUseThreeNumbers() {
        difficulty(R.string.pref_difficult_level_key, "highlevel");
        MathematicalActivity activity = Robolectric.buildActivity(MathematicalActivity.class).setup().get();
        String question = ((TextView) activity.findViewById(R.id.textViewMathQuestionId)).getText().toString();
        // Replacing each run of non-digits with a space leaves the numbers alone, so the split
        // counts them: three at the high level.
        assertEquals(3, question.replaceAll("[^0-9]+", " ").trim().split(" ").length);
    }

    @Test
    public void mathBStoresTheTimeAt18AndItsLevelSetsTheGrid() {
        TestMathCircleActivity activity = Robolectric.buildActivity(TestMathCircleActivity.class).setup().get();
        idle(100);
        // The default level shows 4 numbers, medium 5 and high 8.
        assertEquals(4, shownNumbers(activity).size());
        // A tap while an answered pair is still shown is not judged again.
        for (int i = 0; i < 9; i++) {
            answerMathB(activity, true);
        }
        // The nine answers with an extra tap have not yet reached 18, so nothing is stored; after
        // nine more the time is stored and is at least 14.
        assertNull(stored("mathCircleTest"));
        for (int i = 0; i < 9; i++) {
            answerMathB(activity, false);
        }
        String time = stored("mathCircleTest");
        assertTrue(Integer.parseInt(time) >= 14);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString().startsWith(time + " "));

        difficulty(R.string.pref_difficult_level_key_math_circle, "mediumlevel");
        TestMathCircleActivity medium = Robolectric.buildActivity(TestMathCircleActivity.class).setup().get();
        idle(100);
        assertEquals(5, shownNumbers(medium).size());
        difficulty(R.string.pref_difficult_level_key_math_circle, "highlevel");
        TestMathCircleActivity high = Robolectric.buildActivity(TestMathCircleActivity.class).setup().get();
        idle(100);
        assertEquals(8, shownNumbers(high).size());
    }

    @Test
    public void mathBRewardLetsItBePlayedAgainAndLeavingAsksFirst() {
        // Sets the static fields of the ad and consent classes so that a reward offer can follow
        // the result.
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        ActivityController<TestMathCircleActivity> controller = Robolectric.buildActivity(TestMathCircleActivity.class).setup();
        idle(100);
        for (int i = 0; i < 18; i++) {
            answerMathB(controller.get(), false);
        }
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        // Recreated during the offer: the result shows again, the finished game does not go on,
        // and the old offer's countdown ends with its screen.
        controller.recreate();
        TestMathCircleActivity activity = controller.get();
        // After recreation the result dialog shows again with the stored time, and no numbers are
        // enabled, so the finished game does not restart.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewResultId)).getText().toString()
                .startsWith(stored("mathCircleTest") + " "));
        assertTrue(shownNumbers(activity).isEmpty());
        idle(6000);
        // The old offer's countdown does not set "game_over_mat_circle" once its screen is gone.
        // After the new dialog is cancelled, another dialog shows, and its countdown sets the
        // flag.
        assertFalse(activity.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getBoolean("game_over_mat_circle", false));
        ShadowDialog.getLatestDialog().cancel();
        idle(10);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(6000);
        assertTrue(activity.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getBoolean("game_over_mat_circle", false));

        FrontMathGame front = Robolectric.buildActivity(FrontMathGame.class).setup().visible().get();
        // With the flag set, start launches Math B again even though a time is stored. Back asks
        // for confirmation, and the positive button finishes the front screen, clears the flag and
        // keeps the stored time.
        Screens.click(pageButton(front, R.string.message_math_circle_graph, 0));
        assertEquals(TestMathCircleActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        front.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(front.isFinishing());
        Screens.click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idle(10);
        assertTrue(front.isFinishing());
        assertFalse(front.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getBoolean("game_over_mat_circle", false));
        assertNotEquals(null, stored("mathCircleTest"));
    }
}
