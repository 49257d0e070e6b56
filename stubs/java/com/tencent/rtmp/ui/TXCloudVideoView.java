/* Stand-in for Tencent LiteAV SDK com.tencent.rtmp.ui.TXCloudVideoView: the view the pusher previews into and the player renders into. */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean mPaused;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showFrame(int color) {
        if (!mPaused) {
            setBackgroundColor(color);
        }
    }

    public void clearLastFrame() {
        setBackground(null);
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        clearLastFrame();
        removeAllViews();
    }
}
