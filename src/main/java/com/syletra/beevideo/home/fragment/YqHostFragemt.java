/*
 * Shows the entries tied to the stored user id, for one chosen year and month or for "全部" (all),
 * above two summary totals. `initData` sends two independent asynchronous requests: `selectData`
 * fills the totals and `selectFsb` loads the first page of the list. The month picker resets
 * `page` and empties the adapter before calling `selectFsb` again, and load-more raises `page`
 * before calling it. Tapping a child view of a row opens `HostDetailUI` with that row's ids and
 * the current year, month and label. `page` is lowered again when a load-more request fails or is
 * rejected.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.syletra.beelibrary.http.bean.YqZbBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.pickerview.view.mOptionsPickerView;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.utils.WheelViewUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.YqHostAdapter;
import com.syletra.beevideo.home.bean.MaxSyBean;
import com.syletra.beevideo.home.mine.HostDetailUI;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YqHostFragemt extends BaseFragment {

    String type = "";
    /**
     * 1-based page number sent with each list request; pages hold 20 items.
     */
    int page = 1;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerview1;
    YqHostAdapter fsbAdapter;
    View no_data;

    TextView tv_maxsy;
    TextView tvgiftmax;

    int year;
    int month;
    /**
     * Label for `tv_date`. The literal "全部" also tells `selectFsb` to leave out the month filter.
     */
    String dateString;
    TextView tv_date;

    public static YqHostFragemt newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        YqHostFragemt testFm = new YqHostFragemt();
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
        // `getYear` counts from 1900 and `getMonth` is 0-based, hence the two offsets.
        year = currentTime.getYear() + 1900;
        month = currentTime.getMonth() + 1;
        // Pads the month to two digits, the same shape as the picker's label.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月");
        dateString = formatter.format(currentTime);
        return R.layout.yqhost_layout;
    }

    @Override
    protected void initViews() {

        tv_maxsy = (TextView) findView(R.id.tv_maxsy);
        tvgiftmax = (TextView) findView(R.id.tvgiftmax);
        smartRefreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(false);
        // Load-more starts enabled. The first-page branch of `selectFsb` turns it off when fewer
        // than 20 rows arrive.
        smartRefreshLayout.setEnableLoadMore(true);
        tv_date = (TextView) findView(R.id.tv_date);
        no_data = (View) findView(R.id.no_data);
        recyclerview1 = (RecyclerView) findView(R.id.recyclerview1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        fsbAdapter = new YqHostAdapter(R.layout.yqhost_layout_item);
        recyclerview1.setAdapter(fsbAdapter);
        tv_date.setText(dateString);

        // The whole `ll_data` view opens the month picker.
        View v = (View) findView(R.id.ll_data);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1770 and the current selection to the wheel. The first listener handles a
                // chosen month and the second handles "all".
                WheelViewUtils.showBeforeYearMonthWheel(getContext(), 1770, year, month, new WheelViewUtils.OnWheelViewSeletedListener<Integer>() {
                    @Override
                    public void onWheelViewSelected(Integer left, Integer middle, Integer right) {
                        String text = "";
                        // Zero-pads single-digit months, e.g. 4 becomes "…年04月".
                        if (middle >= 10) {
                            text = left + "年" + middle + "月";
                        } else {
                            text = left + "年0" + middle + "月";
                        }
                        year = left;
                        month = middle;
                        dateString = text;
                        tv_date.setText(text);
                        // Resetting `page` and emptying the adapter makes the next success
                        // callback take its first-page branch and replace the list.
                        page = 1;
                        fsbAdapter.getData().clear();
                        fsbAdapter.notifyDataSetChanged();
                        selectFsb();
                    }
                }, new mOptionsPickerView.mClick() {
                    @Override
                    public void mClick() {
                        // Keeps `year` and `month`; only the label changes, and that drops the
                        // month parameter.
                        dateString = "全部";
                        tv_date.setText(dateString);
                        page = 1;
                        fsbAdapter.getData().clear();
                        fsbAdapter.notifyDataSetChanged();
                        selectFsb();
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
                selectFsb();
            }
        });
        // `position` indexes the adapter's current data. The activity receives the item's ids
        // together with the current `year`, `month` and `dateString`.
        fsbAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding `YqZbBean.YqZbInfo` rows.
                YqZbBean.YqZbInfo item = (YqZbBean.YqZbInfo) fsbAdapter.getData().get(position);
                Intent intent = new Intent(mContext, HostDetailUI.class);
                intent.putExtra("username", item.getUserName());
                intent.putExtra("userhead", item.getUserHead());
                intent.putExtra("scCommunicatorId", item.getScCommunicatorId());
                intent.putExtra("mainUserId", item.getMainUserId());
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("dateString", dateString);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Fetches the two summary totals with `type` "2". It is not filtered by month or page and is
     * called only from `initData`.
     */
    public void selectData() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        GetRequest ok = OkGo.<String>get(SoonkUserHttpUtil.totalprofit())
                .params("mainUserId", userid)
                .params("type", "2");
        ok.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                MaxSyBean maxSyBean = gson.fromJson(response.body(), MaxSyBean.class);
                // When `data` is null, both total labels keep their previous text.
                if (maxSyBean.getData() != null) {
                    // A total of 10000 or more is passed to `UiUtils.StringToDouble` and shown
                    // with 万; smaller values show as returned.
                    if (Double.parseDouble(maxSyBean.getData().getTotalFsb().toString()) >= 10000.0) {
                        tv_maxsy.setText(Html.fromHtml("<font color= '#666666' >总收益（蜂商币）：</font>" + "<font color= '#FF4CA3' >" + UiUtils.StringToDouble(Double.parseDouble(maxSyBean.getData().getTotalFsb().toString())) + "万</font>"));
                    } else {
                        tv_maxsy.setText(Html.fromHtml("<font color= '#666666' >总收益（蜂商币）：</font>" + "<font color= '#FF4CA3' >" + maxSyBean.getData().getTotalFsb() + "</font>"));
                    }
                    // Same threshold for the gift total, but set as plain text without HTML
                    // colouring.
                    if (Double.parseDouble(maxSyBean.getData().getTotalGift().toString()) >= 10000.0) {
                        tvgiftmax.setText("礼物总额（蜂商币）：" + UiUtils.StringToDouble(Double.parseDouble(maxSyBean.getData().getTotalGift().toString())) + "万");
                    } else {

                        tvgiftmax.setText("礼物总额（蜂商币）：" + maxSyBean.getData().getTotalGift());
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests run independently, and their callbacks can finish in either order.
        selectData();
        selectFsb();
    }

    /**
     * Loads one page of the list with the current `page`, `year`, `month` and `dateString`. The
     * callbacks update the list, the empty view and the paging footer.
     */
    public void selectFsb() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        String time;
        // yyyyMM with a zero-padded month, e.g. month 9 gives "09".
        if (month >= 10) {
            time = year + "" + month;
        } else {
            time = year + "0" + month;
        }
        GetRequest ok = OkGo.<String>get(SoonkUserHttpUtil.myinvition())
                .params("mainUserId", userid)
                .params("page", page)
                .params("size", "20");
        // The filter is sent under the name "month" and only when a concrete month is selected.
        // `dateString` must be non-null here.
        if (!dateString.equals("全部")) {
            ok.params("month", time);
        }
        ok.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Logs URL and parameters at error level on every request.
                Log.e("selectFsb", "请求的Url:" + request.getUrl() + "\n" + "请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a load-more page is rolled back; page 1 stays at 1. The footer is closed as
                // failed.
                if (page > 1) {
                    page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                YqZbBean yqZbBean = gson.fromJson(response.body(), YqZbBean.class);
                // Only status "100" is treated as success.
                if ("100".equals(yqZbBean.getStatus())) {
                    // An empty adapter marks a first page, at start or after the picker cleared
                    // it.
                    if (fsbAdapter.getData().size() == 0) {
                        // With 7 rows paging stops. With 20 it stays on, and
                        // `setNoMoreData(false)` clears an earlier end-of-data state so the footer
                        // works again.
                        if (yqZbBean.getData().size() < 20) {
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(true);
                            smartRefreshLayout.setNoMoreData(false);
                        }
                        fsbAdapter.setNewData(yqZbBean.getData());
                        // Zero rows hide the list and show the empty view.
                        if (yqZbBean.getData().size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            smartRefreshLayout.setVisibility(View.GONE);
                        } else {
                            no_data.setVisibility(View.GONE);
                            smartRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Index of the last row before the append, e.g. 19 after one full page.
                        // Scrolling there keeps that row in view as new rows are added below it.
                        int nowindex = fsbAdapter.getData().size() - 1;
                        fsbAdapter.addData(yqZbBean.getData());
                        recyclerview1.scrollToPosition(nowindex);
                        // A full page of 20 keeps load-more open, and a shorter page marks the
                        // end.
                        if (yqZbBean.getData().size() >= 20) {
                            smartRefreshLayout.setEnableLoadMore(true);
                            smartRefreshLayout.finishLoadMore();
                        } else {
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                            smartRefreshLayout.setEnableLoadMore(false);
                        }

                    }
                } else if (page > 1) {
                    page--;
                    smartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
