/* Stand-in for the LiteAV play demo module's TCControllerFullScreen as this app changed it: replay bar, swipes left/right, back to the window. */
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.SuperPlayerView;

public class TCControllerFullScreen extends RelativeLayout {
    public boolean isLiveBroadcast;
    private final TextView mLayoutBottom;
    private final GestureDetector mGestureDetector;
    private SlidingLeftRight mSlidingLeftRight;

    public interface SlidingLeftRight {
        void sliding(int type);
    }

    public TCControllerFullScreen(Context context) {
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
                if (Math.abs(dx) > Math.abs(e2.getY() - e1.getY()) && mSlidingLeftRight != null) {
                    mSlidingLeftRight.sliding(dx > 0 ? 1 : 0);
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

    public void verticalScreen() {
        ((SuperPlayerView) getParent()).requestPlayMode(SuperPlayerView.PLAYMODE_WINDOW);
    }
}
