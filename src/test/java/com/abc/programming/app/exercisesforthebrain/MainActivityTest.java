/*
 * Robolectric test of the day list on the main screen: it holds 30 days, tapping a later day
 * launches nothing, and tapping day 1 starts DayActivity. Tapping day 1 also records the day
 * position and an ad choice between 1 and 6 in shared preferences.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Measures and lays the RecyclerView out so view holders exist; day is 1-based and maps to
     * adapter position day - 1. Idling afterwards runs any work the click posted.
     */
    private static void tapDay(MainActivity activity, int day) {
        RecyclerView grid = activity.findViewById(R.id.recyclerViewMainId);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2400);
        Screens.click(grid.findViewHolderForAdapterPosition(day - 1).itemView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenDayStartsDayActivityAndALaterOneDoesNot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(30, ((RecyclerView) activity.findViewById(R.id.recyclerViewMainId)).getAdapter().getItemCount());

        tapDay(activity, 3);
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapDay(activity, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DayActivity.class.getName(), next.getComponent().getClassName());
        // Tapping day 1 stores 1 as "actual_day_position".
        assertEquals(1, activity.getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE).getInt("actual_day_position", 0));
        int ads = activity.getSharedPreferences("ADS_FILE", Context.MODE_PRIVATE).getInt("addSelected", 0);
        assertTrue(ads >= 1 && ads <= 6);
    }
}
