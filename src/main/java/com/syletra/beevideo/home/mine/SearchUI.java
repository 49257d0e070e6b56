/*
 * Searches one of two lists, chosen by the "type" extra. The value "0" searches customers through
 * getprofit into MyCustomerAdapter; any other value searches distribution members through
 * getScCommunicatorList into MydistributionAdapter. Only the adapter for the chosen type is
 * created, and each request callback uses that same adapter. A search with non-empty text resets
 * page and runs the matching request. Each response replaces the whole list and switches between
 * the list and the no-data view.
 */
package com.syletra.beevideo.home.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.MyCustomerAdapter;
import com.syletra.beevideo.home.adapter.MydistributionAdapter;
import com.syletra.beevideo.home.bean.CustomerBean;
import com.syletra.beevideo.home.bean.DistributionBean;

public class SearchUI extends BaseHeaderActivity {
    EditText view_search;
    RecyclerView recyclerView;
    View view_nodata;
    /**
     * The default is overwritten in doInitViews by the intent extra.
     */
    String type = "0";
    /**
     * Only kh sends this value; fx always sends "1".
     */
    int page = 1;
    MyCustomerAdapter mycustomerAdapter;
    MydistributionAdapter mydistributionAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.search_layout;
    }

    @Override
    protected void doInitViews() {
        // A missing extra sets type to null. Only the exact string "0" selects customers, so a
        // null type takes the distribution branch.
        type = getIntent().getStringExtra("type");
        view_nodata = findViewById(R.id.view_nodata);
        view_search = findViewById(R.id.view_search);
        recyclerView = findViewById(R.id.rc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Only one of the two adapters exists after this. type must not change later, or the other
        // request would write to a null adapter.
        if ("0".equals(type)) {
            mycustomerAdapter = new MyCustomerAdapter(R.layout.my_customer_layout_item);
            recyclerView.setAdapter(mycustomerAdapter);
        } else {
            mydistributionAdapter = new MydistributionAdapter(R.layout.my_distribution_layout_item);
            recyclerView.setAdapter(mydistributionAdapter);
        }
    }

    @Override
    protected void initListener() {
        setOnClick(findViewById(R.id.bt_sousuo));
    }

    @Override
    protected void initData() {
    }

    /**
     * Resets to the first page, then dispatches by the same type check used when the adapter was
     * chosen.
     */
    public void getData(String name) {
        page = 1;
        if ("0".equals(type)) {
            kh(name);
        } else {
            fx(name);
        }
    }

    public void kh(String str) {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Sends the user id, page, a size of 9999 and the search text as "serch". The large size
        // makes one page hold every match.
        OkGo.<String>get(SoonkUserHttpUtil.getprofit())
                .params("mainUserId", userid)
                .params("page", page)
                .params("size", "9999")
                .params("serch", str)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        CustomerBean customerBean = gson.fromJson(response.body(), CustomerBean.class);
                        // setNewData replaces the list instead of appending, so each search shows
                        // only its own results. A status other than "100" shows the no-data view
                        // but leaves the old adapter data in place.
                        if ("100".equals(customerBean.getStatus())) {
                            mycustomerAdapter.setNewData(customerBean.getData().getList());
                            if (customerBean.getData().getList().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                view_nodata.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                view_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            view_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    public void fx(String str) {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // Here the user id goes under "userId", the page is fixed at "1", the size is 99999 and
        // the text is sent as "communicatorName".
        OkGo.<String>get(SoonkUserHttpUtil.getScCommunicatorList())
                .params("userId", userid)
                .params("page", "1")
                .params("size", "99999")
                .params("communicatorName", str)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        // A network failure changes nothing on screen; the previous search's
                        // results or the no-data view stay visible.
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        DistributionBean customerBean = gson.fromJson(response.body(), DistributionBean.class);
                        if ("100".equals(customerBean.getStatus())) {
                            mydistributionAdapter.setNewData(customerBean.getData().getList());
                            if (customerBean.getData().getList().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                view_nodata.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                view_nodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            view_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sousuo: {
                String name = view_search.getText().toString();
                // TextUtils.isEmpty checks only length, so whitespace-only text is still sent as a
                // search.
                if(!TextUtils.isEmpty(name)){
                    getData(name);
                }else{
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();

                }
            }
            break;
        }
    }
}
