/*
 * Hosts four child list pages (live now, upcoming, replay, 3D live) in a pager headed by four tab
 * labels. Each child posts a count event on the default EventBus, and this fragment writes that
 * count into its tab label. It then jumps the pager to the highest-priority page with a nonzero
 * count, checking live, then upcoming, then replay, then 3D. Tab clicks and page swipes keep
 * exactly one label selected. RefreshEvent patches like or follow state straight into the item
 * lists held by the live and replay children.
 */
package com.syletra.beevideo.live;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.bean.Live3DBean;
import com.syletra.beevideo.home.bean.LookBackEvent;
import com.syletra.beevideo.home.bean.MyLiveEvent;
import com.syletra.beevideo.home.bean.NoticeEvent;
import com.syletra.beevideo.home.bean.RefreshEvent;
import com.syletra.beevideo.threedimensional.VideoLogo3DFragemnt;
import com.syletra.beevideo.view.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *直播
 */

public  class LiveFragment extends BaseFragment {


    private TextView live_ing_tv, notice_tv,look_back_tv,look_3dback_tv;
    private SuperViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private  NoticeFragment noticeFragment;
    private LookBackFragment lookBackFragment;
    private  LiveIngFragment liveIngFragment;
    private VideoLogo3DFragemnt videoLogo3DFragemnt;


    private List<Fragment> list = new ArrayList<>();


    /**
     * Last counts received from each child's event, all starting at 0; together they decide which
     * page an incoming event may jump to.
     */
    private int liveSum=0,noticeNum=0,lookNum=0,look3DNum=0;





    @Override
    protected int getContentLayoutId() {
        return R.layout.live_fg_ui;
    }

    @Override
    protected void initViews() {
        live_ing_tv = (TextView) findView(R.id.live_ing_tv);
        mViewPager = (SuperViewPager) findView(R.id.id_viewpager);
        notice_tv=(TextView)findView(R.id.notice_tv);
        look_back_tv=(TextView)findView(R.id.look_back_tv);
        look_3dback_tv=(TextView)findView(R.id.look_3dback_tv);
    }



    /**
     * Live page wins whenever its count is nonzero. For example, sum "3" gives the label "直播中(3)"
     * and moves to page 0 without animation. Page 0 is also chosen when all four counts are zero.
     */
    @Subscribe
    public void onEvent(final MyLiveEvent event) {
        live_ing_tv.setText("直播中"+"("+event.getSum()+")");
        liveSum=Integer.valueOf(event.getSum());
        if(liveSum!=0&&mViewPager!=null){
            mViewPager.setCurrentItem(0,false);
        }else if(liveSum==0&&noticeNum==0&&lookNum==0&&look3DNum==0){
            mViewPager.setCurrentItem(0,false);
        }
    }


    /**
     * Upcoming page is chosen only while the live count is zero. Counts arrive in any order, so a
     * later nonzero live event still pulls the pager back to page 0.
     */
    @Subscribe
    public void onEvent(final NoticeEvent event){
        notice_tv.setText("预告"+"("+event.getSum()+")");
        noticeNum=Integer.valueOf(event.getSum());
        if(noticeNum!=0&&liveSum==0&&mViewPager!=null){
            mViewPager.setCurrentItem(1,false);
        }
    }

    /**
     * Replay page is chosen only when both the live and upcoming counts are zero.
     */
    @Subscribe
    public void onEvent(final LookBackEvent event){
        look_back_tv.setText("回看"+"("+event.getSum()+")");
        lookNum=Integer.valueOf(event.getSum());
        if(liveSum==0&&noticeNum==0&&lookNum!=0&&mViewPager!=null){
            mViewPager.setCurrentItem(2,false);
        }
    }

    /**
     * 3D page at index 3 has the lowest priority and is chosen only when the other three counts
     * are zero.
     */
    @Subscribe
    public void onEvent(final Live3DBean event){
        look_3dback_tv.setText("3D直播"+"("+event.getSum()+")");
        look3DNum=Integer.valueOf(event.getSum());
        if(liveSum==0&&noticeNum==0&&lookNum==0&&look3DNum!=0&&mViewPager!=null){
            mViewPager.setCurrentItem(3,false);
        }
    }

