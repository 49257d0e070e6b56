/*
 * Lists one author's published videos in a two-column grid, loading pages through
 * BaseLoader.getUserVideoList with Retrofit callbacks. initListeners uses releaseWorksAdapter,
 * which initData creates, so initData must have run before it. The shared page field is reset to 1
 * by pull-to-refresh and by a DeleteVideoEvent, increased by load-more, and taken back on failure.
 * Each successful page posts a ReleaseEvent carrying the total count. The fragment registers with
 * EventBus in initListeners and unregisters in onDestroy.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.syletra.beevideo.home.bean.ReleaseEvent;
import com.syletra.beevideo.home.bean.UserVideoListBean;
import com.syletra.beevideo.home.mine.PersonCenterUI;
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

public class ReleaseWorksFragment extends BaseFragment {
    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    private RelativeLayout no_data_rl;
    private List<UserVideoListBean.DataBean.VideoInfolistBean> list = new ArrayList<>();
    private Activity activity;
    private String sum;
    private BaseLoader baseLoader = new BaseLoader();
    private ReleaseWorksAdapter releaseWorksAdapter;
    private int page = 1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Author whose videos are listed: it comes from the arguments, and initData falls back to the
     * stored "authorUserId" when it is empty.
     */
    private String authorUserId = "";

    public static ReleaseWorksFragment newInstance(String authorUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("authorUserId", authorUserId);
        ReleaseWorksFragment testFm = new ReleaseWorksFragment();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            authorUserId = bundle.getString("authorUserId");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only for these two hosts; item clicks start playback through it.
        if (context instanceof ReleaseWorksUI) {
            this.activity = (Activity) context;
        } else if (context instanceof PersonCenterUI) {
            this.activity = (Activity) context;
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

    private void initLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        myRecyView.setLayoutManager(gridLayoutManager);
    }

    /**
     * After a video is deleted, the list reloads from page 1, and that reload replaces the list.
     */
    @Subscribe
    public void onEvent(DeleteVideoEvent deleteVideoEvent) {
        page = 1;
        getData();
    }

    @Override
    protected void initListeners() {
        EventBus.getDefault().register(this);
        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off so it cannot run during the refresh; every response
                // path turns it back on.
                releaseWorksAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });

        releaseWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swi_refresh.setEnabled(false);
                page++;
                getData();
            }
        }, myRecyView);

        releaseWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, VideoPlaybackUI.class);
                intent.putExtra("video_type", 1);
                intent.putExtra("showType", 2);
                intent.putExtra("video_id", list.get(position).getVideoId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (authorUserId.equals("")) {
            authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        }
        releaseWorksAdapter = new ReleaseWorksAdapter(R.layout.release_works_items, list);
        myRecyView.setAdapter(releaseWorksAdapter);
        getData();
    }

    private void getData() {
        // The page is captured so the callback acts on the page it asked for even if page changes
        // meanwhile; for example, a refresh that sets page to 1 while page 3 is still loading does
        // not make page 3's response clear the list.
        final int requestPage = page;
        baseLoader.getUserVideoList(authorUserId, 3, page).enqueue(new Callback<UserVideoListBean>() {
            @Override
            public void onResponse(Call<UserVideoListBean> call, Response<UserVideoListBean> response) {
                try {
                    swi_refresh.setRefreshing(false);
                    releaseWorksAdapter.setEnableLoadMore(true);
                    swi_refresh.setEnabled(true);
                    // Only status "100" counts as success; any other status shows the server
                    // message, or a network error text when there is none.
                    if (response.body().getStatus().equals("100")) {
                        sum = response.body().getData().getTotal();
                        if (requestPage == 1) {
                            list.clear();
                        }
                        list.addAll(response.body().getData().getVideoInfolist());

                        // The empty view is used only when the first page comes back empty; later
                        // empty pages keep the grid visible.
                        if (requestPage == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        // The whole accumulated list is handed over on every page, not just the
                        // new items.
                        releaseWorksAdapter.setNewData(list);

                        // A page with fewer than 10 items is taken as the last one; for example, 7
                        // items call loadMoreEnd, and load-more stops.
                        if (response.body().getData().getVideoInfolist().size() < 10) {
                            releaseWorksAdapter.loadMoreEnd();
                        } else {
                            releaseWorksAdapter.loadMoreComplete();
                        }
                        EventBus.getDefault().post(new ReleaseEvent(response.body().getData().getTotal()));
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                        onLoadFailed(requestPage);
                    }
                } catch (Exception e) {
                    WinToast.toast(getActivity(), R.string.error_net);
                    onLoadFailed(requestPage);
                }
            }

            @Override
            public void onFailure(Call<UserVideoListBean> call, Throwable t) {
                WinToast.toast(getActivity(), R.string.error_net);
                onLoadFailed(requestPage);
            }
        });
    }

    /**
     * Stops the spinner and turns both gestures back on. For a load-more page, page is taken back
     * only if it still equals the failed page; for example, page 3 fails while page is 3, so page
     * becomes 2. If a refresh already set it to 1, it is left alone. A failed first page changes
     * nothing else.
     */
    private void onLoadFailed(int requestPage) {
        swi_refresh.setRefreshing(false);
        swi_refresh.setEnabled(true);
        releaseWorksAdapter.setEnableLoadMore(true);
        if (requestPage > 1) {
            if (page == requestPage) {
                page--;
            }
            releaseWorksAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initListeners so events no longer reach this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
