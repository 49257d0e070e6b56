/*
 * Shows a paged list of records from getUserExtractCashInfo, grouped under month headers, with
 * load-more only. initData requests page 1, and each load-more raises page and requests again. The
 * reply is parsed into SuccessBean. setData turns its records into month groups serialized as
 * JSON, and that JSON is parsed back into HotelEntity.Groupinfo items for WithdrawalServerAdapter.
 * Page 1 replaces the adapter data or shows the empty view, later pages append to it, and
 * onLoadFailed rolls page back after a failed load-more.
 */
package com.syletra.beevideo.home.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.syletra.beelibrary.http.adapter.SectionedSpanSizeLookup;
import com.syletra.beelibrary.http.adapter.WithdrawalServerAdapter;
import com.syletra.beelibrary.http.bean.HotelEntity;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.base.SuccessBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WithdrawalServerUI extends BaseHeaderActivity {
    View no_data;
    RecyclerView rc_withdrawalrecord;
    WithdrawalServerAdapter mAdapter;
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Read from the intent extra "type". A value of "1" requests server type "3"; any other value,
     * or a missing extra, requests "2".
     */
    String type = "0";

    /**
     * Pages start at 1. Load-more raises this before the request, and a load-more request that
     * fails lowers it again.
     */
    int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.withdrawalserver_layout;
    }

    @Override
    protected void doInitViews() {
        type = getIntent().getStringExtra("type");
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so page 1 is loaded only once, from initData.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        no_data = findViewById(R.id.no_data);
        rc_withdrawalrecord = findViewById(R.id.rc_withdrawalrecord);

        // A grid with a single column, whose span sizes come from the sectioned lookup built on
        // the adapter.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mAdapter = new WithdrawalServerAdapter(this);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mAdapter, manager));
        rc_withdrawalrecord.setLayoutManager(manager);
        rc_withdrawalrecord.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getUserExtractCashInfoServer();
            }
        });
    }

    public void getUserExtractCashInfoServer() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Sends the current page with a fixed size of 20 and query "1". The user id comes from
        // shared preferences and is empty if absent.
        GetRequest<String> okgo = OkGo.<String>get(SoonkUserHttpUtil.getUserExtractCashInfo())
                .params("userId", userid)
                .params("page", page)
                .params("size", "20")
                .params("query", "1");
        if ("1".equals(type)) {
            okgo.params("type", "3");
        } else {
            okgo.params("type", "2");
        }
        okgo.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("AgentCashWithdrawalUI", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error on page 1 changes nothing on screen; on later pages it ends the
                // load-more as failed.
                onLoadFailed();
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                try {
                    SuccessBean successBeans = gson.fromJson(response.body(), SuccessBean.class);
                    if (successBeans != null && !TextUtils.isEmpty(successBeans.getStatus())) {
                        // A reply without status "100" or without a list changes no list data
                        // on screen.
                        if ("100".equals(successBeans.getStatus()) && successBeans.getData().getList() != null) {
                            // setData returns "" when the record list is empty, which is the empty
                            // case handled below.
                            String json = setData(successBeans);
                            // Page 1 replaces the adapter data and chooses between the list and
                            // the empty view; an empty first page shows no_data.
                            if (page == 1) {
                                if (!TextUtils.isEmpty(json)) {
                                    Type type = new TypeToken<List<HotelEntity.Groupinfo>>() {
                                    }.getType();
                                    Gson g = new Gson();
                                    List<HotelEntity.Groupinfo> groupBen = g.fromJson(json, type);
                                    mAdapter.setData(groupBen);
                                    no_data.setVisibility(View.GONE);
                                    rc_withdrawalrecord.setVisibility(View.VISIBLE);
                                } else {
                                    no_data.setVisibility(View.VISIBLE);
                                    rc_withdrawalrecord.setVisibility(View.GONE);
                                }
                            } else {
                                if (!TextUtils.isEmpty(json)) {
                                    Type type = new TypeToken<List<HotelEntity.Groupinfo>>() {
                                    }.getType();
                                    Gson g = new Gson();
                                    List<HotelEntity.Groupinfo> groupBen = g.fromJson(json, type);
                                    // Later pages are appended to the adapter's own list in place,
                                    // and the whole list is then refreshed.
                                    mAdapter.getData().addAll(groupBen);
                                    mAdapter.notifyDataSetChanged();
                                    smartRefreshLayout.finishLoadMore();
                                } else {
                                    // An empty later page ends loading as successful, so page
                                    // keeps its raised value.
                                    smartRefreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            onLoadFailed();
                        }
                    } else {
                        onLoadFailed();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing data field is logged, and a pending load-more
                    // ends as failed.
                    e.printStackTrace();
                    onLoadFailed();
                }
            }
        });
    }

    /**
     * Only a failing load-more is undone. For example, page 3 failing goes back to 2, so the next
     * load-more asks for 3 again; a failing page 1 changes nothing.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Groups records by month in two passes and returns the groups as JSON, or "" for an empty
     * list. The first pass makes one group per distinct month label, in order of first appearance.
     * The second pass walks every record again for each group and adds a child holding the time of
     * day, getServiceAmount as d and getTxserviceAmount as a string. For records in months A, B,
     * A, the result is group A holding the first and third records, then group B holding the
     * second.
     */
    String setData(SuccessBean successBeans) {
        if (successBeans.getData().getList().size() == 0) {
            return "";
        }
        // All three formats use the device's default locale and time zone, and createTime must
        // match the first pattern to be parsed.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
        List<SuccessBean.SuccessInfo> list = successBeans.getData().getList();
        List<HotelEntity.Groupinfo> groupinfos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A record whose createTime fails to parse or is null is skipped silently in both
            // passes, so it appears in no group.
            try {
                Date d = sdf1.parse(list.get(i).getCreateTime());
                String text = sdf2.format(d);
                // isSelect keeps one group per month label, even when records of that month are
                // not next to each other.
                if (!isSelect(groupinfos, text)) {
                    HotelEntity.Groupinfo groupinfo = Objects.requireNonNull(new HotelEntity()).new Groupinfo();
                    groupinfo.setTime(text);
                    groupinfo.setWareList(new ArrayList<>());
                    groupinfos.add(groupinfo);
                }
            } catch (Exception e) {

            }
        }
        for (int i = 0; i < groupinfos.size(); i++) {
            HotelEntity.Groupinfo groupBen = groupinfos.get(i);
            for (int k = 0; k < list.size(); k++) {
                try {
                    Date d = sdf1.parse(list.get(k).getCreateTime());
                    String text = sdf2.format(d);
                    if (groupBen.getTime().equals(text)) {
                        // The child keeps only hours, minutes and seconds, because the month is
                        // already shown by its group header.
                        String name = sdf3.format(d);
                        HotelEntity.Childinfo childinfo = Objects.requireNonNull(new HotelEntity()).new Childinfo();
                        childinfo.setTime(name);
                        childinfo.setD(list.get(k).getServiceAmount());
                        childinfo.setMoney(list.get(k).getTxserviceAmount() + "");
                        groupBen.getWareList().add(childinfo);
                    }
                } catch (Exception e) {

                }
            }
        }
        Gson gson = new Gson();
        String s = gson.toJson(groupinfos);
        return s;
    }

    @Override
    protected void initData() {
        getUserExtractCashInfoServer();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 校验该月份分组是否已存在
     */
    public boolean isSelect(List<HotelEntity.Groupinfo> groupinfos, String text) {
        // Linear search by month label. An empty list returns false at once, and the first match
        // returns true.
        if (groupinfos.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < groupinfos.size(); i++) {
                if (groupinfos.get(i).getTime().equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
