/*
 * Shows a two-column grid of videos loaded page by page from the server, with pull-to-refresh and
 * load-more. initViews binds the views and grid, initData creates the adapter over the shared list
 * and issues the first request, and initListeners wires item clicks, refresh and load-more;
 * initListeners dereferences the adapter, so initData must have run before it. The fields page,
 * minWeight, select and isState together form the paging cursor that getData sends and its
 * callback updates. The server answer carries two arrays, and the callback decides which one to
 * append from and when to switch between them.
 */
package com.syletra.beevideo.video;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syletra.beelibrary.http.bean.ShortVideoBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.JsonUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.video.baseadapter.VideoAdapter;
import com.syletra.beevideo.video.bean.VideoFragmentBean;
import com.syletra.beevideo.video.ui.MListVideoActivity;
import com.syletra.beevideo.view.WinToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @des 视频
 */
public class VideoFragment extends BaseFragment {

    private RecyclerView myRecyView;
    private SwipeRefreshLayout my_swipe;
    private RelativeLayout no_data_rl;
    /**
     * Page number sent to the server; the callback may reset it to 0 so the next load-more
     * requests page 1 of the second array.
     */
    private int page = 1;
    // 视频
    private List<VideoFragmentBean.data.videoAllList> list = new ArrayList<>();
    /**
     * Cursor sent with each request: the weight of the last appended item, or null/empty to start
     * from the top.
     */
    private String minWeight;
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * True for a fresh load (first load, refresh, loGinReFs) and false for load-more; it decides
     * whether page 1 clears the list and whether a failure rolls page back.
     */
    private boolean select = true;
    private Activity activity;
    private VideoAdapter videoAdapter;
    private boolean isFirst = false;
    /**
     * False while items come from getVideoAllListNew, true once the callback has switched to
     * getVideoAllList.
     */
    private boolean isState = false;

    private LinearLayoutManager linearLayoutManager;


