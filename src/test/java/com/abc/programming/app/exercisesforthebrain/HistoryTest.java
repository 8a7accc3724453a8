/*
 * Tests of the history screen, which loads day results on a worker thread and plots them on the
 * chart chosen by the "data" extra. open() polls until the chosen chart has data, then the tests
 * check the labels, the points and the messages. Results are stored for numbered days through
 * Screens.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Opens the history and waits, as the user does, for its loader to read the rows on a worker
     * thread and chart them.
     */
    private static HistoricalActivity open(String data, int chart) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoricalActivity.class).putExtra("data", data);
        HistoricalActivity activity = Robolectric.buildActivity(HistoricalActivity.class, intent).setup().get();
        LineChart shown = activity.findViewById(chart);
        // Polls for at most 10,000 ms in 10 ms steps, running the main looper each time so that
        // results posted by the loader reach the chart; after a timeout the caller's own checks
        // fail.
        for (int waited = 0; waited < 10_000 && shown.getData().getDataSetCount() == 0; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void theChosenChartPlotsEachStoredDayUnderItsOwnLabel() throws InterruptedException {
        // Day 1 also has a maths result, which must not appear on the short-memory chart.
        Screens.store(1, "shortMemoryTest", "10", "mathem", "30");
        Screens.store(2, "shortMemoryTest", "12");
        // Stored in Arabic-Indic digits, as an Arabic locale writes them.
        Screens.store(3, "shortMemoryTest", "\u0661\u0660\u0665");
        HistoricalActivity activity = open("shortMemory", R.id.chartShortMemory);
        LineChart chart = activity.findViewById(R.id.chartShortMemory);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chartMath).getVisibility());
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(activity.getString(R.string.graphicalLabelShortMemory), set.getLabel());
        // Three stored days give three points: each x is the day number (3 for day 3) and each y
        // is the stored value, so the Arabic-Indic digits must read as 105.
        assertEquals(3, set.getEntryCount());
        assertEquals(10f, set.getEntryForIndex(0).getY(), 0f);
        assertEquals(105f, set.getEntryForIndex(2).getY(), 0f);
        assertEquals(3f, set.getEntryForIndex(2).getX(), 0f);
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.message_shorth_memory)));
    }

    @Test
    public void withNoStoredResultsTheNoHistoryTextShows() throws InterruptedException {
        // With nothing stored, the math history shows the no-history text.
        HistoricalActivity activity = open("math", R.id.chartMath);
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.graphicalNoHistorical)));
    }
}
