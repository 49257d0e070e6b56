/*
 * A Robolectric run that launches the app and then follows up to ten screens. For each screen it
 * lets app time pass, draws the window into a PNG and prints the visible texts, then starts
 * whatever activity that screen asked for. The @Config qualifiers fix the window size and density,
 * and native graphics mode makes the drawing produce real pixels.
 */
package com.syletra.beevideo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app from its launcher with the server stand-in, follows
 * each screen it opens, saves a picture of each under target/screens and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        // launch starts the test server before it resolves the manifest's launcher activity.
        Activity screen = AppHost.launch();
        // The loop stops after ten screens, or as soon as a screen asks for no further activity
        // and next returns null, so a cycle of screens cannot run forever.
        for (int i = 1; screen != null && i <= 10; i++) {
            // Two seconds of app time let the screen load before the capture, and the later six
            // seconds cover timed moves such as the splash countdown.
            AppHost.idle(2000);
            show(i, screen);
            AppHost.idle(6000);
            screen = AppHost.next();
        }
    }

    private static void show(int i, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that is not laid out has zero width or height, and Math.max keeps createBitmap
        // from being given a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file name starts with the screen's position, so the third screen is saved as
        // 3-<class name>.png.
        File file = new File("target/screens/" + i + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Screen " + i + ": " + activity.getClass().getName() + " -> " + file + "\n  texts:" + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden view is skipped together with its whole subtree, so only text a user could see
        // is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
