/*
 * A fragment that loads one reward top list for a host and shows it in a vertical RecyclerView, or
 * shows an empty-state view when the list is empty. Arguments from newInstance are copied into
 * fields when the layout id is requested, initViews builds the list, and initData sends a single
 * GET with pageSize 50. The type argument picks the endpoint, is sent as dateType, and when it is
 * "1" also adds the live id. Only a status "100" response changes the views; errors, other
 * statuses and parse failures leave them as they were.
 */
package com.syletra.beelibrary.http.widget;

import com.syletra.beevideo.base.BaseFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.adapter.ContributionAdapter;
import com.syletra.beelibrary.http.bean.ContributionBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

public class ContributionFragemt extends BaseFragment {
    RecyclerView recyclerview1;
    ContributionAdapter contributionAdapter;
    String type = "1";
    String zbid = "";
    String liveid = "";
    View yes_data, no_data;
    int page = 1;

    /**
     * getContentLayoutId reads these three keys without checking the arguments Bundle for null, so
     * the fragment relies on being created here.
     */
    public static ContributionFragemt newInstance(String type, String zbid,String liveid) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("zbid", zbid);
        bundle.putString("liveid", liveid);
        ContributionFragemt testFm = new ContributionFragemt();
        testFm.setArguments(bundle);
        return testFm;
    }

    @Override
    protected int getContentLayoutId() {
        // The fields are filled here, so type, zbid and liveid hold the argument values only after
        // the base class has asked for the layout id.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        zbid = bundle.getString("zbid");
        liveid = bundle.getString("liveid");
        return R.layout.contributionfragemt_layout;
    }

    @Override
    protected void initViews() {
        yes_data = findView(R.id.yes_data);
        no_data = findView(R.id.no_data);

        recyclerview1 = findView(R.id.dialog_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview1.setLayoutManager(linearLayoutManager);
        contributionAdapter = new ContributionAdapter(R.layout.contribution_layout_item);
        recyclerview1.setAdapter(contributionAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        selectData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void selectData() {
        String url = "";
        // Only "1" picks RewardTopListBc; any other value, null included, picks RewardTopList.
        if ("1".equals(type)) {
            url = SoonkUserHttpUtil.RewardTopListBc();
        } else {
            url = SoonkUserHttpUtil.RewardTopList();
        }
        GetRequest ok = OkGo.get(url).params("authorUserId", zbid, new boolean[0])
                .params("pageSize", "50", new boolean[0]);
        // type both picks the endpoint and is sent: "1" gives RewardTopListBc with dateType=1 and
        // liveId, "2" gives RewardTopList with dateType=2 and no liveId.
        ok.params("dateType", type, new boolean[0]);
        if ("1".equals(type)) {
            ok.params("liveId", liveid, new boolean[0]);
        }
        ok.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Log.e("ContributionFragemt", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
            }

            @Override
            public void onError(Response<String> response) {
                // Nothing is shown on failure; the list and both state views keep whatever they
                // showed before.
                super.onError(response);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // A parse error or a missing data or list object raises an exception that is
                // caught and printed, leaving the views unchanged.
                try {
                    Gson gson = new Gson();
                    ContributionBean contributionBean = gson.fromJson(response.body(), ContributionBean.class);
                    if ("100".equals(contributionBean.getStatus())) {
                        if (contributionBean.getData().getList().size() != 0) {
                            yes_data.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            // The whole response list replaces what was shown; there is no paging
                            // here.
                            contributionAdapter.setNewData(contributionBean.getData().getList());
                        } else {
                            yes_data.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
