package com.abc.programming.app.exercisesforthebrain.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Defines the content URIs for the exercises database.
 */
public final class ExerciseContract {

    /*
     * The "Content authority" is a name for the entire content provider, similar to the
     * relationship between a domain name and its website.  A convenient string to use for the
     * content authority is the package name for the app, which is guaranteed to be unique on the
     * device.
     */
    private static final String CONTENT_AUTHORITY = "com.abc.programming.app.exercisesforthebrain";

    /*
     * Use CONTENT_AUTHORITY to create the base of all URI's which apps will use to contact
     * the content provider.
     */
    private static final Uri BASE_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    /* Defines the possible paths for accessing data in this contract */

    // This is the path for Mathematical data
    private static final String PATH_MATHEMATICAL = "mathematical";

    public static final class MathematicalColumns implements BaseColumns{

        /* The base CONTENT_URI used to query the mathematical table from the content provider */
        public static final Uri CONTENT_URI =
                BASE_URI.buildUpon()
                        .appendPath(PATH_MATHEMATICAL)
                        .build();

        /* Returns the id part of an item URI */
        static String getIdFromUri(Uri uri) {
            // This yields the id only for item URIs made by buildItemUri; on CONTENT_URI itself it
            // returns "mathematical".
            return uri.getLastPathSegment();
        }
        /**
         * For example, buildItemUri("5") gives .../mathematical/5.
         */
        public static Uri buildItemUri(String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

    }
}
