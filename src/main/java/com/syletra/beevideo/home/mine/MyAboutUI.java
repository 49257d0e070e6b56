/*
 * Shows the about screen as a vertical list under a pull-to-refresh layout, built through the base
 * activity's hooks. The layout comes from getLayoutId, initViews finds and styles the views,
 * initListener registers the back icon, and initData attaches the adapter. processClick handles
 * the back icon by calling close.
 */
package com.syletra.beevideo.home.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.syletra.beevideo.R;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.MyAboutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *  "我的" -> 关于
 * */
public class MyAboutUI extends BaseAppActivity {

    private ImageView page_header_back_iv;
    private SwipeRefreshLayout srefresh;
    private RecyclerView recy_view;
    private LinearLayoutManager linearLayoutManager;
    private MyAboutAdapter myAboutAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.my_about_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv = (ImageView) findView(R.id.page_header_back_iv);//返回
        srefresh = findView(R.id.srefresh);
        recy_view = findView(R.id.recy_view);
        // Only the colour of the refresh spinner is set; no refresh listener is attached.
        srefresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_view.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initListener() {
        // Registering the back icon here sends its taps to processClick instead of using a
        // separate listener.
        setOnClick(page_header_back_iv);
    }

    @Override
    protected void initData() {
        // The adapter is created over a new empty list, so the list starts with no rows.
        List<AboutFragmentBean.DataBean> dataBeans = new ArrayList<>();
        myAboutAdapter = new MyAboutAdapter(R.layout.my_about_items, dataBeans);
        recy_view.setAdapter(myAboutAdapter);

    }

    @Override
    protected void processClick(View v) {
        // Only the back icon's id is matched; any other view registered later would reach the
        // empty default branch.
        switch (v.getId()) {
            case R.id.page_header_back_iv:	//返回
                close(this, 1);
                break;
            default:
                break;
        }

    }

}
