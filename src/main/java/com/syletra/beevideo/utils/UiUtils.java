/*
 * Reads the display metrics of the given context for window sizes and dp/px conversion, and sets
 * or clears the light status bar flag on an activity's decor view.
 */
package com.syletra.beevideo.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen sizes, dp/px conversion and the status bar's text colour.
 */
public class UiUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWindowHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getWindowWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    /** Dark status bar text on light backgrounds when isDarkMode, light text otherwise. */
    public static void changeStatusbarTextColor(Activity activity, boolean isDarkMode) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Below Android 6.0 the flags are written back unchanged, so the text colour stays as it
        // was.
        if (SdkUtils.hasMarshmallow_6_0()) {
            flags = isDarkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