    /**
     * Uses views found in initViews, so that must have run first. The live label is preselected to
     * match the pager's starting page 0.
     */
    @Override
    protected void initListeners() {

        live_ing_tv.setSelected(true);
        EventBus.getDefault().register(this);

        // Each click handler sets all four labels itself instead of relying only on
        // onPageSelected, which does not fire when the tapped page is already current.
        live_ing_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                live_ing_tv.setSelected(true);
                notice_tv.setSelected(false);
                look_back_tv.setSelected(false);
                look_3dback_tv.setSelected(false);
                mViewPager.setCurrentItem(0);
            }
        });

        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice_tv.setSelected(true);
                live_ing_tv.setSelected(false);
                look_back_tv.setSelected(false);
                look_3dback_tv.setSelected(false);
                mViewPager.setCurrentItem(1);
            }
        });

        look_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                look_back_tv.setSelected(true);
                live_ing_tv.setSelected(false);
                notice_tv.setSelected(false);
                look_3dback_tv.setSelected(false);
                mViewPager.setCurrentItem(2);
            }
        });

        look_3dback_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                look_back_tv.setSelected(false);
                live_ing_tv.setSelected(false);
                notice_tv.setSelected(false);
                look_3dback_tv.setSelected(true);
                mViewPager.setCurrentItem(3);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Any position other than 0, 1 or 2 falls to the final branch. With four pages, that
            // branch is position 3, the 3D tab.
            @Override
            public void onPageSelected(int position) {
                if (position==0){
                    live_ing_tv.setSelected(true);
                    notice_tv.setSelected(false);
                    look_3dback_tv.setSelected(false);
                    look_back_tv.setSelected(false);
                }else if(position==1){
                    notice_tv.setSelected(true);
                    look_3dback_tv.setSelected(false);
                    live_ing_tv.setSelected(false);
                    look_back_tv.setSelected(false);

                }else if(position==2){
                    look_back_tv.setSelected(true);
                    look_3dback_tv.setSelected(false);
                    live_ing_tv.setSelected(false);
                    notice_tv.setSelected(false);
                }else {
                    look_back_tv.setSelected(false);
                    look_3dback_tv.setSelected(true);
                    live_ing_tv.setSelected(false);
                    notice_tv.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    /**
     * fragmentType 1 targets the replay list, and any other value targets the live list. A
     * position at or past the list's size is ignored. Type 0 updates the like flag and like count,
     * with the count parsed from sum as an int; any other type updates only the follow flag. Only
     * the model objects change here; no adapter refresh is triggered.
     */
    @Subscribe
    public void onEvent(final RefreshEvent event) {
        if (event.getFragmentType() == 1) {


            if (event.getPosition() < lookBackFragment.stringList.size()) {

                if (event.getType() == 0) {
                    lookBackFragment.stringList.get(event.getPosition()).setIsLike(event.getIsLike());
                    lookBackFragment.stringList.get(event.getPosition()).setLikeCount(Integer.valueOf(event.getSum()));
                } else {
                    lookBackFragment.stringList.get(event.getPosition()).setIsUserFollow(event.getIsUserFollow());
                }
            }
        } else {

            if (event.getPosition() < liveIngFragment.stringList.size()) {

                if (event.getType() == 0) {
                    liveIngFragment.stringList.get(event.getPosition()).setIsLike(event.getIsLike());
                    liveIngFragment.stringList.get(event.getPosition()).setLikeCount(Integer.valueOf(event.getSum()));
                } else {
                    liveIngFragment.stringList.get(event.getPosition()).setIsUserFollow(event.getIsUserFollow());
                }
            }

        }
    }

    /**
     * The order items are added to the list fixes page indices 0 to 3. The click handlers,
     * onPageSelected and the count events all depend on those indices.
     */
    @Override
    protected void initData() {
        videoLogo3DFragemnt=new VideoLogo3DFragemnt();
        liveIngFragment = new LiveIngFragment();
        noticeFragment = new NoticeFragment();
        lookBackFragment = new LookBackFragment();
        list.add(liveIngFragment);
        list.add(noticeFragment);
        list.add(lookBackFragment);
        list.add(videoLogo3DFragemnt);



        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }
        };
        // An offscreen limit of 3 around any page covers all four pages, so every child is created
        // and can load its data and post its count without being visited.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initListeners so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
