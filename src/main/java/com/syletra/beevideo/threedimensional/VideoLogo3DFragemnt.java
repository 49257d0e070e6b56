/*
 * Loads a paged list of 3D resources from BaseLoader into a two-column grid, with pull-to-refresh,
 * load-more paging and an empty-state placeholder. The fields page and select together decide each
 * fetch's effect: refresh resets page to 1 with select true so the shared list is cleared, while
 * load-more increments page with select false so results are appended. getData is the single path
 * for every fetch, and on failure it rolls a load-more page back. After each successful fetch, the
 * server total is posted on EventBus, and tapping an item opens Video3DUI with that item's fields
 * plus the latest js string.
 */
package com.syletra.beevideo.threedimensional;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.bean.Live3DBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLogo3DFragemnt extends BaseFragment {

    /**
     * Set only when the host is MainUI, so toasts get a null context under any other host.
     */
    private Activity activity;
    private VideoLogo3DAdapter videoAdapter;
    private int page = 1;
    /**
     * Backing list handed to the adapter; getData clears and appends to this same instance, and
     * item clicks index into it by adapter position.
     */
    private List<SandresourceListBean.DataBean.ListBean> list = new ArrayList<>();
    private BaseLoader baseLoader = new BaseLoader();
    private RecyclerView myRecyView;
    private SwipeRefreshLayout my_swipe;
    private RelativeLayout no_data_rl;
    /**
     * True for a refresh fetch and false for a load-more fetch; getData clears the list only when
     * this is true and page is 1, and rolls page back on failure only when it is false.
     */
    private boolean select = true;
    private boolean isFirst = false;
    private String minWeight;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Refreshed from each successful response and forwarded unchanged to Video3DUI on item click.
     */
    private String js="";

    public VideoLogo3DFragemnt() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainUI) {
            this.activity = (MainUI) context;
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Retries the first page whenever the fragment becomes visible with nothing loaded, e.g.
        // after a failed initial fetch.
        if (page == 1 && list.size() == 0) {
            getData();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.video_logo_3d_ui;
    }

    private void startManager(){
        // Two items per row.
        gridLayoutManager = new GridLayoutManager(activity,2);
        myRecyView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initViews() {
        this.myRecyView = (RecyclerView) findView(R.id.myRecyView);
        this.my_swipe = (SwipeRefreshLayout) findView(R.id.my_swipe);
        this.no_data_rl = (RelativeLayout) findView(R.id.no_data_rl);
        my_swipe.setColorSchemeColors(getResources().getColor(R.color.c_FF5FCB));
        startManager();
    }

    @Override
    protected void initListeners() {
        //刷新
        my_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so a scroll to the bottom cannot
                // start a second, appending fetch; getData turns it back on when the response
                // arrives.
                videoAdapter.setEnableLoadMore(false);
                select = true;
                isFirst = false;
                // Relies on videoAdapter having been created by initData before this method runs.
                minWeight = "";
                page = 1;
                getData();
            }
        });
        //加载跟多
        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                select = false;
                // Disables pull-to-refresh while a page is loading, so a refresh cannot reset page
                // mid-request; both response callbacks re-enable it.
                my_swipe.setEnabled(false);
                // The page is advanced before the request, so a failure must undo it, which the
                // callbacks do.
                page++;
                getData();
            }
        }, myRecyView);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Video3DUI.class);
                intent.putExtra("sandId", list.get(position).getSandId());
                intent.putExtra("title", list.get(position).getTitle());
                intent.putExtra("sandFileUrl", list.get(position).getSandFileUrl());
                intent.putExtra("picUrl", list.get(position).getPicUrl());
                intent.putExtra("js", js);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter shares list with the fragment, so changes in getData and the indices used in
        // item clicks stay aligned.
        videoAdapter = new VideoLogo3DAdapter(R.layout.video_logo_3d_items, list);
        myRecyView.setAdapter(videoAdapter);
        getData();
    }

    /**
     * Despite the name, this shows the no-data placeholder and hides the grid.
     */
    private void showData() {
        no_data_rl.setVisibility(View.VISIBLE);
        myRecyView.setVisibility(View.GONE);
    }

    private void hideData() {
        no_data_rl.setVisibility(View.GONE);
        myRecyView.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the current page asynchronously; both callbacks restore the swipe spinner and the
     * load-more and refresh switches.
     */
    private void getData() {
        baseLoader.getSandresourceList(page).enqueue(new Callback<SandresourceListBean>() {
            @Override
            public void onResponse(Call<SandresourceListBean> call, Response<SandresourceListBean> response) {
                try {
                    my_swipe.setRefreshing(false);
                    videoAdapter.setEnableLoadMore(true);
                    my_swipe.setEnabled(true);
                    // Status "100" is the success code; any other status shows the server message,
                    // or a generic network error when the message is null.
                    if (response.body().getStatus().equals("100")) {
                        js=response.body().getData().getJs();
                        if (page == 1 && select) {
                            list.clear();
                        }
                        list.addAll(response.body().getData().getList());
                        // The placeholder appears only when page 1 came back empty; an empty later
                        // page keeps the existing rows visible.
                        if (page == 1 && list.size() == 0) {
                            showData();
                        } else {
                            hideData();
                        }
                        videoAdapter.setNewData(list);
                        // Fewer than 10 rows means the last page. For example, a page of 7 items
                        // calls loadMoreEnd and stops further paging, while a full page of 10
                        // allows another request.
                        if (response.body().getData().getList().size() < 10) {
                           videoAdapter.loadMoreEnd();
                        } else {
                            videoAdapter.loadMoreComplete();
                        }

                        // The total is sent as a string, e.g. 42 becomes "42".
                        EventBus.getDefault().post(new Live3DBean(""+response.body().getData().getTotal()));

                    } else {
                        if (response.body().getMsg() == null) {
                            WinToast.toast(activity, R.string.error_net);
                        } else {
                            WinToast.toast(activity, response.body().getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Reached on any exception while handling the response, including a null body.
                    // In that case a failed load-more such as page 3 goes back to 2, so the next
                    // attempt requests the same page again.
                    if (!select && page > 1) {
                        page--;
                    }
                    WinToast.toast(activity, R.string.error_net);
                    videoAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<SandresourceListBean> call, Throwable t) {
                // A load-more that fails on the network also rolls page back; a refresh keeps page
                // at 1.
                if (!select && page > 1) {
                    page--;
                }
                WinToast.toast(activity, R.string.error_net);
                my_swipe.setRefreshing(false);
                videoAdapter.setEnableLoadMore(true);
                my_swipe.setEnabled(true);
                videoAdapter.loadMoreComplete();
            }
        });
    }
}
