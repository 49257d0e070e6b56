/*
 * Adds screen-wide behaviour on top of BaseActivity. It keeps the screen on, stores the saved
 * state, and wraps intent building for starts and results. A subclass can intercept the back key
 * through onBackKeyEvent, which is checked in dispatchKeyEvent. It also owns one loading dialog,
 * created on demand and released in finish.
 */
package com.syletra.beevideo.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.syletra.beelibrary.http.widget.LoadingDialog;

/**
 * Activity基类
 */
public abstract class BaseAppActivity extends BaseActivity {

    /**
     * Set only after super.onCreate has already run initViews, initData and initListener, so
     * getSaved returns null inside those callbacks.
     */
    private Bundle savedInstance;
    public LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.savedInstance = savedInstanceState;
    }

    protected Bundle getSaved() {
        return savedInstance;
    }

    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(final String toast) {

    }

    protected void finishWithToast(int resId) {
        finishWithToast(getString(resId));
    }

    protected void finishWithToast(String msg) {
        finish();
    }

    /**
     * The destination must be a BaseAppActivity subclass; no transition is applied.
     */
    protected void startActivity(Class<? extends BaseAppActivity> desClass) {
        startActivity(new Intent(this, desClass));
    }

    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass, int requestCode) {
        startActivityForResult(new Intent(this, desClass), requestCode);
    }

    /**
     * Puts one string extra under the caller's key; the result comes back to onActivityResult with
     * this requestCode.
     */
    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass, String extraKey, String extraValue, int requestCode) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra(extraKey, extraValue);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass,
                                          String extraKey, int extraValue, int requestCode) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra(extraKey, extraValue);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class<? extends BaseAppActivity> desClass, String extraKey, String extraValue) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra(extraKey, extraValue);
        startActivity(intent);
    }

    protected void startActivity(Class<? extends BaseAppActivity> desClass, String extraKey, int extraValue) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra(extraKey, extraValue);
        startActivity(intent);
    }

    /**
     * Always reports RESULT_OK to the caller, with a single string extra.
     */
    protected void finishActivity(String extraKey, String extraValue) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, extraValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void finishActivity(String extraKey, int extraValue) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, extraValue);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // onBackKeyEvent is only consulted on a back key press; returning true consumes it, so
        // onKeyDown and onBackPressed never see it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()
                && onBackKeyEvent()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    //    ===================返回按钮的拦截======================//

    /**
     * 可以通过复写此方法拦截返回按钮的点击事件
     *
     * @return true 不往下分发事件，即不响应返回键的点击事件；false 往下分发
     * 事件，即响应返回键的点击事件
     */
    protected boolean onBackKeyEvent() {
        return false;
    }

    @Override
    public void finish() {

        // The dialog is dismissed and dropped after finishing, so a later showLoadingDialog builds
        // a new one.
        super.finish();

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showLoadingDialog(String loadingMsg) {
        // One dialog per activity, reused across calls; only its message changes.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Hiding keeps the instance, so the next show reuses it.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
