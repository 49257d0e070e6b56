/*
 * Shows two DsFragemt pages, created with "0" and "1", in a ViewPager whose tabs come from a
 * fixed-mode TabLayout. The adapter reads fragments from info and titles from tabTitleList by the
 * same position. The two lists must therefore stay equal in length and in matching order.
 * Listeners, data loading and click handling are empty.
 */
package com.syletra.beevideo.home.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.fragment.DsFragemt;

import java.util.ArrayList;
import java.util.List;

public class AgentearningsDetail extends BaseHeaderActivity {
    TabLayout tabLayout;
    List<Fragment> info;
    List<String> tabTitleList;
    ViewPager vp;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fsbactivityui_layout_ds;
    }

    @Override
    protected void doInitViews() {
        tabLayout = (TabLayout) findViewById(R.id.mtab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        vp = (ViewPager) findViewById(R.id.vp);
        info = new ArrayList<>();
        // Each fragment's index here must match its title's index in tabTitleList.
        info.add(DsFragemt.newInstance("0"));
        info.add(DsFragemt.newInstance("1"));

        tabTitleList = new ArrayList<>();
        tabTitleList.add("打赏收益");
        tabTitleList.add("冻结收益");

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return info.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows info only, so every index in info needs a title in
                // tabTitleList or getPageTitle throws.
                return info.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitleList.get(position);
            }
        };

        vp.setAdapter(fragmentPagerAdapter);
        // Builds the tabs from the adapter's page titles, so it has to run after setAdapter.
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }
}
