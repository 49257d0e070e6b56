/*
 * Shared base for the app's screens, built on the support FragmentActivity. onCreate fixes the
 * setup order: it registers the activity, sets the layout, then calls initViews, initData and
 * initListener, which subclasses supply. Clicks routed through setOnClick reach processClick. The
 * openActivity, startForResult and close helpers pair each start or finish with a transition
 * chosen by an integer type. findView caches view lookups in a SparseArray that lives from
 * onCreate until onDestroy.
 */
package com.syletra.beevideo.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.syletra.beevideo.R;
import com.syletra.beevideo.utils.SdkUtils;
import com.syletra.beevideo.utils.UiUtils;

import java.io.Serializable;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Taken from the application context in onCreate; it is null before that, so the keyboard
     * helpers must not run earlier.
     */
    protected InputMethodManager inputMethodManager;

    /**
     * Transition types for starting a screen, read by startAnimotion; any other value leaves the
     * system transition unchanged.
     */
    public static final int ANIM_COMMON = 1;
    public static final int ANIM_WX = 2;

    /** 从下方切换动画 **/
    public static final int FINISH_HIDE = 3;
    /**
     * Finish types for close(Activity, int); they share the integers 1 and 2 with ANIM_COMMON and
     * ANIM_WX, but each set is read only by its own switch.
     */
    public static final int FINISH_PLAN = 1;
    public static final int FINISH_WX = 2;
    /**
     * Maps view id to the view already found, so repeated findView calls skip findViewById.
     */
    private SparseArray<View> mViews;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract void processClick(View v);

    protected abstract int getLayoutId();

    /**
     * Default accepts all parameters; nothing in these classes calls it.
     */
    protected boolean checkParams() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Every view passed to setOnClick lands here, so subclasses tell clicks apart by view
        // inside processClick.
        processClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with AppUiManager here and passed back to it in onDestroy, so the two calls
        // stay paired.
        AppUiManager.getInstance().addActivity(this);
        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        mViews = new SparseArray<View>();
        changeStatusbarTextModel(true);
        // The layout must be set before initViews so that findView can resolve ids.
        setContentView(getLayoutId());
        initViews();
        initData();
        initListener();
    }

    /**
     * 只针对5.0以上
     */
    protected void changeStatusbarTextModel(boolean isDarkMode) {
        // Only runs on Android 5.0 and later; on older versions the status bar text is left alone.
        if (SdkUtils.hasLollipop_5_0()) {
            UiUtils.changeStatusbarTextColor(this, isDarkMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing and dropping the cache means findView must not be called after onDestroy.
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
        System.gc();
        AppUiManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 说明：启动Activity
     *
     * @param intent
     */
    public void openActivity(Intent intent) {
        if (intent != null) {
            // Defaults to the ANIM_WX open transition.
            openActivity(intent, BaseActivity.ANIM_WX);
        }
    }

    /**
     * 说明：启动Activity
     *
     * @param intent
     * @param animType
     */
    public void openActivity(Intent intent, int animType) {
        if (intent != null) {
            // The transition is applied right after startActivity, which is the call it must
            // follow.
            startActivity(intent);
            startAnimotion(animType);
        }
    }

    public void openActivity(Class<?> pClass) {
        // A null literal fits both three-argument overloads; Java picks the Bundle one because
        // Bundle is the more specific type.
        openActivity(pClass, null, BaseActivity.ANIM_WX);
    }

    public void openActivity(Class<?> pClass, Object data) {
        openActivity(pClass, data, BaseActivity.ANIM_WX);
    }

    public void openActivity(Class<?> pClass, Bundle bundle, int animType) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        startAnimotion(animType);
    }

    public void openActivity(Class<?> pClass, Object data, int animType) {
        Intent intent = new Intent(this, pClass);
        if (data != null) {
            // data must implement Serializable or the cast throws ClassCastException; the target
            // reads it under the key "data".
            intent.putExtra("data", (Serializable) data);
        }
        startActivity(intent);
        startAnimotion(animType);

    }

    /**
     * 说明：startActivityForResult的方式
     *
     * @param pClass
     * @param requestCode
     */
    public void startForResult(Class<?> pClass, int requestCode) {
        startForResult(pClass, null, requestCode);
    }

    /**
     * 说明：startActivityForResult的方式
     *
     * @param pClass
     * @param data
     * @param requestCode
     */
    public void startForResult(Class<?> pClass, Object data, int requestCode) {
        Intent intent = new Intent(this, pClass);
        if (data != null) {
            intent.putExtra("data", (Serializable) data);
        }
        startActivityForResult(intent, requestCode);
        // Results are always started with the ANIM_WX transition.
        startAnimotion(BaseActivity.ANIM_WX);
    }

    /**
     * 关闭Activity
     *
     * @param context
     */
    public static void close(Activity context) {
        if (context != null) {
            close(context, ANIM_WX);
        }
    }

    /**
     * 关闭Activity
     *
     * @param context
     */
    public static void close(Activity context, int type) {
        // No null check here, unlike the one-argument form, so callers must pass a live activity.
        context.finish();
        switch (type) {
            case FINISH_HIDE:
                context.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case FINISH_PLAN:
                context.overridePendingTransition(R.anim.anim_previous_outs, R.anim.anim_previous_in);
                break;
            case FINISH_WX:
                context.overridePendingTransition(R.anim.no_anim, R.anim.img_close);
                break;
            default:
                break;
        }
    }

    public <E extends View> void setOnClick(E view) {
        view.setOnClickListener(this);
    }

    /**
     * 说明：隐藏键盘
     */
    protected void hideSoftKeyboard() {
        // Only hides when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN, and only if
        // some view holds focus to supply a window token.
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showKeybord(View view) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @SuppressWarnings("unchecked")
    public <E extends View> E findView(int viewId) {
        E view = (E) mViews.get(viewId);
        if (view == null) {
            // A missing id gives null, which is stored too; a later call finds null in the cache
            // and searches again.
            view = (E) findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    /**
     * 说明：页面转场动画
     *
     * @param animType
     */
    protected void startAnimotion(int animType) {
        switch (animType) {
            case ANIM_WX:
                overridePendingTransition(R.anim.img_open, R.anim.no_anim);
                break;
            case ANIM_COMMON:
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with FINISH_WX, as close(Activity) defaults to it.
        close(this);
    }

    protected int getResourcesColor(int resid) {
        return getResources().getColor(resid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isLater = true;
        switch (keyCode) {
            // The back key is handled here first, finishing with FINISH_PLAN; super is not called,
            // so the default back handling does not run through this path.
            case KeyEvent.KEYCODE_BACK://返回键的操作
                close(this, FINISH_PLAN);
                isLater = false;
                break;
            default:
                isLater = super.onKeyDown(keyCode, event);
                break;
        }
        return isLater;
    }
}
