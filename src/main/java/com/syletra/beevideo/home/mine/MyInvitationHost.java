/*
 * Shows invited hosts on two tabs: a ViewPager holds two HostFragemt pages, each with a label and
 * an underline view above it. Swiping a page and tapping a label both go through titleSelect,
 * which keeps the labels, the underlines, the pager and the field type in step. The right-hand
 * icon opens MyInvitationHostSearch, and tv_yqzb opens InvitationThehost, both through
 * openActivity with 3.
 */
package com.syletra.beevideo.home.mine;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.beelibrary.http.widget.HostFragemt;
import com.syletra.beelibrary.http.widget.MyViewPagerAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

import java.util.ArrayList;
import java.util.List;

//我的邀请主播
public class MyInvitationHost extends BaseHeaderActivity {
    View rl_head;
    ImageView img_right;
    TextView tv_text1;
    TextView tv_text2;
    View view_1;
    View view_2;
    ViewPager vp;
    /**
     * type holds the index of the selected tab and starts at 0, which matches the pager's first
     * page.
     */
    int type = 0;
    List<Fragment> infos;

    @Override
    protected int getContentLayoutId() {
        return R.layout.myinvitationhost_layout;
    }

    @Override
    protected void doInitViews() {
        rl_head = (View) findViewById(R.id.rl_head);
        img_right = (ImageView) findViewById(R.id.img_right);
        img_right.setImageResource(R.drawable.yqss);
        img_right.setVisibility(View.VISIBLE);
        tv_text1 = (TextView) findViewById(R.id.tv_text1);
        tv_text2 = (TextView) findViewById(R.id.tv_text2);
        view_1 = (View) findViewById(R.id.view_1);
        view_2 = (View) findViewById(R.id.view_2);
        vp = (ViewPager) findViewById(R.id.vp);
        rl_head.setVisibility(View.VISIBLE);

        infos = new ArrayList<>();
        // The order of the list fixes the tab mapping: index 0 belongs to tv_text1 and index 1 to
        // tv_text2.
        infos.add(HostFragemt.newInstance("1", "0"));
        infos.add(HostFragemt.newInstance("0", "0"));
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), infos);
        vp.setAdapter(myViewPagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Routing swipes through titleSelect keeps the labels in step when the user pages
                // by hand.
                titleSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleSelect(0);
            }
        });
        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleSelect(1);
            }
        });
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MyInvitationHostSearch.class, null, 3);
            }
        });
        findViewById(R.id.tv_yqzb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(InvitationThehost.class, null, 3);
            }
        });
    }

    /**
     * type is set before setCurrentItem so that the onPageSelected call this triggers re-enters
     * with the same index and stops at the guard. For example, tapping tv_text2 with type 0 sets
     * type to 1, moves the pager to page 1, and the resulting titleSelect(1) returns at once. Any
     * t other than 0 selects the second tab.
     */
    public void titleSelect(int t) {
        if (type != t) {
            type = t;
            if (type == 0) {
                vp.setCurrentItem(0);
                // The selected label turns pink and shows its underline; the other label turns
                // grey, and its underline becomes INVISIBLE so the layout does not shift.
                tv_text1.setTextColor(Color.parseColor("#F63D96"));
                view_1.setVisibility(View.VISIBLE);
                tv_text2.setTextColor(Color.parseColor("#999999"));
                view_2.setVisibility(View.INVISIBLE);
            } else {
                vp.setCurrentItem(1);
                tv_text2.setTextColor(Color.parseColor("#F63D96"));
                view_2.setVisibility(View.VISIBLE);
                tv_text1.setTextColor(Color.parseColor("#999999"));
                view_1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * All listeners for this screen are set in doInitViews, so this hook and the two below have
     * nothing to do.
     */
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
