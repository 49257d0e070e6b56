/*
 * Gates its own touch handling on swiping(): when that is off, intercept and touch both return
 * false and touches go to the children. Intercept takes over a gesture once the horizontal travel
 * exceeds both the touch slop and the vertical travel. onTouchEvent then decides on ACTION_UP from
 * the signed horizontal distance. out and Enter animate each clear view's translationX over 300 ms
 * and switch ifCleared and the swipe layer's visibility together.
 */
package com.syletra.beelibrary.http.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layer over the player whose clear views slide off screen (out) and back (Enter). A horizontal
 * swipe towards the slide direction clears them, the opposite swipe restores them; while cleared,
 * the swipe layer set by setMview is shown to catch the way back. Swiping on this layout itself
 * is on with setSwitchSliding and only for rooms whose screen value is not 0 (full-height video).
 */
public class ClearScreenLayout extends FrameLayout {

    public enum SlideDirection {
        LEFT, RIGHT
    }

    /**
     * Public and read by callers; it stays in step with the swipe layer's visibility only through
     * out and Enter.
     */
    public boolean ifCleared;
    private List<View> clearViews = new ArrayList<>();
    private SlideDirection slideDirection = SlideDirection.RIGHT;
    private boolean switchSliding;
    private RecyclerView mview;
    /**
     * Defaults to 1, so swiping needs only setSwitchSliding(true) until setScreen(0) is called.
     */
    private int screen = 1;
    private float downX, downY;
    private int touchSlop;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwitchSliding(boolean switchSliding) {
        this.switchSliding = switchSliding;
    }

    public void addClearViews(View... views) {
        Collections.addAll(clearViews, views);
    }

    public void setSlideDirection(SlideDirection slideDirection) {
        this.slideDirection = slideDirection;
    }

    public void setMview(RecyclerView mview) {
        this.mview = mview;
        // Matches the state at the time it is set; INVISIBLE rather than GONE keeps its space in
        // the layout.
        mview.setVisibility(ifCleared ? VISIBLE : INVISIBLE);
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public void Enter() {
        slide(0);
        ifCleared = false;
        if (mview != null) {
            mview.setVisibility(INVISIBLE);
        }
    }

    public void out() {
        // Slides by the full layout width: at width 1080, RIGHT moves the views to +1080 and LEFT
        // to -1080. getWidth is 0 before layout, so calling this earlier leaves the views in
        // place.
        slide(slideDirection == SlideDirection.RIGHT ? getWidth() : -getWidth());
        ifCleared = true;
        if (mview != null) {
            mview.setVisibility(VISIBLE);
        }
    }

    private void slide(float x) {
        for (View v : clearViews) {
            v.animate().translationX(x).setDuration(300).start();
        }
    }

    private boolean swiping() {
        return switchSliding && screen != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swiping()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            // Takes the gesture only for a mostly horizontal move past the slop: with a slop of
            // 24, dx 40 and dy 10 intercepts, while dx 40 and dy 50 does not.
            return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (slideDirection == SlideDirection.LEFT) {
                // Flips the sign for LEFT so a positive dx always means a swipe towards the slide
                // direction: with LEFT, a finger moving 100 px left gives dx 100 and clears.
                dx = -dx;
            }
            // Each swipe acts only from the matching state, so a clearing swipe while already
            // cleared does nothing, and a move within the slop does nothing either.
            if (dx > touchSlop && !ifCleared) {
                out();
            } else if (dx < -touchSlop && ifCleared) {
                Enter();
            }
        }
        // Returning true keeps the whole gesture, through UP, coming here once swiping is on, taps
        // included.
        return true;
    }
}
