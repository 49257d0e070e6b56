/*
 * A fragment that pages through invited hosts for the stored user, 20 per page, filtered by a
 * status type and, in search mode, by a name. Type "0" creates only HostNoAdapter and any other
 * type only HostAdapter, and each response handler picks the adapter again from the current type.
 * In normal mode initData loads page 1 and turns pull-to-refresh on; in search mode nothing loads
 * until the caller sets the name and calls selectSearch. The page field is shared state: load-more
 * increments it, refresh and search reset it to 1, and finishFailed steps it back after a failed
 * load. Load-more stays enabled only while a response returns exactly 20 rows.
 */
package com.syletra.beelibrary.http.widget;

import com.syletra.beevideo.base.BaseFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.adapter.HostAdapter;
import com.syletra.beelibrary.http.adapter.HostNoAdapter;
import com.syletra.beelibrary.http.bean.YqHostBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;

public class HostFragemt extends BaseFragment {
    RecyclerView recyclerview1;
    HostAdapter hostAdapter;
    HostNoAdapter hostNoAdapter;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Overwritten from the arguments in getContentLayoutId; also sent as "status" on every
     * request.
     */
    String type = "0";
    String isSearch = "0";
    View yes_data, no_data;
    /**
     * 1-based page number sent with each request, raised before a load-more request is sent and
     * lowered again by finishFailed.
     */
    int page = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Search text, sent as "name" by selectSearch and, in search mode, by selectData. It must be
     * set by the caller before searching.
     */
    public String name;

    public String getType() {
        return type;
    }

    public TextView getTvhead() {
        return tvhead;
    }

    public void setTvhead(TextView tvhead) {
        this.tvhead = tvhead;
    }

    /**
     * Header view supplied by the caller; selectSearch writes the row count of each successful
     * response into it when it is set.
     */
    public TextView tvhead;

    /**
     * The adapter is built from type in initViews while the response handlers pick one from the
     * current type, so a new value must match the adapter that was built.
     */
    public void setType(String type) {
        this.type = type;
    }

    public static HostFragemt newInstance(String type, String isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("isSearch", isSearch);
        HostFragemt testFm = new HostFragemt();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    protected int getContentLayoutId() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        isSearch = bundle.getString("isSearch");
        return R.layout.hostfragemt_layout;
    }

