/*
 * Hosts three pages (videos, live and live-room management) in a view pager, with tabs built on
 * custom views from BrandFragmentAdapter. The starting page comes from the "select" intent extra,
 * default 0. Each custom tab view holds a title and an underline. The tab listener bolds the
 * selected title, sets it to the starting tab's size and shows its underline; unselecting resets
 * the title to 15 sp. The back button either goes back to MainUI or closes through the base class.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.fragment.MyLiveFragemt;
import com.syletra.beevideo.home.fragment.MyLiveManageFragemt;
import com.syletra.beevideo.home.fragment.MyVoideFragment;
import com.syletra.beevideo.utils.BrandFragmentAdapter;
import com.syletra.beevideo.view.SuperViewPager;
import com.tencent.liteav.demo.videouploader.videopublish.TCCompressActivity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseWorksUI extends BaseAppActivity {

    private TabLayout tab_layout;
    private SuperViewPager viewpager;
    private ImageView page_header_back_iv;

    private String[] table = {"视频", "直播", "直播间管理"};
    private List<Fragment> fragments = new ArrayList<>();
    private BrandFragmentAdapter brandFragmentAdapter;
    private MyLiveFragemt myLiveFragemt;
    private MyVoideFragment myVoideFragment;
    /**
     * Pixel text size read from the starting tab's title once the custom views are set.
     * onTabSelected applies it with COMPLEX_UNIT_PX because getTextSize returns pixels.
     */
    private float selectedTitleSize;
    /**
     * Starting page index. It is also passed to the adapter and used to pick the tab whose title
     * size is read, so it must be 0, 1 or 2, or getTabAt returns null.
     */
    public int select=0;
    public String state = "";

    @Override
    protected int getLayoutId() {
        return R.layout.release_works_ui;
    }

    @Override
    protected void initViews() {
        tab_layout = (TabLayout) findView(R.id.tab_layout);
        viewpager = (SuperViewPager) findView(R.id.viewpager);
        page_header_back_iv = (ImageView)findView(R.id.page_header_back_iv);
        select=getIntent().getIntExtra("select",0);
    }

    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);

        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Children are read by position, title at 0 and underline at 1, so the views from
                // getTabView must keep that order.
                LinearLayout view = (LinearLayout) tab.getCustomView();
                TextView title = (TextView) view.getChildAt(0);
                TextView line = (TextView) view.getChildAt(1);

                line.setVisibility(View.VISIBLE);
                title.getPaint().setFakeBoldText(true);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTitleSize);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting resets the title to 15 sp and non-bold and hides the underline.
                // Selecting restores the selected size, bold and the underline.
                LinearLayout view = (LinearLayout) tab.getCustomView();
                TextView title = (TextView) view.getChildAt(0);
                TextView line = (TextView) view.getChildAt(1);

                title.setTextSize(15);
                line.setVisibility(View.GONE);
                TextPaint tp = title.getPaint();
                tp.setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initData() {
        // The fragments are added in the same order as the titles in table: video, live, then
        // live-room management.
        brandFragmentAdapter = new BrandFragmentAdapter(getSupportFragmentManager(), getApplicationContext());
        myLiveFragemt = new MyLiveFragemt();
        myVoideFragment = new MyVoideFragment();

        fragments.add(myVoideFragment);
        fragments.add(myLiveFragemt);
        fragments.add(new MyLiveManageFragemt());

        brandFragmentAdapter.setTitles(table);
        brandFragmentAdapter.setFragments(fragments);
        brandFragmentAdapter.setShowPoistion(select);

        viewpager.setAdapter(brandFragmentAdapter);
        // Passing false jumps to the starting page without a scroll animation.
        viewpager.setCurrentItem(select,false);
        tab_layout.setupWithViewPager(viewpager);
        // Custom views can only be set after setupWithViewPager has created the tabs, so this loop
        // must come after it.
        for (int i = 0; i < table.length; i++) {
            TabLayout.Tab tab = tab_layout.getTabAt(i);
            tab.setCustomView(brandFragmentAdapter.getTabView(i));
        }
        // Taken from the starting tab so that later selections match its size.
        LinearLayout selectedView = (LinearLayout) tab_layout.getTabAt(select).getCustomView();
        selectedTitleSize = ((TextView) selectedView.getChildAt(0)).getTextSize();
    }
    @Override
    protected void processClick(View v) {
        switch (v.getId()){
            case R.id.page_header_back_iv:
                // If a TCCompressActivity instance is still referenced, it is finished and MainUI
                // is started before this screen finishes. Otherwise leaving is handled by
                // close(this, 1).
                if(TCCompressActivity.tcCompressActivity!=null){
                    TCCompressActivity.tcCompressActivity.finish();
                    startActivity(new Intent(ReleaseWorksUI.this, MainUI.class));
                    finish();
                }else {
                    close(this, 1);
                }
                break;
        }
    }

}
