/*
 * Attaches a PagerSnapHelper when the layout manager joins a RecyclerView, and listens for
 * children attaching and detaching. Each scroll call stores its delta in mDrift, which gives the
 * direction for the callbacks. mSelected keeps the page last reported, so onPageSelected fires
 * only when the snapped page changes.
 */
package com.syletra.beevideo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that snaps one full-size page at a time, like a ViewPager, and tells its
 * OnViewPagerListener when the first page is laid out, when scrolling stops on another page and when a page leaves the screen. isNext is true when scrolling forward.
 */
public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Last dy or dx passed to scrolling; zero or more counts as forward, e.g. dy = 40 yields true
     * and dy = -40 yields false.
     */
    private int mDrift;
    private int mSelected = RecyclerView.NO_POSITION;

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper is attached here and not in the constructor because it needs the
        // RecyclerView.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Fires whenever exactly one child is attached, which is the case when the first page is
        // laid out.
        if (mOnViewPagerListener != null && getChildCount() == 1) {
            mSelected = getPosition(view);
            mOnViewPagerListener.onInitComplete(view);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (mOnViewPagerListener != null) {
            // The direction comes from the last scroll delta, not from this view's position.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view), view);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            View view = mPagerSnapHelper.findSnapView(this);
            // Settling back on the same page after a drag reports nothing.
            if (view != null && getPosition(view) != mSelected) {
                mSelected = getPosition(view);
                mOnViewPagerListener.onPageSelected(mSelected, mDrift >= 0, view);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }
}
