/*
 * Saves and reads three integer levels, each under its own key, in the private preferences file
 * "livepush". Each setter commits on the calling thread. Each getter returns a fixed default until
 * its key has been written.
 */
package com.syletra.alipush.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {
    private static final String SHAREDPRE_FILE = "livepush";
    private static final String mWhiteningLevel = "mWhiteningLevel";//美白度
    private static final String mBeautyLevel = "mBeautyLevel";//美颜度
    private static final String mRuddyLevel = "mRuddyLevel";//红润度

    /**
     * Level is stored as given, with no range check.
     */
    public static void setWhiteningLevel(Context mcontext, int Level) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(mWhiteningLevel, Level);
        // commit writes synchronously, and its boolean result is not read.
        editor.commit();
    }

    public static int getWhiteningLevel(Context mcontext) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        // Returns 3 when no whitening level has been saved.
        int white = mySharedPreferences.getInt(mWhiteningLevel, 3);
        return white;
    }

    public static void setBeautyLevel(Context mcontext, int Level) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(mBeautyLevel, Level);
        editor.commit();
    }

    public static int getBeautyLevel(Context mcontext) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        // Returns 5 when no beauty level has been saved.
        int white = mySharedPreferences.getInt(mBeautyLevel, 5);
        return white;
    }

    public static void setRuddyLevel(Context mcontext, int Level) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(mRuddyLevel, Level);
        editor.commit();
    }

    public static int getRuddyLevel(Context mcontext) {
        SharedPreferences mySharedPreferences = mcontext.getSharedPreferences(
                SHAREDPRE_FILE, Activity.MODE_PRIVATE);
        // Returns 2 when no ruddy level has been saved.
        int white = mySharedPreferences.getInt(mRuddyLevel, 2);
        return white;
    }
}
