/*
 * Base activity for the playback screens, wrapping navigation, result returning, back-key
 * interception and a single reusable loading dialog. Subclasses call the startActivity and
 * startActivityForResult overloads to open a BaseAppActivity subclass with an optional single
 * String or int extra, and call finishActivity to return RESULT_OK with one extra. The loading
 * dialog is created on first use, reused afterwards and dismissed when the activity finishes.
 */
package com.syletra.beevideo.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.base.BaseAppActivity;

/**
 * 播放的基类
 */
public class LiveBaseAppActivity extends AppCompatActivity {


    /**
     * Bundle handed to onCreate, kept for getSaved; it is null when the activity starts fresh
     * rather than being recreated.
     */
    private Bundle savedInstance;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedInstance = savedInstanceState;
    }

    protected Bundle getSaved() {
        return savedInstance;
    }

    /**
     * Resolves the string resource and delegates to the String overload, so both overloads behave
     * the same.
     */
    protected void showToast(int resId) {
        showToast(getString(resId));
    }

    protected void showToast(String toast) {
    }

    protected void finishWithToast(int resId) {
        finishWithToast(getString(resId));
    }

    protected void finishWithToast(String msg) {
        finish();
    }

    protected void startActivity(Class<? extends BaseAppActivity> desClass) {
        startActivity(new Intent(this, desClass));
    }

    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass, int requestCode) {
        startActivityForResult(new Intent(this, desClass), requestCode);
    }

    /**
     * The caller receives the result in onActivityResult under requestCode, with the extra stored
     * under extraKey.
     */
    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass, String extraKey, String extraValue, int requestCode) {
        Intent intent = new Intent(this, desClass);
        intent.putExtra(extraKey, extraValue);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<? extends BaseAppActivity> desClass, String extraKey, int extraValue, int requestCode) {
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
     * Sets RESULT_OK before finish so the caller's onActivityResult sees the single extra.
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
        // Only the ACTION_DOWN of the back key is offered to onBackKeyEvent; the matching
        // ACTION_UP and all other keys go straight to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (onBackKeyEvent()) return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning false keeps the default back handling; subclasses return true to consume the
     * press.
     */
    protected boolean onBackKeyEvent() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing here and clearing the field means a later showLoadingDialog builds a fresh
        // dialog instead of reusing one tied to a finishing window.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void showLoadingDialog(String loadingMsg) {
        // Lazily created once and then reused, so repeated calls only update the message and show
        // it again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Dismisses without clearing the field, so the same dialog instance is reused on the next
        // show.
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }
}
