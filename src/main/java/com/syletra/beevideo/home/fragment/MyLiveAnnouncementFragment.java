/*
 * Lists live announcements page by page in a pull-to-refresh RecyclerView, and lets each row be
 * opened, deleted, edited, shown with its push-stream address, or started live. getData fills the
 * shared list that backs myLiveAnnouncementAdapter. The page field tracks the last page asked for
 * and is rolled back when a load-more fails. Row buttons first call SelectLiveAuthority to fetch
 * the live-channel state: a status of 3 shows LiveChannelDialog, otherwise the action goes on
 * through getLiveInfoData or, after a runtime permission check, startLive. Count changes are
 * posted on EventBus as MyLiveAnnouncementEvent, and intents and dialogs use the activity field,
 * which onAttach sets only for a ReleaseWorksUI host.
 */
package com.syletra.beevideo.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.bean.LiveChannelBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.LiveChannelDialog;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.adapter.MyLiveAnnouncementAdapter;
import com.syletra.beevideo.home.bean.MyLiveAnnouncementEvent;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.home.mine.PushFlowAddressUI;
import com.syletra.beevideo.home.mine.ReleaseWorksUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:我的直播预告
 */
@RuntimePermissions
public class MyLiveAnnouncementFragment extends BaseFragment{
    private SwipeRefreshLayout swi_refresh;
    private RecyclerView myRecyView;
    /**
     * Empty-state placeholder, shown instead of the RecyclerView when the first page comes back
     * empty.
     */
    private RelativeLayout no_data_rl;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing data for myLiveAnnouncementAdapter; click positions index straight into it, getData
     * clears it on page 1 and appends to it on later pages.
     */
    private List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> list = new ArrayList<>();
    private BaseLoader baseLoader = new BaseLoader();
    private MyLiveAnnouncementAdapter myLiveAnnouncementAdapter;
    /**
     * Host activity, assigned in onAttach only when the host is a ReleaseWorksUI; it is the
     * context for intents, dialogs, most toasts and the loading dialog.
     */
    private Activity activity;
    /**
     * 1-based page number of the latest list request; raised before a load-more and lowered again
     * when that load fails.
     */
    private int page = 1;
    /**
     * Created lazily by showLoadingDialog and reused across requests until onDestroy drops it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Row index captured when delete is tapped, read later in the delete callback to remove that
     * row from the adapter.
     */
    private int delete_postion = 0;
    /**
     * Push-stream address from the latest successful type 2 live-info response, handed on to
     * PushFlowAddressUI.
     */
    private String sendStreamUrl;
    private int id;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReleaseWorksUI) {
            activity = (Activity) context;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_live_announcement_ui;
    }

    @Override
    protected void initViews() {
        swi_refresh=findView(R.id.swi_refresh);
        myRecyView=findView(R.id.myRecyView);
        no_data_rl=findView(R.id.no_data_rl);
        swi_refresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));
        initLayoutManager();
    }

    private void initLayoutManager() {
        // Built with activity as its context, so it depends on onAttach having stored the host.
        linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecyView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Registers on myLiveAnnouncementAdapter, which is only created in initData, so the adapter
     * must already exist when this runs.
     */
    @Override
    protected void initListeners() {
        // Refresh and load-more each switch the other gesture off until getData's callback turns
        // both back on, so the two are not started together.
        swi_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myLiveAnnouncementAdapter.setEnableLoadMore(false);
                // Resetting to 1 makes getData clear the list before adding the returned rows.
                page=1;
                getData();
            }
        });
        myLiveAnnouncementAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                swi_refresh.setEnabled(false);
                // Advanced before the request; getData lowers it again if the load fails.
                page++;
                getData();
            }
        },myRecyView);
        myLiveAnnouncementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, LiveAnnouncementUI.class);
                intent.putExtra("live_id",list.get(position).getLiveId());
                activity.startActivity(intent);
            }
        });

        // Edit, shebei_ll and phone_ll all go through SelectLiveAuthority with type 0, 1 and 2 in
        // that order, using the mchId overload whenever the row has a non-empty mchId.
        myLiveAnnouncementAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_ll) {
                    // Kept in a field because the removal only happens after the user confirms and
                    // the server answers.
                    delete_postion = position;
                    diaLog(list.get(position).getLiveId() + "", list.get(position).getAuthorUserId() + "");
                }
                else if (view.getId() == R.id.edit_ll) {
                    if (TextUtils.isEmpty(list.get(position).getMchId())){
                        SelectLiveAuthority(0,position);
                    }else{
                        SelectLiveAuthority(list.get(position).getMchId(),0,position);
                    }
                }
                else if (view.getId() == R.id.shebei_ll) {
                    if (TextUtils.isEmpty(list.get(position).getMchId())){
                        SelectLiveAuthority(1,position);
                    }else{
                        SelectLiveAuthority(list.get(position).getMchId(),1,position);
                    }
                }
                else if (view.getId() == R.id.phone_ll) {
                    if (TextUtils.isEmpty(list.get(position).getMchId())){
                        SelectLiveAuthority(2,position);
                    }else{
                        SelectLiveAuthority(list.get(position).getMchId(),2,position);
                    }
                }
            }
        });
    }

    /**
     * Fetches one live record and, on status "100", acts by type: 2 opens PushFlowAddressUI with
     * the channel's send-stream URL, and 1 opens EditLiveUI in edit mode (editAndLiveType 1). Any
     * other type does nothing after success. Callers pass 1 for edit_ll and 2 for shebei_ll, one
     * more than SelectLiveAuthority's own type.
     */
    private void getLiveInfoData(String livId, String liveChannelId,final int type) {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getLiveInfoDATA(livId).enqueue(new Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                // Hidden before the try so the loading dialog never stays up, even when parsing
                // the body throws into the catch.
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (type == 2){
                            sendStreamUrl = response.body().getData().getLiveChannel()
                                    .getSendStreamUrl();
                            Intent intent = new Intent(activity, PushFlowAddressUI.class);
                            intent.putExtra("sendStreamUrl", sendStreamUrl);
                            activity.startActivity(intent);
                        }else if (type == 1){
                            // A live record with status 3 is not opened for editing;
                            // LiveChannelDialog is shown instead and its button only dismisses it.
                            if (response.body().getData().getStatus() == 3){
                                LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                                liveChannelDialog.buildDialog(new View.OnClickListener() {
                                    public void onClick(android.view.View v) {
                                        if (liveChannelDialog.dialog_bottom != null) {
                                            liveChannelDialog.dialog_bottom.dismiss();
                                        }
                                    }
                                });
                            }else{
                                Intent intent = new Intent(activity, EditLiveUI.class);
                                intent.putExtra("mchId",response.body().getData().getMchId());
                                intent.putExtra("type", response.body().getData().getLiveType() + "");
                                intent.putExtra("live_id", livId);
                                intent.putExtra("liveChannelId", liveChannelId);
                                intent.putExtra("exhibitid", response.body().getData().getExhibitId());
                                intent.putExtra("screen", response.body().getData().getScreen());
                                intent.putExtra("editAndLiveType", 1);
                                activity.startActivity(intent);
                            }
                        }
                    } else {
                        // A failure message containing 权限 or 客服 goes to LiveChannelDialog; any
                        // other message is toasted as is, and a missing one falls back to the
                        // generic network-error text.
                        if (response.body().getMsg() != null && (response.body().getMsg().contains("权限") || response.body().getMsg().contains("客服"))) {
                            LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                            liveChannelDialog.buildDialog(new View.OnClickListener() {
                                public void onClick(android.view.View v) {
                                    if (liveChannelDialog.dialog_bottom != null) {
                                        liveChannelDialog.dialog_bottom.dismiss();
                                    }
                                }
                            });
                        } else {
                            if (response.body().getMsg() != null) {
                                WinToast.toast(getActivity(), response.body().getMsg());
                            } else {
                                WinToast.toast(getActivity(), R.string.error_net);
                            }
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(activity, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(activity, R.string.error_net);
            }
        });
    }

    /**
     * Shows a confirmation dialog; only sireOnclick sends the delete request, and closeClick
     * leaves the list unchanged.
     */
    private void diaLog(final String live_id, final String authorUserId) {
        new DialogUtils.LiveCenterDialog(activity).setFlags(2).setMessage("确定删除此预告吗?").showView().setOnSureOnclick(new DialogUtils
                .LiveCenterDialog.onSureOnclick() {

            @Override
            public void sireOnclick() {
                showLoadingDialog(getResources().getString(R.string.data_loading));
                baseLoader.deleteVideo(live_id,authorUserId).enqueue(new Callback<PublicBean>() {
                    @Override
                    public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                        hideLoadingDialog();
                        try{
                        if (response.body().getStatus().equals("100")){
                            // Removes the row saved in delete_postion. Since list is the adapter's
                            // data, its size afterwards is the new count posted to listeners, e.g.
                            // 5 rows before the delete post "4".
                            myLiveAnnouncementAdapter.remove(delete_postion);
                            EventBus.getDefault().post(new MyLiveAnnouncementEvent("" + list.size()));
                        }else {
                            WinToast.toast(activity, R.string.error_net);
                        }
                        }catch (Exception e){
                            WinToast.toast(activity, R.string.error_net);
                        }
                    }

                    @Override
                    public void onFailure(Call<PublicBean> call, Throwable t) {
                        hideLoadingDialog();
                        WinToast.toast(activity, R.string.error_net);
                    }
                });
            }

            @Override
            public void closeClick() {

            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps the shared list and must exist before the first getData and before the
        // listeners in initListeners are attached.
        myLiveAnnouncementAdapter=new MyLiveAnnouncementAdapter(R.layout.my_live_announcement_items,list);
        myRecyView.setAdapter(myLiveAnnouncementAdapter);
        getData();
    }

    /**
     * 开始直播接口
     */
    private void startLive(int livId) {
        // Starts the given live with the stored authorUserId (empty string when none is saved) and
        // the fixed flag "1", without showing a loading dialog. On success a live-title status of
        // 3 shows LiveChannelDialog; otherwise EditLiveUI opens in start mode (editAndLiveType 2)
        // with the push URL, live type, mchId and screen from the response.
        baseLoader.startLive(livId, AppContext.getInstance()
                .getSharedPreferences().getString("authorUserId", ""), "1")
                .enqueue(new Callback<StartliveBean>() {
                    @Override
                    public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                        try{
                        if (response.body().getStatus().equals("100")) {
                            if (response.body().getData().getLiveTitleEntity().getStatus() == 3){
                                LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                                liveChannelDialog.buildDialog(new View.OnClickListener() {
                                    public void onClick(android.view.View v) {
                                        if (liveChannelDialog.dialog_bottom != null) {
                                            liveChannelDialog.dialog_bottom.dismiss();
                                        }
                                    }
                                });
                            }else{
                                Intent intent = new Intent(activity, EditLiveUI.class);
                                // Keys here differ from the edit path in getLiveInfoData: liveId
                                // and liveType instead of live_id and type.
                                intent.putExtra("liveId", livId + "");
                                intent.putExtra("sendStreamUrl",response.body().getData().getSendStreamUrl());
                                intent.putExtra("liveType",response.body().getData().getLiveType()+"");
                                intent.putExtra("mchId",response.body().getData().getMchId());
                                intent.putExtra("screen",response.body().getData().getLiveTitleEntity().getScreen());
                                intent.putExtra("editAndLiveType", 2);
                                activity.startActivity(intent);
                            }
                        } else {
                            // Same fallback as getLiveInfoData, except that the words matched for
                            // LiveChannelDialog are 限制 or 客服.
                            if (response.body().getMsg() != null && (response.body().getMsg().contains("限制") || response.body().getMsg().contains("客服"))){
                                LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                                liveChannelDialog.buildDialog(new View.OnClickListener() {
                                    public void onClick(android.view.View v) {
                                        if (liveChannelDialog.dialog_bottom != null) {
                                            liveChannelDialog.dialog_bottom.dismiss();
                                        }
                                    }
                                });
                            }else{
                                if (response.body().getMsg()!=null){
                                    WinToast.toast(activity,response.body().getMsg());
                                }else{
                                    WinToast.toast(activity, R.string.error_net);
                                }
                            }
                        }
                    }catch (Exception e){
                        WinToast.toast(activity, R.string.error_net);
                    }
                    }

                    @Override
                    public void onFailure(Call<StartliveBean> call, Throwable t) {
                        WinToast.toast(activity,R.string.error_net);
                    }
                });
    }



    /**
     * Requests the current page with the fixed argument "2" and merges the rows into list,
     * replacing it on page 1 and appending otherwise.
     */
    private void getData(){
        baseLoader.authorUserCreateLiveListByAppCode(page,"2").enqueue(new Callback<UserCreateLiveListByAppCodeBean>() {
            @Override
            public void onResponse(Call<UserCreateLiveListByAppCodeBean> call, Response<UserCreateLiveListByAppCodeBean> response) {
                try{
                // These three calls run first so the spinner stops and both gestures come back
                // even when reading the body below throws.
                swi_refresh.setRefreshing(false);
                myLiveAnnouncementAdapter.setEnableLoadMore(true);
                swi_refresh.setEnabled(true);
                    if (response.body().getStatus().equals("100")){
                        // Page 1 replaces the list, so a refresh never keeps rows from before.
                        if (page==1){
                            list.clear();
                        }
                        list.addAll(response.body().getData().getLiveTitleList());
                        // The placeholder appears only when the first page is empty; an empty
                        // later page keeps the rows already shown.
                        if (page == 1 && list.size() == 0) {
                            myRecyView.setVisibility(View.GONE);
                            no_data_rl.setVisibility(View.VISIBLE);
                        } else {
                            myRecyView.setVisibility(View.VISIBLE);
                            no_data_rl.setVisibility(View.GONE);
                        }
                        // Hands the same list back to the adapter so it redraws with the merged
                        // rows.
                        myLiveAnnouncementAdapter.setNewData(list);
                        // A page shorter than 10 rows ends load-more: 10 rows call
                        // loadMoreComplete so the next page can be asked for, while 7 rows call
                        // loadMoreEnd.
                        if (response.body().getData().getLiveTitleList().size()<10){
                            myLiveAnnouncementAdapter.loadMoreEnd();
                        }else{
                            myLiveAnnouncementAdapter.loadMoreComplete();
                        }
                        // Posts the server-reported total rather than list.size(), so the count
                        // does not depend on how many pages are loaded.
                        EventBus.getDefault().post(new MyLiveAnnouncementEvent(response.body().getData().getTotal()));
                    }else{
                        WinToast.toast(getActivity(), R.string.error_net);
                    }
                }catch (Exception e){
                    WinToast.toast(getActivity(), R.string.error_net);
                    // Only a failed load-more is rolled back; a failed first page keeps page at 1.
                    if (page > 1) {
                        page--;
                        myLiveAnnouncementAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserCreateLiveListByAppCodeBean> call, Throwable t) {
                swi_refresh.setRefreshing(false);
                myLiveAnnouncementAdapter.setEnableLoadMore(true);
                swi_refresh.setEnabled(true);
                // Rolls page back so the next load-more asks for the same page again, e.g. a
                // failed request for page 3 leaves page at 2 and the retry asks for 3.
                if (page > 1) {
                    page--;
                    myLiveAnnouncementAdapter.loadMoreFail();
                }
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }


    /**
     * 显示加载数据对话框
     *
     * @param loadingMsg：提示语
     */
    protected void showLoadingDialog(String loadingMsg) {
        // Built once with activity and then reused, so later calls only change its message and
        // show it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(activity);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }
    /**
     * 隐藏加载数据对话框
     */
    protected void hideLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and dropped so no dialog outlives the fragment; a later showLoadingDialog
        // would build a new one.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Reached through the dispatcher's startMatisseWithCheck for SelectLiveAuthority type 2; it
     * runs only once storage, camera and audio permissions are granted, then starts the live for
     * liveid.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    public void startMatisse(int liveid) {
        try{
        startLive(liveid);
        }catch (Exception e){

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets MyLiveAnnouncementFragmentPermissionsDispatcher call
        // startMatisse, showRecordDenied or onRecordNeverAskAgain according to the outcome.
        MyLiveAnnouncementFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Called when the three permissions are refused; it only shows a toast, so the live is not
     * started.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void showRecordDenied() {
        Toast.makeText(getActivity(), "请开启相册权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shown before asking again after an earlier refusal; proceed re-requests the permissions,
     * cancel ends the request, and setCancelable(false) forces one of the two choices.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void showRationaleForRecord(final PermissionRequest request) {
        new AlertDialog.Builder(getActivity())
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("不给", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("选择头像需要开启相册权限")
                .show();
    }

    /**
     * Called when the permissions were refused with don't-ask-again, so the system prompt can no
     * longer appear and only the settings page can grant them.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    })
    void onRecordNeverAskAgain() {
        // The confirm button opens this app's system settings page; cancel only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage("您已经禁止了相册权限,是否现在去开启")
                .show();
    }

    /**
     * Checks the live-channel state for the stored authorUserId (empty string when unset) and
     * parses the reply with Gson. Status "100" with data status 3 shows LiveChannelDialog. Any
     * other data status maps type 0 to getLiveInfoData type 1, type 1 to getLiveInfoData type 2,
     * and type 2 to the permission-checked startMatisse. A non-"100" status shows nothing.
     */
    public void SelectLiveAuthority(final int type,final int position) {
        GetRequest<String> ongo = OkGo.get(SoonkUserHttpUtil.getLiveChannel());
        ongo.params("authorUserId", AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), new boolean[0]).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                LiveChannelBean bean = gson.fromJson(response.body(), LiveChannelBean.class);
                if ("100".equals(bean.getStatus())) {
                    if (bean.getData().getStatus() == 3) {
                        final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            public void onClick(android.view.View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                }
                            }
                        });
                    } else {
                        //可以创建直播
                        if (type == 0){
                            getLiveInfoData(list.get(position).getLiveId() + "",
                                    list.get(position).getLiveChannelId() + "",1);
                        }else if (type == 1){
                            getLiveInfoData(list.get(position).getLiveId() + "",
                                    list.get(position).getLiveChannelId() + "",2);
                        }else if (type == 2){
                            // Goes through the permission check first; startLive runs only after
                            // the grant.
                            MyLiveAnnouncementFragmentPermissionsDispatcher.startMatisseWithCheck(MyLiveAnnouncementFragment.this, list.get(position).getLiveId());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as the other overload, but it also sends the row's mchId; the child-click handler
     * picks this overload whenever that mchId is non-empty.
     */
    public void SelectLiveAuthority(String mchId,final int type,final int position) {
        GetRequest<String> ongo = OkGo.get(SoonkUserHttpUtil.getLiveChannel());
        ongo.params("mchId",mchId,new boolean[0]);
        ongo.params("authorUserId", AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), new boolean[0]).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                LiveChannelBean bean = gson.fromJson(response.body(), LiveChannelBean.class);
                if ("100".equals(bean.getStatus())) {
                    if (bean.getData().getStatus() == 3) {
                        final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(getContext());
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            public void onClick(android.view.View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                }
                            }
                        });
                    } else {
                        //可以创建直播
                        if (type == 0){
                            getLiveInfoData(list.get(position).getLiveId() + "",
                                    list.get(position).getLiveChannelId() + "",1);
                        }else if (type == 1){
                            getLiveInfoData(list.get(position).getLiveId() + "",
                                    list.get(position).getLiveChannelId() + "",2);
                        }else if (type == 2){
                            MyLiveAnnouncementFragmentPermissionsDispatcher.startMatisseWithCheck(MyLiveAnnouncementFragment.this, list.get(position).getLiveId());
                        }
                    }
                }
            }
        });
    }

}
