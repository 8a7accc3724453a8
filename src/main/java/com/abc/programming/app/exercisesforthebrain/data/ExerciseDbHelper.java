/*
 * Builds and migrates the single SQLite table, mathematical, which stores one text status column
 * per exercise. The version passed to the superclass, 21, decides which callback SQLiteOpenHelper
 * runs when the database is opened: onCreate for a new file, or onUpgrade when the stored version
 * is lower. onCreate writes the full current schema, while onUpgrade adds only the columns an
 * older database lacks, so both paths end with the same set of columns.
 */
package com.abc.programming.app.exercisesforthebrain.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Manages a local database for barinGame data.
 */
/* package */ class ExerciseDbHelper extends SQLiteOpenHelper {

    /*
     * This is Database Helper class for BarinGame App
     */
    ExerciseDbHelper(final Context context) {
        // Raising this number is what makes existing installs run onUpgrade. A new column has to
        // go both into onCreate and into a new guarded block in onUpgrade, or fresh and upgraded
        // databases will differ.
        super(context, "BarinGameMathe.db", null, 21);
    }

    /*
     * Creates the mathematical table with all status columns.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Already lists every column the upgrade blocks add, so a database created at version 21
        // never needs migration.
        final String SQL_CREATE_TABLE = "CREATE TABLE mathematical("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mathem TEXT, "
                + "colortest TEXT, "
                + "alphabettest TEXT, "
                + "imagenstest TEXT, "
                + "colorCircleTest TEXT, "
                + "mathCircleTest TEXT, "
                + "songsTest TEXT, "
                + "wordsTest TEXT, "
                + "puzzleTouchTest TEXT, "
                + "puzzleTest TEXT, "
                + "pointTest TEXT, "
                + "cardsTest TEXT, "
                + "shortMemoryTest TEXT,"
                + "oneFinger TEXT,"
                + "oneFingerReward TEXT,"
                + "ticTacToe TEXT)";

        sqLiteDatabase.execSQL(SQL_CREATE_TABLE);
    }

    /*
     * Adds the columns introduced by later schema versions, depending on the
     * version the existing database was created with.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
        // The blocks are separate ifs rather than else-ifs, so an old database runs every block
        // above its version, in order. For example, oldVersion 16 runs the blocks for 17 through
        // 21 and gains eight columns.
        if (oldVersion < 12) {
            // SQLite fills a column added this way with NULL in every existing row, and
            // TestStatusReader counts NULL as not completed.
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN colorCircleTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
        if (oldVersion < 13) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN mathCircleTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
        if (oldVersion < 14) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN songsTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
        // No block tests for 15, so databases at version 14 and at version 15 both begin their
        // migration here.
        if (oldVersion < 16) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN wordsTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
        if (oldVersion < 17) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN puzzleTouchTest"
                    + " TEXT";
            final String ALTER_TABLE_PUZZLE_TEST = "ALTER TABLE mathematical"
                    + " ADD COLUMN puzzleTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
            sqLiteDatabase.execSQL(ALTER_TABLE_PUZZLE_TEST);
        }
        if (oldVersion < 18) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN shortMemoryTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
        if (oldVersion < 19) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN cardsTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);

            final String ALTER_TABLE_POINT_TO_POINT_TEST = "ALTER TABLE mathematical"
                    + " ADD COLUMN pointTest"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE_POINT_TO_POINT_TEST);
        }
        if (oldVersion < 20) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN oneFinger"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);

            final String ALTER_TABLE_ONE_FINGER_REWARD = "ALTER TABLE mathematical"
                    + " ADD COLUMN oneFingerReward"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE_ONE_FINGER_REWARD);
        }
        // This threshold matches the version 21 passed to the constructor, so a database at
        // version 20 gains ticTacToe here and then has the same schema as onCreate.
        if (oldVersion < 21) {
            final String ALTER_TABLE = "ALTER TABLE mathematical"
                    + " ADD COLUMN ticTacToe"
                    + " TEXT";
            sqLiteDatabase.execSQL(ALTER_TABLE);
        }
    }
}
