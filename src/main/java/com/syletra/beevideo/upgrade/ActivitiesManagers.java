package com.syletra.beevideo.upgrade;

import android.app.Activity;
import android.content.Context;

import com.syletra.beevideo.base.AppUiManager;

/**
 * The activity stack of the start and update screens; it keeps its activities in AppUiManager.
 */
public class ActivitiesManagers {
    private static final ActivitiesManagers instance = new ActivitiesManagers();

    public static ActivitiesManagers getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        AppUiManager.getInstance().addActivity(activity);
    }

    public Activity getActivity(Class<?> cls) {
        return AppUiManager.getInstance().getActivity(cls);
    }

    public void AppExit(Context context) {
        AppUiManager.getInstance().exitApp(context, false);
    }
}
