/*
 * Builds the app's pop-up dialogs: a message box, an upload-type chooser, a share sheet, a product
 * picker and a store picker. Each nested class inflates its own layout in its constructor, wires
 * click listeners there, and exposes showView to put the dialog on screen. Four of the five get
 * their Dialog from newCompatDialog, which supplies the shared animation and transparent
 * background. The share sheet keeps its share settings in fields filled by chained setters. On a
 * tap it either sends a WeChat mini-program message once Glide has loaded a cover bitmap, or asks
 * the server for a mini-program code and hands the result to HbDialog as a poster.
 */
package com.syletra.beevideo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.beelibrary.http.bean.BozhuBean;
import com.syletra.beelibrary.http.bean.CmpyLiveBean;
import com.syletra.beelibrary.http.bean.HbModel;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.HbDialog;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.adapter.BottomShopDialogAdapter;
import com.syletra.beevideo.home.adapter.ChooseCommoDityAdapter;
import com.syletra.beevideo.home.bean.CmpyRelationBean;
import com.syletra.beevideo.home.bean.GenerateQRCodeBean;
import com.syletra.beevideo.home.bean.UserLiveStatusBen;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.ui.EditLiveUI;
import com.syletra.beevideo.login.FaceAuthenticationUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.login.ZMAuthenticationUI;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * @describe 自定义Dialog
 */

public class DialogUtils extends Dialog {


    /**
     * Only wraps the platform Dialog constructor. Builder uses it to get a plain dialog whose
     * window it then fills by hand.
     */
    public DialogUtils(@NonNull Context context) {
        super(context);
    }

    /**
     * 兼容Dialog样式
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();

        // The dialog is shown here, before its window is styled, so every caller receives a dialog
        // that is already on screen. shareDialog and ChooseCommodityDialog dismiss it at the end
        // of their constructors and show it again through showView.
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);// 添加动画
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }


    /**
     *  微信小程序跳转
     * @param url
     */
    public void openWx(String url){
        // Opens the release build of a fixed mini program at the page given by url, using the
        // app-wide WeChat API object, and then closes this dialog.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // 填小程序原始id
        req.userName = "gh_placeholder_main";
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.path = url;
        // 可选打开 开发版，体验版和正式版
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        UserApplication.getIWXAPI().sendReq(req);

        if (this != null) {
            this.dismiss();
        }
    }


    /**
     * 提示dialog
     */
    public static class Builder {
        private Context context;
        private DialogUtils dialog;
        private View dlgView;

        /**
         * Both views are looked up once in the constructor. close_tv only dismisses, and
         * sedMessage writes into error_message_tv.
         */
        private TextView close_tv, error_message_tv;

        /**
         * Builds the whole dialog eagerly. The window is made transparent, dialog_ui becomes the
         * window content, and the window is centred at the dim512 width. Nothing is shown until
         * showView, so sedMessage may be called before or after it.
         */
        public Builder(Context context) {
            this.context = context;
            dialog = new DialogUtils(context);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);

            // The layout is inflated with a null parent, so its root layout parameters are dropped
            // and the window attributes set below decide the size.
            dlgView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_ui, null);

