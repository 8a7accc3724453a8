/*
 * Tests of the screens around the daily games: the list of the day's groups, the empty screen, the
 * help and text screens and the settings. They store results for day 1 through Screens, build each
 * activity with Robolectric and check what it shows and which activity it would start. A group
 * counts as done when its results are stored, and the home screen is offered only when every key
 * in ALL_RESULTS is present.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DayScreensTest {

    /**
     * Key and value pairs for every result of a whole day, passed to Screens.store as one varargs
     * list; "cardsTest" is "0" while the rest are "1".
     */
    private static final String[] ALL_RESULTS = {"mathem", "1", "colortest", "1", "alphabettest", "1", "imagenstest", "1",
            "colorCircleTest", "1", "mathCircleTest", "1", "songsTest", "1", "wordsTest", "1", "puzzleTouchTest", "1",
            "puzzleTest", "1", "pointTest", "1", "cardsTest", "0", "shortMemoryTest", "1"};

    /**
     * Measures and lays out the list at 1080 by 2400 so the recycler binds its rows; row is
     * 1-based, and a row that was not bound gives a null holder and a NullPointerException.
     */
    private static View row(DayActivity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_activity_Id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(row - 1).itemView;
    }

    private static boolean markedDone(View row) {
        ImageView mark = row.findViewById(R.id.imageViewRecyclerId);
        // The row counts as done only when its mark was made from the end-of-day drawable
        // resource.
        return shadowOf(mark.getBackground()).getCreatedFromResId() == R.drawable.ic_icon_end_day_activity;
    }

    @Test
    public void aDoneGroupShowsDoneAndRefusesAndTheOthersStart() {
        // Stored results before the day is chosen; the list must then show seven groups.
        Screens.store(1, "imagenstest", "9", "songsTest", "2", "cardsTest", "0", "puzzleTouchTest", "1", "puzzleTest", "1", "wordsTest", "3");
        Screens.playDay(1);
        DayActivity activity = Robolectric.buildActivity(DayActivity.class).setup().get();
        assertEquals(7, ((RecyclerView) activity.findViewById(R.id.recycler_view_activity_Id)).getAdapter().getItemCount());

        assertTrue(markedDone(row(activity, 1)));
        // The done first row starts nothing; the main looper is run so that its message gets
        // posted and shown.
        Screens.click(row(activity, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.toast_day_activity)));

        // The third row is not done, so tapping it starts the colour-word quiz.
        Screens.click(row(activity, 3));
        assertEquals(TestColorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The hobby group lacks its dots result: not done, and it opens from the day list shown again.
        activity = Robolectric.buildActivity(DayActivity.class).setup().get();
        assertFalse(markedDone(row(activity, 7)));
        Screens.click(row(activity, 7));
        assertEquals(FrontHobbyGame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyScreenGoesHomeOnlyWhenTheDayIsComplete() {
        Screens.playDay(1);
        // With only "mathem" stored the day is incomplete, so OK closes the screen without
        // starting anything.
        Screens.store(1, "mathem", "20");
        EmptyActivity partial = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        Screens.click(partial.findViewById(R.id.buttonOkEmptyId));
        assertNull(shadowOf(partial).getNextStartedActivity());
        assertTrue(partial.isFinishing());

        // With every result stored, OK starts the main screen; only the CLEAR_TOP bit is compared,
        // so other flags may also be set.
        Screens.store(1, ALL_RESULTS);
        EmptyActivity complete = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        Screens.click(complete.findViewById(R.id.buttonOkEmptyId));
        Intent home = shadowOf(complete).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void helpOffersTheEmailAndTheTextScreensShowAndClose() {
        Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new android.content.pm.ActivityInfo();
        handler.activityInfo.packageName = "mail.app";
        handler.activityInfo.name = "mail.app.Compose";
        // Registers a component for a SENDTO mailto intent with the package manager before the
        // help screen is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null)), handler);

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TextView contact = help.findViewById(R.id.descriptionAppId);
        Spanned text = (Spanned) contact.getText();
        assertTrue(text.toString().startsWith(help.getString(R.string.email)));
        // The first colour span in the contact text must end at index 27.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(27, text.getSpanEnd(span));
        Screens.click(contact);
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT, and that intent must carry the
        // subject string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals(help.getString(R.string.subject_email), send.getStringExtra(Intent.EXTRA_SUBJECT));

        TheTripActivity trip = Robolectric.buildActivity(TheTripActivity.class).setup().get();
        assertEquals(trip.getString(R.string.message_trip), ((TextView) trip.findViewById(R.id.descriptionAppId)).getText().toString());
        DescriptionGameActivity description = Robolectric.buildActivity(DescriptionGameActivity.class).setup().get();
        assertEquals(description.getString(R.string.description_app), ((TextView) description.findViewById(R.id.descriptionAppId)).getText().toString());
        // Choosing the up item must finish each of the three screens.
        for (AppCompatActivity screen : new AppCompatActivity[]{help, trip, description}) {
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void settingsOpenFromTheMenuAndStoreWhatTheGamesRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings item starts SettingsActivity, which is then built from that same intent.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        // Running the looper commits the fragment transaction before findFragmentById looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().findFragmentById(R.id.settingsContainerId);
        ListPreference points = fragment.findPreference(settings.getString(R.string.pref_difficult_level_key_points));
        // Setting the list values writes them to the default preferences, where the games read
        // them; the songs value is stored as a string and must parse to 20000.
        points.setValue("highlevel");
        ListPreference songs = fragment.findPreference(settings.getString(R.string.pref_difficult_level_key_songs));
        songs.setValue("20000");
        assertEquals("highlevel", PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.pref_difficult_level_key_points), null));
        assertEquals(20000, Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(settings)
                .getString(settings.getString(R.string.pref_difficult_level_key_songs), null)));
    }
}
