/*
 * Shows a paged list of users in a RecyclerView, loaded through
 * BaseLoader.authorUserCoverFollowList with pull-to-refresh and load-more, and lets a button on
 * each row switch that row's follow status through addAbout. The field page is shared by the
 * refresh listener, the load-more listener, getData and onLoadFail. The field list is the one
 * collection the adapter shows and the click handlers index into. initListener uses fansAdapter,
 * which is only created in initData, so it needs initData to have run first.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.adapter.FansAdapter;
import com.syletra.beevideo.home.bean.AuthorUserCoverFollowListBean;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansUI extends BaseAppActivity {

    private ImageView page_header_back_iv;
     private SwipeRefreshLayout swipe_refresh;
    private RecyclerView myRecyView;
    private FansAdapter fansAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * no_data_rl is shown only when the first page comes back empty; search_rl is hidden after
     * every successful load.
     */
    private RelativeLayout no_data_rl,search_rl;
    /**
     * This is 1-based. Pull-to-refresh resets it to 1, load-more adds 1 before each request and a
     * failed load-more takes it back.
     */
    private int page=1;
    /**
     * This same list object is given to FansAdapter and to setNewData, so clearing or appending to
     * it changes what the adapter shows, and click positions index straight into it.
     */
    private List<AuthorUserCoverFollowListBean.DataBean.ListBean> list = new ArrayList<>();
    private  BaseLoader baseLoader=new BaseLoader();

    @Override
    protected int getLayoutId() {
        return R.layout.fans_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv =(ImageView) findView(R.id.page_header_back_iv);
          swipe_refresh=(SwipeRefreshLayout) findView(R.id.swipe_refresh);
        myRecyView = (RecyclerView) findView(R.id.myRecyView);
        no_data_rl=(RelativeLayout) findView(R.id.no_data_rl);
        search_rl=(RelativeLayout) findView(R.id.search_rl);
        swipe_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager= new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        setOnClick(page_header_back_iv);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1 and turns load-more off so paging cannot run at
                // the same time; both callbacks in getData turn it back on.
                page=1;
                fansAdapter.setEnableLoadMore(false);
                getData();
            }
        });

        fansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and swipe-refresh is disabled until
                // getData's callbacks re-enable it, so a refresh cannot reset page in the middle
                // of a load-more.
                page=page+1;
                swipe_refresh.setEnabled(false);
                getData();
            }
        },myRecyView);

        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle=new Bundle();
                // The clicked row's user id is passed on to PersonCenterUI under the key
                // "user_id".
                bundle.putString("user_id",list.get(position).getUserId());
                openActivity(PersonCenterUI.class,bundle,3);
            }
        });

        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId()==R.id.about_button){
                    // The position is stored for the response handler. A row whose status is "1"
                    // sends type "2", and a row with any other value sends "1".
                    aboutPoistion=position;
                    if(list.get(position).getFollowStatus().equals("1")){
                        addAbout(list.get(position).getUserId(),"2");
                    }else{
                        addAbout(list.get(position).getUserId(),"1");
                    }

                }
            }
        });
    }
        /**
         * Index of the row whose button was clicked last; addAbout's response reads it when the
         * reply arrives, not when the request was sent.
         */
        private int aboutPoistion=0;
        private void addAbout(String authorId,String type){
            showLoadingDialog(getResources().getString(R.string.data_loading));
            baseLoader.addAbout(authorId,type).enqueue(new Callback<PublicBean>() {
                @Override
                public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                    hideLoadingDialog();
                    try {
                        // Only status "100" counts as success. A null body throws here and is
                        // caught, leaving the row untouched and showing the network error.
                        if(response.body().getStatus().equals("100")){
                            // On success the type that was sent becomes the row's new status. For
                            // example, a row at "1" sends "2" and ends up at "2".
                            // notifyItemChanged then redraws only that row.
                            if(type.equals("1")){
                                list.get(aboutPoistion).setFollowStatus("1");
                            }else{
                                list.get(aboutPoistion).setFollowStatus("2");
                            }
                            fansAdapter.notifyItemChanged(aboutPoistion);
                        }else{
                            // The body is checked for null again here only to pick the server
                            // message or the generic network error.
                            if(response.body()!= null&&response.body().getMsg() != null){
                                WinToast.toast(FansUI.this,response.body().getMsg());
                            }else{
                                WinToast.toast(FansUI.this, R.string.error_net);
                            }
                        }
                    }catch (Exception e){
                        WinToast.toast(FansUI.this, R.string.error_net);
                    }
                }

                @Override
                public void onFailure(Call<PublicBean> call, Throwable t) {
                    hideLoadingDialog();
                    WinToast.toast(FansUI.this, R.string.error_net);
                }
            });
        }

    /**
     * Requests the current page, shows a loading dialog until the reply comes back, and merges the
     * result into list. Page 1 replaces the contents and later pages append. A page with fewer
     * than 10 rows ends load-more. For example, if page 3 returns 4 rows, they are appended and
     * loadMoreEnd is called.
     */
    private void getData(){
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.authorUserCoverFollowList(page).enqueue(new Callback<AuthorUserCoverFollowListBean>() {
            @Override
            public void onResponse(Call<AuthorUserCoverFollowListBean> call, Response<AuthorUserCoverFollowListBean> response) {
                hideLoadingDialog();
                try{
                    // These UI resets run before the status check, so the refresh spinner stops
                    // and both paging modes are enabled again whether the response succeeds or
                    // not.
                    swipe_refresh.setRefreshing(false);
                    fansAdapter.setEnableLoadMore(true);
                    swipe_refresh.setEnabled(true);
                    if(response.body().getStatus().equals("100")){
                        //清数据
                        if(page == 1){
                            list.clear();
                        }
                        //数据加入集合
                        list.addAll(response.body().getData().getList());
                        // The placeholder appears only for an empty first page. An empty later
                        // page keeps the rows already shown.
                        if(page == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                            search_rl.setVisibility(View.GONE);
                        }else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                            search_rl.setVisibility(View.GONE);
                        }
                        fansAdapter.setNewData(list);
                        //本页不足10条则没有更多数据
                        if (response.body().getData().getList() .size() < 10) {
                            fansAdapter.loadMoreEnd();
                        } else {
                            fansAdapter.loadMoreComplete();
                        }

                    }else {
                        if(response.body().getMsg() != null){
                            WinToast.toast(FansUI.this,response.body().getMsg());
                        }else{
                            WinToast.toast(FansUI.this, R.string.error_net);
                        }
                        // A non-"100" status rolls back the page, the same as a network failure.
                        onLoadFail();
                    }
                }catch (Exception e){
                    onLoadFail();
                    WinToast.toast(FansUI.this, R.string.error_net);
                }

            }

            @Override
            public void onFailure(Call<AuthorUserCoverFollowListBean> call, Throwable t) {
                hideLoadingDialog();
                swipe_refresh.setRefreshing(false);
                fansAdapter.setEnableLoadMore(true);
                swipe_refresh.setEnabled(true);
                onLoadFail();
                WinToast.toast(FansUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Only a failed load-more is rolled back. For example, if page 3 fails, page returns to 2 and
     * loadMoreFail is called, so the next load-more requests 3 again. A failed page 1 leaves page
     * and the list as they were.
     */
    private void onLoadFail(){
        if(page > 1){
            page = page - 1;
            fansAdapter.loadMoreFail();
        }
    }

    @Override
    protected void initData() {
        // The adapter is built over the shared list before the first request, so getData's
        // setNewData and notify calls have an adapter to work on.
        fansAdapter = new FansAdapter(R.layout.fans_items, list);
        myRecyView.setAdapter(fansAdapter);
        getData();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.page_header_back_iv) {
            close(this, 1);
        }
    }
}
