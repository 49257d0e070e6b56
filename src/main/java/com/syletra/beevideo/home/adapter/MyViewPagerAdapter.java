package com.syletra.beevideo.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * One page per fragment of the list; the paging is beelibrary's MyViewPagerAdapter.
 */
public class MyViewPagerAdapter extends com.syletra.beelibrary.http.widget.MyViewPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
