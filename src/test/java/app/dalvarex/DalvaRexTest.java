/*
 * Runs DalvaRex under Robolectric against the app's real provider and resources. The tests cover
 * storing day rows, drawing image ids from two numbered ranges, and placing memorised images into
 * chosen answer slots.
 */
package app.dalvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.abc.programming.app.exercisesforthebrain.R;
import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DalvaRexTest {

    /**
     * Builds one-column values, so each saveOrUpdate call below writes a single column.
     */
    private static ContentValues values(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    @Test
    public void saveOrUpdateInsertsANewDayAndUpdatesAStoredOne() {
        Context context = RuntimeEnvironment.getApplication();
        // Day 1 is inserted, the second call updates that same row, and day 2 is inserted because
        // day 1 now has a row.
        DalvaRex.saveOrUpdate(context, "1", values("mathem", "30"));
        DalvaRex.saveOrUpdate(context, "1", values("colortest", "20"));
        DalvaRex.saveOrUpdate(context, "2", values("mathem", "25"));

        try (Cursor cursor = context.getContentResolver().query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                null, null, null, null)) {
            // Two rows, not three, shows that the second call for day 1 updated instead of
            // inserting.
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            // Rows come back in id order, so the first row is day 1; both of its columns survive,
            // so the update kept mathem.
            assertEquals("30", cursor.getString(cursor.getColumnIndexOrThrow("mathem")));
            assertEquals("20", cursor.getString(cursor.getColumnIndexOrThrow("colortest")));
            cursor.moveToNext();
            assertEquals("25", cursor.getString(cursor.getColumnIndexOrThrow("mathem")));
        }
    }

    @Test
    public void pickersDrawDistinctImagesFromTheirOwnTable() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> three = Arrays.asList(DalvaRex.threeShuffledImages());
        List<Integer> bonus = Arrays.asList(DalvaRex.threeShuffledBonusImages());
        assertEquals(3, new HashSet<>(three).size());
        assertEquals(3, new HashSet<>(bonus).size());
        for (int id : three) {
            // Takes the number after the "ic_image" prefix of the resource name; for example,
            // ic_image42 gives 42.
            int n = Integer.parseInt(context.getResources().getResourceEntryName(id).substring("ic_image".length()));
            // Plain picks must come from 1 to 355 without 325; the bonus picks below must come
            // from 553 to 889.
            assertTrue(n >= 1 && n <= 355 && n != 325);
        }
        for (int id : bonus) {
            int n = Integer.parseInt(context.getResources().getResourceEntryName(id).substring("ic_image".length()));
            assertTrue(n >= 553 && n <= 889);
        }
        // resolveImage must give the string resource of the same name as the drawable.
        assertEquals(context.getString(R.string.ic_image7), DalvaRex.resolveImage("ic_image7", context));
    }

    @Test
    public void choicesHoldThreeMemorisedImagesInThePickedSlots() {
        // The images that nextTwelve(true) returns are taken as the memorised set to test
        // membership against.
        Set<Integer> memorisedTwelve = new HashSet<>(Arrays.asList(DalvaRex.nextTwelve(true).clone()));
        Integer[] twelve = DalvaRex.fillTwelveChoices(new Integer[]{4, 7, 9}, true);
        for (int slot : new int[]{4, 7, 9}) {
            assertTrue(memorisedTwelve.contains(twelve[slot]));
        }
        // The three slots must hold three different images; the ten-choice case below checks
        // membership only.
        assertEquals(3, new HashSet<>(Arrays.asList(twelve[4], twelve[7], twelve[9])).size());

        Set<Integer> memorisedTen = new HashSet<>(Arrays.asList(DalvaRex.nextTen(true).clone()));
        Integer[] ten = DalvaRex.fillTenChoices(new Integer[]{0, 5, 8}, true);
        for (int slot : new int[]{0, 5, 8}) {
            assertTrue(memorisedTen.contains(ten[slot]));
        }
    }
}
