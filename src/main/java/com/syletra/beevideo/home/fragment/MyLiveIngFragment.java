/*
 * Shows a paged, pull-to-refresh list of live entries created by the author whose id is passed in
 * through newInstance. newInstance stores the id in the arguments, onCreate reads it back, and
 * initData builds the adapter over stringList and requests page 1. Swipe refresh resets page to 1
 * and load-more increments it, and both call getData. Its callback merges the page into
 * stringList, toggles the empty view, ends or completes load-more and posts the total over
 * EventBus. While one kind of load runs the other is disabled, and the response or failure
 * re-enables both.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.MyLiveIngAdapter;
import com.syletra.beevideo.home.bean.MyLiveAnnouncementEvent;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveIngFragment extends BaseFragment {

    private SwipeRefreshLayout live_swipe_layout;
    private RecyclerView live_recy_view;
    private LinearLayoutManager linearLayoutManager;
    private MyLiveIngAdapter myLiveIngAdapter;
    /**
     * Backing list handed to the adapter; it is cleared only when page 1 arrives and otherwise
     * grows by each page.
     */
    private List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> stringList = new ArrayList<>();
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * One-based page number sent with each request; load-more increments it before the call and a
     * failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * Set only when the host is PersonCenterUI, so it stays null under any other activity.
     */
    private Activity activity;
    private String authorUserId ;
    private RelativeLayout no_data_rl;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof PersonCenterUI) {
            activity = (Activity) context;
        }
    }

    /**
     * Stores the author id under the "authorUserId" argument key, which onCreate reads back; the
     * id is then sent with every list request.
     */
    public static MyLiveIngFragment newInstance(String authorUserId) {
        Bundle args = new Bundle();
        args.putString("authorUserId", authorUserId);
        MyLiveIngFragment testFm = new MyLiveIngFragment();
        testFm.setArguments(args);
        return testFm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            authorUserId = args.getString("authorUserId");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_live_ing_fragment;
    }

    @Override
    protected void initViews() {
        live_swipe_layout = findView(R.id.live_swipe_layout);
        live_recy_view = findView(R.id.live_recy_view);
        no_data_rl = findView(R.id.no_data_rl);


        live_swipe_layout.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_recy_view.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListeners() {
        // Uses myLiveIngAdapter, which is created only in initData, so initData has to run before
        // this method. Load-more disables swipe refresh so the two loads do not overlap on the
        // shared page counter.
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
                // Refresh turns load-more off and restarts at page 1; getData then clears
                // stringList before adding the new results.
                myLiveIngAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });


    }

    @Override
    protected void initData() {
        // The adapter wraps stringList itself, so later setNewData calls pass the same list back.
        myLiveIngAdapter = new MyLiveIngAdapter(stringList);
        live_recy_view.setAdapter(myLiveIngAdapter);
        getData();
    }


    private void getData() {
        // Requests the author's lives for the current page; the third argument is sent as an empty
        // string.
        baseLoader.authorUserCreateLiveListByAppCode(authorUserId, page, "").enqueue(new Callback<UserCreateLiveListByAppCodeBean>() {
            @Override
            public void onResponse(Call<UserCreateLiveListByAppCodeBean> call, Response<UserCreateLiveListByAppCodeBean> response) {
                try {
                    // Stops the spinner and re-enables both loading paths before the body is
                    // checked, so they recover on any response, even an error status.
                    live_swipe_layout.setRefreshing(false);
                    myLiveIngAdapter.setEnableLoadMore(true);
                    live_swipe_layout.setEnabled(true);

                    //按直播状态设置条目类型
                    if ("100".equals(response.body().getStatus())) {
                    for (int i = 0; i <response.body().getData().getLiveTitleList().size(); i++) {
                        // Status 1, 2 or 3 is copied into the item type; any other status leaves
                        // the item type untouched.
                        if (response.body().getData().getLiveTitleList().get(i).getStatus()==1){
                            response.body().getData().getLiveTitleList().get(i).setItemType(1);
                        }else if (response.body().getData().getLiveTitleList().get(i).getStatus()==2){
                            response.body().getData().getLiveTitleList().get(i).setItemType(2);
                        }else if (response.body().getData().getLiveTitleList().get(i).getStatus()==3){
                            response.body().getData().getLiveTitleList().get(i).setItemType(3);
                        }
                    }
                    }


                    // Status "100" is the only success branch; other statuses show the server
                    // message, or the generic network text when there is none.
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1) {
                            stringList.clear();
                        }
                        stringList.addAll(response.body().getData().getLiveTitleList());
                        // The empty view appears only when the first page comes back empty; an
                        // empty later page keeps the rows already shown.
                        if (page == 1 && stringList.size() == 0) {
                            live_recy_view.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            live_recy_view.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        myLiveIngAdapter.setNewData(stringList);
                        // Fewer than 10 rows marks the last page: a page of 7 calls loadMoreEnd
                        // and stops further load-more requests, while a full page of 10 leaves
                        // load-more active.
                        if (response.body().getData().getLiveTitleList().size() < 10) {
                            myLiveIngAdapter.loadMoreEnd();
                        } else {
                            myLiveIngAdapter.loadMoreComplete();
                        }
                        // Posts the server's total count on each successful page, refreshes
                        // included.
                        EventBus.getDefault().post(new MyLiveAnnouncementEvent(response.body().getData().getTotal()));
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a null body, lands here
                    // and only shows the generic network message.
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<UserCreateLiveListByAppCodeBean> call, Throwable t) {
                live_swipe_layout.setRefreshing(false);
                live_swipe_layout.setEnabled(true);
                myLiveIngAdapter.setEnableLoadMore(true);
                // Rolling back on a failed load-more keeps the next attempt on the same page: if
                // page 3 fails, page returns to 2 and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                    myLiveIngAdapter.loadMoreFail();
                }
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }
}
