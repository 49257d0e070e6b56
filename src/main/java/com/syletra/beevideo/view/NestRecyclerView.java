/*
 * A RecyclerView that takes over a touch gesture only when the drag passes the touch slop along an
 * axis its layout manager can scroll. This lets nested horizontal and vertical lists pass drags in
 * the other direction to each other. On down events it records the start point of the tracked
 * pointer, and on move events it compares the distances from that point with mTouchSlop, which
 * follows setScrollingTouchSlop.
 */
package com.syletra.beevideo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class NestRecyclerView  extends RecyclerView {
    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Starts with the default scaled slop; setScrollingTouchSlop can switch it to the paging
        // slop.
        mTouchSlop = vc.getScaledTouchSlop();

    }

    public NestRecyclerView(Context context) {
        this(context, null);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose start point is tracked; it is -1 until the first down event.
     */
    private int mScrollPointerId = INVALID_POINTER;
    private int mInitialTouchX;
    private int mInitialTouchY;
    private int mTouchSlop;

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Any other constant leaves mTouchSlop unchanged.
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean result = false;

        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel,
                // so 10.6 becomes 11.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                result = super.onInterceptTouchEvent(e);
                break;

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A newly pressed finger becomes the tracked pointer, and its position becomes the
                // new start point.
                mScrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                result = super.onInterceptTouchEvent(e);
                break;

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, mScrollPointerId);
                // If the tracked pointer is not in this event, result stays false and the move is
                // not intercepted.
                if (index >= 0) {
                    final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                    final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                    if (getScrollState() != SCROLL_STATE_DRAGGING) {

                        // Drag distances are measured from the start point of the tracked pointer;
                        // this check runs only before a drag has begun, and once dragging the
                        // parent alone decides.
                        final int dx = x - mInitialTouchX;
                        final int dy = y - mInitialTouchY;
                        boolean startScroll = false;

                        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

                        // A horizontal drag counts when dx exceeds the slop and either dx is at
                        // least dy or the list also scrolls vertically. For example, with slop 8,
                        // dx 20 and dy 30 on a horizontal-only list, 20 > 8 but 20 < 30, so the
                        // drag is not taken and goes to an outer list.
                        if (canScrollHorizontally && Math.abs(dx) > mTouchSlop
                                && (Math.abs(dx) >= Math.abs(dy)||canScrollVertically)) {
                            startScroll = true;
                        }

                        if (canScrollVertically && Math.abs(dy) > mTouchSlop
                                && (Math.abs(dy) >= Math.abs(dx)||canScrollHorizontally)) {
                            startScroll = true;
                        }

                        // Because of short-circuit evaluation, the parent sees this move event
                        // only when one of the axis checks has passed.
                        result = startScroll && super.onInterceptTouchEvent(e);

                    } else {
                        result = super.onInterceptTouchEvent(e);
                    }
                }
                break;
            }

            default:
                // Up, cancel and pointer-up events go straight to the parent; mScrollPointerId is
                // not changed here.
                result = super.onInterceptTouchEvent(e);
                break;
        }

        return result;
    }
}
