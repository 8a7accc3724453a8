/*
 * Drives the exercise content provider through the application's ContentResolver under
 * Robolectric: two rows go in, the second is changed through its item URI, then a selection query
 * and a whole-table query check each column. The expected ids 1 and 2 assume the table starts
 * empty for this test and that ids follow insert order, so any extra insert ahead of these would
 * shift every item URI the test builds.
 */
package com.abc.programming.app.exercisesforthebrain.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseProviderTest {

    @Test
    public void insertsQueriesByIdAndUpdatesOneRow() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues first = new ContentValues();
        first.put("mathem", "40");
        Uri day1 = resolver.insert(ExerciseContract.MathematicalColumns.CONTENT_URI, first);
        assertEquals(ExerciseContract.MathematicalColumns.buildItemUri("1"), day1);
        ContentValues second = new ContentValues();
        second.put("colortest", "25");
        resolver.insert(ExerciseContract.MathematicalColumns.CONTENT_URI, second);

        ContentValues change = new ContentValues();
        change.put("alphabettest", "12");
        // A count of 1 shows the item URI narrows the update to row 2 alone rather than the whole
        // table.
        assertEquals(1, resolver.update(ExerciseContract.MathematicalColumns.buildItemUri("2"), change, null, null));

        try (Cursor row = resolver.query(ExerciseContract.MathematicalColumns.CONTENT_URI,
                new String[]{"mathem", "colortest", "alphabettest"}, "id = ?", new String[]{"2"}, null)) {
            assertTrue(row.moveToFirst());
            // Row 2 was never given mathem, so it reads null; the update added alphabettest
            // without clearing colortest.
            assertNull(row.getString(0));
            assertEquals("25", row.getString(1));
            assertEquals("12", row.getString(2));
            assertFalse(row.moveToNext());
        }
        try (Cursor all = resolver.query(ExerciseContract.MathematicalColumns.CONTENT_URI, null, null, null, null)) {
            // Still two rows, so the update changed row 2 in place instead of adding one.
            assertEquals(2, all.getCount());
            assertTrue(all.moveToFirst());
            // No sort order is given, so this expects row 1 to come first, untouched by the
            // update.
            assertEquals("40", all.getString(all.getColumnIndexOrThrow("mathem")));
        }
    }
}
