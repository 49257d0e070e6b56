/*
 * Shows the user's paged payment records in a vertical list, fetched 20 per page from the pay-list
 * endpoint. initData requests page 1. Once a successful response has turned on loading more,
 * reaching the end of the list fires the adapter's load-more listener, which bumps the page field
 * and calls payList again. So page is the one piece of state shared between that listener and the
 * network callbacks. Each response either replaces or appends rows, or swaps the list for the
 * no_data view.
 */
package com.syletra.beevideo.home.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.ConsumptionAdapter;
import com.syletra.beevideo.home.bean.PayBean;

public class ConsumptionUI extends BaseHeaderActivity {
    ConsumptionAdapter consumptionAdapter;
    RecyclerView gift_rc;
    View no_data;
    /**
     * Number of the page last requested, starting at 1; raised before each load-more request and
     * lowered again when that request fails, so a retry asks for the same page.
     */
    int page=1;
    @Override
    protected int getContentLayoutId() {
        return R.layout.consumption_layout;
    }
    @Override
    protected void doInitViews() {
        no_data=findViewById(R.id.no_data);
        gift_rc=findViewById(R.id.gift_rc);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gift_rc.setLayoutManager(linearLayoutManager);
        consumptionAdapter=new ConsumptionAdapter(R.layout.consumption_layout_item);
        gift_rc.setAdapter(consumptionAdapter);
    }

    @Override
    protected void initListener() {
        consumptionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                payList();
            }
        },gift_rc);
        // Loading more stays off until the first successful response turns it on, so the listener
        // cannot fire before page 1 has come back.
        consumptionAdapter.setEnableLoadMore(false);
    }

    public  void payList(){
        // Falls back to an empty user id when none is stored; the request is still sent.
        String userid= AppContext.getInstance().getSharedPreferences().getString("userId","");
        String url = SoonkUserHttpUtil.payList();
        OkGo.<String>get(url).
                params("userId", userid)
                .params("type", "1")
                .params("accountType", "1")
                .params("page",page)
                .params("pageSize", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed first page changes nothing on screen. For later pages the
                        // counter is rolled back, e.g. page 3 failing sets it back to 2, so the
                        // next load-more request asks for page 3 again.
                        if (page>1){
                            page--;
                            consumptionAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Runs on every successful response, before the status is checked.
                        consumptionAdapter.setEnableLoadMore(true);
                        Gson gson=new Gson();
                        PayBean payBean=gson.fromJson(response.body(),PayBean.class);
                        if (payBean!=null){
                            // Only a status string equal to "100" leads to list handling; any
                            // other status hides the list and shows no_data, even if earlier pages
                            // were already on screen.
                            if ("100".equals(payBean.getStatus())){
                                if (payBean.getData().getList()!=null&&payBean.getData().getList().size()>=20){
                                    consumptionAdapter.setEnableLoadMore(true);
                                }
                                if (payBean.getData().getList()!=null&&payBean.getData().getList().size()>0){
                                    gift_rc.setVisibility(View.VISIBLE);
                                    no_data.setVisibility(View.GONE);
                                    // An empty adapter means this is the first page, which
                                    // replaces the data; later pages are appended and the
                                    // load-more footer is reset. Example: page 1 with 20 rows goes
                                    // through setNewData, then page 2 with 5 rows through addData.
                                    if (consumptionAdapter.getData().size()==0){
                                        consumptionAdapter.setNewData(payBean.getData().getList());
                                    }else {
                                        consumptionAdapter.addData(payBean.getData().getList());
                                        consumptionAdapter.loadMoreComplete();
                                    }
                                }else{
                                    // An empty or missing list ends loading more; no_data replaces
                                    // the list only when nothing has been loaded yet, so an empty
                                    // page 3 leaves pages 1 and 2 visible.
                                    consumptionAdapter.loadMoreEnd();
                                    if (consumptionAdapter.getData().size()==0){
                                        gift_rc.setVisibility(View.GONE);
                                        no_data.setVisibility(View.VISIBLE);
                                    }

                                }
                            }else {
                                gift_rc.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                            }
                        }else {
                            // Reached when Gson yields null, as it does for an empty body.
                            gift_rc.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        // Loads the first page; page is still 1 here.
        payList();
    }

    @Override
    protected void processClick(View v) {

    }
}
