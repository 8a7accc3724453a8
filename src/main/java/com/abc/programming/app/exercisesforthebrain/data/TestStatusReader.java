/*
 * Looks up one row of the mathematical table through the content provider and turns its status
 * columns into two booleans. The caller gives the row id at construction, then calls
 * readCompletionFlags, which queries, reads the first matching row and closes the cursor. A status
 * counts as set when its column is non-null, and the cards column must also parse to 0.
 */
package com.abc.programming.app.exercisesforthebrain.data;

import android.content.Context;
import android.database.Cursor;

public class TestStatusReader {

    private final Context context;
    private final String testId;

    public TestStatusReader(Context context, String testId) {
        this.context = context;
        this.testId = testId;
    }


    /**
     * Only these twelve columns are fetched, so shortMemoryTest, oneFinger, oneFingerReward and
     * ticTacToe never affect the flags. Every name read below must appear here, or
     * getColumnIndexOrThrow throws.
     */
    private static final String[] PROJECTION = new String[]{
            "mathem",
            "alphabettest",
            "colortest",
            "imagenstest",
            "colorCircleTest",
            "mathCircleTest",
            "wordsTest",
            "songsTest",
            "puzzleTouchTest",
            "cardsTest",
            "puzzleTest",
            "pointTest"
    };

    /**
     * Reads the stored test statuses of the row with this id and returns two completion flags.
     *
     * @return Whether all tests, and whether the second group of tests, are completed.
     */

    public boolean[] readCompletionFlags() {
        // Stays {false, false} when the query returns no cursor or no row with this id.
        boolean[] results = {false, false};
        String[] selectionArgs = new String[]{testId};
        final Cursor cursor = context.getContentResolver().query(
                ExerciseContract.MathematicalColumns.CONTENT_URI,
                PROJECTION,
                "id = ?",
                selectionArgs,
                null
        );
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            final String mathColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("mathem"));
            final String colorColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("colortest"));
            final String alphabetColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("alphabettest"));
            final String imageColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("imagenstest"));
            final String colorCircleColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("colorCircleTest"));
            final String mathCircleColumn = cursor.getString(cursor
                    .getColumnIndexOrThrow("mathCircleTest"));
            final String wordsTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("wordsTest"));
            final String songsTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("songsTest"));
            final String puzzleTouchTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("puzzleTouchTest"));
            final String cardsTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("cardsTest"));
            final String puzzleTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("puzzleTest"));
            final String pointTest = cursor.getString(cursor
                    .getColumnIndexOrThrow("pointTest"));
            // parseInt runs only after the null check short-circuits, and a non-numeric cardsTest
            // makes it throw NumberFormatException. For example, all twelve columns set with
            // cardsTest "0" gives true, while cardsTest "1" gives false.
            if (mathColumn != null && mathCircleColumn != null && colorColumn != null && alphabetColumn != null && imageColumn != null && colorCircleColumn != null && wordsTest != null && songsTest != null && cardsTest != null && Integer.parseInt(cardsTest) == 0 && puzzleTouchTest != null
                    && puzzleTest != null && pointTest != null) {
                results[0] = true;
            }
            // Checks only six of the columns. A row with mathem still null but songs, cards "0",
            // puzzle touch, puzzle, words and point set yields {false, true}.
            if (songsTest != null && cardsTest != null && Integer.parseInt(cardsTest) == 0 && puzzleTouchTest != null && puzzleTest != null && wordsTest != null && pointTest != null) {
                results[1] = true;
            }
        }
        if (cursor != null)
            cursor.close();

        return results;
    }


}
