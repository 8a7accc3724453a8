package app.dalvarex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract.MathematicalColumns;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DalvaRex {

    private static final Integer [] allImages;
    private static final Integer [] bonusImages;
    private static final Integer [] imageIndices;
    private static final Integer [] smallOddNumbers;
    private static Integer[] currentFirst;
    private static Integer [] currentSecond;
    private static final List<Integer> choiceOrder;
    private static final Integer [] baseValues;
    private static boolean found;


    // Shuffles the given array in place and returns a copy of its first twelve entries
    private static Integer [] shuffleTwelve(Integer [] nums) {
        Integer [] shuffled = {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12
        };

        // Arrays.asList writes through to nums, so the caller's array is reordered too. nums needs
        // at least twelve entries or get throws.
        List<Integer> theList = Arrays.asList(nums);
        Collections.shuffle(theList);
        for (int i = 0; i < 12; i++) {
            shuffled[i] = theList.get(i);
        }
        return shuffled;
    }

    // Shuffles the given array in place and returns a copy of its first ten entries
    private static Integer [] shuffleTen(Integer [] nums) {
        Integer [] shuffled = {
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10
        };

        List<Integer> theList = Arrays.asList(nums);
        Collections.shuffle(theList);
        for (int i = 0; i < 10; i++) {
            shuffled[i] = theList.get(i);
        }
        return shuffled;
    }

    public static Integer [] copyBaseTwelve() {
        // Returns the shared imageIndices array, so the next call to any twelve-slot method
        // overwrites what the caller holds.
        System.arraycopy(baseValues, 0, imageIndices, 0, 12);
        return imageIndices;
    }

    public static Integer [] copyBaseTen() {
        System.arraycopy(baseValues, 0, smallOddNumbers, 0, 10);
        return smallOddNumbers;
    }

    private static void insertRecord(Context context, ContentValues contentValues) {
        context.getContentResolver().insert(MathematicalColumns.CONTENT_URI, contentValues);
    }

    private static void updateRecord(Context context, String recordId, ContentValues contentValues) {
        Uri updateUri = MathematicalColumns.buildItemUri(recordId);
        context.getContentResolver().update(updateUri, contentValues, null, null);
    }

    public static Integer [] nextTwelve(boolean hasAdvanced) {

        // With false the previous currentFirst is reused, so the first call must pass true or the
        // copy fails on null.
        if (hasAdvanced) {
            currentFirst = shuffleTwelve(allImages);
            currentSecond = shuffleTwelve(bonusImages);
        }
        System.arraycopy(currentFirst, 0, imageIndices, 0, 12);
        return imageIndices;
    }

    public static Integer [] nextTen(boolean hasAdvanced) {
        if (hasAdvanced) {
            // Element 0 picks which pool fills currentFirst, and fillTenChoices reads it
            // unshuffled to take the other pool, so call nextTen first.
            Collections.shuffle(choiceOrder);
            if (choiceOrder.get(0) == 0) {
                currentFirst = shuffleTen(allImages);
                currentSecond = shuffleTen(bonusImages);
            } else {
                currentSecond = shuffleTen(allImages);
                currentFirst = shuffleTen(bonusImages);
            }
        }
        System.arraycopy(currentFirst, 0, smallOddNumbers, 0, 10);
        return smallOddNumbers;
    }
    public static void saveOrUpdate(Context context, String recordId, ContentValues contentValues) {
        //query records
        Cursor cursor = context.getContentResolver().query(MathematicalColumns.CONTENT_URI, null, null, null, null);
        // recordId is 1-based, and non-numeric text throws NumberFormatException. For "3" the
        // record counts as present only if the query has at least three rows.
        int position = Integer.parseInt(recordId) - 1;
        //determine if the record(s) need to be saved or updated
        if (cursor != null) {
            found = cursor.moveToPosition(position);
        }
        if (found) {
            //Update the record
            updateRecord(context, recordId, contentValues);
        } else {
            //save the record
            insertRecord(context, contentValues);
        }
        //close the cursor
        if (cursor != null) {
            cursor.close();
        }
    }

    public static Integer [] fillTwelveChoices(Integer[] picked, boolean hasAdvanced) {
        Integer [] original = {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
        };
        List<Integer> theList = Arrays.asList(original);

        // Shuffling 0..11 makes the three copied entries of currentFirst come from distinct
        // positions.
        Collections.shuffle(theList);

            if (hasAdvanced) {
                currentSecond = shuffleTwelve(bonusImages);
            }
        System.arraycopy(currentSecond, 0, imageIndices, 0, 12);

        // picked needs at least three slot indices in 0..11. With picked {4,7,9} and theList
        // starting {2,0,5}, slot 4 gets currentFirst[2], slot 7 gets currentFirst[0] and slot 9
        // gets currentFirst[5].
        for (int i = 0; i < 3; i++) {
            imageIndices[picked[i]] = currentFirst[theList.get(i)];
        }
        return imageIndices;
    }

    public static Integer [] fillTenChoices(Integer [] picked, boolean hasAdvanced) {
        Integer [] original = {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9
        };
        List<Integer> theList = Arrays.asList(original);

        Collections.shuffle(theList);

        if (hasAdvanced) {
            if (choiceOrder.get(0) == 0) {
                currentSecond = shuffleTen(bonusImages);
            } else {
                currentSecond = shuffleTen(allImages);
            }
        }
        System.arraycopy(currentSecond, 0, smallOddNumbers, 0, 10);

        for (int i = 0; i < 3; i++) {
            smallOddNumbers[picked[i]] = currentFirst[theList.get(i)];
        }
        return smallOddNumbers;
    }
}
