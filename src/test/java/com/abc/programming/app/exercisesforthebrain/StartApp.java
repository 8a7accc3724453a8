/*
 * Builds MainActivity visible under Robolectric with native graphics, prints every shown non-empty
 * text on its screen depth first, and draws the decor view into a bitmap written as a PNG. The
 * screen must be laid out before drawing, because the bitmap takes its size from the decor view.
 */
package com.abc.programming.app.exercisesforthebrain;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: MainActivity under Robolectric as the Android host. Prints the texts that the
 * main screen shows and writes target/screenshots/main.png. Run with: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static void printTexts(View view) {
        // Skips hidden and empty views so only what a user would read is printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void start() throws Exception {
        // visible() attaches the window so the decor view gets a nonzero size. createBitmap throws
        // on a zero width or height.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Runs posted work so texts set after setup are printed and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/main.png");
        // Creates target/screenshots if missing; FileOutputStream does not create parent
        // directories.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file);
    }
}
