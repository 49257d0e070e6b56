/*
 * Shows a paged list of entries, read from a server as `LiveDsBean`, and a total line, filtered
 * either by one year and month or by the "全部" (all) option. `getContentLayoutId` reads the `type`
 * argument and sets the selected month to the current one. `initViews` wires the month picker and
 * load-more, then sends the first request. `getData` builds each request from the shared `year`,
 * `month`, `page` and `dateString` fields. Its success callback replaces the list when the adapter
 * is empty and appends to it otherwise. The picker callbacks reset `page` to 1, load-more raises
 * it, and a failed or rejected response lowers it again.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.pickerview.view.mOptionsPickerView;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.utils.WheelViewUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.SybrokerAdapter;
import com.syletra.beevideo.home.bean.LiveDsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SybrokerFragemt extends BaseFragment {

    String type = "";
    /**
     * 1-based page number sent with each request; pages are requested 20 items at a time.
     */
    int page = 1;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerview1;
    SybrokerAdapter fsbAdapter;
    View no_data;

    TextView tv_fsb;

    int year;
    int month;
    /**
     * Label shown in `tv_date`. It also acts as a flag: the literal "全部" makes `getData` leave out
     * the time filter.
     */
    String dateString;
    TextView tv_date;

    View ll_time;

    /**
     * Stores `type` in the arguments bundle rather than a field, so the standard fragment
     * machinery can restore it when the fragment is recreated.
     */
    public static SybrokerFragemt newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        SybrokerFragemt testFm = new SybrokerFragemt();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int getContentLayoutId() {
        type = getArguments().getString("type");
        Date currentTime = new Date();
        // `Date.getYear` counts years since 1900 and `getMonth` is 0-based, so January gives 0 and
        // is stored as 1.
        year = currentTime.getYear() + 1900;
        month = currentTime.getMonth() + 1;
        // The pattern pads the month to two digits, the same shape as the label the picker
        // callback builds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        dateString = formatter.format(currentTime);
        return R.layout.broker_layout;
    }

    @Override
    protected void initViews() {
        infos = new ArrayList<LiveDsBean.LiveDsInfo>();

        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        // Pull-to-refresh is never used. Load-more starts off and is switched on in `onSuccess`
        // only after a full first page of 20 arrives.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        tv_fsb = (TextView) findView(R.id.tv_fsb);
        tv_date = (TextView) findView(R.id.tv_date);
        tv_date.setText(dateString);
        no_data = (View) findView(R.id.no_data);
        recyclerview1 = (RecyclerView) findView(R.id.recyclerview1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        fsbAdapter = new SybrokerAdapter(R.layout.broker_layout_item);
        recyclerview1.setAdapter(fsbAdapter);

        ll_time = (View) findView(R.id.ll_time);
        ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the year/month wheel with 1770 and the current selection. The first
                // listener handles a chosen month and the second handles the "all" option.
                WheelViewUtils.showBeforeYearMonthWheel(getContext(), 1770, year, month, new WheelViewUtils.OnWheelViewSeletedListener<Integer>() {
                    @Override
                    public void onWheelViewSelected(Integer left, Integer middle, Integer right) {
                        String text = "";
                        // Pads single-digit months, so `middle` = 3 gives "…年03月", matching the
                        // first label.
                        if (middle >= 10) {
                            text = left + "年" + middle + "月";
                        } else {
                            text = left + "年0" + middle + "月";
                        }
                        year = left;
                        month = middle;
                        dateString = text;
                        tv_date.setText(text);
                        // The success callback treats an empty adapter as a first page, so `page`
                        // is reset and both `infos` and the adapter list are emptied. The next
                        // result then replaces the list instead of being appended.
                        page = 1;
                        infos.clear();
                        fsbAdapter.getData().clear();
                        fsbAdapter.notifyDataSetChanged();
                        getData();
                    }
                }, new mOptionsPickerView.mClick() {
                    @Override
                    public void mClick() {
                        // `year` and `month` keep their last values; only the label changes, and
                        // that alone drops the time filter.
                        dateString = "全部";
                        tv_date.setText(dateString);
                        page = 1;
                        fsbAdapter.getData().clear();
                        fsbAdapter.notifyDataSetChanged();
                        getData();
                    }
                });
            }
        });


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page number goes up before the request is sent. If the request fails, the
                // number is stepped back.
                page++;
                getData();
            }
        });
        // First request: page 1, current month.
        getData();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * List handed to `setNewData` for a first page. Later pages are added through
     * `adapter.addData`.
     */
    List<LiveDsBean.LiveDsInfo> infos;

    /**
     * Requests one page from the server. The outcome is handled only in the callbacks, which
     * update the list, the total line and the paging footer.
     */
    public void getData() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        String time;
        // Builds the yyyyMM value by zero-padding the month, so month 7 becomes "07" and month 11
        // stays "11".
        if (month >= 10) {
            time = year + "" + month;
        } else {
            time = year + "0" + month;
        }
        GetRequest<String> ok = OkGo.<String>get(SoonkUserHttpUtil.getScCommunicatorFreezingDetails())
                .params("userId", userid)
                .params("page", page)
                .params("size", "20");
        // The time parameter is sent only when a concrete month is selected.
        if (!"全部".equals(dateString)) {
            ok.params("time", time);
        }
        ok.execute(new StringCallback() {


            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Logs the full URL and parameters at error level for every request.
                Log.e("SybrokerFragemt", "请求的Url:" + request.getUrl() + "\n" + "请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a load-more page is rolled back; a failed first page leaves `page` at 1.
                // `finishLoadMore(false)` ends the footer animation as failed.
                if (page > 1) {
                    page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                fsbAdapter.setEnableLoadMore(true);
                Gson gson = new Gson();
                LiveDsBean liveDsBean = gson.fromJson(response.body(), LiveDsBean.class);
                // Only status "100" counts as success; any other status is handled like an error.
                if ("100".equals(liveDsBean.getStatus())) {

                    if (liveDsBean.getData().getList() != null && liveDsBean.getData().getList().size() > 0) {
                        // Totals of 10000 or more go through `UiUtils.StringToDouble` and get the
                        // 万 suffix; smaller totals show the raw string. This only happens when the
                        // list has entries.
                        if (Double.parseDouble(liveDsBean.getData().getFsbTotal()) >= 10000.0) {
                            tv_fsb.setText(Html.fromHtml("<font color= '#666666' >总收益（蜂商币）：</font>" + "<font color= '#FF4CA3' >" + UiUtils.StringToDouble(Double.parseDouble(liveDsBean.getData().getFsbTotal())) + "万</font>"));
                        } else {
                            tv_fsb.setText(Html.fromHtml("<font color= '#666666' >总收益（蜂商币）：</font>" + "<font color= '#FF4CA3' >" + liveDsBean.getData().getFsbTotal() + "</font>"));
                        }
                        // An empty adapter means a first page, either at start or after a month
                        // change.
                        if (fsbAdapter.getData().size() == 0) {
                            infos.addAll(liveDsBean.getData().getList());
                            fsbAdapter.setNewData(infos);
                            smartRefreshLayout.setNoMoreData(false);
                            // Load-more stays on only for a full page: 20 items turns it on, 12
                            // turns it off.
                            smartRefreshLayout.setEnableLoadMore(liveDsBean.getData().getList().size() >= 20);
                            if (liveDsBean.getData().getList().size() == 0) {
                                no_data.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setVisibility(View.GONE);
                            } else {
                                no_data.setVisibility(View.GONE);
                                smartRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Appends a later page. A full page leaves paging open, and a short
                            // one marks the end and turns load-more off.
                            fsbAdapter.addData(liveDsBean.getData().getList());
                            if (liveDsBean.getData().getList().size() >= 20) {
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                smartRefreshLayout.setEnableLoadMore(false);
                            }

                        }
                    } else {
                        // An empty list ends paging. If nothing is shown yet, the total line is
                        // still filled and the empty view replaces the list.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        smartRefreshLayout.setEnableLoadMore(false);
                        if (fsbAdapter.getData().size() == 0) {
                            tv_fsb.setText(Html.fromHtml("<font color= '#666666' >总收益（蜂商币）：</font>" + "<font color= '#FF4CA3' >" + liveDsBean.getData().getFsbTotal() + "</font>"));
                            no_data.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else if (page > 1) {
                    page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }
}
