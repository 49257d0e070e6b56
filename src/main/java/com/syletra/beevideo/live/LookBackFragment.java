/*
 * Shows a paged, pull-to-refresh list of live-stream replays fetched from the server, plus a
 * button that sends the user to login, identity verification or broadcast setup depending on
 * stored session and auth values. getData requests the current page, and its callback either
 * replaces the list on page 1 or appends to it on later pages. The callback also switches to an
 * empty-state layout when needed and tells the adapter whether more pages exist. Refresh and
 * load-more share the page counter, which is rolled back when a later page fails. Each successful
 * load posts a LookBackEvent carrying the server's total.
 */
package com.syletra.beevideo.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.MyLookBackAdapter;
import com.syletra.beevideo.home.bean.LookBackEvent;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.login.FaceAuthenticationUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.login.ZMAuthenticationUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LookBackFragment  extends BaseFragment {
    private final static String TAG = "LookBackFragment";

    private Activity activity;
    private RecyclerView look_back_rc;
    private SwipeRefreshLayout look_back_swipe;
    private Button login__login_btn; //登录
    private MyLookBackAdapter lookBackAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout no_data_rl;
    private LoadingDialog mLoadingDialog;
    /**
     * Backing list shared with the adapter: the adapter is built on it and setNewData receives the
     * same list, so clearing or appending here changes what the list shows.
     */
    public List<LiveBean.data.liveTitleList> stringList=new ArrayList<>();
    private BaseLoader baseLoader=new BaseLoader();

    /**
     * One-based page sent by getData. Refresh resets it to 1, load-more increments it before the
     * request, and a failure on any page above 1 decrements it again.
     */
    private int page=1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.look_back_ui;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Fetches only while nothing has been loaded yet, so returning to this tab after data has
        // arrived does not reload it.
        if (page==1&&stringList.size()==0){
            getData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null if the host is not an Activity; it is used for the layout manager,
        // intents and toasts.
        if(context instanceof Activity){
            activity=(Activity)context;
        }
    }

    protected void initViews(){
        look_back_rc=(RecyclerView)findView(R.id.look_back_rc);
        look_back_swipe=(SwipeRefreshLayout)findView(R.id.look_back_swipe);
        login__login_btn=(Button)findView(R.id.login__login_btn);
        no_data_rl=(RelativeLayout)findView(R.id.no_data_rl);
        look_back_swipe.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        look_back_rc.setLayoutManager(linearLayoutManager);
    }
    /**
     * lookBackAdapter is created in initData, so initData must have run before these listeners are
     * attached.
     */
    protected void initListeners(){
        look_back_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and disables load-more until the response re-enables
                // it, so a load-more cannot append to a list that is being replaced.
                page=1;
                lookBackAdapter.setEnableLoadMore(false);
                getData();
            }
        });
        lookBackAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page=1+page;
                // Swipe refresh is locked while the next page loads, so a refresh cannot reset
                // page mid-request; the callback unlocks it.
                look_back_swipe.setEnabled(false);
                getData();
            }
        },look_back_rc);
        login__login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty stored sessionId opens the login screen. Otherwise AuthStatus picks
                    // the screen: "1" opens the broadcast type chooser, "0" opens
                    // ZMAuthenticationUI, and any other value, including a missing one, opens
                    // FaceAuthenticationUI.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")){
                        Intent intent = new Intent(activity, LoginUI.class);
                        startActivity(intent);
                    } else {
                        if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("1")){
                            Intent intent=new Intent(activity,LiveBroadcastTypeUI.class);
                            startActivity(intent);
                        } else if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("0")){
                            Intent intent = new Intent(activity, ZMAuthenticationUI.class);
                            startActivity(intent);
                        } else {
                            Intent intent=new Intent(activity,FaceAuthenticationUI.class);
                            startActivity(intent);
                        }
                    }

                }catch (Exception e){

                }
            }
        });
        lookBackAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose playback flag is 1 open VideoUI with their getLiveId and
                // getMchId values; any other value only shows a toast.
                if (stringList.get(position).getPlayback() == 1)
                    VideoUI.startVideoUI(getActivity(), 1, stringList.get(position).getLiveId(), stringList.get(position).getMchId());
                else WinToast.toast(getActivity(), "直播回看文件生成中,请稍后");
            }
        });
    }

    protected void initData() {
        // The adapter wraps stringList before the first request, so the callback always has an
        // adapter to update.
        lookBackAdapter=new MyLookBackAdapter(R.layout.main_look_back_item,stringList);
        look_back_rc.setAdapter(lookBackAdapter);
        getData();
    }

    /**
     * Public reload entry point: the same steps as pull-to-refresh, but with a loading dialog that
     * the response or failure callback dismisses.
     */
    public void onRefreshData(){
        showLoadingDialog("请稍后");
        page=1;
        lookBackAdapter.setEnableLoadMore(false);
        getData();
    }

    protected void showLoadingDialog(String loadingMsg) {
        // The dialog is created once with the fragment's mContext and reused on later calls.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }

    protected void hideLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden, so both callbacks can
        // call it unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void getData(){
        // An empty stored userId is sent as "0", followed by the current page and the constant 3.
        baseLoader.getListByAppCodeNew(AppContext.getInstance().getSharedPreferences().getString("userId","").equals("")?"0":AppContext.getInstance().getSharedPreferences().getString("userId","")
                ,page,3).enqueue(new Callback<LiveBean>() {
            @Override
            public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                hideLoadingDialog();
                try {
                    // Spinner, load-more and swipe are restored before the body is checked,
                    // undoing the locks set by the refresh and load-more listeners whatever the
                    // outcome.
                    look_back_swipe.setRefreshing(false);
                    lookBackAdapter.setEnableLoadMore(true);
                    look_back_swipe.setEnabled(true);
                    // Only status "100" counts as success. Any other status goes to the else
                    // branch, and a null body or missing data throws into the catch below, which
                    // does the same rollback.
                    if (response.body().getStatus().equals("100")){
                        if (page==1){
                            stringList.clear();
                        }
                        stringList.addAll(response.body().getData().getLiveTitleList());

                        // The empty layout appears only when page 1 returned no items; an empty
                        // later page keeps the existing list visible.
                        if (page==1&&stringList.size()==0){
                            showData();
                        }else {
                            hideData();
                        }
                        lookBackAdapter.setNewData(stringList);
                        Log.e(TAG,"数据刷新");
                        // A page with fewer than 10 items is treated as the last one: 7 items ends
                        // load-more, while exactly 10 leaves it open for another request.
                        if (response.body().getData().getLiveTitleList().size()<10){
                            lookBackAdapter.loadMoreEnd();
                        }else {
                            lookBackAdapter.loadMoreComplete();
                        }
                        EventBus.getDefault().post(new LookBackEvent(response.body().getData().getTotal()));
                    }else {
                        // Undoing a failed later page makes the next load-more ask for it again:
                        // if page 3 fails, page returns to 2 and the next scroll requests 3.
                        if (page>1){
                            page--;
                            lookBackAdapter.loadMoreFail();
                        }
                        WinToast.toast(activity,R.string.error_net);
                    }
                }catch (Exception e){
                    if (page>1){
                        page--;
                        lookBackAdapter.loadMoreFail();
                    }
                    WinToast.toast(activity,R.string.error_net);
                }

            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                // A network failure also rolls back the page but marks load-more complete rather
                // than failed, and it restores the same controls as a response does.
                if (page>1){
                    page--;
                }
                look_back_swipe.setRefreshing(false);
                lookBackAdapter.setEnableLoadMore(true);
                look_back_swipe.setEnabled(true);
                lookBackAdapter.loadMoreComplete();
                WinToast.toast(activity,R.string.error_net);
                hideLoadingDialog();
            }
        });
    }


    /**
     * Shows the empty-state layout in place of the list; hideData does the reverse.
     */
    private void showData(){
        no_data_rl.setVisibility(View.VISIBLE);
        look_back_rc.setVisibility(View.GONE);
    }
    private void hideData(){
        no_data_rl.setVisibility(View.GONE);
        look_back_rc.setVisibility(View.VISIBLE);
    }

}
