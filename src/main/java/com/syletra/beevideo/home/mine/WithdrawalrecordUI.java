/*
 * Shows a paged list of withdrawal records for the signed-in user, along with the totals the
 * server returns with them. doInitViews builds the RecyclerView with a SuccessAdapter whose
 * load-more callback advances page and calls getUserExtractCashInfo, and initData sends the first
 * request for page 1. Each successful response either replaces the adapter data (page 1) or
 * extends it, and switches between the list and the no-data view. Further loading is enabled only
 * when a full page of 20 came back. The type intent extra chooses which record type is requested
 * and is passed on when the service-fee text is tapped.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.bean.HotelEntity;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.base.SuccessBean;
import com.syletra.beevideo.home.adapter.SuccessAdapter;

import java.util.List;

public class WithdrawalrecordUI extends BaseHeaderActivity {


    RecyclerView rc_withdrawalrecord;


    SuccessAdapter successAdapter;
    SuccessBean successBean;
    /**
     * Replaced in doInitViews by the "type" intent extra, which is null when the extra is absent;
     * later code gives special treatment only to the exact value "1".
     */
    String type="0";
    /**
     * One-based page number shared by the load-more listener and the request callbacks: it is
     * incremented before a load-more request and rolled back if that request fails.
     */
    int page = 1;

    View no_data;

    TextView textView2;

    TextView tv_server;
    @Override
    protected int getContentLayoutId() {
        return R.layout.withdrawalrecord_layout;
    }

    @Override
    protected void doInitViews() {
         type=getIntent().getStringExtra("type");
        textView2 = (TextView) findViewById(R.id.textView2);
        tv_server = (TextView) findViewById(R.id.tv_server);
        no_data = findViewById(R.id.no_data);
        rc_withdrawalrecord = (RecyclerView) findView(R.id.rc_withdrawalrecord);

        // The adapter is the single owner of the displayed rows; every response callback reads and
        // mutates its data list.
        successAdapter=new SuccessAdapter(R.layout.success_layout);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rc_withdrawalrecord.setLayoutManager(linearLayoutManager);
        rc_withdrawalrecord.setAdapter(successAdapter);
        successAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request so that the request carries the next
                // page number; onError undoes the increment if the call fails.
                page++;
                getUserExtractCashInfo();
            }
        },rc_withdrawalrecord);
        // Load-more starts disabled and is only switched on by a response holding a full page, so
        // the initial empty list cannot trigger a second-page request.
        successAdapter.setEnableLoadMore(false);
    }


    /**
     * Reads the stored userId (an empty string when none is saved) and asks for the current page
     * with 20 records per page; the callback then updates the adapter, the paging state and the
     * view visibility.
     */
    public void getUserExtractCashInfo() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        GetRequest<String> okgo=OkGo.<String>get(SoonkUserHttpUtil.getUserExtractCashInfo())
                .params("userId", userid)
                .params("page",page)
                .params("size","20");
                // A type of "1" from the intent maps to request type 3; any other value, including
                // a missing extra, maps to request type 2.
                if("1".equals(type)){
                    okgo.params("type", "3");
                }else{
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
                // Only a failed load-more is rolled back: if page 3 fails, page returns to 2, so
                // the next scroll retries page 3. A failed first page leaves the screen unchanged.
                if (page > 1) {
                    page--;
                    successAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();

                try {
                    // A body that is not valid JSON leaves successBean null, which drops into the
                    // no-data branch below.
                    successBean = gson.fromJson(response.body(), SuccessBean.class);
                } catch (JsonParseException e) {
                    successBean = null;
                }
                // Only the status "100" counts as success; any other status hides the list even if
                // earlier pages were already shown.
                if (successBean != null && "100".equals(successBean.getStatus())) {
                    if (page == 1) {
                        // A first-page response discards the rows shown before, so a reload does
                        // not duplicate them.
                        successAdapter.getData().clear();
                    }
                    // A page of 20 or more means more may follow: 20 rows turns load-more on,
                    // while 7 rows turns it off and ends paging.
                    if (successBean.getData().getList() != null && successBean.getData().getList().size() >= 20) {
                        successAdapter.setEnableLoadMore(true);
                    } else {
                        successAdapter.setEnableLoadMore(false);
                    }
                    if(successBean.getData().getList()!=null&&successBean.getData().getList().size()>0){
                        rc_withdrawalrecord.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        // Both totals are read from every response, so each later page overwrites
                        // them with the values the server sends for that request.
                        tv_server.setText("服务费（"+successBean.getData().getServiceAmountCount()+"元）");
                        textView2.setText("提现申请金额("+successBean.getData().getAmountCount()+"元）");
                        if (successBean.getData().getList().size() == 0) {
                            successAdapter.setNewData(successBean.getData().getList());
                        } else {
                            // New rows are appended to the existing ones, and the load-more
                            // indicator is reset so the next scroll can request again.
                            successAdapter.addData(successBean.getData().getList());
                            successAdapter.loadMoreComplete();

                        }
                    }else{
                        // An empty page after earlier pages only ends the load-more indicator and
                        // keeps the rows already shown; with no rows at all the no-data view is
                        // shown instead.
                        if (successAdapter.getData().size() > 0) {
                            successAdapter.loadMoreComplete();
                        } else {
                            rc_withdrawalrecord.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    rc_withdrawalrecord.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Scans the entries in list order, comparing each entry's time to text with equals and
     * returning true at the first match; an empty list, or no match, gives false.
     */
    public boolean isSelect(List<HotelEntity.Groupinfo> groupinfos, String text) {
        if (groupinfos.size() != 0) {
            for (int i = 0; i < groupinfos.size(); i++) {
                if (groupinfos.get(i).getTime().equals(text)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }

    }

    @Override
    protected void initListener() {
        // Makes the service-fee text clickable; taps arrive in processClick.
        setOnClick(tv_server);
    }

    @Override
    protected void initData() {
        getUserExtractCashInfo();
    }

    @Override
    protected void processClick(View v) {
         if(R.id.tv_server==v.getId()){
            // Forwards the same type so the opened screen uses the same record kind as this list.
            Intent intent=new Intent(this,WithdrawalServerUI.class);
            intent.putExtra("type",type);
            startActivity(intent);
         }

    }
}
