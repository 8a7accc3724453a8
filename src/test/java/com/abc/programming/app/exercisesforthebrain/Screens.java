/*
 * Shared helpers that let screen tests act only as a user could and read back what the app kept.
 * Clicks and drops first assert that the view is shown. A drop completes only if the source's own
 * touch handling started a platform drag. Time passes only by idling Robolectric's main looper, so
 * delayed work runs when a test lets it. Stored results are read through the app's content
 * provider, and ad and consent behaviour is set through static fields before screens are built.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abc.programming.app.exercisesforthebrain.data.ExerciseContract;
import com.google.android.gms.ads.StandInAdNetwork;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.time.Duration;

import app.dalvarex.AdManager;
import app.dalvarex.DalvaRex;

/** Helpers the screen tests share: stored results and what a screen shows. */
final class Screens {

    private Screens() {
    }

    /** Stores results for a day through the app's own DalvaRex.saveOrUpdate; pairs of column, value. */
    static void store(int day, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Reads the arguments in pairs, e.g. ("wordsTest", "9") puts value 9 in column wordsTest.
        // An odd count throws on the last column.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        DalvaRex.saveOrUpdate(RuntimeEnvironment.getApplication(), String.valueOf(day), values);
    }

    /** No ad network and no consent, as on a device with none, and no ad held from an earlier test. */
    static void noAds() {
        // With fill off and consent unknown, no ad loads, so screens under test show no ad offer.
        StandInAdNetwork.fill = false;
        StandInAdNetwork.watched = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.UNKNOWN;
        AdManager ads = new AdManager(RuntimeEnvironment.getApplication());
        ads.updateInterstitialAd(null);
        ads.updateRewardedAd(null);
        ads.refreshInterstitial(null);
    }

    /**
     * Opens a game's front screen with an ad network that fills and consent given, then watches
     * the rewarded ad its show-ad button offers.
     */
    static <T extends Activity> T earnReward(Class<T> frontScreen) {
        // Set before the screen is built, because setup runs the lifecycle in which the ad is
        // requested.
        StandInAdNetwork.fill = true;
        UserMessagingPlatform.consentStatus = ConsentInformation.ConsentStatus.OBTAINED;
        ActivityController<T> screen = Robolectric.buildActivity(frontScreen).setup();
        idle(10);
        // The ad loads while the screen is shown, which offers it at once.
        T front = screen.get();
        View showAd = front.findViewById(R.id.buttonShowAdId);
        assertEquals(View.VISIBLE, showAd.getVisibility());
        click(showAd);
        idle(10);
        return front;
    }

    static void playDay(int day) {
        // commit writes synchronously, so the day is in place before the next screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("REWARDED_FILE", Context.MODE_PRIVATE)
                .edit().putInt("actual_day_position", day).commit();
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    static void idle(long millis) {
        // Advances the paused main looper's clock, running each delayed message that falls due
        // within the interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A result stored for day 1. */
    static String stored(String column) {
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(
                ExerciseContract.MathematicalColumns.CONTENT_URI, new String[]{column}, "id = ?", new String[]{"1"}, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** The entry name of the resource a view's background was made from. */
    static String background(View view) {
        return RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId());
    }

    /** Taps a view as a user does, who can tap only what is shown. */
    static void click(View view) {
        // isShown also requires every ancestor to be visible, so a view inside a hidden panel
        // fails here.
        assertTrue(view.isShown());
        view.performClick();
    }

    /**
     * Drags source onto target as a user does: a touch on source starts the drag, and only a drag
     * that the platform started is dropped on target and ended.
     */
    static void drop(View source, View target) {
        assertTrue(source.isShown());
        // Cleared first so that clip data from an earlier drag is not taken for a new one.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        source.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The touch did not start a drag, e.g. a tile that may not move, so nothing is dropped.
        // Callers notice this by the board staying the same.
        if (ShadowWindowManagerGlobal.getLastDragClipData() == null) {
            return;
        }
        // Started, drop and ended go in that order to the target only. Each carries the source as
        // local state and the target's centre as position, e.g. 200 px wide gives x 100.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
            target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setLocalState(source).setX(target.getWidth() / 2f).setY(target.getHeight() / 2f).build());
        }
    }

    /** Whether a shown TextView below root holds text, once the posted work has run. */
    static boolean shows(View root, String text) {
        // Runs all pending main-looper work first so posted text changes are visible. Matches by
        // containment, not equality.
        shadowOf(Looper.getMainLooper()).idle();
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
