/*
 * Shows a paged, pull-to-refresh list of one author's live sessions and starts a live session when
 * a row is tapped. initData builds the adapter over stringList and fetches page 1. The refresh and
 * load-more listeners adjust page and call getData, whose callback merges the results into
 * stringList, toggles the empty view and tells the adapter whether more pages exist. Refresh and
 * load-more block each other while a request runs, and both are turned back on when it returns.
 * Tapping a row calls startLive, which asks the server to start that session and opens EditLiveUI
 * with the stream details from the reply.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.MLiveIngAdapter;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;


import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MLiveIngFragment extends BaseFragment {

    private RecyclerView live_recy_view;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter: a response for page 1 replaces its contents, and later
     * pages append to it.
     */
    private List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> stringList = new ArrayList<>();

    private BaseLoader baseLoader = new BaseLoader();

    private SwipeRefreshLayout live_swipe_layout;

    private MLiveIngAdapter myLiveIngAdapter;


    /**
     * Page number sent with each request, starting at 1. Refresh resets it to 1, load-more
     * increments it before fetching, and a failed load-more steps it back.
     */
    private int page = 1;

    /**
     * Set only when the host is a PersonCenterUI; initViews uses it as the context for the list's
     * layout manager.
     */
    private Activity activity;

    /**
     * Author whose sessions are listed, read in onCreate from the arguments built by newInstance.
     */
    private String authorUserId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PersonCenterUI) {
            activity = (Activity) context;
        }
    }

    /**
     * This label is optional and is set by the parent before data loads. When it is non-null,
     * every successful load writes the server total into it.
     */
    private TextView tv_number=null;
    public TextView getTv_number() {
        return tv_number;
    }

    public void setTv_number(TextView tv_number) {
        this.tv_number = tv_number;
    }

    /**
     * Stores authorUserId under the "authorUserId" key, which onCreate reads back into the field
     * before getData sends it.
     */
    public static MLiveIngFragment newInstance(String authorUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("authorUserId", authorUserId);
        MLiveIngFragment testFm = new MLiveIngFragment();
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
    protected int getContentLayoutId() {
        return R.layout.my_live_ing_fragment;
    }

    private RelativeLayout no_data_rl;

    @Override
    protected void initViews() {
        live_swipe_layout =  findView(R.id.live_swipe_layout);
        live_recy_view =  findView(R.id.live_recy_view);
        no_data_rl = findView(R.id.no_data_rl);
        live_swipe_layout.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_recy_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListeners() {
        // This uses myLiveIngAdapter, so initData must already have created it. Pull-to-refresh is
        // disabled during a load-more so the two cannot change page at the same time; the response
        // or failure handler turns it back on.
        myLiveIngAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                live_swipe_layout.setEnabled(false);
                page++;
                getData();
            }
        }, live_recy_view);
        live_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //禁止加载更多
                myLiveIngAdapter.setEnableLoadMore(false);
                // Resetting to page 1 makes the response handler clear stringList before it adds
                // the fresh rows.
                page = 1;
                getData();
            }
        });
        myLiveIngAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is stringList, so position indexes the same rows the response
                // handler filled.
                UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean data = (UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean) myLiveIngAdapter.getData().get(position);
                startLive(data.getLiveId());
            }
        });

    }

    @Override
    protected void initData() {
        // Creating the adapter before getData means the response callback always finds an adapter
        // to update.
        myLiveIngAdapter = new MLiveIngAdapter(stringList);
        live_recy_view.setAdapter(myLiveIngAdapter);
        getData();

    }

    /**
     * 获取直播列表
     */
    private void getData() {
        // The third argument "1" is a fixed value passed on every list request.
        Call<UserCreateLiveListByAppCodeBean> call = baseLoader.authorUserCreateLiveListByAppCode(authorUserId, page, "1");
        call.enqueue(new Callback<UserCreateLiveListByAppCodeBean>() {
            @Override
            public void onResponse(Call<UserCreateLiveListByAppCodeBean> call, Response<UserCreateLiveListByAppCodeBean> response) {
                try {
                    // Both gestures are re-enabled first, so they stay usable even if the body
                    // below throws into the catch.
                    live_swipe_layout.setRefreshing(false);
                    //开始加载更多
                    myLiveIngAdapter.setEnableLoadMore(true);
                    live_swipe_layout.setEnabled(true);
                    // Runs only when the status is "100". It maps a row status of 1, 2 or 3 to the
                    // same item type so the adapter can pick a row layout; a row with any other
                    // status keeps its existing item type.
                    for (int i = 0; response.body().getStatus().equals("100") && i < response.body().getData().getLiveTitleList().size(); i++) {
                        if (response.body().getData().getLiveTitleList().get(i).getStatus() == 1) {
                            response.body().getData().getLiveTitleList().get(i).setItemType(1);
                        } else if (response.body().getData().getLiveTitleList().get(i).getStatus() == 2) {
                            response.body().getData().getLiveTitleList().get(i).setItemType(2);
                        } else if (response.body().getData().getLiveTitleList().get(i).getStatus() == 3) {
                            response.body().getData().getLiveTitleList().get(i).setItemType(3);
                        }
                    }
                    // Only status "100" changes the list. Any other status shows the server
                    // message, or the generic network error when that message is null, and leaves
                    // stringList as it was.
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1) {
                            stringList.clear();
                        }
                        stringList.addAll(response.body().getData().getLiveTitleList());
                        // The empty view appears only for an empty first page; an empty later page
                        // keeps the rows already on screen.
                        if (page == 1 && stringList.size() == 0) {
                            live_recy_view.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            live_recy_view.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        if(tv_number!=null){
                            tv_number.setText("直播中("+response.body().getData().getTotal()+")");
                        }
                        // Passes the same stringList the adapter already holds, so this mainly
                        // redraws the list.
                        myLiveIngAdapter.setNewData(stringList);
                        // A page with fewer than 10 rows is taken as the last one. For example, 7
                        // rows calls loadMoreEnd and no further page is requested, while 10 rows
                        // calls loadMoreComplete so scrolling to the end asks for page + 1.
                        if (response.body().getData().getLiveTitleList().size() < 10) {
                            myLiveIngAdapter.loadMoreEnd();
                        } else {
                            myLiveIngAdapter.loadMoreComplete();
                        }
                    } else if (response.body().getMsg() != null) {
                        WinToast.toast(getActivity(), response.body().getMsg());
                    } else {
                        WinToast.toast(getActivity(), R.string.error_net);
                    }
                } catch (Exception e) {
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<UserCreateLiveListByAppCodeBean> call, Throwable t) {
                live_swipe_layout.setRefreshing(false);
                live_swipe_layout.setEnabled(true);
                myLiveIngAdapter.setEnableLoadMore(true);
                // Stepping back undoes the increment from the load-more listener, so a retry asks
                // for the same page. For example, a failed request for page 3 leaves page at 2,
                // and the next load-more asks for 3 again. A failed first page or refresh keeps
                // page at 1.
                if (page > 1) {
                    page--;
                    myLiveIngAdapter.loadMoreFail();
                }
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }

    /**
     * 开始直播
     *
     * @param liveId
     */
    void startLive(final int liveId) {
        // Sends the id stored under "authorUserId" in shared preferences, not the authorUserId
        // field this list was built from.
        String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        Call<StartliveBean> call = baseLoader.startLive(liveId, authorUserId, "1");
        call.enqueue(new Callback<StartliveBean>() {

            @Override
            public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        // liveId and liveType are sent as strings, and editAndLiveType is fixed at
                        // 2 for this entry point. The stream URL, mchId and screen values come
                        // from the start response.
                        Intent intent = new Intent(getContext(), EditLiveUI.class);
                        intent.putExtra("liveId", "" + liveId);
                        intent.putExtra("sendStreamUrl", response.body().getData().getSendStreamUrl());
                        intent.putExtra("liveType", "" + response.body().getData().getLiveType());
                        intent.putExtra("mchId", response.body().getData().getMchId());
                        intent.putExtra("editAndLiveType", 2);
                        // Any exception here, including a null body or null nested data, is
                        // caught and the generic network error is shown.
                        intent.putExtra("screen", response.body().getData().getLiveTitleEntity().getScreen());
                        getContext().startActivity(intent);
                    } else if (response.body().getMsg() != null) {
                        WinToast.toast(getContext(), response.body().getMsg());
                    } else {
                        WinToast.toast(getContext(), R.string.error_net);
                    }
                } catch (Exception e) {
                    WinToast.toast(getContext(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<StartliveBean> call, Throwable t) {
                WinToast.toast(getContext(), R.string.error_net);
            }
        });

    }
}
