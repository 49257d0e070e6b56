/*
 * Lists users who liked the current user in a paged RecyclerView with pull-to-refresh and
 * load-more, and opens a user's profile when a row is tapped. initData creates the adapter over
 * the shared list before the first getData. getData asks BaseLoader for the current page and, on
 * status "100", replaces the list for page 1 or appends to it for later pages. page is shared
 * state: refresh sets it to 1, load-more increments it, and a failed later page steps it back. A
 * reply whose requested page no longer matches page is dropped.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.LikeMeAdapter;
import com.syletra.beevideo.home.bean.LikeUserListBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 喜欢我的list
 */

public class LikeMeUI extends BaseAppActivity {
    private BaseLoader baseLoader = new BaseLoader();
    private ImageView page_header_back_iv;
    private SwipeRefreshLayout swipe_refresh;
    private RecyclerView myRecyView;
    private RelativeLayout no_data_rl, search_rl;
    private LikeMeAdapter likeMeAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * page is 1-based. A reply with fewer than 10 items is treated as the last page.
     */
    private int page = 1;
    /**
     * The adapter and the item click handler both use this one list, so a clicked position indexes
     * it directly.
     */
    private List<LikeUserListBean.DataBean> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.like_me_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv = findView(R.id.page_header_back_iv);
        swipe_refresh = findView(R.id.swipe_refresh);
        myRecyView = findView(R.id.myRecyView);
        no_data_rl = findView(R.id.no_data_rl);
        search_rl = findView(R.id.search_rl);

        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off during a refresh so scrolling cannot advance page
                // while it runs; getData's reply switches it back on.
                likeMeAdapter.setEnableLoadMore(false);
                getData();
            }
        });

        // likeMeAdapter is created in initData, so it must exist before these listeners are
        // registered.
        likeMeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is advanced before the request; onLoadFailed steps it back if this page
                // fails.
                page++;
                getData();
            }
        },myRecyView);

        likeMeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id",list.get(position).getUserId());
                openActivity(PersonCenterUI.class,bundle,3);
            }
        });
    }

    @Override
    protected void initData() {
        likeMeAdapter = new LikeMeAdapter(R.layout.like_me_items,list);
        myRecyView.setAdapter(likeMeAdapter);
        getData();
    }

    private void getData() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        // requestPage records the page this call asked for. If load-more for page 3 is in flight
        // and a refresh sets page to 1, the page-3 reply sees 3 != 1 and is ignored.
        final int requestPage = page;
        baseLoader.getLikeUserList(page).enqueue(new Callback<LikeUserListBean>() {
            @Override
            public void onResponse(Call<LikeUserListBean> call, Response<LikeUserListBean> response) {
                if (requestPage != page) {
                    return;
                }
                try {
                    // Loading and refresh state are reset before the body is read, so they are
                    // cleared even when a later line throws into the catch.
                    hideLoadingDialog();
                    swipe_refresh.setRefreshing(false);
                    likeMeAdapter.setEnableLoadMore(true);
                    swipe_refresh.setEnabled(true);
                    // A null body or null status throws here, and the catch reports it as a
                    // network error.
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(response.body().getData());
                        // The empty view appears only for page 1. An empty later page keeps the
                        // rows already loaded on screen.
                        if (page == 1 && list.size() == 0) { // 暂无数据的时候
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                            search_rl.setVisibility(View.GONE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                            search_rl.setVisibility(View.GONE);
                        }
                        // The same list object is passed back, so the adapter shows the full
                        // accumulated set.
                        likeMeAdapter.setNewData(list);
                        // A page of 7 items calls loadMoreEnd and stops further load-more. Exactly
                        // 10 keeps it open, so one more request may follow and return nothing.
                        if (response.body().getData().size() < 10) {
                            likeMeAdapter.loadMoreEnd();
                        } else {
                            likeMeAdapter.loadMoreComplete();
                        }
                    } else {
                        // onLoadFailed runs first so page is rolled back before the user sees the
                        // toast.
                        onLoadFailed();
                        if (response.body().getMsg() != null) {
                            WinToast.toast(LikeMeUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(LikeMeUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    onLoadFailed();
                    WinToast.toast(LikeMeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<LikeUserListBean> call, Throwable t) {
                if (requestPage != page) {
                    return;
                }
                onLoadFailed();
                hideLoadingDialog();
                swipe_refresh.setRefreshing(false);
                likeMeAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                WinToast.toast(LikeMeUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Only later pages roll back. If page 3 fails, page returns to 2 and the next load-more asks
     * for 3 again. A failed page 1 leaves page at 1 and does not call loadMoreFail.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
            likeMeAdapter.loadMoreFail();
        }
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.page_header_back_iv:
                close(this, 1);
                break;
        }
    }

}
