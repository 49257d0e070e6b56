/*
 * Shows earnings pages in a ViewPager, with one page or two depending on the "isfx" extra. Without
 * that extra the tab header is hidden and only YqHostFragemt is shown. With it, SybrokerFragemt
 * and YqHostFragemt appear as two tabs. Tab text taps and page swipes both go through titleSelect,
 * which keeps the pager, tab colours and underline views in step. The right header icon opens a
 * description dialog.
 */
package com.syletra.beevideo.home.mine;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.SyDescriptionDialog;
import com.syletra.beelibrary.http.widget.MyViewPagerAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.fragment.SybrokerFragemt;
import com.syletra.beevideo.home.fragment.YqHostFragemt;

import java.util.ArrayList;
import java.util.List;

public class NewAgentearningsDetail extends BaseHeaderActivity {

    ViewPager vp;
    TextView tv_text1,tv_text2;
    ImageView img_right;
    View view_1,view_2,ll_head;
    List<Fragment> list;
    SyDescriptionDialog syDescriptionDialog;
    /**
     * -1 means the "isfx" extra was not supplied.
     */
    int isfx = -1;
    @Override
    protected int getContentLayoutId() {
        // Read here because doInitViews branches on isfx and needs it set already.
        isfx = getIntent().getIntExtra("isfx",-1);
        return R.layout.newagentearningsdetail_layout;
    }

    @Override
    protected void doInitViews() {
        ll_head = findViewById(R.id.ll_head);

        findViewById(R.id.line).setVisibility(View.GONE);
        img_right = findViewById(R.id.img_right);
        img_right.setImageResource(R.drawable.mxyw);
        img_right.setVisibility(View.VISIBLE);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses any dialog still showing before building a new one, so repeated taps
                // leave one at most.
                if (syDescriptionDialog != null) {
                    syDescriptionDialog.dismiss();
                    syDescriptionDialog = null;
                }
                syDescriptionDialog = new SyDescriptionDialog(NewAgentearningsDetail.this);
                syDescriptionDialog.buildDialog("");
            }
        });
        vp = findViewById(R.id.vp);
        tv_text1 = findViewById(R.id.tv_text1);
        tv_text2 = findViewById(R.id.tv_text2);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(0);
            }
        });
        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(1);
            }
        });
        list = new ArrayList<>();
        // Single-page mode hides the tab header, so titleSelect is never needed for swipes.
        if (isfx == -1){
            ll_head.setVisibility(View.GONE);
            list.add(YqHostFragemt.newInstance(""));
        }else{
            ll_head.setVisibility(View.VISIBLE);
            list.add(SybrokerFragemt.newInstance(""));
            list.add(YqHostFragemt.newInstance(""));
        }
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(myViewPagerAdapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tabs only in two-page mode.
                if(list.size()==2){
                    titleSelect(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the highlighted tab. It starts at 0 to match the first page.
     */
    int type =0;
    public void titleSelect(int t){
        // Calls for the tab already selected do nothing. This also ends the loop where
        // setCurrentItem fires onPageSelected, which calls titleSelect again with the same index.
        if(type!=t){
            type = t;
            if(type==0){
                vp.setCurrentItem(0);
                // The chosen tab gets the accent colour and a visible underline. The other tab
                // goes grey, and its underline turns INVISIBLE so it still keeps its space.
                tv_text1.setTextColor(Color.parseColor("#FF4CA3"));
                view_1.setVisibility(View.VISIBLE);
                tv_text2.setTextColor(Color.parseColor("#333333"));
                view_2.setVisibility(View.INVISIBLE);
            }else{
                vp.setCurrentItem(1);
                tv_text2.setTextColor(Color.parseColor("#FF4CA3"));
                view_2.setVisibility(View.VISIBLE);
                tv_text1.setTextColor(Color.parseColor("#333333"));
                view_1.setVisibility(View.INVISIBLE);
            }
        }
    }
    /**
     * Listeners are set in doInitViews, and data loading happens inside the page fragments.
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