            close_tv = (TextView) dlgView.findViewById(R.id.close_tv);
            error_message_tv = (TextView) dlgView.findViewById(R.id.error_message_tv);
            // The close label only dismisses. The Builder keeps the same dialog, so a later
            // showView shows it again with the same message.
            close_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            window.setContentView(dlgView);

            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = context.getResources().getDimensionPixelSize(R.dimen.dim512);
            llp.gravity = Gravity.CENTER;
            window.setAttributes(llp);
        }

        /**
         * Any exception from the text view is swallowed, so a chained call carries on and the
         * builder is still returned.
         */
        public Builder sedMessage(String content) {
            try {
                error_message_tv.setText(content);
            } catch (Exception e) {

            }
            return this;
        }

        /**
         * Any exception from show is swallowed and the builder returned, so a failed show leaves
         * nothing on screen and raises nothing to the caller.
         */
        public Builder showView() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
            return this;
        }

    }




    /**
     * 选择上传类型（视频或直播）
     */
    public static class Builder1 {
        private static final String TAG = "Builder1";
        private Context context;
        private Dialog dialog_bottom;
        private LinearLayout direct_plug_flow;
        private LinearLayout bottom_close_ll;
        private LinearLayout update_video_ll;
        /**
         * live_ll is public so callers can reach the live option directly; showView(true) hides
         * it.
         */
        public LinearLayout live_ll;
        /**
         * These are recorder settings copied into intent extras by startVideoRecordActivity and
         * selectBozhu. The class assigns them only here, so every recording started from this
         * sheet uses the same aspect ratio, resolution, bit rate, frame rate and GOP.
         */
        private int mAspectRatio = 0;
        private int mRecordResolution = 1;
        private int mBiteRate = 6500;
        private int mFps = 20;
        private int mGop = 3;
        EditLiveUI.VideoSelect videoSelect;

        /**
         * newCompatDialog has already shown the dialog, so the sheet is visible when this
         * constructor returns. showView calls show again on that same dialog.
         */
        public Builder1(Context context, int type) {
            this.context = context;
            dialog_bottom = newCompatDialog(context);
            Window window = dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.dialog_bottom_ui, null);

            direct_plug_flow = (LinearLayout) dlgView.findViewById(R.id.direct_plug_flow);
            bottom_close_ll = (LinearLayout) dlgView.findViewById(R.id.bottom_close_ll);
            update_video_ll = (LinearLayout) dlgView.findViewById(R.id.update_video_ll);
            live_ll = (LinearLayout) dlgView.findViewById(R.id.live_ll);

            // The direct-push option starts hidden, so its listener below runs only once the row
            // has been made visible.
            direct_plug_flow.setVisibility(View.GONE);
            direct_plug_flow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the sheet was opened from EditLiveUI, the picker gets a title and TYPE
                    // "1" as extras. From any other context it is started through the picker's own
                    // static helper, with no extras added here.
                    if(context instanceof EditLiveUI){
                        Intent intent = new Intent(context, TCVideoPickerActivity.class);
                        intent.putExtra("TITLE","选择视频");
                        intent.putExtra("TYPE","1");
                        context.startActivity(intent);
                    } else {
                        //进入选择短视频
                        TCVideoPickerActivity.startActivity(context);
                    }
                    // The sheet is dismissed once the picker start is requested, whichever of the
                    // two branches ran.
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            update_video_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectBozhu only sends a request. The sheet is dismissed at once, before the
                    // reply arrives, and the recorder is started later from that request's
                    // callback.
                    selectBozhu();
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });


            bottom_close_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            live_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断当前用户是否在直播
                    String authorUserId = AppContext.getInstance().getSharedPreferences().
                            getString("authorUserId", "");
                    // The loader is final because the callback below passes this same instance on
                    // to WhetherLive.
                    final BaseLoader baseLoader = new BaseLoader();

                    // authorUserId must hold a decimal integer. On anything else, including the
                    // empty default, no request is made.
                    final Integer authorId;
                    try {
                        authorId = Integer.valueOf(authorUserId);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The live-status reply is handled in the callback, so this click returns at
                    // once; the sheet stays up until the reply is handled.
                    baseLoader.getUserLiveStatusBen(authorId, 2).enqueue(new Callback<UserLiveStatusBen>() {
                        @Override
                        public void onResponse(Call<UserLiveStatusBen> call, retrofit2.Response<UserLiveStatusBen> response) {
                            // A missing body returns before the dismiss below, so the sheet stays
                            // open and no screen starts.
                            if (response.body() == null) {
                                return;
                            }
                            // Any status other than "100", including an empty one, is treated as
                            // not live, and the user is routed by the stored AuthStatus.
                            // AuthStatus "1" opens LiveBroadcastTypeUI, and "0" opens
                            // ZMAuthenticationUI. Any other value, including the empty default,
                            // opens FaceAuthenticationUI.
                            if (TextUtils.isEmpty(response.body().getStatus()) || !"100".equals(response.body().getStatus())) {
                                Intent intent;
                                if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("1")) {
                                    intent = new Intent(context, LiveBroadcastTypeUI.class);
                                } else if (AppContext.getInstance().getSharedPreferences().getString("AuthStatus", "").equals("0")) {
                                    intent = new Intent(context, ZMAuthenticationUI.class);
                                } else {
                                    intent = new Intent(context, FaceAuthenticationUI.class);
                                }
                                context.startActivity(intent);
                            } else {
                                // Status "100" with data shows a WhetherLive dialog for that live
                                // item. Status "100" without data starts nothing, but still
                                // dismisses the sheet below.
                                if (response.body().getData() != null) {
                                    UserLiveStatusBen.ListBean db = response.body().getData();
                                    WhetherLive dg = new WhetherLive(context);
                                    dg.Builder1(db, baseLoader);
                                    dg.showView();
                                }
                            }
                            if (dialog_bottom != null) {
                                dialog_bottom.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(Call<UserLiveStatusBen> call, Throwable t) {
                            // Failure only logs the call. The sheet stays open and no screen is
                            // started.
                            Log.e("onResponse", call.toString());
                        }
                    });
                }
            });

            // The sheet fills the width and sits at the bottom at its content height. Both the
            // back key and a tap outside close it.
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = WindowManager.LayoutParams.MATCH_PARENT;
            llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            dialog_bottom.setCancelable(true);// 用户可以点击后退键关闭Dialog
            dialog_bottom.setCanceledOnTouchOutside(true);
        }


        /**
         * 进入短视频录制
         */
        private void startVideoRecordActivity() {
            // Starts the recorder with fixed limits of 2000 ms minimum and 30000 ms maximum, plus
            // the recorder fields. ActivityUtils starts it, not the sheet's own context.
            Intent intent = new Intent(context, TCVideoRecordActivity.class);
            //设置触发长按录制的时长,单位毫秒
            intent.putExtra("record_config_min_duration", 2000);
            intent.putExtra("record_config_max_duration", 30000);
            intent.putExtra("record_config_aspect_ratio", mAspectRatio);
            intent.putExtra("record_config_resolution", mRecordResolution);
            intent.putExtra("record_config_bite_rate", mBiteRate);
            intent.putExtra("record_config_fps", mFps);
            intent.putExtra("record_config_gop", mGop);
            intent.putExtra("record_config_home_orientation", 1);
            intent.putExtra("record_config_touch_focus", false);
            intent.putExtra("record_config_go_editer", true);
            ActivityUtils.startActivity(intent);
        }

        /**
         * 上传视频时，判断主播是否审核通过
         */
        public void selectBozhu() {
            // The logged-in userId, not authorUserId, is sent as mainUserId. An empty preference
            // still sends the request, with an empty value.
            String mainUserId = AppContext.getInstance().getSharedPreferences().getString("userId", "");
            // The recorder is started only in onSuccess, so a failed request starts nothing.
            OkGo.<String>get(SoonkUserHttpUtil.checkUserCommunicator())
                    .params("mainUserId", mainUserId, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            BozhuBean bozhuBean = gson.fromJson(response.body(), BozhuBean.class);
                            Intent intent = new Intent(context, TCVideoRecordActivity.class);
                            // Status "100" raises the maximum length from 30000 ms to 900000 ms,
                            // that is from 30 seconds to 15 minutes. Every other extra matches
                            // startVideoRecordActivity.
                            if ("100".equals(bozhuBean.getStatus())) {
                                intent.putExtra("record_config_max_duration", 900000);
                            } else {
                                intent.putExtra("record_config_max_duration", 30000);
                            }
                            //设置触发长按录制的时长,单位毫秒
                            intent.putExtra("record_config_min_duration", 2000);
                            intent.putExtra("record_config_aspect_ratio", mAspectRatio);
                            intent.putExtra("record_config_resolution", mRecordResolution);
                            intent.putExtra("record_config_bite_rate", mBiteRate);
                            intent.putExtra("record_config_fps", mFps);
                            intent.putExtra("record_config_gop", mGop);
                            intent.putExtra("record_config_home_orientation", 1);
                            intent.putExtra("record_config_touch_focus", false);
                            intent.putExtra("record_config_go_editer", true);

                            ActivityUtils.startActivity(intent);
                        }
                    });
        }


        /**
         * 接口回调    点击视频选择
         */
        public Builder1 setSelect(EditLiveUI.VideoSelect videoSelect) {
            this.videoSelect = videoSelect;
            return this;
        }

        /**
         * Shows the sheet with whichever options are currently visible. Exceptions from show are
         * swallowed.
         */
        public Builder1 showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {

            }
            return this;
        }

        public Builder1 showView(boolean isHideLive) {
            try {

                // Hiding is one-way. No method here makes live_ll visible again, so once a sheet
                // has been shown with true it stays without the live option.
                if (isHideLive) {
                    live_ll.setVisibility(View.GONE);
                }
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {

            }
            return this;
        }
    }


    /**
     * 短视频  分享dialog
     */
    public static class shareDialog {
        public Dialog share_dialog;
        private LinearLayout close_ll;
        private LinearLayout wx_share_ll;
        /**
         * share_url has no setter. Each share and poster method assigns it before use, and the
         * last method to run leaves its value there.
         */
        private String share_url, id;
        private int share_type;
        /**
         * authorid, authorname, noticecontext, starttime and headurl reach only the poster model
         * built in getCode, not the WeChat messages. share_img_url serves as both the message
         * cover and the poster cover.
         */
        private String authorid, authorname, noticecontext, starttime, headurl, share_img_url;
        private Activity activity;
        /**
         * share_name titles video shares and share_title titles the others. Both, together with
         * share_number, are also copied into the poster model.
         */
        private String share_name, share_title, time, share_number;
        private LinearLayout create_haibao_ll;
        /**
         * liveType 1 sends shares through senWx, and any other value takes the company paths. In
         * senWx2 to senWx4, a non-zero fxtype together with liveType 2 hands mini-program
         * selection to a company lookup for live types 2 to 4.
         */
        private int fxtype = 0, liveType = 1;
        /**
         * mchId starts empty rather than null, so the empty checks in the poster click and in hbfx
         * treat an unset company as no company.
         */
        private String mappid, mchId = "";
        private int type = 1, jumptype = 0;
        public int screen = 1;
        /**
         * A new loading dialog replaces this reference on each poster click, so later callbacks
         * can dismiss only the newest one.
         */
        LoadingDialog loaddialog;

        private static final String TAG = "shareDialog";

        /**
         * share_type 分享类型（视频：1；预告：2；回看：3；直播：4；3D：5）
         * jumptype 为1时使用 mappid 作为小程序原始id
         * mchId  公司的id
         */


        public shareDialog(final Activity activity) {
            // Builds the sheet and wires its three actions. The setters must be called before the
            // user taps, because every path reads the fields at tap time or later in asynchronous
            // callbacks.
            this.activity = activity;
            share_dialog = newCompatDialog(activity);
            Window window = share_dialog.getWindow();
            View dlgView = View.inflate(activity, R.layout.share_dialog, null);
            close_ll = (LinearLayout) dlgView.findViewById(R.id.close_ll);
            create_haibao_ll = (LinearLayout) dlgView.findViewById(R.id.create_haibao_ll);
            wx_share_ll = (LinearLayout) dlgView.findViewById(R.id.wx_share_ll);

            wx_share_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty sessionId means the user is not logged in. The login screen opens
                    // and the sheet stays up, so nothing is shared.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                        Intent intent = new Intent(activity, LoginUI.class);
                        activity.startActivity(intent);
                    } else {
                        // With liveType 2, share_type 4 first looks the company up by mchId
                        // through getCmpyInfo, while share_type 1 goes straight to senWx2.
                        if (liveType == 1) {
                            Log.e(TAG, "个人直播");
                            senWx();
                        } else {
                            Log.e(TAG, "企业直播");
                            if (share_type == 2 || share_type == 3 || share_type == 4) {
                                getCmpyInfo(mchId);
                            } else {
                                senWx2();
                            }
                        }


                        // The sheet closes as soon as the share starts. Image loading and network
                        // replies finish after it has gone.
                        if (share_dialog != null) {
                            share_dialog.dismiss();
                        }
                    }
                }
            });


            close_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_dialog != null) {
                        share_dialog.dismiss();
                    }
                }
            });

            create_haibao_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share sheet closes before the loading dialog appears, so only the
                    // loading dialog is visible while the code is requested.
                    if (share_dialog != null) {
                        share_dialog.dismiss();
                    }
                    //生成小程序码，创建海报
                    loaddialog = new LoadingDialog(activity);
                    // loaddialog is dismissed in getCode's onSuccess, or when the company lookup
                    // below fails. Other paths that never reach getCode leave it on screen.
                    loaddialog.show();

                    // The company lookup runs only when mchId is non-empty and not "0", and
                    // share_type is not 1. The non-short-circuit & gives the same result as &&
                    // here. For example, mchId "12" with share_type 4 looks the company up, while
                    // mchId "0" or a video share uses the fixed app id and the default logo.
                    if (!TextUtils.isEmpty(mchId) && (("0".equals(mchId) ? false : true) & (share_type == 1 ? false : true))) {
                        OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                                .params("mchId", mchId, new boolean[0])
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        if (loaddialog != null) {
                                            loaddialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        Gson gson = new Gson();
                                        CmpyLiveBean cmpyLiveBean = gson.fromJson(response.body(), CmpyLiveBean.class);
                                        // Company status 1 builds a poster that carries the
                                        // company fields. Any other company status uses the second
                                        // app id with an empty logo, so getCode then sends no logo
                                        // parameter. A reply whose status is not "100" only closes
                                        // the loading dialog.
                                        if ("100".equals(cmpyLiveBean.getStatus())) {
                                            if (cmpyLiveBean.getData().getStatus() == 1) {
                                                //正常跳转
                                                String mappid = "wx_placeholder_main_appid";
                                                hbfx(mappid, cmpyLiveBean.getData());
                                            } else {
                                                String mappid = "wx_placeholder_alt_appid";
                                                hbfx(mappid, "");
                                            }
                                        } else if (loaddialog != null) {
                                            loaddialog.dismiss();
                                        }
                                    }
                                });
                    } else {
                        String mappid = "wx_placeholder_main_appid";
                        hbfx(mappid, "https://img.example/fssp/logo.png");
                    }
                }
            });

            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = WindowManager.LayoutParams.MATCH_PARENT;
            llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            // Undoes the show performed by newCompatDialog, so the sheet appears only through
            // showView.
            share_dialog.dismiss();
        }


        /**
         * Personal share. Glide loads share_img_url as a 350 by 350 centre-cropped bitmap, and the
         * message is built and sent only when that bitmap arrives, so a failed image load sends
         * nothing. The try covers only starting the load, not the callback.
         */
        private void senWx() {
            //h5分享微信
            try {

                RequestOptions options = new RequestOptions()
                        .override(350, 350)
                        .centerCrop();
                // Glide.with(activity) ties the load to the activity's lifecycle, so a share
                // started while the activity is going away may never reach onResourceReady.
                Glide.with(activity).asBitmap()
                        .load(share_img_url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //图片封面
                                String name = null;
                                // Each share_type selects a title prefix and a page path that
                                // carries the item id and the sharer's userId. For types outside 1
                                // to 5, name stays null and share_url keeps its previous value.
                                // For example, share_type 1 with id "42" and userId "7" gives
                                // pages/video/video?videoId=42&communicatorUserId=7&appCode=
                                // followed by APPCODE, then &inType=share&brokerId=7.
                                if (share_type == 1) {
                                    name = "【视频】" + share_name;
                                    // 视频id videoId
                                    share_url = "pages/video/video?videoId=" + id + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=share" + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 2) {
                                    name = "【直播预告】" + share_title;
                                    share_url = "pages/liveNotice/liveNotice?liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&"
                                            + "communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 3) {
                                    name = "【回看】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&communicatorUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 4) {
                                    name = "【直播】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&communicatorUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 5) {
                                    // A 3D share carries only the item id, with no user id or app
                                    // code.
                                    name = "【3D】" + share_title;
                                    share_url = "pages/threeD/threeD?sandId=" + id;
                                }
                                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                                miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                // Any jumptype other than 1, including the default 0, keeps the
                                // fixed mini program id.
                                if (jumptype == 1) {
                                    miniProgram.userName = mappid;
                                } else {
                                    miniProgram.userName = "gh_placeholder_main";
                                }

                                miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                msg.title = name;
                                msg.setThumbImage(resource);                   // 小程序消息 封面图片，小于128k


                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";                 // transaction字段用于唯一标识一个请求
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                                UserApplication.getIWXAPI().sendReq(req); // 向微信发送请求
                            }
                        });
            } catch (Exception e) {

            }

        }

        /**
         * 获取生成码
         *
         * @param m 公司机构id
         */
        public void getCmpyHb(String m) {
            OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                    .params("mchId", m, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            CmpyLiveBean cmpyLiveBean = gson.fromJson(response.body(), CmpyLiveBean.class);
                            if ("100".equals(cmpyLiveBean.getStatus())) {
                                if (cmpyLiveBean.getData().getStatus() == 1) {

                                } else {

                                }
                            }


                        }
                    });
        }


        /**
         * 查询企业直播信息后分享到微信
         *
         * @param m 公司机构id
         */
        public void getCmpyInfo(String m) {
            // Looks the company up by m. Company status 1 sends through senWx3 with the first mini
            // program id and the company data; any other company status sends through senWx4 with
            // the second id. A failed request, or a reply status other than "100", sends nothing.
            OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                    .params("mchId", m, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            CmpyLiveBean cmpyLiveBean = gson.fromJson(response.body(), CmpyLiveBean.class);
                            if ("100".equals(cmpyLiveBean.getStatus())) {
                                if (cmpyLiveBean.getData().getStatus() == 1) {
                                    //正常跳转

                                    String appid = "gh_placeholder_main";
                                    senWx3(appid, cmpyLiveBean.getData());
                                } else {
                                    String appid = "gh_placeholder_alt";
                                    senWx4(appid);
                                }
                            }
                        }
                    });
        }


        /**
         * Company share without lookup data. The cover is loaded the same way as in senWx, but the
         * live paths also carry mchId and mainUserId.
         */
        private void senWx2() {
            //h5分享微信
            try {

                RequestOptions options = new RequestOptions()
                        .override(350, 350)
                        .centerCrop();
                Glide.with(activity).asBitmap()
                        .load(share_img_url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                //图片封面
                                String name = null;
                                if (share_type == 1) {
                                    name = "【视频】" + share_name;
                                    // 视频id videoId
                                    share_url = "pages/video/video?videoId=" + id + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=share" + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 2) {
                                    name = "【直播预告】" + share_title;
                                    // For example, mchId "12", id "42" and userId "7" give
                                    // pages/liveNotice/liveNotice?mchId=12&liveId=42&appCode=,
                                    // then APPCODE, then
                                    // &inType=share&mainUserId=7&brokerId=7&communicatorUserId=7.
                                    share_url = "pages/liveNotice/liveNotice?" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");


                                } else if (share_type == 3) {
                                    name = "【回看】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 4) {
                                    name = "【直播】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 5) {
                                    name = "【3D】" + share_title;
                                    share_url = "pages/threeD/threeD?sandId=" + id;
                                }
                                WXMiniProgramObject miniProgram = new WXMiniProgramObject();


                                // The lookup path requires a non-zero fxtype, liveType 2 and a
                                // live type from 2 to 4. In that case only the path is set here,
                                // and getCmpyInfo fills in the id and sends. Otherwise the fixed
                                // mini program id is used and the message goes out at once.
                                if (fxtype != 0 && liveType == 2 && (share_type == 4 || share_type == 3 || share_type == 2)) {

                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    getCmpyInfo(miniProgram, name, resource);
                                } else {
                                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                    miniProgram.userName = "gh_placeholder_main";
                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                    msg.title = name;
                                    msg.setThumbImage(resource);                   // 小程序消息 封面图片，小于128k
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";                 // transaction字段用于唯一标识一个请求
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                                    UserApplication.getIWXAPI().sendReq(req); // 向微信发送请求
                                }

                            }
                        });
            } catch (Exception e) {

            }

        }

        /**
         * 企业信息正常时的分享
         */

        private void senWx3(String appid, CmpyLiveBean.CmpyLiveData amp) {
            //h5分享微信
            try {
                // Used when the company status is 1. Live paths move under the ziWYSZ/ prefix, add
                // isZWY=true, and append businessAreaId, jinMangMchid, appCodeK and jinmangAppcode
                // from amp. Video and 3D shares keep the plain paths.
                RequestOptions options = new RequestOptions()
                        .override(350, 350)
                        .centerCrop();
                Glide.with(activity).asBitmap()
                        .load(share_img_url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                String name = null;
                                if (share_type == 1) {
                                    name = "【视频】" + share_name;
                                    // 视频id videoId
                                    share_url = "pages/video/video?videoId=" + id + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=share" + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 2) {
                                    name = "【直播预告】" + share_title;
                                    share_url = "ziWYSZ/pages/liveNotice/liveNotice?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" +"mainUserId="+ AppContext.getInstance().getSharedPreferences().getString("userId", "")+"&businessAreaId="+amp.getBusinessAreaId()
                                            +"&jinMangMchid="+amp.getJinMangMchid()+"&appCodeK="+amp.getAppCodeK()+"&jinmangAppcode="+amp.getJinmangAppcode()
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 3) {
                                    name = "【回看】" + share_title;
                                    share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" +"mainUserId="+ AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&businessAreaId="+amp.getBusinessAreaId()  +"&jinMangMchid="+amp.getJinMangMchid()+"&appCodeK="+amp.getAppCodeK()+"&jinmangAppcode="+amp.getJinmangAppcode()
                                            + "&brokerId=" +AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 4) {
                                    name = "【直播】" + share_title;
                                    share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="+  AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&businessAreaId="+amp.getBusinessAreaId()
                                             +"&jinMangMchid="+amp.getJinMangMchid()+"&appCodeK="+amp.getAppCodeK()+"&jinmangAppcode="+amp.getJinmangAppcode()
                                            + "&brokerId=" +AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 5) {
                                    name = "【3D】" + share_title;
                                    share_url = "pages/threeD/threeD?sandId=" + id;
                                }
                                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                                // The same lookup condition as in senWx2. When it holds, appid is
                                // ignored and getCmpyInfo chooses the id again from a fresh
                                // company reply.
                                if (fxtype != 0 && liveType == 2 && (share_type == 4 || share_type == 3 || share_type == 2)) {
                                    //企业直播
                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    getCmpyInfo(miniProgram, name, resource);
                                } else {
                                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                    // appid is the id getCmpyInfo chose for a company whose status
                                    // is 1.
                                    miniProgram.userName = appid;
                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                    msg.title = name;
                                    msg.setThumbImage(resource);                   // 小程序消息 封面图片，小于128k
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";                 // transaction字段用于唯一标识一个请求
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                                    UserApplication.getIWXAPI().sendReq(req); // 向微信发送请求
                                }

                            }
                        });
            } catch (Exception e) {

            }

        }

        /**
         * 企业信息异常时的分享
         */

        private void senWx4(String appid) {
            //h5分享微信
            try {
                // Used when the company status is not 1. Live paths have no prefix but still add
                // isZWY=true, carry no company fields, and are sent under the second mini program
                // id.
                RequestOptions options = new RequestOptions()
                        .override(350, 350)
                        .centerCrop();
                Glide.with(activity).asBitmap()
                        .load(share_img_url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                String name = null;
                                if (share_type == 1) {
                                    name = "【视频】" + share_name;
                                    // 视频id videoId
                                    share_url = "pages/video/video?videoId=" + id + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=share" + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 2) {
                                    name = "【直播预告】" + share_title;
                                    share_url = "pages/liveNotice/liveNotice?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 3) {
                                    name = "【回看】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                } else if (share_type == 4) {
                                    name = "【直播】" + share_title;
                                    share_url = "pages/liveBroadcast/liveBroadcast?isZWY=true&" + "mchId=" + mchId + "&liveId=" + id + "&appCode=" + SoonkUserHttpUtil.APPCODE
                                            + "&inType=share&" + "mainUserId="
                                            + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&brokerId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            + "&communicatorUserId=" + AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                } else if (share_type == 5) {
                                    name = "【3D】" + share_title;
                                    share_url = "pages/threeD/threeD?sandId=" + id;
                                }
                                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                                if (fxtype != 0 && liveType == 2 && (share_type == 4 || share_type == 3 || share_type == 2)) {
                                    //企业直播
                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    getCmpyInfo(miniProgram, name, resource);
                                } else {
                                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                    miniProgram.userName = appid;
                                    miniProgram.path = share_url; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                    msg.title = name;
                                    msg.setThumbImage(resource);                   // 小程序消息 封面图片，小于128k
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";                 // transaction字段用于唯一标识一个请求
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                                    UserApplication.getIWXAPI().sendReq(req); // 向微信发送请求
                                }

                            }
                        });
            } catch (Exception e) {

            }

        }


        /**
         * 海报分享，拼接小程序码参数
         *
         * @param appid 小程序appid
         * @param logo  小程序码logo
         */
        public void hbfx(String appid, String logo) {
            // Builds the code parameter as comma-separated key**value pairs. communicatorUserId
            // takes the stored authorUserId, while brokerId takes the logged-in userId. For
            // example, share_type 2 with id "42", authorUserId "5", userId "7" and mchId "12"
            // gives liveId**42,communicatorUserId**5,inType**share,appCode**, then APPCODE, then
            // ,mchId**12,brokerId**7.
            String userid = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
            String param;
            if (share_type == 1) {
                param = "videoId**" + id + ",communicatorUserId**" + userid + ",inType**share,appCode**"
                        + SoonkUserHttpUtil.APPCODE + ",brokerId**"
                        + AppContext.getInstance().getSharedPreferences().getString("userId", "");
            } else if (mchId != null && mchId.length() > 0) {
                param = "liveId**" + id + ",communicatorUserId**" + userid + ",inType**share,appCode**"
                        + SoonkUserHttpUtil.APPCODE + ",mchId**" + mchId + ",brokerId**"
                        + AppContext.getInstance().getSharedPreferences().getString("userId", "");
            } else {
                param = "liveId**" + id + ",communicatorUserId**" + userid + ",inType**share,appCode**"
                        + SoonkUserHttpUtil.APPCODE + ",brokerId**"
                        + AppContext.getInstance().getSharedPreferences().getString("userId", "");
            }
            // share_url is set to the bare page path, because the query now travels in param. A
            // share_type outside 1 to 4 requests no code at all.
            if (share_type == 1) {
                share_url = "pages/video/video";
                getCode(activity, param, appid, share_url, logo);
            } else if (share_type == 2) {
                share_url = "pages/liveNotice/liveNotice";
                // A live-notice poster with fxtype 0 ignores appid and requests the code under the
                // app id written here.
                if (fxtype == 0) {
                    getCode(activity, param, "wx_placeholder_main_appid", share_url, logo);
                } else {
                    getCode(activity, param, appid, share_url, logo);
                }
            } else if (share_type == 3) {
                share_url = "pages/liveBroadcast/liveBroadcast";
                if (fxtype != 0) {
                    getCode(activity, param, appid, share_url, logo);
                } else {
                    getCode(activity, param, appid, share_url, logo);
                }
            } else if (share_type == 4) {
                share_url = "pages/liveBroadcast/liveBroadcast";
                if (fxtype != 0) {
                    getCode(activity, param, appid, share_url, logo);
                } else {
                    getCode(activity, param, appid, share_url, logo);
                }
            }
        }

        /**
         * 企业海报分享，参数中带上企业信息
         *
         * @param appid 小程序appid
         * @param data  企业直播信息
         */
        public void hbfx(String appid, CmpyLiveBean.CmpyLiveData data) {
            // Company poster. The id key and the page follow share_type, with live pages under
            // ziWYSZ/. The company fields, isZWY**true and isSQ**false are always appended, and
            // communicatorUserId is appended twice, first with authorUserId and then with userId.
            // mchId is added only when it is non-empty and not "0".
            String userid = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
            StringBuffer param = new StringBuffer();
            if (share_type == 1) {
                param.append("videoId**" + id);
                share_url = "pages/video/video";
            } else if (share_type == 2) {
                param.append("liveId**" + id);
                share_url = "ziWYSZ/pages/liveNotice/liveNotice";
            } else if (share_type == 3) {
                param.append("liveId**" + id);
                share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast";
            } else if (share_type == 4) {
                param.append("liveId**" + id);
                share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast";
            }
            param.append(",communicatorUserId**" + userid + ",inType**share,appCode**" + SoonkUserHttpUtil.APPCODE
                    + ",businessAreaId**" + data.getBusinessAreaId() + ",jinMangMchid**" + data.getJinMangMchid()
                    + ",appCodeK**" + data.getAppCodeK() + ",jinmangAppcode**" + data.getJinmangAppcode()
                    + ",isZWY**true,isSQ**false");
            param.append(",brokerId**" + AppContext.getInstance().getSharedPreferences().getString("userId", ""));
            param.append(",communicatorUserId**"
                    + AppContext.getInstance().getSharedPreferences().getString("userId", ""));
            if (!TextUtils.isEmpty(mchId) && !"0".equals(mchId)) {
                param.append(",mchId**" + mchId);
            }
            // The logo is fixed. The company's short name goes to the six-argument getCode, which
            // puts it on the poster.
            getCode(activity, param.toString(), appid, share_url, "https://img.example/fssp/logo.png",
                    data.getSimpCmpyName());
        }


        /**
         * 企业直播分享，根据企业状态选择小程序后发送
         *
         * @param miniProgram 已设置路径的小程序对象
         * @param name        标题
         * @param resource    封面图片
         */
        public void getCmpyInfo(final WXMiniProgramObject miniProgram, final String name, final Bitmap resource) {
            // Finishes a message whose path the caller has already set. Company status 1 selects
            // the first mini program id and any other status the second. mchId is read from the
            // field when the request is built. A failed request, or a reply status other than
            // "100", sends nothing.
            OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                    .params("mchId", mchId, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            CmpyLiveBean cmpyLiveBean = gson.fromJson(response.body(), CmpyLiveBean.class);
                            if ("100".equals(cmpyLiveBean.getStatus())) {
                                if (cmpyLiveBean.getData().getStatus() == 1) {
                                    miniProgram.userName = "gh_placeholder_main";
                                } else {
                                    miniProgram.userName = "gh_placeholder_alt";
                                }
                                // Set here because the callers fill in only path before handing
                                // the object over.
                                miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                msg.title = name;
                                msg.setThumbImage(resource);
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                UserApplication.getIWXAPI().sendReq(req); // 向微信发送请求
                            }
                        }
                    });
        }


        /**
         * 查询企业信息后获取生成码
         *
         * @param context
         * @param param     参数
         * @param appid     appid
         * @param share_url 分享url
         */
        public void getCmpyInfo(Context context, String param, String appid, String share_url) {
            // Poster version of the company lookup. For liveType 2 and share_type 2 to 4, the app
            // id follows the company status; otherwise the caller's appid is kept. The company's
            // logo URL and short name go to the six-argument getCode. Nothing is requested when
            // the status is not "100".
            OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                    .params("mchId", mchId, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            CmpyLiveBean cmpyLiveBean = gson.fromJson(response.body(), CmpyLiveBean.class);
                            if ("100".equals(cmpyLiveBean.getStatus())) {
                                if (liveType == 2 && (share_type == 4 || share_type == 3 || share_type == 2)) {
                                    String mappid = null;
                                    if (cmpyLiveBean.getData().getStatus() == 1) {
                                        //正常跳转
                                        mappid = "wx_placeholder_main_appid";
                                    } else {
                                        mappid = "wx_placeholder_alt_appid";
                                    }
                                    getCode(activity, param, mappid, share_url, cmpyLiveBean.getData().getLogoUrl(), cmpyLiveBean.getData().getSimpCmpyName());
                                } else {
                                    getCode(activity, param, appid, share_url, cmpyLiveBean.getData().getLogoUrl(), cmpyLiveBean.getData().getSimpCmpyName());
                                }
                            }

                        }
                    });
        }


        /**
         * 获取生成码
         *
         * @param context
         * @param param     参数
         * @param appid     appid
         * @param share_url 分享url
         */
        public void getCode(Context context, String param, String appid, String share_url, String logo) {

            // The request is kept in ok so that the optional logo parameter can be added before
            // execute.
            final GetRequest ok = OkGo.get(SoonkUserHttpUtil.getCode()).
                    params("appId", appid, new boolean[0]).params("param", param, new boolean[0]).params("page", share_url, new boolean[0]);

            // logo only decides whether a logo is sent. The value sent is always the fixed default
            // logo URL, not the argument.
            if (!TextUtils.isEmpty(logo)) {
                ok.params("logo", "https://img.example/fssp/logo.png", new boolean[0]);
            }
            ok.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // Logs the final URL and parameters at error level just before the request
                    // goes out.
                    Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    // Within this request only onSuccess dismisses the poster loading dialog, so
                    // failed requests and non-"100" statuses leave it showing.
                    if (loaddialog != null) {
                        loaddialog.dismiss();
                    }

                    Gson gson = new Gson();
                    GenerateQRCodeBean codeBean = gson.fromJson(response.body(), GenerateQRCodeBean.class);
                    // Only status "100" produces a poster. The model is filled from the sheet's
                    // fields as they stand when the reply arrives, and the returned code URL
                    // becomes its QR code.
                    if ("100".equals(codeBean.getStatus())) {
                        String code_url = codeBean.getData().getWareQrCode();


                        HbModel hb = new HbModel();
                        hb.setTypename(share_name);
                        hb.setAuthorid(authorid);
                        hb.setAuthorname(authorname);
                        hb.setCoverurl(share_img_url);
                        hb.setHeadurl(headurl);
                        hb.setNoticecontext(noticecontext);
                        hb.setQrcode(code_url);
                        hb.setStarttime(starttime);
                        hb.setType(share_type);
                        hb.setReadNumber(share_number);
                        hb.setShare_title(share_title);
                        hb.setLivetype(liveType);
                        hb.setScreen(1);
                        if (share_dialog != null) {
                            share_dialog.dismiss();
                        }
                        // HbDialog is created with the context argument but built against the
                        // sheet's activity.
                        HbDialog hbDialog = new HbDialog(context);
                        hbDialog.buildDialog(hb, activity);
                    }
                }
            });
        }

        /**
         * 获取生成码,固定公司名称
         *
         * @param context
         * @param param     参数
         * @param appid     appid
         * @param share_url 分享url
         * @param logo
         * @param cmpyname
         */
        public void getCode(Context context, String param, String appid, String share_url, String logo, String cmpyname) {


            // An empty or null logo falls back to the default, so unlike the five-argument form
            // this one always sends a logo, and it sends the caller's logo whenever one is given.
            if (TextUtils.isEmpty(logo)) {
                logo = "https://img.example/fssp/logo.png";
            }
            OkGo.<String>get(SoonkUserHttpUtil.getCode()).
                    params("appId", appid, new boolean[0]).params("param", param, new boolean[0]).
                    params("page", share_url, new boolean[0]).params("logo", logo, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (loaddialog != null) {
                                loaddialog.dismiss();
                            }

                            Gson gson = new Gson();
                            GenerateQRCodeBean codeBean = gson.fromJson(response.body(), GenerateQRCodeBean.class);
                            if ("100".equals(codeBean.getStatus())) {
                                String code_url = codeBean.getData().getWareQrCode();


                                HbModel hb = new HbModel();

                                // The company name is the only value this poster model has beyond
                                // the five-argument form.
                                hb.setCmpyname(cmpyname);

                                hb.setTypename(share_name);
                                hb.setAuthorid(authorid);
                                hb.setAuthorname(authorname);
                                hb.setCoverurl(share_img_url);
                                hb.setHeadurl(headurl);
                                hb.setNoticecontext(noticecontext);
                                hb.setQrcode(code_url);
                                hb.setStarttime(starttime);
                                hb.setType(share_type);
                                hb.setReadNumber(share_number);
                                hb.setShare_title(share_title);
                                hb.setLivetype(liveType);
                                hb.setScreen(1);
                                if (share_dialog != null) {
                                    share_dialog.dismiss();
                                }
                                HbDialog hbDialog = new HbDialog(context);
                                hbDialog.buildDialog(hb, activity);
                            }
                        }
                    });
        }


        /**
         * Shows the sheet that the constructor left hidden. Exceptions from show are swallowed.
         */
        public shareDialog showView() {
            try {
                if (share_dialog != null) {
                    share_dialog.show();
                }
            } catch (Exception e) {

            }
            return this;
        }


        /**
         * Only stores type and returns this sheet for chaining; nothing on screen changes.
         */
        public shareDialog setType(int type) {
            this.type = type;
            if (create_haibao_ll != null) {

            }
            return this;
        }

        /**
         * 1 shows the poster option and any other value hides it. The setting applies to this
         * sheet for as long as it is reused.
         */
        public shareDialog setHbType(int type) {
            if (create_haibao_ll != null) {
                if (type == 1) {
                    create_haibao_ll.setVisibility(View.VISIBLE);
                } else {
                    create_haibao_ll.setVisibility(View.GONE);
                }
            }
            return this;
        }

        public shareDialog setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
            return this;
        }

        public shareDialog setScreen(int screen) {
            this.screen = screen;
            return this;
        }

        public shareDialog setJumptype(int jumptype) {
            this.jumptype = jumptype;
            return this;
        }

        public shareDialog setMappid(String mappid) {
            this.mappid = mappid;
            return this;
        }

        public shareDialog setShare_type(int setShare_type) {
            this.share_type = setShare_type;
            return this;
        }

        /**
         * fxtype 0 keeps the fixed app id for live-notice posters in hbfx. A non-zero value lets
         * senWx2 to senWx4 defer to the company lookup for live shares.
         */
        public shareDialog setFxtype(int fxtype) {
            this.fxtype = fxtype;
            return this;
        }

        public shareDialog setAuthorid(String authorid) {
            this.authorid = authorid;
            return this;
        }


        public shareDialog setShare_name(String setShare_name) {
            this.share_name = setShare_name;
            return this;
        }

        /**
         * Sets only liveType; setLiveType sets mchId as well.
         */
        public shareDialog liveType(int liveType) {
            this.liveType = liveType;
            return this;
        }

        public shareDialog setShare_title(String setShare_title) {
            this.share_title = setShare_title;
            return this;
        }

        public shareDialog setTime(String setTime) {
            this.time = setTime;
            return this;
        }

        public shareDialog setShare_number(String share_number) {
            this.share_number = share_number;
            return this;
        }


        public shareDialog setId(String id) {
            this.id = id;
            return this;
        }

        public shareDialog setHeadurl(String headurl) {
            this.headurl = headurl;
            return this;
        }

        public shareDialog setAuthorname(String authorname) {
            this.authorname = authorname;
            return this;
        }

        public shareDialog setStarttime(String starttime) {
            this.starttime = starttime;
            return this;
        }

        public shareDialog setNoticecontext(String noticecontext) {
            this.noticecontext = noticecontext;
            return this;
        }


        /**
         * Sets both values in one call. The poster click and hbfx treat an empty mchId, or "0" in
         * the poster click, as no company.
         */
        public shareDialog setLiveType(int liveType, String mchId) {
            this.liveType = liveType;
            this.mchId = mchId;
            return this;
        }

        public shareDialog setMchId(String mchId) {
            this.mchId = mchId;
            return this;
        }

    }


    /**
     * 选择商品
     */
    public static class ChooseCommodityDialog {
        private Dialog dialog_bottom;
        private Activity activity;
        private ImageView clear_iv;
        private TextView sure_tv;
        private RecyclerView recyclerView;
        private LinearLayoutManager linearLayoutManager;
        public  ChooseCommoDityAdapter chooseCommoDityAdapter;
        public  EditText code_et;
        /**
         * Rows shown by the adapter and scanned for selections. setData replaces this reference
         * with the caller's list, so selection flags are set on the caller's own row objects.
         */
        private List<FsYxShopBean.DataBean.FsyxListBean> list = new ArrayList<>();
        /**
         * The page to request next. It is reset to 1 on every text change and increased by
         * load-more.
         */
        private int page = 1;
        /**
         * Must be set before the search text first changes or a load-more fires, since both call
         * it without a null check.
         */
        private getDataInterFace getDataInterFace;
        private String wareName;
        private TextView page_header_lable_tv;
        private TextView page_header_back_iv;
        /**
         * Receives the selected rows when the confirm label is tapped, and must be set before that
         * tap.
         */
        private voidBean voidBean;
        public String type;

        /**
         * Builds the sheet and wires search, paging, selection and confirm. It sizes the window,
         * then dismisses the dialog that newCompatDialog showed, so the sheet appears only through
         * showView.
         */
        public ChooseCommodityDialog(Activity context) {
            this.activity = context;
            dialog_bottom = newCompatDialog(context);
            Window window = dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.choose_commodity_dialog, null);

            recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
            clear_iv = (ImageView) dlgView.findViewById(R.id.clear_iv);
            sure_tv = (TextView) dlgView.findViewById(R.id.sure_tv);
            code_et = (EditText) dlgView.findViewById(R.id.code_et);
            page_header_lable_tv = (TextView) dlgView.findViewById(R.id.page_header_lable_tv);
            page_header_back_iv = (TextView) dlgView.findViewById(R.id.page_header_back_iv);
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            chooseCommoDityAdapter = new ChooseCommoDityAdapter(R.layout.choose_commodity_items, list);
            chooseCommoDityAdapter.type = type;
            recyclerView.setAdapter(chooseCommoDityAdapter);

            code_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit restarts at page 1 and asks the caller for rows matching the
                    // whole current text, where empty text means no filter. The clear icon is
                    // visible only while there is text.
                    page = 1;
                    if (s.length() == 0) {
                        clear_iv.setVisibility(View.GONE);
                        wareName = "";
                    } else {
                        clear_iv.setVisibility(View.VISIBLE);
                        wareName = s.toString();
                    }
                    getDataInterFace.getData(page, wareName);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            clear_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setText("") goes through the watcher above, which already resets page and
                    // wareName and requests page 1. The two assignments after it repeat that
                    // reset.
                    code_et.setText("");
                    page = 1;
                    wareName = "";
                }
            });

            page_header_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            chooseCommoDityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Load-more asks for the next page with the same search text as the last
                    // request.
                    ++page;
                    getDataInterFace.getData(page, wareName);
                }
            }, recyclerView);

            chooseCommoDityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.select_iv) {
                        //选择
                        int size = 0;
                        // Toggles the tapped row, then recounts every selected row for the header.
                        // For example, with one of three rows selected, tapping an unselected row
                        // shows 选择商品(2), and tapping it again shows 选择商品(1).
                        if (!list.get(position).isSelect()) {
                            list.get(position).setSelect(true);
                        } else {
                            list.get(position).setSelect(false);
                        }
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                ++size;
                            }
                        }
                        if (page_header_lable_tv != null) {
                            page_header_lable_tv.setText("选择商品(" + size + ")");
                        }
                        // Only the tapped row is redrawn; the header already holds the new count.
                        chooseCommoDityAdapter.notifyItemChanged(position);
                    }

                }
            });

            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the selected rows in list order and hands them to voidBean. It then
                    // clears the search text, which through the watcher requests page 1 with no
                    // filter.
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                    List<FsYxShopBean.DataBean.FsyxListBean> savelist = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            savelist.add(list.get(i));
                        }
                    }
                    voidBean.getCopyBean(savelist);
                    code_et.setText("");
                }
            });


            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            // The height is half the display height plus 250 pixels, so a display 1920 pixels high
            // gives 1210. FLAG_DIM_BEHIND replaces the window's previous flags rather than adding
            // to them.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            llp.width = WindowManager.LayoutParams.MATCH_PARENT;
            llp.height = dm.heightPixels / 2 + 250;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            dialog_bottom.dismiss();
        }

        /**
         * 设置已经选中的商品数量
         *
         * @param number
         */
        public void setSelectGoodsNumber(int number) {
            // Writes the count straight into the header. The next selection tap overwrites it with
            // its own recount.
            if (page_header_lable_tv != null) {
                page_header_lable_tv.setText("选择商品(" + number + ")");
            }
        }

        public void setVoidBean(voidBean voidBean) {
            this.voidBean = voidBean;
        }

        public void setGetDataInterFace(getDataInterFace getDataInterFace) {
            this.getDataInterFace = getDataInterFace;
        }


       /**
        * page is the 1-based page to load. The second argument, named type, receives the current
        * search text and is empty when there is no filter.
        */
       public interface getDataInterFace {
            void getData(int page, String type);
        }

        public ChooseCommoDityAdapter chooseCommoDityAdapter() {
            return chooseCommoDityAdapter;
        }

        /**
         * Clears the search first, which goes through the watcher above, and then shows the
         * dialog. Exceptions are swallowed.
         */
        public ChooseCommodityDialog showView() {
            try {
                code_et.setText("");
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {

            }
            return this;
        }

        public interface voidBean {
            void getCopyBean(List<FsYxShopBean.DataBean.FsyxListBean> savelist);
        }

        /**
         * Replaces the list reference that selection and confirm use, and gives the same list to
         * the adapter, so all three work on one list.
         */
        public ChooseCommodityDialog setData(List<FsYxShopBean.DataBean.FsyxListBean> mlist) {
            list = mlist;
            chooseCommoDityAdapter.setNewData(list);

            return this;
        }
    }

    /**
     * 底部弹框选择门店
     */
    public static class BottomShopDialog {
        private Dialog dialog_bottom;
        private Activity activity;
        private TextView sure_tv;
        private RecyclerView recyclerView;
        private LinearLayoutManager linearLayoutManager;
        private RelativeLayout no_data_rl;
        private itemOnclick itemOnclick;
        /**
         * Filled by setData with copies of the caller's row references. The adapter is handed this
         * same list.
         */
        private List<CmpyRelationBean.DataBean> MYlist = new ArrayList<>();
        private BottomShopDialogAdapter bottomShopDialogAdapter;
        /**
         * -1 means no row has been tapped since construction or the last setData.
         */
        private int selectPoistion = -1;
        private TextView page_header_back_iv;


        /**
         * Builds the store sheet. It stays on screen after construction, because newCompatDialog
         * showed it and nothing here dismisses it.
         */
        public BottomShopDialog(Activity context) {
            this.activity = context;
            dialog_bottom = newCompatDialog(context);
            Window window = dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.shop_type_dialogs, null);

            recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
            sure_tv = (TextView) dlgView.findViewById(R.id.sure_tv);
            page_header_back_iv = (TextView) dlgView.findViewById(R.id.page_header_back_iv);
            no_data_rl = (RelativeLayout) dlgView.findViewById(R.id.no_data_rl);
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            bottomShopDialogAdapter = new BottomShopDialogAdapter(R.layout.bottom_shop_dialog_items, MYlist);
            recyclerView.setAdapter(bottomShopDialogAdapter);

            page_header_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no tap since the last setData, the first row already marked selected in
                    // the data is delivered. If no row is marked, the sheet just closes without a
                    // callback. After a tap, the tapped row is delivered.
                    if (selectPoistion == -1) {
                        for (int i = 0; i < MYlist.size(); i++) {
                            if (MYlist.get(i).isSelect()) {
                                itemOnclick.itemOnclickSelect(MYlist.get(i));
                                if (dialog_bottom != null) {
                                    dialog_bottom.dismiss();
                                }
                                return;
                            }
                        }
                    } else {
                        // itemOnclick must be set before this tap; there is no null check.
                        itemOnclick.itemOnclickSelect(MYlist.get(selectPoistion));
                    }
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            //选择器
            bottomShopDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: all rows are cleared and the tapped row ends up selected,
                    // even on a second tap of the same row. For example, tapping row 2 and then
                    // row 0 leaves only row 0 selected and selectPoistion at 0.
                    for (int i = 0; i < MYlist.size(); i++) {
                        MYlist.get(i).setSelect(false);
                    }
                    if (MYlist.get(position).isSelect()) {
                        MYlist.get(position).setSelect(false);
                    } else {
                        MYlist.get(position).setSelect(true);
                    }
                    selectPoistion = position;
                    // The whole list is redrawn because the row cleared above may be anywhere in
                    // it.
                    bottomShopDialogAdapter.notifyDataSetChanged();
                }
            });

            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = WindowManager.LayoutParams.MATCH_PARENT;
            llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            dialog_bottom.setCancelable(true);// 用户可以点击后退键关闭Dialog
            dialog_bottom.setCanceledOnTouchOutside(true);
        }

        public void setItemOnclick(itemOnclick itemOnclick) {
            this.itemOnclick = itemOnclick;
        }

        public BottomShopDialog setData(List<CmpyRelationBean.DataBean> list) {
            // Resets the tap position and copies the rows into MYlist, so later changes to the
            // caller's list do not reach the sheet. The row objects themselves are shared, so
            // flags set by taps show up in the caller's rows.
            selectPoistion = -1;
            MYlist.clear();
            MYlist.addAll(list);
            bottomShopDialogAdapter.setNewData(MYlist);
            if (bottomShopDialogAdapter != null) {
                bottomShopDialogAdapter.notifyDataSetChanged();
            }
            if (list.size() == 0) {
            }
            return this;
        }

        /**
         * Shows the sheet again, for example after the back label has dismissed it. Exceptions are
         * swallowed.
         */
        public BottomShopDialog showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {

            }
            return this;
        }

        /**
         * Receives the chosen store row when the confirm label is tapped.
         */
        public interface itemOnclick {
            void itemOnclickSelect(CmpyRelationBean.DataBean dataBean);
        }
    }


}