    @Override
    protected void initViews() {
        smartRefreshLayout = findView(R.id.refreshLayout);
        // Both gestures start disabled; initData turns refresh on in normal mode, and load-more is
        // turned on only by a response with a full page of 20 rows.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        yes_data = findView(R.id.yes_data);
        no_data = findView(R.id.no_data);
        recyclerview1 = findView(R.id.dialog_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        // The two load-more listeners are the same; only the adapter installed differs.
        if ("0".equals(type)) {
            hostNoAdapter = new HostNoAdapter(R.layout.host_no_layout_item);
            recyclerview1.setAdapter(hostNoAdapter);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Incremented before the request; if it fails, finishFailed lowers it again so
                    // the next attempt asks for the same page, e.g. 2 fails, page goes back to 1,
                    // the next load-more asks for 2 again.
                    page++;
                    selectData();
                }
            });
        } else {
            hostAdapter = new HostAdapter(R.layout.host_layout_item);
            recyclerview1.setAdapter(hostAdapter);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    page++;
                    selectData();
                }
            });

        }


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Emptying the adapter matters: onSuccess picks the first-page path by the adapter
                // being empty, not by page being 1.
                if(hostNoAdapter!=null && hostNoAdapter.getData()!=null){
                    hostNoAdapter.getData().clear();
                    hostNoAdapter.notifyDataSetChanged();
                }
                if(hostAdapter!=null && hostAdapter.getData()!=null){
                    hostAdapter.getData().clear();
                    hostAdapter.notifyDataSetChanged();
                }
                page = 1;
                selectData();
            }
        });

    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // In search mode no initial request is made and refresh stays disabled; selectSearch does
        // the first load.
        if ("0".equals(isSearch)) {
            selectData();
            smartRefreshLayout.setEnableRefresh(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void selectData() {
        // Falls back to an empty string when no user id is stored.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        GetRequest ok = OkGo.get(SoonkUserHttpUtil.serchmyinvition())
                .params("mainUserId", userid, new boolean[0]).params("size", "20", new boolean[0]);
        // "size" is fixed at 20 and onSuccess compares row counts with the same 20 to decide
        // whether more pages exist.
        ok.params("page", page, new boolean[0]);
        ok.params("status", type, new boolean[0]);
        // Load-more in search mode goes through here, so later pages keep the same name filter as
        // selectSearch's first page.
        if (!"0".equals(isSearch)) {
            ok.params("name", getName(), new boolean[0]);
        }
        ok.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("ContributionFragemt", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Rolls the page back and closes the refresh or load-more indicator as failed.
                finishFailed();
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The refresh spinner is closed on page 1 whatever the status or parse result, and
                // finishFailed also closes it when the request fails.
                if (page == 1) {
                    smartRefreshLayout.finishRefresh();
                }

                try {
                    Gson gson = new Gson();
                    YqHostBean yqHostBean = gson.fromJson(response.body(), YqHostBean.class);
                    if ("100".equals(yqHostBean.getStatus())) {
                        if ("0".equals(type)) {
                            // An empty adapter means a first page: its rows replace the data, the
                            // empty-state view is toggled, and load-more is enabled only for
                            // exactly 20 rows. Otherwise the rows are appended, e.g. 45 matches
                            // arrive as 20, 20, then 5, and the 5-row page ends loading with no
                            // more data.
                            if (hostNoAdapter.getData().size() == 0) {
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20){
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                                hostNoAdapter.setNewData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if (yqHostBean.getData().getScCommunicatorAuthorEntities().size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    yes_data.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                    yes_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Appended pages never toggle the empty-state view; it keeps the
                                // state the first page set.
                                hostNoAdapter.addData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    smartRefreshLayout.finishLoadMore();
                                }else{
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                        } else {
                            // Same paging rules as the type "0" branch, applied to HostAdapter.
                            if (hostAdapter.getData().size() == 0) {
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20){
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                                hostAdapter.setNewData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if (yqHostBean.getData().getScCommunicatorAuthorEntities().size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    yes_data.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                    yes_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hostAdapter.addData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    smartRefreshLayout.finishLoadMore();
                                }else{
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }

                    } else {
                        // A status other than "100" is treated as a failed load, so the page
                        // number is rolled back.
                        finishFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or a missing data object also counts as a failed load.
                    finishFailed();
                }
            }
        });

    }


    /**
     * Same paging as selectData, always with the "name" filter. Each search starts again from
     * page 1.
     */
    public void selectSearch() {
        // Resets the page and empties the adapter that exists, HostAdapter when it is set and
        // HostNoAdapter otherwise, so the response takes the first-page path.
        page = 1;
        (hostAdapter != null ? hostAdapter : hostNoAdapter).getData().clear();
        (hostAdapter != null ? hostAdapter : hostNoAdapter).notifyDataSetChanged();
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        GetRequest ok = OkGo.get(SoonkUserHttpUtil.serchmyinvition())
                .params("mainUserId", userid, new boolean[0]).params("size", "20", new boolean[0]);
        ok.params("page", page, new boolean[0]);
        ok.params("status", type, new boolean[0]);
        ok.params("name", getName(), new boolean[0]);

        ok.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("ContributionFragemt", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                // Unlike selectData, a failed request here leaves the page number and the
                // indicators as they were.
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {

                try {
                    Gson gson = new Gson();
                    YqHostBean yqHostBean = gson.fromJson(response.body(), YqHostBean.class);
                    if ("100".equals(yqHostBean.getStatus())) {
                        // Here the refresh indicator is closed only when the status is "100".
                        if(page==1){
                            smartRefreshLayout.finishRefresh();
                        }
                        if ("0".equals(type)) {
                            if (getTvhead() != null) {
                                // The number is the row count of this response, not a total: a
                                // first page of 20 rows puts 20 in the header even when more pages
                                // exist.
                                getTvhead().setText("未认证（" + yqHostBean.getData().getScCommunicatorAuthorEntities().size() + "）");
                            }
                            if (hostNoAdapter.getData().size() == 0) {
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20){
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                                hostNoAdapter.setNewData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if (yqHostBean.getData().getScCommunicatorAuthorEntities().size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    yes_data.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                    yes_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hostNoAdapter.addData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    smartRefreshLayout.finishLoadMore();
                                }else{
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }

                        } else {
                            if (getTvhead() != null) {
                                // Same header update for the HostAdapter branch, again with the
                                // row count of this response only.
                                getTvhead().setText("已认证（" + yqHostBean.getData().getScCommunicatorAuthorEntities().size() + "）");
                            }
                            if (hostAdapter.getData().size() == 0) {
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20){
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }else{
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                                hostAdapter.setNewData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if (yqHostBean.getData().getScCommunicatorAuthorEntities().size() == 0) {
                                    no_data.setVisibility(View.VISIBLE);
                                    yes_data.setVisibility(View.GONE);
                                } else {
                                    no_data.setVisibility(View.GONE);
                                    yes_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                hostAdapter.addData(yqHostBean.getData().getScCommunicatorAuthorEntities());
                                if(yqHostBean.getData().getScCommunicatorAuthorEntities().size()==20) {
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    smartRefreshLayout.finishLoadMore();
                                }else{
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here, and statuses other than "100", change nothing but the
                    // printed stack trace.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A page above 1 means a load-more failed: the page is stepped back, e.g. 3 to 2, and
     * load-more is closed as failed; otherwise the refresh is closed as failed.
     */
    private void finishFailed() {
        if (page > 1) {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        } else {
            smartRefreshLayout.finishRefresh(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
