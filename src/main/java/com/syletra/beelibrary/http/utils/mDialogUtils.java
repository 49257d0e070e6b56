/*
 * Sends WeChat share requests for videos, live previews, live streams, replays and 3D content, and
 * drives a bottom-sheet share dialog whose poster button fetches a mini-program QR code and hands
 * it to HbDialog. Every send goes through the shared static IWXAPI field, so it must be assigned
 * before any share call. shareDialog collects the content through chained setters, builds its
 * dialog hidden in the constructor, and shows it from showView. senWx loads the cover with Glide,
 * builds a mini-program path from share_type and sends it, sometimes after a company lookup. The
 * poster path runs from the click, through the company live-info request and hbfx or hbfxgr, into
 * getCode and finally HbDialog.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.CmpyInfoBean;
import com.syletra.beelibrary.http.bean.CmpyLiveBean;
import com.syletra.beelibrary.http.bean.GenerateQRCodeBean;
import com.syletra.beelibrary.http.bean.HbModel;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The constructor only forwards the context; every other member here is static, so callers use the
 * helpers and the nested classes without an instance.
 */
public class mDialogUtils extends Dialog {
    /**
     * Shared WeChat API handle read by openWx, sharePicture, senImgWx, senWx and getCmpyInfo.
     * Nothing in this file assigns it, so the caller must set it before the first share or those
     * calls fail on a null receiver.
     */
    public static IWXAPI api;
    public  mDialogUtils(@NonNull Context context) {
        super(context);
    }

