/*
 * Callbacks from a paging list: first layout finished, a page released and a page selected, each
 * with its view.
 */
package com.syletra.beevideo.view;

import android.view.View;

public interface OnViewPagerListener {
    void onInitComplete(View view);

    void onPageRelease(boolean isNext, int position, View view);

    public void onPageSelected(int position, boolean isNext, View view);

}
