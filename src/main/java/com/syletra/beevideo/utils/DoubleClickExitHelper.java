/*
 * Handles "press back twice to exit". The first press shows a prompt toast and opens an 1800 ms
 * window on the main looper. A second press inside that window exits the app through AppUiManager.
 * onBackKeyEvent returns true in both branches.
 */
package com.syletra.beevideo.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseActivity;

public class DoubleClickExitHelper {

    private BaseActivity mActivity;
    private Toast mBackToast;
    private Handler mHandler;
    private boolean isOnKeyBacking;

    /**
     * Runs when 1800 ms pass with no second press. It closes the window and hides the prompt.
     */
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
           isOnKeyBacking = false;
            if (mBackToast != null) {
                mBackToast.cancel();
            }
        }
    };

    public DoubleClickExitHelper(BaseActivity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean onBackKeyEvent() {
        boolean handle = true;
        if (isOnKeyBacking) {
            // 在间隔内第二次按返回键，退出应用
            mHandler.removeCallbacks(onBackTimeRunnable);
            if (mBackToast != null) {
                mBackToast.cancel();
            }

            AppUiManager.getInstance().exitApp(mActivity.getApplicationContext(), false);
            mActivity = null;
        } else {
            isOnKeyBacking = true;
            if (mBackToast == null) {
                // The prompt toast is created once and then reused on every first press.
                mBackToast = Toast.makeText(mActivity, "再按一次退出蜂商视频", Toast.LENGTH_SHORT);
            }
            mBackToast.show();
            mHandler.postDelayed(onBackTimeRunnable, 1800);
        }

        return handle;
    }
}
