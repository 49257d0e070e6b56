/*
 * Shows a paged two-column grid of the videos published by one author and opens playback for a
 * tapped item. initData creates the adapter and loads page 1, and initListeners dereferences that
 * adapter, so the base class must call initData first. Pull-to-refresh, load-more and a
 * DeleteVideoEvent all share the page counter and the backing list, and each one ends in getData.
 * The response handler replaces or appends to the list, sets the empty state and the load-more
 * state, and posts a ReleaseEvent carrying the total.
 */
package com.syletra.beevideo.home.mine;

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
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReleaseWorksFragment extends BaseFragment {

    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    private RelativeLayout no_data_rl;
    private ReleaseWorksAdapter releaseWorksAdapter;
    private Activity activity;
    /**
     * Backing list handed to the adapter: it is cleared for page 1 and appended to for later
     * pages, and item clicks index into it by position.
     */
    private List<UserVideoListBean.DataBean.VideoInfolistBean> list=new ArrayList<>();
    private BaseLoader baseLoader=new BaseLoader();
    /**
     * One-based page number, raised before a load-more request and lowered again when that request
     * fails, so the next attempt asks for the same page.
     */
    private int page=1;
    private GridLayoutManager gridLayoutManager;
    /**
     * Holds the total string from the last successful response and is only written here.
     */
    private String sum;
    /**
     * Starts empty and is filled from the arguments; if still empty, initData falls back to the
     * stored preference.
     */
    private String authorUserId="";

    /**
     * Stores the id under "authorUserId", the key onCreate reads back.
     */
    public static MyReleaseWorksFragment newInstance(String authorUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("authorUserId",authorUserId);
        MyReleaseWorksFragment testFm=new MyReleaseWorksFragment();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            authorUserId = bundle.getString("authorUserId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is kept only for ReleaseWorksUI or PersonCenterUI, and item clicks
        // start playback through it.
        if (context instanceof ReleaseWorksUI){
            activity=(Activity)context;

        } else if (context instanceof PersonCenterUI){
            activity=(Activity)context;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.release_works_fg_ui;
    }

    @Override
    protected void initViews() {
        swi_refresh=findView(R.id.swi_refresh);
        myRecyView=findView(R.id.myRecyView);
        no_data_rl=findView(R.id.no_data_rl);
        swi_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        initLayoutManager();
    }

    private void initLayoutManager() {
        gridLayoutManager=new GridLayoutManager(getActivity(),2);
        myRecyView.setLayoutManager(gridLayoutManager);
    }

    /**
     * After a delete, reloads from page 1 so the list is rebuilt without the removed video.
     */
    @Subscribe
    public void onEvent(DeleteVideoEvent event){
        page=1;
        getData();
    }

    @Override
    protected void initListeners() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Blocks load-more during a refresh so the two cannot move page at the same time.
                // Both response callbacks turn it back on.
                releaseWorksAdapter.setEnableLoadMore(false);
                page=1;
                getData();
            }
        });
        releaseWorksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Blocks pull-to-refresh while a further page loads. Both response callbacks turn
                // it back on.
                swi_refresh.setEnabled(false);
                page++;
                getData();
            }
        },myRecyView);
        releaseWorksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens playback with video_type 1, showType 1 and the id of the tapped item.
                Intent intent =new Intent(activity,VideoPlaybackUI.class);
                intent.putExtra("video_type",1);
                intent.putExtra("showType",1);
                intent.putExtra("video_id",list.get(position).getVideoId());
                activity.startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        // An empty author id falls back to the "authorUserId" preference, or to empty if that is
        // absent too.
        if(authorUserId.equals("")){
            authorUserId= AppContext.getInstance().getSharedPreferences().getString("authorUserId","");
        }
        releaseWorksAdapter=new ReleaseWorksAdapter(R.layout.release_works_items,list);
        myRecyView.setAdapter(releaseWorksAdapter);
        getData();
    }

    private void getData() {
        // Requests the current page of this author's videos with type 3.
        baseLoader.getUserVideoList(authorUserId, 3, page).enqueue(new Callback<UserVideoListBean>() {
            @Override
            public void onResponse(Call<UserVideoListBean> call, Response<UserVideoListBean> response) {
                try{
                    // Swipe and load-more state are reset first, whatever the status turns out to
                    // be.
                    swi_refresh.setRefreshing(false);
                    releaseWorksAdapter.setEnableLoadMore(true);
                    swi_refresh.setEnabled(true);
                    // Only status "100" counts as success. Any other status shows the server
                    // message, or a generic network error when that message is null.
                    if (response.body().getStatus().equals("100")){
                        sum=response.body().getData().getTotal();
                        if (page==1){
                            list.clear();
                        }
                        list.addAll(response.body().getData().getVideoInfolist());
                        // The empty view appears only when page 1 returns nothing. An empty later
                        // page keeps the grid.
                        if (page==1&&list.size()==0){
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        }else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        releaseWorksAdapter.setNewData(list);
                        // A page shorter than 10 items is taken as the last one. For example, 7
                        // items calls loadMoreEnd, while 10 items calls loadMoreComplete and lets
                        // another page be requested.
                        if (response.body().getData().getVideoInfolist().size()<10){
                            releaseWorksAdapter.loadMoreEnd();
                        }else {
                            releaseWorksAdapter.loadMoreComplete();
                        }
                        // Publishes the total to any EventBus subscriber.
                        EventBus.getDefault().post(new ReleaseEvent(response.body().getData().getTotal()));
                    }else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                    }
                }catch (Exception e){
                    // Any exception in handling, such as a missing body, shows the network error.
                    // For load-more pages it also rolls page back and marks the load as failed.
                    WinToast.toast(getActivity(), R.string.error_net);
                    if (page>1){
                        page--;
                        releaseWorksAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserVideoListBean> call, Throwable t) {
                swi_refresh.setRefreshing(false);
                releaseWorksAdapter.setEnableLoadMore(true);
                swi_refresh.setEnabled(true);
                // Same rollback as above: a failed page 1 keeps page at 1, and a failed later page
                // is retried at the same number.
                if (page>1){
                    page--;
                    releaseWorksAdapter.loadMoreFail();
                }
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
