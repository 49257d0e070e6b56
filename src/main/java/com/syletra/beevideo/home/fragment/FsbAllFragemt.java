/*
 * Lists entries for the user stored under userId, fetched from SoonkUserHttpUtil.getUserFSBInfo
 * with OkGo and parsed by Gson into FsbBean, 20 per page. newInstance puts a type argument in the
 * Bundle, and a non-empty type is sent as queryType. initViews sets up the vertical list, the
 * adapter and its load-more listener in one place, and initData requests the first page through
 * selectFsb. page is the paging cursor, raised on each load-more and lowered when a request
 * errors.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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
import com.syletra.beevideo.home.adapter.FsbAdapter;
import com.syletra.beevideo.home.bean.FsbBean;

import org.greenrobot.eventbus.EventBus;

public class FsbAllFragemt extends BaseFragment {

    RecyclerView recyclerview1;
    FsbAdapter fsbAdapter;
    View no_data;

    /**
     * An empty or null type makes the request carry no queryType.
     */
    String type = "";

    int page = 1;

    public static FsbAllFragemt newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        FsbAllFragemt testFm = new FsbAllFragemt();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    protected int getContentLayoutId() {
        // Reads type when the layout is requested; getArguments() is non-null only for instances
        // made through newInstance.
        type = getArguments().getString("type");
        return R.layout.fsballfragemt_layout;
    }

    @Override
    protected void initViews() {
        no_data = findView(R.id.no_data);
        recyclerview1 = findView(R.id.recyclerview1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        fsbAdapter = new FsbAdapter(R.layout.fsb_layout_item);
        recyclerview1.setAdapter(fsbAdapter);

        fsbAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page grows here and only steps back when a request fails, so each load-more
                // asks for the page after the last one loaded.
                ++page;
                selectFsb();
            }
        }, recyclerview1);
        // Load-more starts off and is first enabled by a successful reply, so scrolling cannot ask
        // for page 2 before page 1 arrives.
        fsbAdapter.setEnableLoadMore(false);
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
        selectFsb();
    }

    public void selectFsb() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");

        // Every request sends type 2, the current page and a size of 20.
        GetRequest ok =  OkGo.<String>get(SoonkUserHttpUtil.getUserFSBInfo())//
                .params("userId", userid)
                .params("type", 2 + "")
                .params("page", page)
                .params("size", "20");

        if(!TextUtils.isEmpty(type)){
            ok.params("queryType", type );
        }
        ok.execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e("selectFsb","请求的Url:"+request.getUrl()+"\n请求的参数:"+request.getParams().toString());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On error the adapter always shows its load-more failure state, and page
                        // is rolled back only above 1, so the retry asks again for the page that
                        // failed; e.g. page 4 fails, page drops to 3, the next load-more asks for
                        // 4.
                        if (page > 1) {
                            --page;
                        }
                        fsbAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Enabled for every reply Gson parsed; the status check below decides
                        // whether the items are shown.
                        fsbAdapter.setEnableLoadMore(true);
                        Gson gson = new Gson();
                        FsbBean fsbBean = gson.fromJson(response.body(), FsbBean.class);
                        // Any status other than "100" leaves the list and views untouched.
                        if ("100".equals(fsbBean.getStatus())) {

                            if (fsbBean.getData().getList() != null && fsbBean.getData().getList().size() > 0) {
                                recyclerview1.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);

                                if (fsbBean.getData().getList().size() > 0) {
                                    fsbAdapter.setEnableLoadMore(true);
                                }
                                // The first non-empty reply replaces the adapter data, later ones
                                // append; e.g. 20 loaded rows plus a page of 5 makes 25.
                                if (fsbAdapter.getData().size() == 0) {
                                    fsbAdapter.setNewData(fsbBean.getData().getList());
                                } else {
                                    fsbAdapter.addData(fsbBean.getData().getList());
                                }

                                fsbAdapter.loadMoreComplete();
                            } else {
                                // An empty or missing page ends paging, so the adapter stops
                                // requesting more.
                                fsbAdapter.loadMoreEnd();
                                // Only show the empty view when nothing has been loaded yet
                                if (fsbAdapter.getData().size() == 0) {
                                    recyclerview1.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
