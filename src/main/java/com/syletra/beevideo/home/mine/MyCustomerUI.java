/*
 * Lists the users invited by the current user, one page at a time, with the total shown as "共N人".
 * The user id comes from shared preferences. doInitViews sets up the list and the load-more
 * listener, initData fetches the first page, and processClick opens SearchUI when the right-hand
 * icon is tapped. getData sends a GET with mainUserId, page and a size of 20, parses the reply
 * with Gson into CustomerBean, and fills or extends the adapter. The field page is the cursor that
 * the listener raises and the error path lowers.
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
import com.syletra.beevideo.home.adapter.MyCustomerAdapter;
import com.syletra.beevideo.home.bean.CustomerBean;

//我的邀请
public class MyCustomerUI extends BaseHeaderActivity {
    View view_show_data;
    View view_nodata;
    RecyclerView recyclerView;
    MyCustomerAdapter adapter;
    TextView tv_all_number;

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_customer_layout;
    }

    @Override
    protected void doInitViews() {
        // The right-hand icon is made visible here and is the only view whose tap processClick
        // acts on.
        findViewById(R.id.img_right).setVisibility(View.VISIBLE);
        view_show_data = (View) findViewById(R.id.view_show_data);
        view_nodata = (View) findViewById(R.id.view_nodata);
        recyclerView = (RecyclerView) findViewById(R.id.rc);
        tv_all_number = (TextView) findViewById(R.id.tv_all_number);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyCustomerAdapter(R.layout.my_customer_layout_item);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent. A failed load-more request
                // lowers it again.
                page++;
                getData();
            }
        }, recyclerView);
    }

    @Override
    protected void initListener() {
        setOnClick(findViewById(R.id.tv_yaoqing));
        setOnClick(findViewById(R.id.img_right));
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void processClick(View v) {
        // Only a tap on img_right opens the search screen, with type "0". A tap on tv_yaoqing does
        // not pass this condition, so it does nothing.
        if (v.getId() != R.id.tv_yaoqing && R.id.img_right == v.getId()) {
            Intent intent = new Intent(this, SearchUI.class);
            intent.putExtra("type", "0");
            startActivity(intent);
        }
    }

    /**
     * This 1-based page cursor is shared by the load-more listener and the request callbacks.
     */
    int page = 1;

    public void getData() {
        // With no stored user id, the request is sent with an empty mainUserId.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.getprofit())
                .params("mainUserId", userid)
                .params("page", page)
                .params("size", "20")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network error on a later page lowers the cursor again, so the next
                        // scroll asks for the same page: a failed page 2 sets page back to 1.
                        if (page > 1) {
                            page--;
                            adapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        adapter.setEnableLoadMore(true);
                        Gson gson = new Gson();
                        CustomerBean customerBean = gson.fromJson(response.body(), CustomerBean.class);
                        // The status is compared from the literal, so a null status is treated as
                        // not 100.
                        if ("100".equals(customerBean.getStatus())) {
                            // The total is rewritten on every successful page; a total of 5 shows
                            // as "共5人".
                            tv_all_number.setText("共" + customerBean.getData().getTotal() + "人");
                            if (customerBean.getData().getList().size() > 0) {
                                view_show_data.setVisibility(View.VISIBLE);
                                view_nodata.setVisibility(View.GONE);
                                // An empty adapter marks the first page, which replaces the data;
                                // later pages are appended, and the load-more footer is then
                                // marked complete.
                                if(adapter.getData().size()==0){
                                    adapter.setNewData(customerBean.getData().getList());
                                }else {
                                    adapter.addData(customerBean.getData().getList());
                                    adapter.loadMoreComplete();
                                }
                            } else {
                                adapter.loadMoreEnd();
                                // An empty page hides the list only if nothing was loaded before;
                                // otherwise the footer just ends.
                                if(adapter.getData().size()==0){
                                    view_show_data.setVisibility(View.GONE);
                                    view_nodata.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-100 status always switches to the empty view, even when
                            // earlier pages were shown, and it leaves page at its raised value.
                            view_show_data.setVisibility(View.GONE);
                            view_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
