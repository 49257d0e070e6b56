/*
 * Lists the user's gifts in pages of 20. getData requests the page stored in the page field. The
 * first non-empty response replaces the adapter's data, and later ones are appended. The adapter's
 * load-more callback increments page before each further request. An empty first response swaps
 * the list for the no_data view.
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
import com.lzy.okgo.request.GetRequest;
import com.syletra.beelibrary.http.adapter.GiftDialogAdapter;
import com.syletra.beelibrary.http.bean.GiftBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;

import java.util.List;

public class GiftActivity extends BaseHeaderActivity {

    RecyclerView gift_rc;
    GiftDialogAdapter giftDialogAdapter;
    View no_data;

    /**
     * A 1-based page number. It is incremented before a load-more request and decremented again if
     * that request fails.
     */
    int page=1;


    @Override
    protected int getContentLayoutId() {
        return R.layout.giftactivity_layout;
    }

    @Override
    protected void doInitViews() {
        no_data=findView(R.id.no_data);
        gift_rc=findViewById(R.id.gift_rc);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gift_rc.setLayoutManager(linearLayoutManager);
        giftDialogAdapter=new GiftDialogAdapter(R.layout.gift_layout_item);
        gift_rc.setAdapter(giftDialogAdapter);
        giftDialogAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page ++;
                getData();
            }
        },gift_rc);
        // Load more stays off until the first successful response turns it on, so scrolling cannot
        // ask for page 2 before page 1 has arrived.
        giftDialogAdapter.setEnableLoadMore(false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getData();

    }



    public void getData(){
        String userid=AppContext.getInstance().getSharedPreferences().getString("userId","");
        GetRequest request = OkGo.<String>get(SoonkUserHttpUtil.getMyGiftList())
                .params("mainUserId", userid)
                .params("page",page)
                .params("size","20");
        request.execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed later page rolls page back, so the next load-more asks for the same
                // page again. A failure on page 1 leaves page at 1 and leaves the list and no_data
                // untouched.
                if (page > 1) {
                    page--;
                    giftDialogAdapter.loadMoreFail();
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                giftDialogAdapter.setEnableLoadMore(true);
                Gson gson=new Gson();
                GiftBean giftBean=gson.fromJson(response.body(),GiftBean.class);
                if("100".equals(giftBean.getStatus())){
                    List<GiftBean.GiftInfos> infos = giftBean.getData().getGiftlist();
                    // Example: page 1 returns 20 items and fills the list. Page 2 returns 7 items,
                    // which are appended. Page 3 returns none, so it goes to the else branch and
                    // ends load more.
                    if (infos != null && infos.size() > 0) {
                        no_data.setVisibility(View.GONE);
                        gift_rc.setVisibility(View.VISIBLE);
                        int size = 0;
                        for (int i = 0; i < infos.size(); i++) {
                            size += infos.get(i).getNumber();
                        }
                        if(infos.size()>=20){
                            giftDialogAdapter.setEnableLoadMore(true);
                        }
                        // Whether the adapter is empty decides between replacing and appending.
                        // Only an append reports loadMoreComplete, because only then was a
                        // load-more in progress.
                        if (giftDialogAdapter.getData().size() == 0) {
                            giftDialogAdapter.setNewData(infos);
                        } else {
                            giftDialogAdapter.addData(infos);
                            giftDialogAdapter.loadMoreComplete();
                        }
                    } else{
                        // An empty page ends load more. no_data replaces the list only when
                        // nothing has been loaded at all, so an empty page 3 keeps the 27 rows
                        // already shown.
                        giftDialogAdapter.loadMoreEnd();
                        if (giftDialogAdapter.getData().size() == 0) {
                            no_data.setVisibility(View.VISIBLE);
                            gift_rc.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }
}
