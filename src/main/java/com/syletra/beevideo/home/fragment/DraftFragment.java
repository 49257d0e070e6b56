/*
 * Shows the videos of list type 4 for the user stored under authorUserId in a two-column grid,
 * with pull-to-refresh, load-more paging and tap-to-play. initViews binds the views and grid,
 * initData builds the adapter over the shared list and loads the first page, and initListeners
 * registers for EventBus and wires refresh, load-more and item taps. Every load goes through
 * getData, whose callback replaces or extends list, switches the empty view, tells the adapter
 * whether more pages exist and posts the server total as a DraftEvent. page is the shared cursor:
 * refresh and DeleteVideoEvent reset it to 1, load-more raises it and onLoadFailed lowers it
 * again.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.syletra.beevideo.home.bean.DraftEvent;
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

public class DraftFragment extends BaseFragment {

    /**
     * Set only when the host is a ReleaseWorksUI, otherwise it stays null; the item click handler
     * builds its Intent and starts the playback screen through it.
     */
    private Activity activity;
    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    private RelativeLayout no_data_rl;
    private ReleaseWorksAdapter releaseWorksAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing data owned by this fragment; the adapter is built over it, handed it again after
     * each load, and item clicks index into it by adapter position.
     */
    private List<UserVideoListBean.DataBean.VideoInfolistBean> list =new ArrayList<>();


    private BaseLoader baseLoader = new BaseLoader();
    /**
     * Page cursor for getData, starting at 1; changed by refresh, load-more, DeleteVideoEvent and
     * onLoadFailed.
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
        swi_refresh = findView(R.id.swi_refresh);
        myRecyView = findView(R.id.myRecyView);
        no_data_rl = findView(R.id.no_data_rl);
        swi_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        initLayoutManager();
    }


    private void initLayoutManager() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        myRecyView.setLayoutManager(gridLayoutManager);

    }

    /**
     * Any DeleteVideoEvent received while registered restarts at page 1, so the next successful
     * reply clears list before refilling it.
     */
    @Subscribe
    public void onEvent(DeleteVideoEvent deleteVideoEvent) {
        page = 1;
        getData();
    }

    /**
     * releaseWorksAdapter is only created in initData, so the adapter calls here need initData to
     * have run first.
     */
    @Override
    protected void initListeners() {
        // Registration is undone in onDestroy; events posted before this point are not received.
        EventBus.getDefault().register(this);

        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is paused during a refresh so the two requests do not run together;
                // getData's callback turns it back on.
                releaseWorksAdapter.setEnableLoadMore(false);
                page=1;
                getData();
            }
        });

        releaseWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is likewise disabled while the next page loads and re-enabled when the
                // reply or failure arrives.
                swi_refresh.setEnabled(false);
                page++;
                getData();
            }
        }, myRecyView);


        releaseWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, VideoPlaybackUI.class);
                intent.putExtra("video_type",4);//传值进入播放详情页面
                intent.putExtra("showType",2);
                intent.putExtra("video_id",list.get(position).getVideoId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        releaseWorksAdapter = new ReleaseWorksAdapter(R.layout.release_works_items,list);
        myRecyView.setAdapter(releaseWorksAdapter);
        getData();
    }

    private void getData() {
        // Snapshot of the page this request asks for, since page may change before the reply (a
        // refresh resets it to 1); the reply is applied according to the page it actually
        // requested.
        final int requestPage = page;
        baseLoader.getUserVideoList(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), 4, page).enqueue(new Callback<UserVideoListBean>() {
            @Override
            public void onResponse(Call<UserVideoListBean> call, Response<UserVideoListBean> response) {
                try {
                    // Whatever the status, the spinner stops and both refresh and load-more are
                    // re-enabled first.
                    swi_refresh.setRefreshing(false);
                    releaseWorksAdapter.setEnableLoadMore(true);
                    swi_refresh.setEnabled(true);
                    // Status "100" is treated as success; a null body or data here throws and is
                    // handled in the catch.
                    if (response.body().getStatus().equals("100")) {
                        if (requestPage == 1) {
                            // Page 1 replaces the list, later pages append to it.
                            list.clear();
                        }
                        list.addAll(response.body().getData().getVideoInfolist());
                        // The empty view shows only when page 1 came back empty; an empty later
                        // page keeps the grid visible.
                        if (requestPage == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        releaseWorksAdapter.setNewData(list);
                        // A short page ends paging: 7 items calls loadMoreEnd, while exactly 10
                        // calls loadMoreComplete so the next scroll requests page + 1.
                        if (response.body().getData().getVideoInfolist().size() < 10) {
                            releaseWorksAdapter.loadMoreEnd();
                        } else {
                            releaseWorksAdapter.loadMoreComplete();
                        }

                        // Posts the server's total count for any subscriber to display.
                        EventBus.getDefault().post(new DraftEvent(response.body().getData().getTotal()));

                    } else if (response.body().getMsg() != null) {
                        WinToast.toast(getActivity(), response.body().getMsg());
                    } else {
                        WinToast.toast(getActivity(), R.string.error_net);
                    }
                    // A non-success status, after its toast, also rolls back the page counter.
                    if (!"100".equals(response.body().getStatus())) {
                        onLoadFailed();
                    }
                }catch (Exception e){
                    // A parse or null failure is handled the same way as a network failure.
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

    /**
     * Undoes the page++ of a failed load-more so the retry asks for the same page again; e.g. page
     * 3 fails, page becomes 2, and the next load-more requests 3. At page 1 nothing changes, not
     * even the adapter state.
     */
    private void onLoadFailed() {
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
