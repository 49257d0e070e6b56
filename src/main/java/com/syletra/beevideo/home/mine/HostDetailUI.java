/*
 * Shows one communicator's totals and a detail list, identified by scCommunicatorId and mainUserId
 * from the launching intent. selectData fetches the totals once, in initData. selectList fetches
 * the list, and it runs again each time a month or 全部 is picked from the wheel. The year, month
 * and dateString fields are shared by the picker and selectList. dateString equal to 全部 means no
 * month filter; otherwise year and month build the month parameter.
 */
package com.syletra.beevideo.home.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.pickerview.view.mOptionsPickerView;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.utils.WheelViewUtils;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.HostDetaiAdapter;
import com.syletra.beevideo.home.bean.MaxSyBean;
import com.syletra.beevideo.home.bean.SingletonSyBean;

/*
主播详情
 */
public class HostDetailUI extends BaseHeaderActivity {

    RecyclerView recyclerView;
    HostDetaiAdapter hostDetaiAdapter;
    TextView tv_time,tv_maxsy,tvgiftmax,tv_name;
    CircleImageView head_iv;
    /**
     * year and month default to 0 when the intent omits them.
     */
    int scCommunicatorId,month,year;
    String mainUserId,username,dateString,userhead;
    SmartRefreshLayout smartRefreshLayout;
    View no_data;

    @Override
    protected int getContentLayoutId() {
        // The extras are read here, so dateString already holds its display form when doInitViews
        // puts it into tv_time.
        scCommunicatorId=getIntent().getIntExtra("scCommunicatorId",0);
        mainUserId=getIntent().getStringExtra("mainUserId");
        username=getIntent().getStringExtra("username");
        userhead=getIntent().getStringExtra("userhead");
        dateString=getIntent().getStringExtra("dateString");
        year=getIntent().getIntExtra("year",0);
        month=getIntent().getIntExtra("month",0);
        // Anything other than 全部 is rebuilt from year and month, including a null extra. For
        // example, year 2023 with month 3 gives "2023年03月", and month 11 gives "2023年11月".
        if(!"全部".equals(dateString)){
            if(month>=10){
                dateString=year+"年"+month+"月";
            }else {
                dateString=year+"年0"+month+"月";
            }
        }

        return R.layout.hostdetai_layout;
    }

    @Override
    protected void doInitViews() {
        no_data=findViewById(R.id.no_data);
        smartRefreshLayout=findViewById(R.id.refreshLayout);
        // Both pull gestures are disabled. The list changes only through the month picker.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        tv_time=findViewById(R.id.tv_time);
        tv_time.setText(dateString);
        tv_maxsy=findViewById(R.id.tv_maxsy);
        tvgiftmax=findViewById(R.id.tvgiftmax);
        head_iv=findViewById(R.id.head_iv);
        tv_name=findViewById(R.id.tv_name);
        tv_name.setText(username);
        Glide.with(this).load(userhead).into(head_iv);
        findViewById(R.id.line).setVisibility(View.GONE);
        recyclerView=findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        hostDetaiAdapter=new HostDetaiAdapter(R.layout.hostdetai_layout_item);
        recyclerView.setAdapter(hostDetaiAdapter);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.ll_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel opens at the current year and month, so it shows the last selection.
                WheelViewUtils.showBeforeYearMonthWheel(HostDetailUI.this, 1770,year,month,
                        new WheelViewUtils.OnWheelViewSeletedListener<Integer>() {
                            @Override
                            public void onWheelViewSelected(Integer left, Integer middle, Integer right) {
                                // left carries the year and middle the month. right is not used.
                                String dateString;
                                if (middle >= 10) {
                                    dateString = left + "年" + middle + "月";
                                } else {
                                    dateString = left + "年0" + middle + "月";
                                }
                                year=left;
                                month=middle;
                                HostDetailUI.this.dateString=dateString;
                                tv_time.setText(dateString);
                                // The adapter is cleared before the request, so the previous
                                // month's rows are not shown while the new ones load.
                                page=1;
                                hostDetaiAdapter.getData().clear();
                                hostDetaiAdapter.notifyDataSetChanged();
                                selectList();
                            }
                        }, new mOptionsPickerView.mClick() {
                            @Override
                            public void mClick() {
                                // Choosing 全部 keeps year and month as they were. The month filter
                                // is dropped only because selectList checks dateString.
                                dateString="全部";
                                tv_time.setText(dateString);
                                page=1;
                                hostDetaiAdapter.getData().clear();
                                hostDetaiAdapter.notifyDataSetChanged();
                                selectList();
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        selectData();
        selectList();
    }

    int page=1;
    void selectList(){
        GetRequest request = (GetRequest)(OkGo.<String>get(SoonkUserHttpUtil.authordetail()).
                params("mainUserId", mainUserId)).params("scCommunicatorId",scCommunicatorId);
        // The month is sent as year followed by a two-digit month. For example, year 2023 with
        // month 3 is sent as "202303".
        if(!"全部".equals(dateString)){
            String yearmonth;
            if(month>=10){
                yearmonth=year+""+month;
            }else {
                yearmonth=year+"0"+month;
            }
            request.params("month",yearmonth);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson=new Gson();
                SingletonSyBean singletonSyBean = gson.fromJson(response.body(),SingletonSyBean.class);
                // An empty result hides the whole refresh layout and shows no_data. In both cases
                // setNewData replaces the rows that were there.
                if(singletonSyBean.getData().size()==0){
                    no_data.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.GONE);
                }else {
                    no_data.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                }
                hostDetaiAdapter.setNewData(singletonSyBean.getData());
            }

        });
    }

    public  void  selectData(){
        GetRequest request = (GetRequest)(OkGo.<String>get(SoonkUserHttpUtil.totalprofit()).
                params("mainUserId", mainUserId)).params("type","3");
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson=new Gson();
                MaxSyBean maxSyBean = gson.fromJson(response.body(),MaxSyBean.class);
                if(maxSyBean!=null&&maxSyBean.getData()!=null){
                    // The value is converted to a string and parsed, so it must hold numeric text.
                    // For example, 15000 is passed through UiUtils.StringToDouble and given the 万
                    // suffix, while 800 is shown as received.
                    if(Double.parseDouble(maxSyBean.getData().getTotalFsb().toString())>=10000){
                        tv_maxsy.setText(UiUtils.StringToDouble(Double.parseDouble(maxSyBean.getData().getTotalFsb().toString()))+"万");
                    }else {
                        tv_maxsy.setText(maxSyBean.getData().getTotalFsb()+ "");
                    }
                    if(Double.parseDouble(maxSyBean.getData().getTotalGift().toString())>=10000){
                        tvgiftmax.setText(UiUtils.StringToDouble(Double.parseDouble(maxSyBean.getData().getTotalGift().toString()))+"万");
                    }else {
                        tvgiftmax.setText(maxSyBean.getData().getTotalGift() + "");
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }
}