    /**
     * The dialog is shown before its window is styled, so the returned dialog is already visible.
     * A caller that wants it hidden must dismiss it, as the shareDialog constructor does.
     */
    public  static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        return dialog;
    }
    /**
     * Encodes the bitmap as JPEG at quality 100 into memory. The bytes are copied out before
     * close, so a close failure is only printed and the array is still returned. The caller keeps
     * ownership of bmp, which is not recycled here.
     */
    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    // 打开小程序
    public static void openWx(String path){
        // The launch request names the target mini program by its original ID and the page path to
        // open. A type of 0 asks for the release build, matching the constant the later shares
        // use.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
        req.path = path;
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
    /**
     * Building an instance sends the same launch request as the static openWx; the object keeps no
     * state afterwards.
     */
    public static class openWx{
        public openWx(String path){
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
            req.path = path;
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        }
    }
    // 文件分享
    public static void sharePicture(Context context,File file) {
        int width;
        int height;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // A portrait screen gives a 540x960 target. Any other orientation value, including
        // landscape or undefined, falls to 960x540.
        if(ori == Configuration.ORIENTATION_PORTRAIT){
            width = 540;
        }else{
            width = 960;
        }
        if(ori == Configuration.ORIENTATION_PORTRAIT){
            height = 960;
        }else{
            height = 540;
        }
        // override plus centerCrop always yields exactly width by height pixels. In portrait, a
        // 1080x1080 file is scaled by max(540/1080, 960/1080) to 960x960 and cropped to 540x960.
        final RequestOptions options = new RequestOptions()
                .override(width, height)
                .centerCrop();
        // The load is asynchronous and the send happens only in onResourceReady. If Glide cannot
        // load the file, the callback never fires and nothing is sent.
        Glide.with(context).asBitmap().load(file).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                //初始化WXImageObject和WXMediaMessage对象
                WXImageObject imgObj = new WXImageObject(resource);
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                //设置缩略图
                Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 200, 200, true);
                // createScaledBitmap stretches to 200x200 whatever the aspect ratio, so a 540x960
                // image is squashed into the square thumbnail before its JPEG bytes are stored.
                msg.thumbData = bmpToByteArray(thumbBmp);
                // Only the scaled copy is recycled, once its bytes are taken; resource stays with
                // Glide, which owns it.
                thumbBmp.recycle();
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                /**
                 *  * transaction用于唯一标识一个请求
                 */
                req.transaction = String.valueOf(System.currentTimeMillis());
                /**
                 *  * 发送到聊天界面  ——   WXSceneSession
                 *  * 发送到朋友圈    ——   WXSceneTimeline
                 *  * 添加到微信收藏  ——   WXSceneFavorite
                 *  */
                req.message = msg;
                // The scene is fixed to a chat conversation, so this helper never posts to the
                // timeline or favorites.
                req.scene = SendMessageToWX.Req.WXSceneSession                    ;
                //调用api接口，发送数据到微信
                api.sendReq(req);

            }
        });
    }
    /**
     * Despite its name, the second parameter is a Bitmap, which Glide crops to 350x350 and uses
     * only as the card thumbnail. The try covers just the synchronous setup of the load; code
     * inside onResourceReady runs later, outside it.
     */
    public static void senImgWx(Context context,Bitmap path){
        try {

            RequestOptions options = new RequestOptions()
                    .override(350, 350)
                    .centerCrop();
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //小程序消息封装
                            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

                            miniProgramObj.webpageUrl="http://www.qq.com";
                            miniProgramObj.userName = "YOUR_BRANCH_WX_APP_ID";
                // The media message wraps the mini-program object, and the 350x350 bitmap becomes
                // its preview image.
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.setThumbImage(resource);// 小程序消息default图
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                 req.transaction = "webpage";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到会话
                 api.sendReq(req);
                        }
                   });
        }catch (Exception e){

        }
    }
    /**
     * Holds the content of one share. Setters return this for chaining, the constructor builds the
     * hidden bottom dialog, and showView displays it. senWx and the poster button read the fields
     * at the moment they run, so every setter must be called before either is triggered.
     */
    public  static class shareDialog {
        private String share_img_url;//分享图片地址
        /**
         * senWx reads 1 as video, 2 as live preview, 3 as replay, 4 as live and 5 as 3D. hbfx
         * handles only 1 to 4.
         */
        private int share_type;//分享类型
        private String share_name;//分享名字
        private String share_title;//分享标题
        private String share_number;//人气
        private String share_url;//素材地址
        private String time;
        private LinearLayout close_ll;
        private LinearLayout create_haibao_ll;
        private LinearLayout wx_share_ll;
        public Dialog share_dialog;
        /**
         * Created on each poster click and dismissed from a getCode success callback, or when the
         * company live-info request fails or returns a non-100 status.
         */
        LoadingDialog loaddialog;
        private Activity activity;
        private String id;
        private String authorid;//作者id
        String authorname;//作者名称
        String headurl;//头像
        private int type;
        String noticecontext;//简介
        String starttime;//直播开始时间
        /**
         * A value of 1 makes the poster click skip the company lookup. In getCmpyInfo(Context,
         * ...), the value 2 combined with share_type 4 switches the app ID by the company's spec
         * number.
         */
        private  int liveType;//直播类型
        /**
         * Sent as the lookup parameter and embedded in the share paths; hbfx leaves it out of the
         * QR param when it is empty or "0".
         */
        private  String mchId;//公司ID
        /**
         * Copied into HbModel for the poster. The constructor overwrites this default with its
         * screen argument.
         */
        int screen = 1;//屏幕方向
        /**
         * Dismisses the dialog and nulls the reference first, so after a senWx call, showView
         * shows nothing and the poster callbacks skip their dismiss. The type argument is compared
         * to 2 to decide whether live and replay shares need the company lookup.
         */
        public void senWx(int type) {
            if(share_dialog!=null){
                share_dialog.dismiss();
                share_dialog =null;
            }
            try {
                RequestOptions options = new RequestOptions()
                        .override(350, 350)
                        .centerCrop();
                Glide.with(activity)
                        .asBitmap()
                        .load(share_img_url)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // For a share_type outside 1 to 5, sharename stays null and
                                // share_url keeps whatever value it last held, which may be null
                                // or a path written earlier by hbfx or hbfxgr.
                                String sharename=null;
                                if(share_type==1){
                                    sharename="【视频】"+share_name;
                                    // The stored userId, or "" when it is absent, fills both
                                    // communicatorUserId and brokerId. With id "42" and userId
                                    // "u7" this gives
                                    // pages/video/video?videoId=42&communicatorUserId=u7&appCode=APPCODE&inType=share&brokerId=u7.
                                    share_url="pages/video/video?videoId="+id+"&communicatorUserId="
                                            +AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&appCode="+SoonkUserHttpUtil.APPCODE
                                            +"&inType=share&brokerId="+AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                }else if(share_type==2){
                                    sharename="【直播预告】"+share_title;
                                    // A preview carries mchId and liveId, then the same userId
                                    // three times, as mainUserId, brokerId and communicatorUserId.
                                    share_url="pages/liveNotice/liveNotice?mchId="+mchId+"&liveId="+id+"&appCode="+SoonkUserHttpUtil.APPCODE
                                            +"&inType=share&mainUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&brokerId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&communicatorUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                }else if(share_type==3){
                                    sharename="【回看】"+share_title;
                                    // A replay uses the same liveBroadcast page and parameters as
                                    // a live share; only the title prefix tells them apart.
                                    share_url="pages/liveBroadcast/liveBroadcast?mchId="+mchId+"&liveId="+id+"&appCode="+SoonkUserHttpUtil.APPCODE
                                            +"&inType=share&mainUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&brokerId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&communicatorUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "");
                                }else if(share_type==4){

                                    sharename="【直播】"+share_title;
                                    // This path is identical to the replay path above. When type
                                    // is 2, the lookup in getCmpyInfo may still add a prefix in
                                    // front of it.
                                    share_url="pages/liveBroadcast/liveBroadcast?mchId="+mchId+"&liveId="+id+"&appCode="+SoonkUserHttpUtil.APPCODE
                                            +"&inType=share&mainUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&brokerId="+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                                            +"&communicatorUserId="+AppContext.getInstance().getSharedPreferences().getString("userId", "");

                                }  else if(share_type==5){
                                    sharename="【3D】"+share_title;
                                    // The 3D path carries only sandId, with no user, appCode or
                                    // mchId.
                                    share_url="pages/threeD/threeD?sandId="+id;
                                }
                                //小程序消息封装
                                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

                                miniProgramObj.webpageUrl="http://www.qq.com";

                                // Live and replay shares with type 2 hand off to an asynchronous
                                // company lookup that picks the mini program and path prefix.
                                // Every other case sends at once to the default mini program with
                                // the unprefixed path.
                                if (type==2 && (share_type==4||share_type==3)) {
                                    getCmpyInfo(miniProgramObj,sharename,resource,share_url);
                                }else {
                                    // Direct send: the card title is the prefixed name, the
                                    // thumbnail is the 350x350 cover, and the scene is a chat
                                    // conversation.
                                    miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";
                                    miniProgramObj.path = share_url;
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = sharename;
                                    msg.setThumbImage(resource);// 小程序消息default图
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = "webpage";
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到会话
                                    api.sendReq(req);
                                }
                            }
                        });
            }catch (Exception e){

            }

        }

        /**
         * Builds the share sheet from m_share and wires its three buttons. The WeChat button runs
         * the caller's listener, which is where a caller would invoke senWx. The close button only
         * hides the dialog, and the poster button starts the QR flow.
         */
        public  shareDialog(Activity activity, View.OnClickListener OnClick,int screen) {
            this.screen=screen;
            this.activity = activity;
            // newCompatDialog returns an already-shown dialog, so its window exists and can take
            // the custom content view and layout attributes.
            share_dialog = newCompatDialog(activity);
            Window window = share_dialog.getWindow();
            View dlgView = View.inflate(activity, R.layout.m_share, null);
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            close_ll = (LinearLayout) dlgView.findViewById(R.id.close_ll);
            create_haibao_ll = (LinearLayout) dlgView.findViewById(R.id.create_haibao_ll);
            wx_share_ll = (LinearLayout) dlgView.findViewById(R.id.wx_share_ll);
            // The WeChat share action belongs entirely to the caller's listener; this class does
            // not dismiss the dialog for that button.
            wx_share_ll.setOnClickListener(OnClick);
            // Close dismisses without nulling share_dialog, so a later showView can open the same
            // dialog again.
            close_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share_dialog != null) {
                        share_dialog.dismiss();
                    }
                }
            });
            // The order is: show the loading dialog, start the request, then dismiss the share
            // sheet right away. The request result arrives later on its own callback.
            create_haibao_ll.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loading dialog is dismissed from a getCode onSuccess callback, or when
                    // the company lookup below fails.
                    loaddialog = new LoadingDialog(activity);
                    loaddialog.show();
                    // liveType 1 skips the lookup and uses the one-argument hbfxgr, whose getCode
                    // sends no logo and sets no company name.
                    if (liveType==1) {
                        hbfxgr("YOUR_WX_APP_ID");
                    }else {
                        OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                                .params("mchId",mchId)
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
                                        // A top-level status of "100" means success. A data status
                                        // of 1 goes to hbfx, with its ziWYSZ-prefixed pages and
                                        // fixed app ID. Any other data status goes to hbfxgr with
                                        // the branch app ID and the company logo and short name.
                                        if ("100".equals(cmpyLiveBean.getStatus())) {
                                          if( cmpyLiveBean.getData().getStatus()==1){
                                              String mappid="YOUR_WX_APP_ID";
                                          hbfx(mappid, cmpyLiveBean.getData());}
                                            else {
                                              hbfxgr("YOUR_BRANCH_WX_APP_ID",cmpyLiveBean.getData());
                                          }
                                        } else if (loaddialog != null) {
                                            loaddialog.dismiss();
                                        }
                                    }
                                });
                    }
                    // This runs synchronously right after the request is queued, so the sheet
                    // closes before any callback fires.
                    if (share_dialog != null) {
                        share_dialog.dismiss();
                    }
                }
            });
            // 设置窗口的内容页面
            window.setContentView(dlgView);
            // 宽度充满全屏，高度包裹内容，位于底部
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            // The attributes were read before setContentView and are applied here, making the
            // sheet full width, as tall as its content and anchored to the bottom.
            window.setAttributes(lp);
            // The dialog was shown by newCompatDialog. Dismissing it keeps the inflated view and
            // attributes but hides it until showView calls show again.
            share_dialog.dismiss();
        }
        /**
         * The QR param is a comma-separated list of key**value pairs. With id "42" and userId "u7"
         * it reads liveId**42,mainUserId**u7,inType**share,brokerId**u7,communicatorUserId**u7.
         * The page is always liveBroadcast whatever share_type is, and this method overwrites the
         * share_url field that senWx also writes.
         */
        void hbfxgr(String appidgr,CmpyLiveBean.CmpyLiveData data){
            share_url="pages/liveBroadcast/liveBroadcast" ;
            String param="liveId**"+ id+",mainUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                    +",inType**share,"
                    +"brokerId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                    +",communicatorUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "");
            getCode(activity, param, appidgr, share_url, data.getLogoUrl(), data.getSimpCmpyName());
        }
        /**
         * Builds the same param and page as the two-argument overload, but calls the getCode that
         * sends no logo, so the poster carries no company name.
         */
        void  hbfxgr(String appidgr){
            share_url="pages/liveBroadcast/liveBroadcast" ;
            String param="liveId**"+ id+",mainUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                    +",inType**share,"
                    +"brokerId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                    +",communicatorUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "");
           getCode(activity, param, appidgr, share_url);
        }
        /**
         * Chooses a ziWYSZ-prefixed page and the matching id key from share_type, then appends the
         * user and company pairs. For share_type 5 or any other value, no id pair is added and
         * share_url keeps its earlier value.
         */
        public void hbfx(String appid,CmpyLiveBean.CmpyLiveData data) {
            StringBuffer aram = new StringBuffer();
            if (share_type == 1) {
                share_url = "ziWYSZ/pages/video/video";
                aram.append("videoId**"+ id);
            } else if (share_type == 2) {
                aram.append("liveId**"+ id);
                share_url = "ziWYSZ/pages/liveNotice/liveNotice";
            } else if (share_type == 3) {
                share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast";
                aram.append("liveId**"+ id);
            } else if (share_type == 4) {
                aram.append("liveId**"+ id);
                share_url = "ziWYSZ/pages/liveBroadcast/liveBroadcast";
            }
            // The company values come straight from the lookup data and are written verbatim,
            // together with the fixed isZWY and isSQ flags.
            aram.append(",mainUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", "")
                    +",inType**share,businessAreaId**"+ data.getBusinessAreaId()
                    +",jinMangMchid**"+ data.getJinMangMchid()+",appCodeK**"+ data.getAppCodeK()
                    +",jinmangAppcode**"+ data.getJinmangAppcode()+",isZWY**true,isSQ**false");
            aram.append(",brokerId**"+AppContext.getInstance().getSharedPreferences().getString("userId", ""));
            aram.append(",communicatorUserId**"+AppContext.getInstance().getSharedPreferences().getString("userId", ""));
            // mchId is appended only when it is non-empty and not "0". Otherwise the param ends
            // with the communicatorUserId pair.
            if (!TextUtils.isEmpty(mchId)&&!"0".equals(mchId)){
                aram.append(",mchId**"+ mchId);
            }
            getCode(activity, aram.toString(), appid, share_url, data.getLogoUrl(), data.getSimpCmpyName());
        }
        /**
         * Shows the dialog only if senWx has not nulled it. An exception from show, such as one
         * raised when the activity window is gone, is swallowed, and the builder is still
         * returned.
         */
        public shareDialog showView() {
            try {
                if (share_dialog != null) {
                    share_dialog.show();
                }
            }catch (Exception e){

            }
            return this;
        }

        /**
         * Stores the value only. senWx decides its branch from its own argument, not from this
         * field.
         */
        public shareDialog setType(int type) {
            this.type = type;
            return this;
        }
        /**
         * Called from senWx for live and replay shares. On a "100" response, data status 1
         * prefixes the path with ziWYSZ/ and targets the default mini program; any other status
         * keeps the path and targets the branch one. If the request fails or returns another
         * status, nothing is sent.
         */
        public void  getCmpyInfo( WXMiniProgramObject miniProgramObj,String name,Bitmap resource,String path){
            OkGo.<String>get(SoonkUserHttpUtil.getCmpyLiveInfo())
                    .params("mchId",mchId)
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
                                if( cmpyLiveBean.getData().getStatus()==1){
                                    // The path already holds its query string, so
                                    // pages/liveBroadcast/liveBroadcast?mchId=... becomes
                                    // ziWYSZ/pages/liveBroadcast/liveBroadcast?mchId=....
                                    miniProgramObj.path = "ziWYSZ/" + path;
                                    miniProgramObj.userName = "YOUR_MINIPROGRAM_ORIGINAL_ID";}
                                else {
                                    miniProgramObj.path = path;
                                    miniProgramObj.userName = "YOUR_BRANCH_MINIPROGRAM_ORIGINAL_ID";
                                }
                                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                msg.title = name;
                                msg.setThumbImage(resource);// 小程序消息default图
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = "webpage";
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;// 发送到会话
                                api.sendReq(req);
                            }
                        }
                    });
        }
        /**
         * Looks up company info through Retrofit. An empty logo URL falls back to a fixed default
         * image. For liveType 2 with share_type 4, the app ID comes from the company's spec number
         * and the appid argument is ignored. A failed call or a non-100 status does nothing.
         */
        public void getCmpyInfo( Context context, final String param,final String appid,final String share_url) {
            BaseLoader baseLoader = new BaseLoader();
            Call<CmpyInfoBean> call = baseLoader.getCmpyInfo(mchId);
            call.enqueue(new Callback<CmpyInfoBean>() {
                @Override
                public void onResponse(Call<CmpyInfoBean> call, retrofit2.Response<CmpyInfoBean> response) {
                    if (response.body() != null && "100".equals(response.body().getStatus())) {
                        String logoimg = response.body().getData().getLogoUrl();
                        if (TextUtils.isEmpty(logoimg)) {
                            logoimg = "https://cdn.example/fssp/logo.png";
                        }
                        if (liveType==2&&share_type==4){
                            String  mappid;
                            // Only an exact match with this spec number selects the head app ID;
                            // every other value, including null, selects the branch ID.
                            if ("APPSP0011910141414".equals(response.body().getData().getAppSpecNumber())){
                                mappid="YOUR_HEAD_WX_APP_ID";
                            }else {
                                mappid="YOUR_BRANCH_WX_APP_ID";
                            }
                            getCode(activity, param,mappid, share_url,  logoimg);
                        }else {
                            getCode(activity, param, appid, share_url, logoimg);}
                    }
                }

                @Override
                public void onFailure(Call<CmpyInfoBean> call, Throwable t) {
                }
            });
        }
        /**
         * Requests a QR code for appId, param and page. On success it first dismisses the loading
         * dialog, even when the status is not "100". On "100", it copies the current fields and
         * the returned QR URL into an HbModel and opens HbDialog. The context is used only to
         * build HbDialog.
         */
        public void getCode(Context context, final String param,String appid, String page) {
            OkGo.<String>get(SoonkUserHttpUtil.getCode())
                    .params("appId", appid)
                    .params("param", param)
                    .params("page", page)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (loaddialog != null) {
                                loaddialog.dismiss();
                            }
                            Gson gson = new Gson();
                            GenerateQRCodeBean codeBean = gson.fromJson(response.body(), GenerateQRCodeBean.class);
                            // Any status other than "100" ends here silently, after the loading
                            // dialog has already closed.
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
                                hb.setMchId(mchId);
                                hb.setLivetype(liveType);
                                hb.setScreen(screen);
                                // The poster click normally dismissed the sheet already; this
                                // repeat covers callers that reach getCode while it is still
                                // showing.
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
         * Same flow as the four-argument version, plus a logo query parameter for the QR image.
         */
        public void getCode(Context context, final String param,String appid, String page,String logo) {
            OkGo.<String>get(SoonkUserHttpUtil.getCode())
                    .params("appId", appid)
                    .params("param", param)
                    .params("page", page)
                    .params("logo",logo)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // Dismissed before parsing, so the spinner closes even if the status
                            // check below fails.
                            if (loaddialog != null) {
                                loaddialog.dismiss();
                            }
                            Gson gson = new Gson();
                            GenerateQRCodeBean codeBean = gson.fromJson(response.body(), GenerateQRCodeBean.class);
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
                                hb.setMchId(mchId);
                                hb.setLivetype(liveType);
                                hb.setScreen(screen);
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
         * Same flow as the logo version. cmpyname is not sent to the server; it is only copied
         * into HbModel for the poster.
         */
        public void getCode(Context context, final String param,String appid, String page,String logo,String cmpyname) {
            OkGo.<String>get(SoonkUserHttpUtil.getCode())
                    .params("appId", appid)
                    .params("param", param)
                    .params("page", page)
                    .params("logo",logo)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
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
                                // This overload is the only getCode that sets the company name on
                                // the poster model.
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
                                hb.setMchId(mchId);
                                hb.setLivetype(liveType);
                                hb.setScreen(screen);
                                if (share_dialog != null) {
                                    share_dialog.dismiss();
                                }
                                HbDialog hbDialog = new HbDialog(context);
                                hbDialog.buildDialog(hb, activity);
                            }
                        }
                    });
        }

        public shareDialog setShare_img_url(String share_img_url) {
            this.share_img_url = share_img_url;
            return this;
        }

        /**
         * share_type is read when senWx or the poster flow runs, so it must be set before either
         * is triggered.
         */
        public shareDialog setShare_type(int setShare_type) {
            this.share_type = setShare_type;
            return this;
        }

        public shareDialog setShare_name(String setShare_name) {
            this.share_name = setShare_name;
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

        /**
         * The id is placed in every share path and QR param as videoId, liveId or sandId,
         * depending on share_type.
         */
        public shareDialog setId(String id) {
            this.id = id;
            return this;
        }

        public shareDialog setAuthorid(String authorid) {
            this.authorid = authorid;
            return this;
        }
        public shareDialog setStarttime(String starttime) {
            this.starttime = starttime;
            return this;
        }
        /**
         * Sets authorname, which getCode copies into HbModel.
         */
        public shareDialog setAauthorname(String authorname) {
            this.authorname = authorname;
            return this;
        }

        public shareDialog setNoticecontext(String  noticecontext) {
            this.noticecontext = noticecontext;
            return this;
        }
        /**
         * Sets only liveType; the two-argument overload below also sets mchId in the same call.
         */
        public shareDialog setLiveType(int liveType) {
            this.liveType = liveType;
            return this;
        }
        /**
         * Must be set before a live share or poster, since both lookups send it as their only
         * parameter.
         */
        public shareDialog setMchId(String mchId) {
            this.mchId = mchId;
            return this;
        }

        /**
         * Convenience form that sets both values read by the poster click and the company lookups.
         */
        public shareDialog setLiveType(int liveType, String mchId) {
            this.liveType = liveType;
            this.mchId = mchId;
            return this;
        }

        /**
         * Sets headurl, which getCode copies into HbModel.
         */
        public shareDialog setHeadurl(String headurl) {
            this.headurl = headurl;
            return this;
        }

    }
}
