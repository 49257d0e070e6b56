/*
 * Hosts three child fragments in a ViewPager, MLiveIngFragment, MyLiveAnnouncementFragment and
 * MyRemarksFragment, and keeps the three tab labels' selected state and count text in step with
 * the pager. The starting tab comes from select, which is copied from a ReleaseWorksUI host. It is
 * applied to the labels at once and to the pager one second after each resume. MLiveIngFragment
 * writes its count straight into live_tv. The other two counts arrive as EventBus events, which
 * are handled from registration in initListeners until unregistration in onDestroy.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.bean.MyLiveAnnouncementEvent;
import com.syletra.beevideo.home.bean.MyRemarksEvent;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.view.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyLiveFragemt extends BaseFragment {


    private TextView live_tv, notice_tv, look_back_tv;
    private SuperViewPager id_viewpager;


    private List<Fragment> list = new ArrayList<>();

    private FragmentPagerAdapter mAdapter;

    MLiveIngFragment myLiveIngFragment;

    private MyLiveAnnouncementFragment myLiveAnnouncementFragment;

    private MyRemarksFragment myRemarksFragment;

    private ReleaseWorksUI activity;
    /**
     * Index of the tab to open first, from 0 to 2; it stays 0 unless the host is a ReleaseWorksUI.
     */
    public int select = 0;

    /**
     * Has no message handling of its own; it only runs the delayed tab switch that onResume posts.
     */
    Handler mhandler = new Handler() {

    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReleaseWorksUI) {
            this.activity = (ReleaseWorksUI) context;
            select = activity.select;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_live_ui;
    }

    @Override
    protected void initViews() {
        live_tv =  findView(R.id.live_tv);
        notice_tv =  findView(R.id.notice_tv);
        look_back_tv = findView(R.id.look_back_tv);
        id_viewpager =  findView(R.id.id_viewpager);

    }

    /**
     * Last playback count, kept so that a decrement event can lower the label without a new server
     * total.
     */
    private int num;

    @Subscribe
    public void onEvent(final MyLiveAnnouncementEvent event) {
        // Receives the server total posted by MyLiveAnnouncementFragment after each successful load.
        notice_tv.setText("预告(" + event.getNum() + ")");
    }

    @Subscribe
    public void onEvent(final MyRemarksEvent event) {
        // A decrement lowers the stored count by one. Any other event replaces it with the parsed
        // total, which throws if the text is not a whole number. For example, a total of "5" shows
        // 回看(5), and a following decrement shows 回看(4).
        if (event.getMinus()) {
            num--;
            look_back_tv.setText("回看(" + num + ")");
        } else {
            look_back_tv.setText("回看(" + event.getNum() + ")");
            num = Integer.valueOf(event.getNum());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //跳转到之前选中的位置
                if (select != 0) {
                    id_viewpager.setCurrentItem(select, false);
                }
            }
        }, 1000);
    }

    @Override
    protected void initListeners() {
        // Only highlights the label for select; onResume moves the pager page later.
        if (select == 0) {
            live_tv.setSelected(true);
        } else if (select == 1) {
            notice_tv.setSelected(true);
        } else if (select == 2) {
            look_back_tv.setSelected(true);
        }

        EventBus.getDefault().register(this);
        // Label clicks and page swipes use the same mapping: setCurrentItem2 highlights live_tv
        // (page 0), setCurrentItem0 highlights notice_tv (page 1) and setCurrentItem1 highlights
        // look_back_tv (page 2).
        live_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem2();
                id_viewpager.setCurrentItem(0);
            }
        });
        notice_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem0();
                id_viewpager.setCurrentItem(1);

            }
        });
        look_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem1();
                id_viewpager.setCurrentItem(2);

            }
        });
        id_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setCurrentItem2();
                } else if (position == 1) {
                    setCurrentItem0();
                } else if (position == 2) {
                    setCurrentItem1();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        myLiveIngFragment = MLiveIngFragment.newInstance(authorUserId);
        // Passing live_tv lets the child overwrite this tab's text with its own server total after
        // each successful load.
        myLiveIngFragment.setTv_number(live_tv);
        myLiveAnnouncementFragment = new MyLiveAnnouncementFragment();
        myRemarksFragment = new MyRemarksFragment();

        // The order here fixes the page indices the tab labels rely on: 0, 1 and 2 in the order
        // added. With the offscreen limit of 2 set below, all three pages stay created, so each
        // child can load and report its count before it is opened.
        list.add(myLiveIngFragment);
        list.add(myLiveAnnouncementFragment);
        list.add(myRemarksFragment);

        // 虚拟挂载
        id_viewpager.setOffscreenPageLimit(2);
        id_viewpager.setCurrentItem(0, false);
        // Returns the prebuilt instances from list rather than creating new fragments.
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

        id_viewpager.setAdapter(mAdapter);
    }


    private void setCurrentItem0() {
        notice_tv.setSelected(true);
        look_back_tv.setSelected(false);
        live_tv.setSelected(false);
    }

    private void setCurrentItem1() {
        look_back_tv.setSelected(true);
        notice_tv.setSelected(false);
        live_tv.setSelected(false);
    }

    private void setCurrentItem2() {
        live_tv.setSelected(true);
        notice_tv.setSelected(false);
        look_back_tv.setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call made in initListeners.
        EventBus.getDefault().unregister(this);
    }
}
