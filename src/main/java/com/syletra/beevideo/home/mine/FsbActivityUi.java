/*
 * Shows a paged list of records from a GET request to SoonkUserHttpUtil.getUserFSBInfo() made with
 * OkGo, sending the stored userId with type "2", the current page and a size of 20. Replies are
 * parsed with Gson into FsbBean. The adapter's contents decide whether the list or the no_data
 * view is visible. Load-more stays off until the first successful reply. Two header buttons open
 * FsbAllUI and CashWithdrawalUI.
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
import com.syletra.beevideo.home.adapter.FsbAdapter;
import com.syletra.beevideo.home.bean.FsbBean;
import com.syletra.beevideo.home.bean.UserAccountBean;

public class FsbActivityUi extends BaseHeaderActivity {


    RecyclerView rc_fsb;

    FsbAdapter fsbAdapter;

    View no_data;

    /**
     * This is 1-based. Load-more adds 1 before each request, and onError subtracts 1 for any page
     * after the first.
     */
    int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fsbactivityui_layout;
    }

    @Override
    protected void doInitViews() {

        no_data = findViewById(R.id.no_data);


        rc_fsb = (RecyclerView) findView(R.id.rc_fsb);

        fsbAdapter = new FsbAdapter(R.layout.fsb_layout_item);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_fsb.setLayoutManager(linearLayoutManager);
        rc_fsb.setAdapter(fsbAdapter);

        fsbAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                selectFsb();
            }
        },rc_fsb);
        // Load-more is kept off here so it cannot fire before the first page has loaded. The first
        // successful reply turns it on.
        fsbAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
        setOnClick(findView(R.id.tv_fsb_all));
        setOnClick(findView(R.id.tv_fsb_tx));
    }


    /**
     * Requests account info for the stored userId with type "2" and parses it into
     * UserAccountBean. The shown code only compares its status with "100".
     */
    public void getData(){
        // The userId comes from shared preferences and is an empty string if it was never stored.
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId","");
        OkGo.<String>get(SoonkUserHttpUtil.getUserAccountInfo())
                .params("userId",userid)
                .params("type","2")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        UserAccountBean userAccountBean = gson.fromJson(response.body(),UserAccountBean.class);
                        if("100".equals(userAccountBean.getStatus())){

                        }
                    }
                });
    }
    public void selectFsb(){
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId","");
        OkGo.<String>get(SoonkUserHttpUtil.getUserFSBInfo())
                .params("userId",userid)
                .params("type","2")
                .params("page",page)
                .params("size","20")
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed load-more takes page back so the next load-more asks for the
                        // same page again. For example, if page 4 fails, page goes back to 3 and
                        // the next load-more requests 4 again. A failed first page leaves page at
                        // 1.
                        if (page > 1) {
                            page --;
                            fsbAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Load-more is enabled after every successful reply, whatever its status
                        // or size.
                        fsbAdapter.setEnableLoadMore(true);
                        Gson gson = new Gson();
                        FsbBean fsbBean = gson.fromJson(response.body(),FsbBean.class);
                        if("100".equals(fsbBean.getStatus())){
                            if(fsbBean.getData().getList() != null && fsbBean.getData().getList().size() > 0){
                                rc_fsb.setVisibility(View.VISIBLE);
                                no_data.setVisibility(View.GONE);
                                if (fsbBean.getData().getList().size() >= 20) {
                                    fsbAdapter.setEnableLoadMore(true);
                                }
                                // An empty adapter means this is the first page, so the data is
                                // set directly. Later pages are appended and the load-more footer
                                // is marked complete.
                                if(fsbAdapter.getData().size() == 0){
                                    fsbAdapter.setNewData(fsbBean.getData().getList());
                                }else {
                                    fsbAdapter.addData(fsbBean.getData().getList());
                                    fsbAdapter.loadMoreComplete();
                                }
                            }else {
                                // An empty or null page ends load-more. The no_data view replaces
                                // the list only if nothing has been loaded yet. For example, an
                                // empty page 3 keeps pages 1 and 2 on screen.
                                fsbAdapter.loadMoreEnd();
                                if(fsbAdapter.getData().size() <= 0){
                                    rc_fsb.setVisibility(View.GONE);
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        selectFsb();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_fsb_all){
            openActivity(FsbAllUI.class, null, 3);
        }else if (v.getId() == R.id.tv_fsb_tx){
            openActivity(CashWithdrawalUI.class,null,3);
        }
    }
}
