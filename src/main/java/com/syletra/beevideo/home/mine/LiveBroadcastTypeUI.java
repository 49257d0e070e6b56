/*
 * Lets a user choose whether a new live room is personal or tied to a company, then checks the
 * user's live channel before opening the room editor. On start, cmpyRelation1 fetches the user's
 * companies and only shows or hides the company row. Tapping that row fetches the list again and
 * opens a bottom picker; picking an entry stores it in data, sets type to 2 and shows its logo and
 * short name. Tapping the personal row sets type to 1. The next button checks type and data and
 * then calls the matching SelectLiveAuthority overload. That overload either shows a channel
 * dialog or opens the editor.
 */
package com.syletra.beevideo.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.syletra.beelibrary.http.bean.LiveChannelBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.LiveChannelDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class LiveBroadcastTypeUI extends BaseAppActivity {

    /**
     * Company option row; its visibility follows whether the company list is empty.
     */
    private RelativeLayout qiye_rl;
    private ImageView page_header_back_iv;
    private TextView next_tv;
    private RelativeLayout person_rl;
    private CircleImageView head_iv;
    private TextView simpCmpyName;
    private LinearLayout data_ll;
    private ImageView select_bg_iv;
    private List<CmpyRelationBean.DataBean> list = new ArrayList<>();
    /**
     * Company picked in the bottom picker; it is kept when the user switches to personal and is
     * only read again when type is 2.
     */
    private CmpyRelationBean.DataBean data;
    private BaseLoader baseLoader = new BaseLoader();

    /**
     * 直播间类型 0 未选择  1 个人  2 公司
     */
    private int type = 0;
    private ImageView grzhuangc_iv;
    /**
     * Set to true once a company list has loaded and false when the personal row is tapped.
     */
    private boolean selectType=false;

    @Override
    protected int getLayoutId() {
        return R.layout.live_broadcast_type_ui;
    }

    @Override
    protected void initViews() {
        qiye_rl = (RelativeLayout) findView(R.id.qiye_rl);
        page_header_back_iv = (ImageView) findView(R.id.page_header_back_iv);
        next_tv = (TextView) findView(R.id.next_tv);
        person_rl = (RelativeLayout) findView(R.id.person_rl);
        head_iv = (CircleImageView) findView(R.id.head_iv);
        simpCmpyName = (TextView) findView(R.id.simpCmpyName);
        select_bg_iv = (ImageView) findView(R.id.select_bg_iv);
        data_ll = (LinearLayout) findView(R.id.data_ll);
        grzhuangc_iv = (ImageView) findView(R.id.grzhuangc_iv);
        // Fetched while the views are being set up so that the company row is hidden before the
        // user interacts when the list is empty.
        cmpyRelation1();
    }

    @Override
    protected void initListener() {
        setOnClick(qiye_rl);
        setOnClick(page_header_back_iv);
        setOnClick(next_tv);
        setOnClick(person_rl);
    }

    @Override
    protected void initData() {


    }


    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.qiye_rl:
                // The loading dialog shown here is hidden by cmpyRelation's callbacks.
                showLoadingDialog(getResources().getString(R.string.data_loading));
                    cmpyRelation();

                break;
            case R.id.page_header_back_iv:
                close(LiveBroadcastTypeUI.this, 1);
                break;
            case R.id.person_rl:
                //选择的个人认证切换至个人图片
                selectType=false;
                // Switching to personal hides the company details and swaps the two option images
                // but leaves data as it was.
                type=1;
                data_ll.setVisibility(View.GONE);
                grzhuangc_iv.setImageResource(R.drawable.grzhuanc);
                select_bg_iv.setImageResource(R.drawable.qiye_bg);
                break;
            case R.id.next_tv:
                // type 0 means nothing was chosen, so the user is asked to pick a type.
                if (type == 0) {
                    WinToast.toast(this, "请选择直播类型");
                } else {
                    // A company that is stored but not marked as selected is rejected here. When
                    // type is 2 but data is still null, which happens after the list loads but
                    // before a pick, none of the branches below runs and the tap does nothing.
                    if (type == 2&&data!=null&&!data.isSelect()){
                        WinToast.toast(this, "请选择直播类型");
                        return;
                    }
                    if (type == 2 && data != null && data.isSelect()) {
                        SelectLiveAuthority(data.getMchId());
                    }
                    if (type == 1) {
                        SelectLiveAuthority();
                    }
                }
                break;
            default:
                break;
        }
    }


    //获取用户是否已成为直播用户
    public void SelectLiveAuthority() {
        // Personal variant: only authorUserId is sent, and the editor receives an empty mchId.
        GetRequest getRequest = OkGo.get(SoonkUserHttpUtil.getLiveChannel());
        String authorUserId;

        // authorUserId comes from shared preferences and falls back to an empty string when the
        // key is absent.
        authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");

        getRequest.params("authorUserId", authorUserId);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Gson gson = new Gson();
                LiveChannelBean bean = gson.fromJson(response.body(), LiveChannelBean.class);
                // The response body is parsed as JSON into LiveChannelBean; only a top-level "100"
                // status leads to the inner channel-status check.
                if ("100".equals(bean.getStatus())) {
                    // Inner channel status 3 shows the channel dialog and keeps the user on this
                    // screen; its button only dismisses the dialog.
                    if (bean.getData().getStatus() == 3) {
                        final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(LiveBroadcastTypeUI.this);
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                }
                            }
                        });
                    } else {
                        // Every other channel status opens the editor with the chosen type as a
                        // string (for example "1") and editAndLiveType 0, using request code 3.
                        Bundle bundle = new Bundle();
                        bundle.putString("mchId", "");
                        bundle.putString("type", type + "");
                        bundle.putInt("editAndLiveType", 0);
                        openActivity(EditLiveUI.class, bundle, 3);
                    }
                } else {
                    // A non-"100" top-level status still opens the editor, with the same bundle as
                    // the success path.
                    Bundle bundle = new Bundle();
                    bundle.putString("mchId", "");
                    bundle.putString("type", type + "");
                    bundle.putInt("editAndLiveType", 0);
                    openActivity(EditLiveUI.class, bundle, 3);
                }
            }
        });
    }

    /**
     * Company variant: sends mchId to the server. The editor bundle uses the same mchId argument.
     */
    public void SelectLiveAuthority(String mchId) {
        GetRequest getRequest = OkGo.get(SoonkUserHttpUtil.getLiveChannel());
        String authorUserId;

        // The company id is sent next to the user id so the server can answer for that company's
        // channel.
        getRequest.params("mchId", mchId);
        authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        getRequest.params("authorUserId", authorUserId);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                Gson gson = new Gson();
                LiveChannelBean bean = gson.fromJson(response.body(), LiveChannelBean.class);
                if ("100".equals(bean.getStatus())) {
                    if (bean.getData().getStatus() == 3) {
                        final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(LiveBroadcastTypeUI.this);
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                }
                            }
                        });
                    } else {
                        // Same editor bundle as the personal variant except that mchId carries the
                        // chosen company's id.
                        Bundle bundle = new Bundle();
                        bundle.putString("mchId", mchId);
                        bundle.putString("type", type + "");
                        bundle.putInt("editAndLiveType", 0);
                        openActivity(EditLiveUI.class, bundle, 3);
                    }
                } else {
                    // As in the personal variant, a non-"100" status opens the editor anyway.
                    Bundle bundle = new Bundle();
                    bundle.putString("mchId", mchId);
                    bundle.putString("type", type + "");
                    bundle.putInt("editAndLiveType", 0);
                    openActivity(EditLiveUI.class, bundle, 3);
                }
            }
        });
    }

    private void cmpyRelation1() {
        // Only toggles the company row: an empty list hides it and a non-empty one shows it. A
        // non-"100" status leaves the row as it was, and nothing is stored or selected here.
        baseLoader.cmpyRelation(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), 2).enqueue(new Callback<CmpyRelationBean>() {
            @Override
            public void onResponse(Call<CmpyRelationBean> call, retrofit2.Response<CmpyRelationBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if(response.body().getData().size()==0){
                            qiye_rl.setVisibility(View.GONE);
                        }else {
                            qiye_rl.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    WinToast.toast(LiveBroadcastTypeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
                hideLoadingDialog();
                WinToast.toast(LiveBroadcastTypeUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Loads the company list and opens the bottom picker dialog. A non-empty result sets type to 2
     * when no type is chosen yet, before the user picks anything.
     */
    private void cmpyRelation() {
        baseLoader.cmpyRelation(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), 2).enqueue(new Callback<CmpyRelationBean>() {
            @Override
            public void onResponse(Call<CmpyRelationBean> call, retrofit2.Response<CmpyRelationBean> response) {
                // Hidden first so that the dialog opened by the company-row tap closes for every
                // response, including bodies that fail to parse.
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if(response.body().getData().size()==0){
                            qiye_rl.setVisibility(View.GONE);
                        }else {
                            qiye_rl.setVisibility(View.VISIBLE);
                            selectType=true;
                            if (type == 0) type=2;
                            // The stored list is rebuilt from this response each time the picker
                            // opens.
                            list.clear();
                            list.addAll(response.body().getData());
                            // When a company was picked earlier, only the entry whose cmpyId
                            // matches it is flagged as selected and all others are cleared, so the
                            // picker reopens showing the earlier choice. Without an earlier pick,
                            // the flags are left as the server sent them.
                            if(data!=null&&data.isSelect()){
                                for (int i = 0; i < list.size(); i++) {
                                    if(list.get(i).getCmpyId()==data.getCmpyId()){
                                        list.get(i).setSelect(true);
                                    }else{
                                        list.get(i).setSelect(false);
                                    }
                                }
                            }
                            // A new picker dialog is built on each tap of the company row and
                            // receives the refreshed list.
                            new DialogUtils.BottomShopDialog(LiveBroadcastTypeUI.this).setData(list).showView().setItemOnclick(new DialogUtils.BottomShopDialog.itemOnclick() {
                                @Override
                                public void itemOnclickSelect(CmpyRelationBean.DataBean dataBean) {
                                    // A null pick changes nothing; a non-null pick replaces data
                                    // and sets type to 2 even after the personal row was chosen.
                                    if (dataBean != null) {
                                        data=dataBean;
                                        data.setSelect(true);
                                        if(data.isSelect()) {
                                            type = 2;
                                            data_ll.setVisibility(View.VISIBLE);
                                            select_bg_iv.setImageResource(R.drawable.qiyezhuanc);
                                            grzhuangc_iv.setImageResource(R.drawable.grzhuanc_bg);
                                            // Loads the company logo center-cropped into the round
                                            // image; the RESOURCE strategy caches the transformed
                                            // image on disk.
                                            Glide.with(LiveBroadcastTypeUI.this)
                                                    .load(data.getLogoUrl())
                                                    .apply(new RequestOptions()
                                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                            .centerCrop())
                                                    .into(head_iv);
                                            simpCmpyName.setText(data.getSimpCmpyName());
                                        }else{
                                            type = 0;
                                            data_ll.setVisibility(View.GONE);
                                            select_bg_iv.setImageResource(R.drawable.qiye_bg);
                                            grzhuangc_iv.setImageResource(R.drawable.grzhuanc);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }catch (Exception e){
                    // A missing body or data, or any other exception while handling the response,
                    // shows the network error toast and opens no picker.
                    WinToast.toast(LiveBroadcastTypeUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<CmpyRelationBean> call, Throwable t) {
                // On a transport failure the loading dialog is closed and type, data and the
                // picker are left unchanged.
                hideLoadingDialog();
                WinToast.toast(LiveBroadcastTypeUI.this, R.string.error_net);
            }
        });
    }
}
