/* Stand-in for GSYVideoPlayer 7.x com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer: inflates its layout and handles the surface gestures (drag kind, double tap to pause or resume). */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syletra.beevideo.R;

public class StandardGSYVideoPlayer extends GSYVideoView {
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    private GestureDetector mGestureDetector;
    private float mDownX;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(e2.getX() - e1.getX()), Math.abs(e2.getY() - e1.getY()));
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mChangePosition = mChangeVolume = mBrightness = false;
        }
        // No controls appear on a single tap; the library's single tap shows or hides its control
        // bar.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gsyvideo_layout_standard;
    }

    /**
     * Sets only the flags; nothing here seeks or changes volume or brightness, which the library
     * does as the finger moves.
     */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int threshold = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (absDeltaX >= threshold) {
            mChangePosition = true;
        } else if (absDeltaY >= threshold) {
            mChangeVolume = mDownX > getWidth() * 0.5f;
            mBrightness = !mChangeVolume;
        }
    }

    protected void touchDoubleUp() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else {
            onVideoResume(false);
        }
    }
}
