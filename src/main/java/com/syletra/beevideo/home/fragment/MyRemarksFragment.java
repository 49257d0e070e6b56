/*
 * Lists the current user's lives in a paged, pull-to-refresh list and offers a button that starts
 * the go-live flow. initData builds the adapter over list and loads page 1. Refresh and load-more
 * both go through getData: its success path merges rows, toggles the empty view and posts the
 * total, while onFailure and any exception in the response handler go through onLoadFailed.
 * Tapping a row opens VideoUI for that live. The button first requires a session, then asks the
 * server for the author's live status and either shows a WhetherLive dialog or opens an identity
 * screen chosen by the stored AuthStatus.
 */
package com.syletra.beevideo.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.MyRemarksAdapter;
import com.syletra.beevideo.home.bean.MyRemarksEvent;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.FaceAuthenticationUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.login.ZMAuthenticationUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.WhetherLive;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRemarksFragment extends BaseFragment {


    private MyRemarksAdapter myRemarksAdapter;
    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list shared with the adapter; row positions from item clicks index into it directly.
     */
    private List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> list = new ArrayList<>();
    private RelativeLayout no_data_rl;

    private BaseLoader baseLoader = new BaseLoader();
    /**
     * One-based page counter; load-more raises it first and onLoadFailed lowers it again after a
     * failed later page.
     */
    private int page = 1;
    /**
     * Set only when the host is ReleaseWorksUI, and otherwise null; it serves as the context for
     * the layout manager and the login intent.
     */
    private Activity activity;
    private Button login__login_btn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ReleaseWorksUI) {
            activity = (Activity) context;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_usage_protoco_ui;
    }

    @Override
    protected void initViews() {
        swi_refresh = findView(R.id.swi_refresh);
        myRecyView = findView(R.id.myRecyView);
        no_data_rl = findView(R.id.no_data_rl);
        login__login_btn = findView(R.id.login__login_btn);


        swi_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        initLayoutManager();
    }

    @Override
    protected void initListeners() {


        // Refresh disables load-more and restarts at page 1, so the next response clears list
        // first.
        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myRemarksAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });
        // Needs myRemarksAdapter, which is created only in initData. Load-more disables refresh
        // until the response or failure re-enables it, so the two loads never change page at the
        // same time.
        myRemarksAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swi_refresh.setEnabled(false);
                page++;
                getData();
            }
        }, myRecyView);

        myRemarksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes list, which is the same list the adapter displays.
                VideoUI.startVideoUI(getActivity(), 1, list.get(position).getLiveId(), "");
            }
        });

        //直播
        login__login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty or missing sessionId means the user is not logged in, so the login
                    // screen opens and no request is made.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                        Intent intent1 = new Intent(activity, LoginUI.class);
                        startActivity(intent1);
                    } else {
                        final String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
                        final BaseLoader baseLoader = new BaseLoader();
                        // The stored author id is parsed as an integer; an empty or non-numeric
                        // value throws here, the surrounding catch drops it, and the tap does
                        // nothing.
                        baseLoader.getUserLiveStatusBen(Integer.valueOf(authorUserId), 2).enqueue(new Callback<UserLiveStatusBen>() {
                            @Override
                            public void onResponse(Call<UserLiveStatusBen> call, Response<UserLiveStatusBen> response) {

                                // A null body, as Retrofit returns for an HTTP error status, is
                                // reported as a network error.
                                if (response.body() == null) {
                                    WinToast.toast(getActivity(), R.string.error_net);
                                    return;
                                }
                                if ("100".equals(response.body().getStatus())) {
                                    // The dialog is shown only when the status is "100" and data
                                    // is present; a "100" with null data does nothing.
                                    if ("100".equals(response.body().getStatus()) && response.body().getData() != null) {
                                        UserLiveStatusBen.ListBean db = response.body().getData();
                                        // WhetherLive receives the same loader instance that made
                                        // this request.
                                        WhetherLive dg = new WhetherLive(getContext());
                                        dg.Builder1(db, baseLoader);
                                        dg.showView();
                                    }


                                } else {
                                    // Any non-"100" status routes by the stored AuthStatus: "1"
                                    // opens LiveBroadcastTypeUI, "0" opens ZMAuthenticationUI, and
                                    // every other value, including the empty default, opens
                                    // FaceAuthenticationUI.
                                    if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("1")) {
                                        Intent into = new Intent(getContext(), LiveBroadcastTypeUI.class);
                                        getActivity().startActivity(into);
                                    } else if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("0")) {
                                        Intent into = new Intent(getContext(), ZMAuthenticationUI.class);
                                        getActivity().startActivity(into);
                                    } else {
                                        Intent into = new Intent(getContext(), FaceAuthenticationUI.class);
                                        getActivity().startActivity(into);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<UserLiveStatusBen> call, Throwable t) {
                                WinToast.toast(getActivity(), R.string.error_net);
                            }
                        });
                    }


                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Vertical list whose layout manager uses activity as its context.
     */
    private void initLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Each row uses look_back_item; the adapter holds list, so setNewData later passes the
        // same instance back.
        myRemarksAdapter = new MyRemarksAdapter(R.layout.look_back_item, list);
        myRecyView.setAdapter(myRemarksAdapter);
        getData();
    }

    private void getData() {
        // Requests the current page with the second argument fixed to "3"; no author id is passed
        // here.
        baseLoader.authorUserCreateLiveListByAppCode(page, "3").enqueue(new Callback<UserCreateLiveListByAppCodeBean>() {
            @Override
            public void onResponse(Call<UserCreateLiveListByAppCodeBean> call, Response<UserCreateLiveListByAppCodeBean> response) {
                try {
                    // Loading indicators are reset before the status check, so they recover even
                    // on a non-"100" status.
                    swi_refresh.setRefreshing(false);
                    myRemarksAdapter.setEnableLoadMore(true);
                    swi_refresh.setEnabled(true);
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(response.body().getData().getLiveTitleList());
                        // The empty view appears only for an empty first page; an empty later page
                        // keeps the rows already loaded.
                        if (page == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        myRemarksAdapter.setNewData(list);
                        // A page with fewer than 10 rows ends load-more: 4 rows on page 2 calls
                        // loadMoreEnd, while 10 rows calls loadMoreComplete and allows page 3.
                        if (response.body().getData().getLiveTitleList().size() < 10) {
                            myRemarksAdapter.loadMoreEnd();
                        } else {
                            myRemarksAdapter.loadMoreComplete();
                        }
                        // Posts the server total, paired with false, on every successful page.
                        EventBus.getDefault().post(new MyRemarksEvent(response.body().getData().getTotal(), false));
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while reading the body, such as a null body, are handled like a
                    // network failure, so page is rolled back as well.
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<UserCreateLiveListByAppCodeBean> call, Throwable t) {
                onLoadFailed();
            }
        });
    }

    /**
     * Shared failure path: it stops the spinner and re-enables both loads. For page 2 and above it
     * also steps page back and marks load-more failed, so a retry asks for the same page: a failed
     * page 4 leaves page at 3, and the next load-more requests 4 again. A failure on page 1 keeps
     * page at 1.
     */
    private void onLoadFailed() {
        swi_refresh.setRefreshing(false);
        myRemarksAdapter.setEnableLoadMore(true);
        swi_refresh.setEnabled(true);
        if (page > 1) {
            page--;
            myRemarksAdapter.loadMoreFail();
        }
        WinToast.toast(getActivity(), R.string.error_net);
    }
}
