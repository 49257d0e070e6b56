/*
 * Shows a paged, pull-to-refresh list of live streams and opens VideoUI for a tapped item. getData
 * requests the current page for the stored user id, falling back to "0". It merges the followed
 * and general entries into stringList, updates the adapter's load-more state, and posts a
 * MyLiveEvent carrying the total so the parent tab can show the count. The page counter is shared
 * state: load-more increments it before the request, refresh resets it to 1, and failures roll it
 * back.
 */
package com.syletra.beevideo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.bean.MyLiveEvent;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.adapter.LiveIngAdapter;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 正在直播
 */

public class LiveIngFragment extends BaseFragment {
    private static final String TAG = "LiveIngFragment";
    private SwipeRefreshLayout live_swipe_layout;
    private RecyclerView live_recy_view;
    private LiveIngAdapter liveIngAdapter;
    /**
     * Same list instance is handed to the adapter and is public so LiveFragment can patch like and
     * follow fields on RefreshEvent.
     */
    public List<LiveBean.data.liveTitleList> stringList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout no_data_rl;
    private Activity activity;


    //用来加载Loading
    private LoadingDialog mLoadingDialog;
    //用于网络访问
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * One-based page number sent with the request.
     */
    private int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.live_ing_ui;
    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // Fetches only while nothing has loaded, so returning to this tab after data arrived does
        // not refetch.
        if (page == 1 && stringList.size() == 0) {
            getData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host is MainUI; otherwise it stays null, yet it is still
        // used for the layout manager and toasts.
        if (context instanceof MainUI) {
            this.activity = (Activity) context;
        }
    }


    @Override
    protected void initViews() {
        live_swipe_layout = (SwipeRefreshLayout) findView(R.id.live_swipe_layout);
        live_recy_view = (RecyclerView) findView(R.id.live_recy_view);
        no_data_rl = (RelativeLayout) findView(R.id.no_data_rl);
        live_swipe_layout.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_recy_view.setLayoutManager(linearLayoutManager);

    }

    /**
     * Needs liveIngAdapter, which is created in initData, so initData must run before this.
     */
    @Override
    protected void initListeners() {
        liveIngAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Disabling pull-to-refresh during load-more keeps the two from changing page at
                // the same time. Both response callbacks re-enable it.
                live_swipe_layout.setEnabled(false);
                page++;
                getData();
            }
        }, live_recy_view);


        live_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is likewise paused during a refresh, and both callbacks turn it back
                // on.
                liveIngAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });


        liveIngAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                Intent intent = new Intent(getActivity(), VideoUI.class);
                intent.putExtra("videoType", 2);
                // position indexes stringList directly because the adapter displays that same
                // list.
                intent.putExtra("live_id", stringList.get(position).getLiveId());
                intent.putExtra("mchId", stringList.get(position).getMchId());
                getActivity().startActivity(intent);
            }
        });


    }

    @Override
    protected void initData() {


        liveIngAdapter = new LiveIngAdapter(R.layout.live_ing_item, stringList);
        live_recy_view.setAdapter(liveIngAdapter);
        getData();
    }


    /**
     * Same as a swipe refresh, but also shows a blocking dialog that both response callbacks
     * dismiss.
     */
    public void onRefreshData() {
        showLoadingDialog("请稍后");
        liveIngAdapter.setEnableLoadMore(false);
        page = 1;
        getData();
    }


    protected void showLoadingDialog(String loadingMsg) {
        //加载Dialog
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * 获取直播列表
     */
    public void getData() {


        // A missing or empty stored userId is sent as "0".
        baseLoader.getListByAppCodeNew(AppContext.
                getInstance().getSharedPreferences().getString("userId", "").equals("") ? "0"
                : AppContext.getInstance().getSharedPreferences().getString("userId", ""),
                page, 1).enqueue(new Callback<LiveBean>() {
            @Override
            public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                // Dismissed before the try block so the dialog closes even if processing below
                // throws.
                hideLoadingDialog();

                // Any exception here, such as a null body, is handled the same way as a
                // non-success status.
                try {
                    live_swipe_layout.setRefreshing(false);
                    liveIngAdapter.setEnableLoadMore(true);
                    live_swipe_layout.setEnabled(true);


                    if (response.body().getStatus().equals("100")) {

                        // Page 1 replaces the list, and later pages append to it.
                        if (page == 1) {
                            stringList.clear();
                        }

                        // Within each page, followed entries are placed before general entries.
                        stringList.addAll(response.body().getData().getFollowliveTitleList());
                        stringList.addAll(response.body().getData().getLiveTitleList());

                        // The empty placeholder appears only for an empty first page; an empty
                        // later page keeps the list visible.
                        if (page == 1 && stringList.size() == 0) {
                            showData();

                        } else {
                            hideData();
                        }

                        liveIngAdapter.setNewData(stringList);

                        // Only the general list's size decides paging. For example, 7 entries is
                        // fewer than 10, so loadMoreEnd stops further load-more requests, while 10
                        // or more allows another page.
                        if (response.body().getData().getLiveTitleList().size() < 10) {
                            liveIngAdapter.loadMoreEnd();
                        } else {
                            liveIngAdapter.loadMoreComplete();
                        }
                        // Total is posted so LiveFragment can update the tab label and possibly
                        // switch pages.
                        EventBus.getDefault().post(new MyLiveEvent(response.body().getData().getTotal()));
                    } else {
                        // Rollback example: load-more raised page from 2 to 3, the request failed,
                        // and page returns to 2, so the next load-more asks for 3 again. Page 1 is
                        // never rolled back.
                        if (page > 1) {
                            page--;
                            liveIngAdapter.loadMoreFail();
                        }
                        WinToast.toast(activity, R.string.error_net);
                    }
                } catch (Exception e) {
                    if (page > 1) {
                        page--;
                        liveIngAdapter.loadMoreFail();
                    }
                    WinToast.toast(activity, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                if (page > 1) {
                    page--;
                }
                live_swipe_layout.setRefreshing(false);
                liveIngAdapter.setEnableLoadMore(true);
                live_swipe_layout.setEnabled(true);
                liveIngAdapter.loadMoreComplete();
                WinToast.toast(activity, R.string.error_net);
                hideLoadingDialog();
            }
        });
    }


    /**
     * Shows the no-data placeholder in place of the list.
     */
    private void showData() {
        no_data_rl.setVisibility(View.VISIBLE);
        live_recy_view.setVisibility(View.GONE);
    }

    private void hideData() {
        no_data_rl.setVisibility(View.GONE);
        live_recy_view.setVisibility(View.VISIBLE);
    }
}
