/*
 * Shows a paged list for the user stored under userId, fetched with OkGo from the URL
 * SoonkUserHttpUtil.getScCommunicatorFreezingDetails returns, with a total line above it.
 * newInstance stores a type argument that getContentLayoutId reads back and getData turns into a
 * status filter. initViews builds the vertical list and adapter, initListeners adds load-more, and
 * initData fetches the first page. Each reply is parsed with Gson into LiveDsBean and either
 * seeds, extends or empties the list, while page is raised by load-more and lowered again on
 * error.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.AgentearningsAdapter;
import com.syletra.beevideo.home.bean.LiveDsBean;

public class DsFragemt extends BaseFragment {
    TextView tv_fsb;
    View no_data;
    RecyclerView rc_fsb;
    AgentearningsAdapter fsbAdapter;
    View tv_fsb_all;

    /**
     * Filter chosen through newInstance; "0" and "1" map to a status parameter, any other value
     * sends none.
     */
    String type = "";

    int page = 1;

    /**
     * The type travels in the arguments Bundle, which Android restores when it recreates the
     * fragment, unlike plain fields.
     */
    public static DsFragemt newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        DsFragemt testFm = new DsFragemt();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected int getContentLayoutId() {
        // Reads type from the arguments when the layout is requested; getArguments() is non-null
        // only for instances made through newInstance.
        type = getArguments().getString("type");
        return R.layout.ds_ftagment_layout;
    }

    @Override
    protected void initViews() {
        tv_fsb = findView(R.id.tv_fsb);
        no_data = findView(R.id.no_data);
        rc_fsb = findView(R.id.rc_fsb);
        fsbAdapter = new AgentearningsAdapter(R.layout.fsb_ds_layout_item);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_fsb.setLayoutManager(linearLayoutManager);
        rc_fsb.setAdapter(fsbAdapter);
        tv_fsb_all = findView(R.id.tv_fsb_all);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initListeners() {
        fsbAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page grows here and only steps back when a load-more fails, so each load-more
                // asks for the page after the last one loaded.
                ++page;
                getData();
            }
        },rc_fsb);
        // Load-more stays off until a successful reply enables it, so the empty list cannot
        // trigger a next-page request before the first page arrives.
        fsbAdapter.setEnableLoadMore(false);

    }

    public void search(String start, String end) {

    }


    @Override
    protected void initData() {
        getData();
    }


    public void getData() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Every request sends the current page, a page size of 20 and casType 2.
        GetRequest<String> okgo=    OkGo.<String>get(SoonkUserHttpUtil.getScCommunicatorFreezingDetails())//
                .params("userId", userid)
                .params("page", page)
                .params("size", 20+"")
                .params("casType",2+"");
        // type "0" adds status 2 and type "1" adds status 1; e.g. newInstance("1") requests with
        // status=1.
        if("0".equals(type)){
            okgo.params("status",2+"");
        }else if("1".equals(type)){
            okgo.params("status",1+"");
        }
        okgo.execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("DsFragemt","请求的Url:"+request.getUrl()+"\n请求的参数:"+request.getParams().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only a failed load-more rolls page back and shows the adapter's failure
                        // state; a failed first page leaves page at 1 and the list as it was.
                        if (page > 1) {
                            page--;
                            fsbAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        // Any successful reply enables load-more, whatever its status.
                        fsbAdapter.setEnableLoadMore(true);
                        Gson gson = new Gson();
                        LiveDsBean liveDsBean = gson.fromJson(response.body(), LiveDsBean.class);
                        // Only status "100" is read as data; any other status hides the list and
                        // shows the empty view.
                        if ("100".equals(liveDsBean.getStatus())) {

                            if(liveDsBean.getData().getList() != null && liveDsBean.getData().getList().size()>=20){
                                fsbAdapter.setEnableLoadMore(true);
                            }

                            // A non-empty page refreshes the total line and shows the list.
                            if (liveDsBean.getData().getList() != null && liveDsBean.getData().getList().size() > 0) {
                                tv_fsb.setText("合计:"+liveDsBean.getData().getFsbTotal()+"蜂商币");
                                rc_fsb.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                // Chosen by the adapter's current size rather than by page: the
                                // first non-empty reply replaces the data, later ones append; e.g.
                                // 20 loaded rows plus a page of 8 makes 28.
                                if (fsbAdapter.getData().size() == 0) {
                                    fsbAdapter.setNewData(liveDsBean.getData().getList());
                                } else {
                                    fsbAdapter.addData(liveDsBean.getData().getList());
                                    fsbAdapter.loadMoreComplete();
                                }
                            } else {
                                // An empty or missing list ends paging; the empty view only
                                // appears when nothing was loaded before.
                                fsbAdapter.loadMoreEnd();
                                if (fsbAdapter.getData().size() == 0) {
                                    rc_fsb.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            rc_fsb.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
