/*
 * Checks and requests Android runtime permissions for a whole array at once: one method reports
 * whether every permission in the array is granted, and the other asks the activity to request
 * them.
 */
package com.tencent.liteav.demo.videouploader.videopublish.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests a group of runtime permissions.
 */
public class PermissionUtils {

    /**
     * Returns false at the first permission that is not granted; an empty array yields true.
     */
    public static boolean checkPermissionsGroup(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The user's answer arrives later in the activity's permission-result callback, tagged with
     * this requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