    private GridLayoutManager gridLayoutManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is only assigned when the host is MainUI; toasts, the layout manager and click
        // intents all use it.
        if (context instanceof MainUI) {
            activity = (MainUI) context;
        }
    }

    /**
     * Resets the paging state to a fresh first page with an empty cursor and reloads.
     */
    public void loGinReFs() {
        select = true;
        isState = false;
        minWeight = "";
        page = 1;
        getData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.video_fragment_ui;
    }

    @Override
    protected void initViews() {
        myRecyView = findView(R.id.myRecyView);
        my_swipe = findView(R.id.my_swipe);
        no_data_rl = findView(R.id.no_data_rl);

        my_swipe.setColorSchemeColors(getResources().getColor(R.color.c_FF5FCB));
        startManager();
    }

    private void startManager() {
        // Two columns per row.
        gridLayoutManager = new GridLayoutManager(activity, 2);
        myRecyView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initListeners() {

        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Converts the whole loaded list to ShortVideoBean through a Gson round trip, so
                // the player screen receives every loaded video, not only the tapped one, plus the
                // tapped id and the current page.
                Gson gson = new Gson();
                String json = gson.toJson(list);
                List<ShortVideoBean> ShortVideoBeanlist = (List<ShortVideoBean>) JsonUtil.parseJsonToList(json.toString(), new TypeToken<List<ShortVideoBean>>() {
                }.getType());

                Intent intent = new Intent(activity, MListVideoActivity.class);
                intent.putExtra("fxtype", 1);
                intent.putExtra("jumptype", 1);
                intent.putExtra("video_type", "1");
                intent.putExtra("video_id", list.get(position).getVideoId() + "");
                intent.putExtra("ShortVideoBean", (Serializable) ShortVideoBeanlist);
                intent.putExtra("page", page);
                activity.startActivity(intent);
            }


        });

        my_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is disabled during a refresh and swipe is disabled during load-more,
                // so only one request runs at a time; both are re-enabled in every callback path.
                videoAdapter.setEnableLoadMore(false);
                select = true;
                isFirst = false;
                isState = false;
                minWeight = null;
                page = 1;
                getData();
            }
        });

        videoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                select = false;
                my_swipe.setEnabled(false);
                // page is advanced before the request; onFailure and the catch block subtract it
                // back, so a retry asks for the same page.
                page = page + 1;
                getData();
            }
        }, myRecyView);
    }

    private void getData() {
        baseLoader.getVideoInfoList(SoonkUserHttpUtil.APPCODE, page, minWeight)
                .enqueue(new Callback<VideoFragmentBean>() {
                    @Override
                    public void onResponse(Call<VideoFragmentBean> call, Response<VideoFragmentBean> response) {
                        try {
                            // Controls are re-enabled before the status check, so the list stays
                            // usable even when the status is not "100".
                            my_swipe.setRefreshing(false);
                            videoAdapter.setEnableLoadMore(true);
                            my_swipe.setEnabled(true);

                            if (response.body().getStatus().equals("100")) {

                                // The list is cleared only on a fresh first-page load while still
                                // reading the new array, so a load-more that lands on page 1 after
                                // the switch appends instead.
                                if (page == 1) {
                                    if (select) {
                                        if (!isState) {
                                            list.clear();
                                        }
                                    }
                                }

                                if (!isState) {
                                    // A full batch of 10 means more new items may follow, so the
                                    // cursor moves to the last item's weight. For example, page 1
                                    // returns 10 new items, so minWeight becomes the tenth item's
                                    // weight. Page 2 then returns 4, so isState turns true,
                                    // minWeight is cleared, page becomes 0 and the 4 items are
                                    // appended. The next load-more requests page 1 and appends
                                    // from getVideoAllList.
                                    if (response.body().getData().getVideoAllListNew().size() == 10) {
                                        list.addAll(response.body().getData().getVideoAllListNew());
                                        minWeight = list.get(list.size() - 1).getWeight();
                                    } else {
                                        if (!isState) {
                                            isState = true;
                                            minWeight = null;
                                        }
                                        if (response.body().getData().getVideoAllListNew().size() == 0) {
                                            // An empty new array on the first page keeps page at 1
                                            // and fills the list from getVideoAllList right away.
                                            if (page == 1) {
                                                page = 1;
                                            } else {
                                                page = 0;
                                            }
                                            list.addAll(response.body().getData().getVideoAllList());
                                        } else {
                                            page = 0;
                                            list.addAll(response.body().getData().getVideoAllListNew());
                                        }
                                    }
                                } else {
                                    // After the switch, every response appends from
                                    // getVideoAllList and moves the cursor to its last item.
                                    list.addAll(response.body().getData().getVideoAllList());
                                    minWeight = list.get(list.size() - 1).getWeight();
                                }

                                // The empty placeholder replaces the grid only when the first page
                                // produced no items at all.
                                if (page == 1 && list.size() == 0) {
                                    showData();
                                } else {
                                    hideData();
                                }


                                videoAdapter.setNewData(list);

                                // Only when both arrays come back empty does the adapter stop
                                // asking for more pages.
                                if (response.body().getData().getVideoAllList().size() == 0 && response.body().getData().getVideoAllListNew().size() == 0) {
                                    videoAdapter.loadMoreEnd();
                                } else {
                                    videoAdapter.loadMoreComplete();
                                }
                            } else {
                                WinToast.toast(activity, R.string.error_net);
                            }
                        } catch (Exception ex) {
                            // A load-more whose response has no body rolls page back, so the next
                            // attempt repeats it.
                            if (!select && response.body() == null) {
                                page = page - 1;
                            }
                            WinToast.toast(activity, R.string.error_net);
                            videoAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoFragmentBean> call, Throwable t) {
                        WinToast.toast(activity, R.string.error_net);
                        if (!select) {
                            page = page - 1;
                        }
                        my_swipe.setRefreshing(false);
                        videoAdapter.setEnableLoadMore(true);
                        my_swipe.setEnabled(true);

                        videoAdapter.loadMoreComplete();
                    }
                });


    }

    @Override
    protected void initData() {
        //视频
        videoAdapter = new VideoAdapter(R.layout.video_adapter_item2, list);

        // The adapter is attached before the first request, so the callback's setNewData updates a
        // grid that is already visible.
        myRecyView.setAdapter(videoAdapter);

        getData();

    }

    // 显示无数据
    private void showData() {
        no_data_rl.setVisibility(View.VISIBLE);
        myRecyView.setVisibility(View.GONE);
    }

    // 隐藏无数据
    private void hideData() {
        no_data_rl.setVisibility(View.GONE);
        myRecyView.setVisibility(View.VISIBLE);
    }
}
