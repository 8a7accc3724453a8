/*
 * Routes each URI through a UriMatcher: the table URI answers queries and inserts, an item URI
 * answers updates of the row with that id, and delete always throws. Inserts and updates notify
 * the table URI, and query registers its cursors on CONTENT_URI, so open cursors learn of changes.
 */
package com.abc.programming.app.exercisesforthebrain.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the mathematical table of ExerciseDbHelper: CONTENT_URI for all rows, and the item URIs
 * that buildItemUri makes for one row, by its id.
 */
public class ExerciseProvider extends ContentProvider {

    /**
     * Serves as both the table name and the URI path segment.
     */
    private static final String TABLE = "mathematical";
    private static final int ROWS = 100;
    private static final int ROW = 101;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The authority comes from the contract's URI, so the matcher accepts exactly the
        // authority that callers build.
        final String authority = ExerciseContract.MathematicalColumns.CONTENT_URI.getAuthority();
        MATCHER.addURI(authority, TABLE, ROWS);
        // # matches only a numeric segment, so an item URI with a non-numeric id falls to
        // NO_MATCH.
        MATCHER.addURI(authority, TABLE + "/#", ROW);
    }

    private ExerciseDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only the helper is made here; each call below opens the database through it when needed.
        dbHelper = new ExerciseDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the whole-table URI can be queried; an item URI throws just as an unknown one does.
        if (MATCHER.match(uri) != ROWS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Rows come back in id order, so a row's position is its day.
        final Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder == null ? "id" : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), ExerciseContract.MathematicalColumns.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case ROWS:
                return "vnd.android.cursor.dir/" + uri.getAuthority() + "." + TABLE;
            case ROW:
                return "vnd.android.cursor.item/" + uri.getAuthority() + "." + TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != ROWS) {
            throw new IllegalArgumentException("Insert is not supported for " + uri);
        }
        final long id = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert reports failure as -1; the provider then returns null and sends no
        // notification.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row id becomes the item URI's last segment, the form that update expects.
        return ExerciseContract.MathematicalColumns.buildItemUri(String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (MATCHER.match(uri) != ROW) {
            throw new IllegalArgumentException("Update is not supported for " + uri);
        }
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // selection and selectionArgs are not used: the row is chosen only by the id in the URI.
        final int count = db.update(TABLE, values, "id = ?",
                new String[]{ExerciseContract.MathematicalColumns.getIdFromUri(uri)});
        // There is no notification when no row had that id.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(ExerciseContract.MathematicalColumns.CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete is not supported for " + uri);
    }
}
