/*
 * Measures from the chronometer's base on the elapsedRealtime clock that chronometers use, and
 * gives whole seconds as a decimal string.
 */
package app.dalvarex;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Turns a chronometer's elapsed time into the whole seconds that the games show and store;
 * HistoricalActivity reads the stored text back with Float.parseFloat, so the digits are ASCII.
 */
public final class ChronometerFormatter {

    private ChronometerFormatter() {
    }

    public static String format(Chronometer chronometer) {
        // Integer division truncates: 42,600 ms gives "42".
        return Long.toString((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
    }
}
