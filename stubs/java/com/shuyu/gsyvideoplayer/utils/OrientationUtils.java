/* Stand-in for GSYVideoPlayer 7.x com.shuyu.gsyvideoplayer.utils.OrientationUtils: turns the screen back to portrait. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class OrientationUtils {
    private final Activity mActivity;

    public OrientationUtils(Activity activity) {
        mActivity = activity;
    }

    public void backToProtVideo() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
