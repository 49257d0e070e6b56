package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar helpers for activities.
 */
public class StatusBarUtil {

    /**
     * Hides the status bar so the activity's content takes the whole screen.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
