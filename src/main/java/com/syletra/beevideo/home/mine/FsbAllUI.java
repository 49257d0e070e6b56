/*
 * Puts four instances of FsbAllFragemt in a ViewPager, each created with a different argument,
 * under four text tabs. The tabs and the pager stay in step both ways: a tab click calls
 * selectHead and moves the pager, and swiping calls selectHead from onPageSelected. selectHead is
 * only called from those two paths, so before the first click or swipe the tabs keep the styling
 * from the layout.
 */
package com.syletra.beevideo.home.mine;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.GroupAdapter;
import com.syletra.beevideo.home.adapter.MyViewPagerAdapter;
import com.syletra.beevideo.home.fragment.FsbAllFragemt;

import java.util.ArrayList;
import java.util.List;

public class FsbAllUI extends BaseHeaderActivity {

    TextView tv_text1;

    TextView tv_text2;

    TextView tv_text3;

    TextView tv_text4;

    ViewPager vp;

    GroupAdapter adapter;
    /**
     * The order in this list matches the pager order: tv_text1 is page 0 and tv_text4 is page 3.
     * selectHead relies on that index match.
     */
    List<TextView> textViews;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fsball_layout;
    }

    @Override
    protected void doInitViews() {
        textViews = new ArrayList<>();
        vp = (ViewPager) findView(R.id.vp);

        tv_text1 = (TextView) findView(R.id.tv_text1);

        tv_text2 = (TextView) findView(R.id.tv_text2);

        tv_text3 = (TextView) findView(R.id.tv_text3);

        tv_text4 = (TextView) findView(R.id.tv_text4);

        textViews.add(tv_text1);
        textViews.add(tv_text2);
        textViews.add(tv_text3);
        textViews.add(tv_text4);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_text1);
        setOnClick(tv_text2);
        setOnClick(tv_text3);
        setOnClick(tv_text4);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping restyles the tabs here. A tab click also lands here when setCurrentItem
                // changes the page, and running selectHead twice with the same index does no harm.
                selectHead(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // The arguments "", "1", "2" and "3" line up with pages 0 to 3 and so with tabs tv_text1
        // to tv_text4.
        fragments.add(FsbAllFragemt.newInstance(""));
        fragments.add(FsbAllFragemt.newInstance("1"));
        fragments.add(FsbAllFragemt.newInstance("2"));
        fragments.add(FsbAllFragemt.newInstance("3"));
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(),fragments);
        vp.setAdapter(myViewPagerAdapter);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_text1){
            selectHead(0);
            vp.setCurrentItem(0);
        }else if (v.getId() == R.id.tv_text2){
            selectHead(1);
            vp.setCurrentItem(1);
        }else if (v.getId() == R.id.tv_text3){
            selectHead(2);
            vp.setCurrentItem(2);
        }else if (v.getId() == R.id.tv_text4){
            selectHead(3);
            vp.setCurrentItem(3);
        }
    }

    /**
     * Highlights the tab at index and resets all the others. An index outside 0 to 3 matches no
     * tab and resets all four.
     */
    public void selectHead(int index){
        for (int i = 0; i < textViews.size(); i++){
            TextView tv = textViews.get(i);
            if(i == index){
                tv.setBackgroundResource(R.drawable.mlive_fg_bg);
                tv.setTextColor(Color.parseColor("#FF5FCB"));
            }else {
                tv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tv.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
