/*
 * Compares the device's SDK_INT with fixed API levels; each check is true on that level and on
 * every later one.
 */
package com.syletra.beevideo.utils;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public class SdkUtils {

    public static boolean hasLollipop_5_0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    static boolean hasMarshmallow_6_0() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
