package com.syletra.beevideo.beelibrary;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletra.beevideo.AppHost;

import java.util.concurrent.Callable;

/** What the publish, wheel and room-dialog tests read off the screens, and waits for screens fed by the server. */
public final class Screens {
    private Screens() {
    }

    /** Starts the next activity the app asks for, waiting for the answer it may wait on. */
    public static <T extends Activity> T next() throws Exception {
        Intent[] intent = new Intent[1];
        AppHost.waitFor(() -> (intent[0] = AppHost.nextIntent()) != null);
        return AppHost.start(intent[0]);
    }

    /** Waits until the text shown is the expected one (the app shows server answers when they arrive). */
    public static void shows(String expected, Callable<String> shown) throws Exception {
        try {
            AppHost.waitFor(() -> expected.equals(shown.call()));
        } catch (AssertionError e) {
            assertEquals(expected, shown.call());
        }
    }

    /** The texts shown under the view, each followed by "|". */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.isShown() && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    public static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }
}
