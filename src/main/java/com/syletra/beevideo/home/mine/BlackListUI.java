/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, and lets the user take people
 * off it. initData builds the adapter over the shared list and asks for page 1. initListener then
 * wires the refresh, load-more, row-tap and remove-button handlers onto that adapter, so the
 * adapter must already exist when it runs. The page field is shared by every path: refresh and
 * removal reset it to 1, load-more increments it, and onLoadFailed rolls it back. getData replaces
 * the list on page 1, appends on later pages, and ends paging when a reply holds fewer than 10
 * rows.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.adapter.BlackListAdapter;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.UserBlacklistBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackListUI extends BaseHeaderActivity {

    private static final String TAG = "BlackListUI";

    /**
     * Issues both retrofit calls used here: fetching a blacklist page and removing one entry.
     */
    private BaseLoader baseLoader = new BaseLoader();

    private RecyclerView myRecyView;
    private SwipeRefreshLayout my_swipe;
    private RelativeLayout no_data_rl;
    private ImageView iv_backlist;
    private TextView tv_nodata;

    private LinearLayoutManager linearLayoutManager;
    /**
     * The 1-based page of the latest request. It is incremented before a load-more request, so a
     * failure has to undo it.
     */
    private int page = 1;

    /**
     * Backing list handed to the adapter. Click handlers read user ids from it by adapter
     * position, so it must stay in the same order as the rows shown.
     */
    private List<UserBlacklistBean.DataBean> list = new ArrayList<>();
    private BlackListAdapter blackListAdapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.black_list_ui;
    }

    @Override
    protected void doInitViews() {

        myRecyView = findView(R.id.myRecyView);
        my_swipe = findView(R.id.my_swipe);
        no_data_rl = findView(R.id.no_data_rl);
        iv_backlist = findView(R.id.iv_backlist);
        tv_nodata = findView(R.id.tv_nodata);

        my_swipe.setColorSchemeColors(getResources().getColor(R.color.c_FF5FCB));
        startManager();

        tv_nodata.setText("-你还没有拉黑他人-");
        iv_backlist.setImageResource(R.drawable.zanwu94);
    }

    private void startManager() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myRecyView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initListener() {
        // Refresh turns off load-more so the two requests cannot overlap. Every getData callback
        // turns both back on.
        my_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                blackListAdapter.setEnableLoadMore(false);
                page = 1;
                getData();
            }
        });
        // Swipe is disabled while the next page loads, and page moves ahead before the request is
        // sent.
        blackListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                my_swipe.setEnabled(false);
                page++;
                getData();
            }

        }, myRecyView);

        blackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Opens the profile of the blocked user in the tapped row. The 3 is passed through
                // to openActivity unchanged.
                bundle.putString("user_id", list.get(position).getPassiveUserId());
                openActivity(PersonCenterUI.class, bundle, 3);
            }
        });
        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remove button inside a row reacts. It asks for confirmation before
                // anything is sent.
                if (view.getId() == R.id.about_button) {
                    DialogUtils.LiveCenterDialog dialog = new DialogUtils.LiveCenterDialog(BlackListUI.this);
                    dialog.setFlags(2).setMessage("确定将Ta移除黑名单吗?").showView().setOnSureOnclick(new DialogUtils.LiveCenterDialog.onSureOnclick() {
                        @Override
                        public void sireOnclick() {
                            showLoadingDialog(getResources().getString(R.string.data_loading));
                            // The row position is passed along so a successful removal can drop
                            // that row at once, before paging restarts from page 1.
                            deleteBlackList(list.get(position).getPassiveUserId(), 2, position);
                        }

                        @Override
                        public void closeClick() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Sends flags to deleteSave unchanged; the only caller here passes 2. Status "100" counts as
     * success. Any other status shows the server's msg, or the generic network error when msg is
     * null. A null body throws and lands in the catch, which shows the same generic error.
     */
    private void deleteBlackList(String userid, int flags, int position) {
        baseLoader.deleteSave(userid, flags).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        WinToast.toast(BlackListUI.this, "成功移除黑名单");
                        blackListAdapter.remove(position);
                        // Shows the empty view at once when the last row is removed, without
                        // waiting for the page 1 reload.
                        if (blackListAdapter.getItemCount() == 0) {
                            showData();
                        }
                        // Server pages shift after a removal, so paging restarts from page 1.
                        blackListAdapter.setEnableLoadMore(false);
                        page = 1;
                        getData();
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(BlackListUI.this, response.body().getMsg());
                        } else {
                            WinToast.toast(BlackListUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(BlackListUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {

                hideLoadingDialog();
                WinToast.toast(BlackListUI.this, R.string.error_net);
            }
        });
    }

    /**
     * The adapter is created here over the same list object that getData fills. The first request
     * then asks for page 1.
     */
    @Override
    protected void initData() {
        blackListAdapter = new BlackListAdapter(R.layout.black_list_items, list);
        myRecyView.setAdapter(blackListAdapter);
        getData();
    }

    /**
     * Asks for the current page. Its callbacks are the only place that restores refresh, swipe and
     * load-more after a request.
     */
    private void getData() {
        baseLoader.getUserBlacklist(page).enqueue(new Callback<UserBlacklistBean>() {
            @Override
            public void onResponse(Call<UserBlacklistBean> call, Response<UserBlacklistBean> response) {
                try {
                    Log.e(TAG, "黑名单数据" + response.toString());
                    // Restored whichever action started the request, so a finished refresh or
                    // load-more never leaves the other disabled.
                    my_swipe.setRefreshing(false);
                    blackListAdapter.setEnableLoadMore(true);
                    my_swipe.setEnabled(true);
                    if (response.body().getStatus().equals("100")) {
                        // Page 1 replaces the content and later pages append. For example, a
                        // refresh while 15 rows are shown that returns 10 leaves exactly 10.
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(response.body().getData());
                        // The empty view appears only when the first page is empty. An empty later
                        // page keeps the existing rows visible.
                        if (page == 1 && list.size() == 0) {
                            showData();
                        } else {
                            hideData();
                        }
                        blackListAdapter.setNewData(list);
                        // A short page counts as the last one. If page 2 returns 4 rows,
                        // loadMoreEnd stops further requests. If it returns exactly 10, another
                        // request is allowed, and a 0-row reply then ends paging.
                        if (response.body().getData().size() < 10) {
                            blackListAdapter.loadMoreEnd();
                        } else {
                            blackListAdapter.loadMoreComplete();
                        }
                    } else {
                        WinToast.toast(BlackListUI.this, R.string.error_net);
                        onLoadFailed();
                    }

                } catch (Exception e) {
                    WinToast.toast(BlackListUI.this, R.string.error_net);
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<UserBlacklistBean> call, Throwable t) {
                WinToast.toast(BlackListUI.this, R.string.error_net);
                my_swipe.setRefreshing(false);
                blackListAdapter.setEnableLoadMore(true);
                my_swipe.setEnabled(true);
                onLoadFailed();
            }
        });
    }

    /**
     * Undoes the load-more increment so the next attempt asks for the same page. For example, if
     * page 3 fails, page drops back to 2, and the next load-more asks for 3 again. Page 1 is never
     * lowered.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page--;
        }
        blackListAdapter.loadMoreFail();
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * Shows the empty-state view and hides the list.
     */
    private void showData() {
        no_data_rl.setVisibility(View.VISIBLE);
        myRecyView.setVisibility(View.GONE);
    }

    /**
     * Hides the empty-state view and shows the list.
     */
    private void hideData() {
        no_data_rl.setVisibility(View.GONE);
        myRecyView.setVisibility(View.VISIBLE);
    }
}
