/*
 * Shows a paged, pull-to-refresh list of live entries loaded through BaseLoader.getListByAppCode,
 * and opens LiveAnnouncementUI for a tapped entry with its live id. It uses the same page-counter
 * scheme as the replay list: refresh resets page to 1, load-more increments it, and a failed later
 * page is decremented back. Each successful response replaces or appends to the list and switches
 * between the list and an empty-state layout. It also posts a NoticeEvent with the server total.
 */
package com.syletra.beevideo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.bean.NoticeEvent;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.adapter.NoticeAdapter;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeFragment extends BaseFragment {

    private Activity activity;
    private SwipeRefreshLayout notice_swipe;
    private RecyclerView notice_rc;
    private NoticeAdapter noticeAdapter;
    /**
     * Shared with the adapter, which is built on it and receives it again through setNewData, so
     * item positions index this list directly.
     */
    private List<LiveBean.data.liveTitleList> stringList=new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private int page=1;
    private RelativeLayout no_data_rl;
    private BaseLoader baseLoader=new BaseLoader();

    @Override
    protected int getContentLayoutId() {
        return R.layout.notice_ui;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Loads only while nothing is loaded yet, so revisiting the tab after a successful load
        // does not fetch again.
        if (page==1&&stringList.size()==0){
            getData();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set only when the host is MainUI; in any other host it stays null, yet item
        // clicks, toasts and the layout manager use it.
        if(context instanceof MainUI){
            activity=(Activity)context;
        }
    }
    protected void initViews() {
        notice_swipe=(SwipeRefreshLayout)findView(R.id.notice_swipe);
        notice_rc=(RecyclerView)findView(R.id.notice_rc);
        no_data_rl=(RelativeLayout)findView(R.id.no_data_rl);
        notice_swipe.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        notice_rc.setLayoutManager(linearLayoutManager);
    }

    protected void initListeners() {

        // noticeAdapter is created in initData, which must run before these listeners are
        // attached.
        notice_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page=1;
                // Load-more is disabled during a refresh so it cannot append to the list being
                // replaced; the callback re-enables it.
                noticeAdapter.setEnableLoadMore(false);
                getData();
            }
        });
        noticeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page=1+page;
                // Refresh is locked while the next page loads so page cannot be reset mid-request.
                notice_swipe.setEnabled(false);
                getData();
            }
        },notice_rc);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(activity, LiveAnnouncementUI.class);
                // The tapped entry's live id is passed under the "live_id" extra.
                intent.putExtra("live_id",stringList.get(position).getLiveId());
                activity.startActivity(intent);
            }
        });

    }

    protected void initData(){
        noticeAdapter=new NoticeAdapter(R.layout.notice_item,stringList);
        notice_rc.setAdapter(noticeAdapter);
        getData();
    }

    private void getData(){
        // An empty stored userId is sent as "0"; the current page and the constant 2 follow it.
        baseLoader.getListByAppCode(AppContext.getInstance().getSharedPreferences().getString("userId","").equals("")?"0":AppContext.getInstance().getSharedPreferences().getString("userId",""),page,2).enqueue(new Callback<LiveBean>() {
            @Override
            public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                try {
                    notice_swipe.setRefreshing(false);
                    noticeAdapter.setEnableLoadMore(true);
                    notice_swipe.setEnabled(true);
                    // Only status "100" is success; another status, a null body or a missing field
                    // ends in the rollback and error toast below.
                    if (response.body().getStatus().equals("100")){
                        if (page==1){
                            stringList.clear();
                        }
                        stringList.addAll(response.body().getData().getLiveTitleList());

                        // The empty layout appears only for an empty first page; an empty later
                        // page keeps the current list.
                        if (page==1&&stringList.size()==0){
                            showData();
                        }else {
                            hideData();
                        }
                        noticeAdapter.setNewData(stringList);
                        // Fewer than 10 items marks the end: 4 items stops load-more, while 10
                        // allows another request.
                        if (response.body().getData().getLiveTitleList().size()<10){
                            noticeAdapter.loadMoreEnd();
                        }else {
                            noticeAdapter.loadMoreComplete();
                        }
                        EventBus.getDefault().post(new NoticeEvent(response.body().getData().getTotal()));
                    }else {
                        // A failed later page is undone so the next load-more retries it: a failed
                        // page 2 returns to 1 and the next scroll requests 2.
                        if (page>1){ page=page-1; noticeAdapter.loadMoreFail(); }
                        WinToast.toast(activity,R.string.error_net);
                    }
                }catch (Exception e){
                    if (page>1){ page=page-1; noticeAdapter.loadMoreFail(); }
                    WinToast.toast(activity,R.string.error_net);
                }

            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                notice_swipe.setRefreshing(false);
                noticeAdapter.setEnableLoadMore(true);
                notice_swipe.setEnabled(true);
                // Network failures roll back the page as well, but load-more is marked complete
                // instead of failed.
                if (page>1){ page=page-1; }
                noticeAdapter.loadMoreComplete();
                WinToast.toast(activity,R.string.error_net);
            }
        });
    }


    /**
     * Shows the empty-state layout in place of the list; hideData does the reverse.
     */
    private void showData(){
        no_data_rl.setVisibility(View.VISIBLE);
        notice_rc.setVisibility(View.GONE);
    }
    private void hideData(){
        no_data_rl.setVisibility(View.GONE);
        notice_rc.setVisibility(View.VISIBLE);
    }

}
