/*
 * Shows the user's videos in four pages (released, in audit, not passed, drafts) inside a
 * SuperViewPager, with four tab labels kept in step with the visible page. A label tap marks that
 * label and moves the pager, and a swipe reaches the same label helpers through the page-change
 * listener. Each label's text is rewritten from count events that arrive on the default EventBus.
 * That bus registration is made in initListeners and removed in onDestroy. initListeners and
 * initData both work on views that initViews has already looked up.
 */
package com.syletra.beevideo.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.bean.DraftEvent;
import com.syletra.beevideo.home.bean.InAuditEvent;
import com.syletra.beevideo.home.bean.NotPassEvent;
import com.syletra.beevideo.home.bean.ReleaseEvent;
import com.syletra.beevideo.home.mine.ShortVideoTypeUI;
import com.syletra.beevideo.view.SuperViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的视频：已发布、审核中、不通过、草稿箱四个分页
 */
public class MyVoideFragment extends BaseFragment {
    /**
     * Label order matches page index: released 0, in audit 1, not passed 2, drafts 3.
     */
    private TextView release_worls_tv, in_audit_tv, not_pass_tv, draft_tv;            //分页标签
    public  SuperViewPager id_viewpager;                                  //ViewPager
    /**
     * Insertion order in initData fixes each child's page index, which the tab handlers and
     * onPageSelected rely on.
     */
    private List<Fragment>       list     = new ArrayList<Fragment>();                //分页Fragment
    private FragmentPagerAdapter mAdapter;                                      //适配器
    private ReleaseWorksFragment releaseWorksFragment;
    private InAuditFragment      inAuditFragment;
    private NotPassFragment      notPassFragment;
    private DraftFragment        draftFragment;

    /**
     * Tapping this image opens ShortVideoTypeUI.
     */
    private ImageView add_video;

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_voide_ui;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        release_worls_tv = (TextView) findView(R.id.release_worls_tv);
        in_audit_tv = (TextView) findView(R.id.in_audit_tv);
        not_pass_tv = (TextView) findView(R.id.not_pass_tv);
        draft_tv = (TextView) findView(R.id.draft_tv);

        id_viewpager = (SuperViewPager) findView(R.id.id_viewpager);

        add_video = (ImageView) findView(R.id.add_video);

    }

    /**
     * Each count handler replaces its label with a fixed prefix plus the sum in parentheses, so a
     * sum of 5 shows as the prefix followed by (5).
     */
    @Subscribe
    public void onEvent(ReleaseEvent event) {
        release_worls_tv.setText("已发布(" + event.getSum() + ")");
    }

    @Subscribe
    public void onEvent(InAuditEvent event) {
        in_audit_tv.setText("审核中(" + event.getSum() + ")");
    }

    @Subscribe
    public void onEvent(NotPassEvent event) {
        not_pass_tv.setText("不通过(" + event.getSum() + ")");
    }

    @Subscribe
    public void onEvent(DraftEvent event) {
        draft_tv.setText("草稿箱(" + event.getSum() + ")");
    }

    /**
     * The four setCurrentItem helpers each select exactly one label and clear the other three, so
     * at most one label is selected at any time.
     */
    private void setCurrentItem0() {
        release_worls_tv.setSelected(true);
        in_audit_tv.setSelected(false);
        not_pass_tv.setSelected(false);
        draft_tv.setSelected(false);
    }

    private void setCurrentItem1() {
        release_worls_tv.setSelected(false);
        in_audit_tv.setSelected(true);
        not_pass_tv.setSelected(false);
        draft_tv.setSelected(false);
    }

    private void setCurrentItem2() {
        release_worls_tv.setSelected(false);
        in_audit_tv.setSelected(false);
        not_pass_tv.setSelected(true);
        draft_tv.setSelected(false);
    }

    private void setCurrentItem3() {
        release_worls_tv.setSelected(false);
        in_audit_tv.setSelected(false);
        not_pass_tv.setSelected(false);
        draft_tv.setSelected(true);
    }


    /**
     * 初始化事件
     */
    @Override
    protected void initListeners() {
        // Matches the first page being the one shown when the pager opens.
        release_worls_tv.setSelected(true);

        // Must be registered before the children post their counts, or the first totals are lost.
        // It is undone in onDestroy.
        EventBus.getDefault().register(this);
        release_worls_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem0();
                // The label is updated before the pager moves. When the page actually changes,
                // onPageSelected applies the same selection again.
                id_viewpager.setCurrentItem(0);
            }
        });

        in_audit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem1();
                id_viewpager.setCurrentItem(1);
            }
        });

        not_pass_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem2();
                id_viewpager.setCurrentItem(2);
            }
        });

        draft_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem3();
                id_viewpager.setCurrentItem(3);
            }
        });

        add_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ShortVideoTypeUI.class));
            }
        });

        // Keeps the labels in sync when the user swipes. Positions outside 0 to 3 change nothing.
        id_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    setCurrentItem0();
                } else if (position == 1) {
                    setCurrentItem1();
                } else if (position == 2) {
                    setCurrentItem2();
                } else if (position == 3) {
                    setCurrentItem3();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        releaseWorksFragment = new ReleaseWorksFragment();
        inAuditFragment = new InAuditFragment();
        notPassFragment = new NotPassFragment();
        draftFragment = new DraftFragment();
        list.add(releaseWorksFragment);
        list.add(inAuditFragment);
        list.add(notPassFragment);
        list.add(draftFragment);


        // A limit of 4 exceeds the three non-visible pages, so every child stays alive and loads
        // its data, and therefore its count, without being shown.
        id_viewpager.setOffscreenPageLimit(4);
        id_viewpager.setCurrentItem(0, false); // 界面载入时显示第几个tab
        //adapter用的是FragmentPagerAdapter,来管理Fragment
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return list.get(arg0);
            }
        };
        id_viewpager.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initListeners so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
