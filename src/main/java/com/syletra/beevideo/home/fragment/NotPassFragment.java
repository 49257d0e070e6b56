/*
 * Loads the user's video list for this tab page by page into a two-column grid, with
 * swipe-to-refresh and load-more. The shared page counter decides what each request fetches.
 * Refresh and DeleteVideoEvent reset it to 1, load-more raises it, and onLoadFailed steps it back.
 * A successful response replaces or extends the list that the adapter displays. It then posts a
 * NotPassEvent with the total, which MyVoideFragment shows on its not-passed label. Tapping an
 * item opens VideoPlaybackUI for that video.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.adapter.ReleaseWorksAdapter;
import com.syletra.beevideo.home.bean.DeleteVideoEvent;
import com.syletra.beevideo.home.bean.NotPassEvent;
import com.syletra.beevideo.home.bean.UserVideoListBean;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Describe:(不通过)
 */

public class NotPassFragment extends BaseFragment {

    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    private ReleaseWorksAdapter releaseWorksAdapter;
    /**
     * The adapter is given this same list instance. A page-1 response clears it and later pages
     * append to it, so an adapter position is also an index here.
     */
    private List<UserVideoListBean.DataBean.VideoInfolistBean> list = new ArrayList<>();
    private RelativeLayout no_data_rl;

    /**
     * Set only when attached to a ReleaseWorksUI. The item-click handler starts the playback
     * screen through it.
     */
    private Activity activity;
    private BaseLoader baseLoader = new BaseLoader();

    /**
     * 1-based page number; reset to 1 on refresh or deletion, raised by one on each load-more and
     * stepped back when a load-more fails.
     */
    private int page = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReleaseWorksUI) {
            activity = (Activity) context;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.release_works_fg_ui;
    }

    @Override
    protected void initViews() {
        swi_refresh = (SwipeRefreshLayout) findView(R.id.swi_refresh);
        myRecyView = (RecyclerView) findView(R.id.myRecyView);
        no_data_rl = (RelativeLayout) findView(R.id.no_data_rl);
        swi_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        initLayoutManager();
    }

    /**
     * A video deleted elsewhere reloads the list from the first page.
     */
    @Subscribe
    public void onEvent(DeleteVideoEvent event) {
        page = 1;
        getData();
    }

    private void initLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        myRecyView.setLayoutManager(gridLayoutManager);
    }


    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is blocked while a refresh runs so the two requests do not overlap.
                // Both callbacks re-enable it.
                releaseWorksAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });

        releaseWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Likewise, refresh is blocked during load-more until the response arrives.
                swi_refresh.setEnabled(false);
                // The page is raised before the request. onLoadFailed lowers it again if the
                // request fails.
                page++;
                getData();
            }
        }, myRecyView);

        releaseWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, VideoPlaybackUI.class);
                intent.putExtra("video_type", 3);
                intent.putExtra("showType", 2);
                // The position indexes the shared list, so it picks the tapped item's video id.
                intent.putExtra("video_id", list.get(position).getVideoId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        releaseWorksAdapter = new ReleaseWorksAdapter(R.layout.release_works_items, list);
        myRecyView.setAdapter(releaseWorksAdapter);
        getData();
    }

    private void getData() {
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences();
        String userId = sp.getString("authorUserId", "");
        // Captures the page at send time, so a response is handled by the page it requested even
        // if page changes while the call is in flight.
        final int requestPage = page;
        baseLoader.getUserVideoList(userId, 2, page).enqueue(new Callback<UserVideoListBean>() {
            @Override
            public void onResponse(Call<UserVideoListBean> call, Response<UserVideoListBean> response) {
                try {
                    swi_refresh.setRefreshing(false);
                    releaseWorksAdapter.setEnableLoadMore(true);
                    swi_refresh.setEnabled(true);
                    // Only a status equal to "100" counts as success. Any other status rolls back
                    // load-more and shows the server message, or a generic error if none.
                    if (response.body().getStatus().equals("100")) {
                        // The first page replaces the old items instead of appending to them.
                        if (requestPage == 1) {
                            list.clear();
                        }
                        list.addAll(response.body().getData().getVideoInfolist());
                        // The empty view appears only when the first page returns nothing. An
                        // empty later page keeps the grid visible.
                        if (requestPage == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }

                        releaseWorksAdapter.setNewData(list);
                        // A short page ends paging. For example, 7 items calls loadMoreEnd and
                        // stops further requests, while 10 items calls loadMoreComplete and allows
                        // the next page.
                        if (response.body().getData().getVideoInfolist().size() < 10) {
                            releaseWorksAdapter.loadMoreEnd();
                        } else {
                            releaseWorksAdapter.loadMoreComplete();
                        }
                        // Publishes the total for MyVoideFragment's not-passed label.
                        EventBus.getDefault().post(new NotPassEvent(response.body().getData().getTotal()));
                    } else {
                        onLoadFailed();
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the body, such as a missing body or data, is
                    // treated as a failed load with the generic network toast.
                    onLoadFailed();
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<UserVideoListBean> call, Throwable t) {
                swi_refresh.setRefreshing(false);
                releaseWorksAdapter.setEnableLoadMore(true);
                swi_refresh.setEnabled(true);
                onLoadFailed();
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }

    private void onLoadFailed() {
        // Only load-more failures are undone. For example, a failed request for page 3 sets page
        // back to 2 and marks load-more failed, so the next attempt asks for 3 again. A failure on
        // page 1 leaves page at 1.
        if (page > 1) {
            page--;
            releaseWorksAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListeners.
        EventBus.getDefault().unregister(this);
    }
}
