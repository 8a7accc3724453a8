/*
 * Starts every activity the manifest declares, one at a time, with the extras their callers pass.
 * It checks that none is destroyed during setup and that none throws. All failures are gathered
 * into a single failing message, so one run lists every screen that breaks.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest {

    @Test
    public void everyDeclaredActivityStarts() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        List<String> failed = new ArrayList<>();
        // More than 30 activities must be declared, so an empty list cannot make the test pass.
        assertTrue(info.activities.length > 30);
        for (ActivityInfo activity : info.activities) {
            Intent intent = new Intent();
            // The extras that the screens' callers pass.
            intent.putExtra("data", "math");
            intent.putExtra("STRING_I_NEED", "file:///song.mp3");
            intent.putExtra("dayTest", "1");
            // Throwable is caught so that errors as well as exceptions are recorded and the loop
            // goes on to the next activity.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activity.name);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                // A screen destroyed during setup or the idle that follows counts as a failure.
                assertFalse(controller.get().isDestroyed());
                // Each screen is taken down before the next one is built.
                controller.pause().stop().destroy();
            } catch (Throwable e) {
                failed.add(activity.name + ": " + e);
            }
        }
        // The message lists each failing activity and its error on its own line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
