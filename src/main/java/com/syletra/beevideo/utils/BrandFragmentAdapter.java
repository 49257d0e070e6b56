/*
 * A FragmentPagerAdapter that serves the fragments set through setFragments, titled by the titles
 * array. For each tab it builds a custom view: a title over a short coloured line. The tab at
 * showPosition gets the larger text and a visible line, while the others get 15sp text and no
 * line. Call setTitles and setShowPoistion before getTabView builds the tabs, because neither
 * setter refreshes views that already exist.
 */
package com.syletra.beevideo.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Pages of fragments under a TabLayout; each tab is a title over an indicator line, the tab at
 * the shown position styled as selected (17sp and its line visible, as onTabSelected does).
 */
public class BrandFragmentAdapter extends FragmentPagerAdapter {
    private final Context context;
    /**
     * titles must have at least as many entries as fragments, or getPageTitle and getTabView throw
     * ArrayIndexOutOfBoundsException.
     */
    private String[] titles;
    private List<Fragment> fragments;
    /**
     * showPosition defaults to 0, so the first tab is styled as selected until setShowPoistion is
     * called.
     */
    private int showPosition;

    public BrandFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    /**
     * This does not notify the adapter, so call it before the pager or the tabs read the titles.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        // Notifies the adapter so the pager reads the new count and pages.
        notifyDataSetChanged();
    }

    /**
     * This only affects tab views built afterwards; existing tab views keep their old style.
     */
    public void setShowPoistion(int showPosition) {
        this.showPosition = showPosition;
    }

    @Override
    public Fragment getItem(int position) {
        // setFragments must have been called first; with null fragments, getCount returns 0, so
        // the pager never asks for an item.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Returning 0 for null lets the adapter be attached before its fragments are set.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public View getTabView(int position) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        TextView title = new TextView(context);
        title.setText(titles[position]);
        title.setTextColor(Color.DKGRAY);
        // setTextSize uses sp by default, so the selected tab is 17sp and the others are 15sp.
        title.setTextSize(position == showPosition ? 17 : 15);
        title.setGravity(Gravity.CENTER);
        TextView line = new TextView(context);
        line.setBackgroundColor(0xFFFF4F6E);
        // Converts 20dp to pixels, and the line's height is a tenth of that; for example, at
        // density 3 the width is 60px and the height is 6px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        line.setLayoutParams(new LinearLayout.LayoutParams(width, width / 10));
        // GONE rather than INVISIBLE, so an unselected tab reserves no space for its line.
        line.setVisibility(position == showPosition ? View.VISIBLE : View.GONE);
        tab.addView(title);
        tab.addView(line);
        return tab;
    }
}
