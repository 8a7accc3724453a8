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

    private static HistoricalActivity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoricalActivity.class).putExtra("data", data);
        HistoricalActivity activity = Robolectric.buildActivity(HistoricalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theChosenChartPlotsEachStoredDayUnderItsOwnLabel() {
        Screens.store(1, "shortMemoryTest", "10", "mathem", "30");
        Screens.store(2, "shortMemoryTest", "12");
        // Stored in Arabic-Indic digits, as an Arabic locale writes them.
        Screens.store(3, "shortMemoryTest", "\u0661\u0660\u0665");
        HistoricalActivity activity = open("shortMemory");
        LineChart chart = activity.findViewById(R.id.chartShortMemory);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.chartMath).getVisibility());
        ILineDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals(activity.getString(R.string.graphicalLabelShortMemory), set.getLabel());
        assertEquals(3, set.getEntryCount());
        assertEquals(10f, set.getEntryForIndex(0).getY(), 0f);
        assertEquals(105f, set.getEntryForIndex(2).getY(), 0f);
        assertEquals(3f, set.getEntryForIndex(2).getX(), 0f);
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.message_shorth_memory)));
    }

    @Test
    public void withNoStoredResultsTheNoHistoryTextShows() {
        HistoricalActivity activity = open("math");
        assertTrue(Screens.shows(activity.getWindow().getDecorView(), activity.getString(R.string.graphicalNoHistorical)));
    }
}
