/*
 * A full-screen transparent dialog that shows a loading message followed by animated dots. show
 * posts a handler message that reschedules itself, rewriting the text every 800 ms with a dot
 * suffix. dismiss and hide both call reset, which cancels pending ticks and restores the bare
 * message. mLoadingMsg is shared by setLoadingMsg and the tick, so a new message appears on the
 * next tick.
 */
package com.tencent.liteav.demo.videouploader.videopublish.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.liteav.demo.videouploader.R;

public class LoadingDialog extends Dialog {

    private static final int MSG_LOAD = 100; // 加载中消息
    private TextView tvLoadingMsg;

    /**
     * Dot phase: it is 0 only before the first tick, then cycles through 1 to 3.
     */
    private int pointCount = 0;

    private String mLoadingMsg;

    public LoadingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_loading);

        tvLoadingMsg = (TextView) findViewById(R.id.dlg_loading_msg_tv);

        // mLoadingMsg has no initializer, so at construction it is still empty and the default
        // resource string is used.
        if (TextUtils.isEmpty(mLoadingMsg)) {
            mLoadingMsg = getContext().getResources()
                    .getString(R.string.data_loading);
        }
        tvLoadingMsg.setText(mLoadingMsg);

        // A transparent background plus MATCH_PARENT width and height make the window cover the
        // whole screen, with the layout centered.
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams llp = window.getAttributes();
        llp.width = WindowManager.LayoutParams.MATCH_PARENT;
        llp.height = WindowManager.LayoutParams.MATCH_PARENT;
        llp.gravity = Gravity.CENTER;
        window.setAttributes(llp);

    }

    /**
     * msg must be non-null. Any "..." is stripped because the tick appends its own dots, so
     * "Uploading..." becomes "Uploading". The view is changed only when its text differs from the
     * stored message, as it does while dots are showing. Otherwise the next tick or reset displays
     * the new text.
     */
    public void setLoadingMsg(String msg) {
        msg = msg.replace("...", "");
        if (null != tvLoadingMsg) {
            String currMsg = tvLoadingMsg.getText().toString();
            if (!TextUtils.equals(currMsg, mLoadingMsg)) {
                tvLoadingMsg.setText(msg);
            }
        }

        mLoadingMsg = msg;
    }

    @Override
    public void show() {
        try {
            super.show();
            // The first tick runs right away. If super.show throws, the exception is printed and
            // no tick is scheduled.
            mHandler.sendEmptyMessage(MSG_LOAD);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reset();
    }

    @Override
    public void hide() {
        super.hide();
        reset();
    }

    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so ticks run there
     * and can update the TextView.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String marsk = ".  ";
            String appendMsg = marsk;
            // Counts 0 and 1 give ".  ", 2 gives ".. " and 3 gives "...". The suffix is always
            // padded to three characters.
            if (2 == pointCount)
                appendMsg = ".. ";
            else if (3 == pointCount)
                appendMsg = "...";

            tvLoadingMsg.setText(mLoadingMsg + appendMsg);

            pointCount++;

            // After 3 the count wraps to 1, so the display repeats ".  ", ".. ", "...".
            if (pointCount > 3) {
                pointCount = 1;
            }

            // The chain reposts itself indefinitely until reset removes the pending message.
            mHandler.sendEmptyMessageDelayed(MSG_LOAD, 800);
        }

    };

    /**
     * Setting 1 rather than 0 still makes the next show start on ".  ".
     */
    private void reset() {
        pointCount = 1;
        mHandler.removeMessages(MSG_LOAD);
        tvLoadingMsg.setText(mLoadingMsg);
    }

}
