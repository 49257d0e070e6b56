/* Stand-in for the LiteAV play demo module's TCControllerWindow as this app changed it: replay bar, swipes left/right and up, switch to fullscreen. */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.SuperPlayerView;

public class TCControllerWindow extends RelativeLayout {
    public boolean isLiveBroadcast;
    private final TextView mLayoutBottom;
    private final GestureDetector mGestureDetector;
    private SlidingLeftRight mSlidingLeftRight;
    private RandomListener mRandomListener;

    public interface SlidingLeftRight {
        void sliding(int type);
    }

    public interface RandomListener {
        void onRandomListener();
    }

    public TCControllerWindow(Context context) {
        super(context);
        // Only the replay text is built here; the demo's controller has a full set of playback
        // controls.
        mLayoutBottom = new TextView(context);
        mLayoutBottom.setText("回放");
        mLayoutBottom.setTextColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLayoutBottom, params);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (mSlidingLeftRight != null) {
                        mSlidingLeftRight.sliding(dx > 0 ? 1 : 0);
                    }
                } else if (dy < 0 && mRandomListener != null) {
                    mRandomListener.onRandomListener();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public void IsShowLayoutBottom() {
        mLayoutBottom.setVisibility(isLiveBroadcast ? GONE : VISIBLE);
    }

    public void setSlidingLeftRight(SlidingLeftRight slidingLeftRight) {
        mSlidingLeftRight = slidingLeftRight;
    }

    public void setRandomListener(RandomListener randomListener) {
        mRandomListener = randomListener;
    }

    public void fullscreen() {
        ((SuperPlayerView) getParent()).requestPlayMode(SuperPlayerView.PLAYMODE_FULLSCREEN);
    }
}
