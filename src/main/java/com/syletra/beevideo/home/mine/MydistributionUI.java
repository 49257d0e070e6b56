/*
 * Lists the people in the signed-in user's distribution network, 20 per request, with a total
 * count, an empty state, a search button and an invite button. getData fetches the page held in
 * page. The first non-empty page replaces the adapter data, later pages are appended, and an empty
 * page ends load-more. Load-more raises page before calling getData, and a failed load-more lowers
 * it again.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.MydistributionAdapter;
import com.syletra.beevideo.home.bean.DistributionBean;

public class MydistributionUI extends BaseHeaderActivity{
    RecyclerView recyclerView;
    MydistributionAdapter adapter;
    TextView tv_all_number;
    View view_nodata,view_show_data;
    /**
     * One-based page number shared by load-more and getData.
     */
    int page = 1;
    private void initView(){
        tv_all_number = findViewById(R.id.tv_all_number);
        // The right header icon is made visible here, and processClick sends it to search.
        findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        view_show_data = findViewById(R.id.view_show_data);
        view_nodata = findViewById(R.id.view_nodata);
        recyclerView = findViewById(R.id.rc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data, and the first non-empty response fills it through
        // setNewData.
        adapter = new MydistributionAdapter(R.layout.my_distribution_layout_item);
        recyclerView.setAdapter(adapter);

        // The invite button starts its screen directly rather than going through processClick.
        findViewById(R.id.tv_invitation_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MydistributionUI.this,Invitation_FriendsUI.class));
            }
        });
    }

    @Override
    protected void initListener() {
        setOnClick(findViewById(R.id.img_right));
        // Raises the page and fetches, and onSuccess appends the result.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData();
            }
        },recyclerView);
    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData(){
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Sends the stored user id, the current page and a fixed page size of 20.
        OkGo.<String>get(SoonkUserHttpUtil.getScCommunicatorList())
                .params("userId",userid)
                .params("page",page)
                .params("size","20")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Rolls back only when items are already shown, meaning the failed request
                        // was a load-more. A failed first load leaves page at 1 and the views
                        // unchanged.
                        if (adapter.getData().size() > 0) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        DistributionBean customerBean = gson.fromJson(response.body(),DistributionBean.class);
                        if ("100".equals(customerBean.getStatus())) {
                            // The end of the list is detected only when an empty page comes back.
                            // For example, 45 people arrive as 20, 20 and 5, each followed by
                            // loadMoreComplete, and the fourth request returns 0 items and calls
                            // loadMoreEnd.
                            if (customerBean.getData().getList().size() > 0) {
                                if (adapter.getData().size() == 0) {
                                    adapter.setNewData(customerBean.getData().getList());
                                } else {
                                    adapter.addData(customerBean.getData().getList());
                                    adapter.loadMoreComplete();
                                }
                                // Writes the server total into a fixed label around the number.
                                tv_all_number.setText("共"+customerBean.getData().getTotal()+"人");
                            } else {
                                // The empty view replaces the list only when nothing has been
                                // loaded yet.
                                if (adapter.getData().size() == 0) {
                                    view_show_data.setVisibility(View.GONE);
                                    view_nodata.setVisibility(View.VISIBLE);
                                }
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // A non-success status hides the list even if earlier pages were
                            // already shown.
                            view_show_data.setVisibility(View.GONE);
                            view_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void processClick(View v) {
        if (R.id.img_right == v.getId()) {

            Intent intent =new Intent(this, SearchUI.class);
            // Opens search with type "1".
            intent.putExtra("type","1");
            startActivity(intent);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_distribution_layout;
    }

    @Override
    protected void doInitViews() {
        initView();
    }
}
