/*
 * Shows the signed-in user's liked videos and live streams as a three-column grid that supports
 * pull-to-refresh and paged load-more. initData builds the adapter over the shared list field and
 * then loads page 1. initListener, which uses that adapter and so must run after initData, wires
 * refresh, load-more and item taps. Every load goes through getData, which either clears the list
 * (page 1) or appends to it. onLoadFailed rolls the page counter back, so a failed load-more
 * retries the same page. Tapping an item checks its type and state, then opens a player or shows a
 * notice dialog.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.VideoPlaybackUI;
import com.syletra.beevideo.home.adapter.LikeUIAdapter;
import com.syletra.beevideo.home.bean.UserLiveVideoInfoListBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikeUI extends BaseHeaderActivity {

    private RecyclerView mine_like_rv;
    private SwipeRefreshLayout my_swipe_layout;
    private LikeUIAdapter likeUIAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Source of the paged liked-items request; each getData call enqueues a new request on it.
     */
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * Backing list shared with the adapter, which receives this same instance in initData; page 1
     * results replace its contents and later pages are appended, so item positions index straight
     * into it.
     */
    private List<UserLiveVideoInfoListBean.DataBean.ListBean> list = new ArrayList<>();
    private RelativeLayout no_data_rl;
    /**
     * 1-based page number of the most recent request: refresh resets it to 1, load-more increments
     * it before the request, and onLoadFailed decrements it again when a page above 1 fails.
     */
    private int page = 1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.like_layout;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void doInitViews() {
        mine_like_rv = (RecyclerView) findView(R.id.mine_like_rv);
        my_swipe_layout = (SwipeRefreshLayout) findView(R.id.my_swipe_layout);
        my_swipe_layout.setColorSchemeColors(getResources().getColor(R.color.c_FF5FCB));
        no_data_rl = (RelativeLayout) findView(R.id.no_data_rl);
    }

    @Override
    protected void initListener() {
        // Refresh and load-more are kept apart: refresh turns load-more off here, and both are
        // turned back on in getData's callbacks.
        my_swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                likeUIAdapter.setEnableLoadMore(false);
                getData();
            }
        });

        // Load-more advances the page first and disables the swipe gesture, so a refresh cannot
        // reset page while this request is still running.
        likeUIAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page=page+1;
                my_swipe_layout.setEnabled(false);
                getData();
            }
        }, mine_like_rv);

        likeUIAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Type 1 items go to the recorded-video player and type 2 items go to the live
                // room; items of any other type ignore the tap.
                if (list.get(position).getStreamMediaType() == 1) {
                    // A deleted video (delFlag 1) only shows a notice dialog whose close button
                    // does nothing extra.
                    if(list.get(position).getDelFlag()==1){
                        //该视频已被删除
                        new DialogUtils.checkProfit(LikeUI.this)
                                .sedMessage("当前视频已不存在！")
                                .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                            @Override
                            public void vloseOnClick() {
                            }
                        });
                    }else if(list.get(position).getStatus()!=5&&list.get(position).getStatus()!=0){
                        // Reached only when status is neither 5 nor 0; other statuses open the
                        // player with the item's id as video_id and request code 3.
                        Bundle bundle = new Bundle();
                        bundle.putInt("showType", 1);
                        bundle.putInt("video_id", list.get(position).getStreamMediaId());
                        openActivity(VideoPlaybackUI.class, bundle, 3);
                    }else{
                        new DialogUtils.checkProfit(LikeUI.this)
                                .sedMessage("当前视频已不存在！")
                                .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                            @Override
                            public void vloseOnClick() {
                            }
                        });
                    }
                } else if (list.get(position).getStreamMediaType() == 2) {
                    if (TextUtils.isEmpty(String.valueOf(list.get(position).getShowIndex()))) {
                        new DialogUtils.checkProfit(LikeUI.this)
                                .sedMessage("直播内容已不存在，逛逛其TA！")
                                .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                            @Override
                            public void vloseOnClick() {
                            }
                        });
                    }else if(list.get(position).getShowIndex()==0|| list.get(position).getShowIndex()==2){
                        // showIndex 2 and showIndex 0 pick different dialog texts; any other value
                        // falls through to opening the live room.
                        String msg="";
                        if(list.get(position).getShowIndex()==2){
                            msg="直播内容已不存在，逛逛其TA！";
                        }else if(list.get(position).getShowIndex()==0){
                            msg="直播内容暂时已设置不允许观看，逛逛其TA！";
                        }
                        new DialogUtils.checkProfit(LikeUI.this)
                                .sedMessage(msg)
                                .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                            @Override
                            public void vloseOnClick() {
                            }
                        });
                    }else{
                        if( list.get(position).getStreamMediaType() == 2 ){
                            Bundle bundle = new Bundle();
                            // Live status 1 maps to videoType 2 and status 3 maps to videoType 1;
                            // for any other status videoType is left out of the bundle.
                            if(list.get(position).getStatus()==1){
                                bundle.putInt("videoType", 2);
                            }else if(list.get(position).getStatus()==3){
                                bundle.putInt("videoType", 1);
                            }
                            bundle.putInt("live_id", list.get(position).getStreamMediaId());
                            openActivity(VideoUI.class, bundle, 3);
                        }else {
                            if(list.get(position).getPlayback()!=1) {
                                WinToast.toast(LikeUI.this, "直播回看文件生成中,请稍后");
                            }
                        }
                    }
                }
            }
        });
        // Called after the listeners are set, so a first page that does not fill the screen does
        // not trigger load-more.
        likeUIAdapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    protected void initData() {
        // The adapter must exist before initListener attaches its listeners to it, so it is
        // created here.
        likeUIAdapter = new LikeUIAdapter(R.layout.my_like_items, list);
        // Three columns per row; with 10 items per full page, a page fills three rows and starts a
        // fourth.
        gridLayoutManager = new GridLayoutManager(LikeUI.this, 3);
        mine_like_rv.setLayoutManager(gridLayoutManager);
        mine_like_rv.setAdapter(likeUIAdapter);
        getData();
    }

    /**
     * Shows the loading dialog, requests the current page, and merges the result into list; on
     * success or failure the callbacks end the refresh spinner and turn load-more and the swipe
     * gesture back on.
     */
    private void getData() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getUserLikeLiveVideoInfoList(page).enqueue(new Callback<UserLiveVideoInfoListBean>() {
            @Override
            public void onResponse(Call<UserLiveVideoInfoListBean> call, Response<UserLiveVideoInfoListBean> response) {
                // The UI reset comes first inside the try, so the spinner and gestures recover
                // even if parsing the body fails below.
                try {
                    hideLoadingDialog();
                    my_swipe_layout.setRefreshing(false );
                    likeUIAdapter.setEnableLoadMore(true);
                    my_swipe_layout.setEnabled(true);

                    // A status of "100" is treated as success; any other status is handled as a
                    // failed page.
                    if (response.body().getStatus().equals("100")) {
                        if (page==1){
                            list.clear();
                        }
                        list.addAll(response.body().getData().getList());

                        // The empty view appears only when page 1 comes back empty; an empty later
                        // page keeps the grid visible.
                        if(page == 1 && list.size() == 0){
                            mine_like_rv.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        }else{
                            mine_like_rv.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        likeUIAdapter.setNewData(list);
                        // A page shorter than 10 items marks the end of the data. For example, 7
                        // items calls loadMoreEnd and stops further load-more, while exactly 10
                        // calls loadMoreComplete and allows another request.
                        if (response.body().getData().getList().size()<10){
                            likeUIAdapter.loadMoreEnd();
                        }else{
                            likeUIAdapter.loadMoreComplete();
                        }
                    } else {
                        // Rolls back the page number before the message toast, so the next
                        // load-more asks for the same page again.
                        onLoadFailed();
                        if (response.body().getMsg() != null) {
                            WinToast.toast(LikeUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(LikeUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in handling the response, such as a missing body or data, is
                    // treated like a failed request.
                    onLoadFailed();
                    WinToast.toast(LikeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<UserLiveVideoInfoListBean> call, Throwable t) {
                // A transport failure restores the page number and marks load-more as failed, then
                // resets the same UI state as the success path.
                onLoadFailed();
                hideLoadingDialog();
                my_swipe_layout.setRefreshing(false );
                likeUIAdapter.setEnableLoadMore(true);
                my_swipe_layout.setEnabled(true);
                WinToast.toast(LikeUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Only load-more pages are rolled back. For example, a failed page 3 sets page to 2, so the
     * next load-more increments it back to 3. A failed page 1 leaves page unchanged.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page = page - 1;
            likeUIAdapter.loadMoreFail();
        }
    }
}
