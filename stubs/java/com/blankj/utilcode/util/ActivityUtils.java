/* Stand-in for UtilCode (com.blankj.utilcode.util.ActivityUtils): starts an Activity from the application context. */
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Intent;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Always starts from the application with FLAG_ACTIVITY_NEW_TASK; UtilCode starts from the
        // top Activity when there is one.
        app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
