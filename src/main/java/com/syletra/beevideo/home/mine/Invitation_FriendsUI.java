/*
 * Shows the user's nickname next to a mini-program QR code fetched from the server, and lets the
 * user save that card as an image or share it to WeChat as a mini-program message. initData calls
 * getCode, and its reply loads the QR address into img_code with Glide. The save and share paths
 * both render ll_views from its drawing cache into a timestamped file in a folder on external
 * storage, hiding ll_view while they capture. Sharing then loads that file back as a 350x350
 * thumbnail and passes a mini-program request to the WeChat API object held by UserApplication.
 */
package com.syletra.beevideo.home.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.GenerateQRCodeBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.File;
import java.io.FileOutputStream;

//邀请好友页面
public class Invitation_FriendsUI extends BaseHeaderActivity {
    @Override
    protected int getContentLayoutId() {
        return R.layout.invitation_friends_layout;
    }

    View ll_views,ll_view;
    CircleImageView img_code;
    TextView tv_name,tv_save,tv_action;
    /**
     * Counts getCode retries after an empty QR address. Nothing resets it, so the three-retry
     * limit covers the whole life of the activity.
     */
    int codeTries;
    @Override
    protected void doInitViews() {
        ll_views = findViewById(R.id.ll_views);
        img_code = findViewById(R.id.img_code);
        tv_name = findViewById(R.id.tv_name);
        tv_save = findViewById(R.id.tv_save);
        tv_action = findViewById(R.id.tv_action);
        ll_view = findViewById(R.id.ll_view);

        // Empty when no nickname is stored.
        String name = AppContext.getInstance().getSharedPreferences().getString("nick_name", "");
        tv_name.setText(name);
    }

    @Override
    protected void initListener() {
        setOnClick(tv_save);
        setOnClick(tv_action);
    }

    @Override
    protected void initData() {
        getCode();
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.tv_save){
            // ll_view is hidden for the capture and shown again afterwards, whether or not the
            // save worked.
            ll_view.setVisibility(View.GONE);
            // Only a successful save shows a toast; a failure gives the user no message.
            if (shotScreen()){
                Toast.makeText(Invitation_FriendsUI.this,"保存相册成功",Toast.LENGTH_LONG).show();
            }
            ll_view.setVisibility(View.VISIBLE);
        }else if (v.getId() == R.id.tv_action){
            share();
        }
    }


    public void getCode(){
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        String headimg = AppContext.getInstance().getSharedPreferences().getString("headImg", "");
        // The values are packed as key**value and key&&value pairs joined by commas, with the user
        // id used for both mainUserId and brokerId.
        String param = "mainUserId**"+userid+",isZWY&&false,brokerId**"+userid;
        GetRequest<String> post = OkGo.<String>get(SoonkUserHttpUtil.getCode())
                .params("appId","YOUR_WX_APP_ID")
                .params("param",param)
                .params("page","pages/apply/apply")
                .params("logo",headimg);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                GenerateQRCodeBean codeBean = gson.fromJson(response.body(),GenerateQRCodeBean.class);
                // Status "100" with a non-empty wareQrCode is the only path that fills img_code.
                if ("100".equals(codeBean.getStatus())){
                    String code_url = codeBean.getData().getWareQrCode();
                    if (!TextUtils.isEmpty(code_url)){
                        Glide.with(Invitation_FriendsUI.this).load(code_url).into(img_code);
                    }else if (++codeTries <= 3) {
                        // An empty QR address makes getCode run again, at most three times. A
                        // status other than "100", or a fourth empty reply, leaves img_code unchanged.
                        getCode();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

        });
    }

    /**
     * 保存图片至相册
     */
    public boolean shotScreen() {
        // 存放照片的文件夹
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "dearxy";
        // mkdir creates only the last folder and its result is ignored. If the folder is still
        // missing, the FileOutputStream below throws and the method returns false.
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 照片的名字
        String fileName = System.currentTimeMillis() + ".jpg";
        // 在制定文件夹内创建对应的文件名称
        File file = new File(appDir,fileName);
        // 要保存的视图控件
        View v = ll_views;
        // The cache is enabled and built so that getDrawingCache returns a bitmap of ll_views as
        // it is drawn now. If it returns null, for example when the view has no size, compress
        // throws and the catch returns false.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();

        FileOutputStream fos;
        boolean isSuccess = false;
        try {
            // An exception from opening the file, compressing, flushing, closing or sending the
            // broadcast lands in the catch and yields false.
            fos = new FileOutputStream(file);
            // 压缩
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            // 生成Uri
            Uri uri = Uri.fromFile(file);
            // 发送广播通知更新相册
            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        // True only when compress reported success and no later step threw.
        return isSuccess;


    }

    /**
     * Repeats shotScreen's capture inline and keeps the File, which senWx needs. ll_view is
     * restored on both the normal path and the exception path.
     */
    public void share(){
        ll_view.setVisibility(View.GONE);
        // 存放照片的文件夹
        String storePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // 照片的名字
        String fileName = System.currentTimeMillis() + ".jpg";
        // 在制定文件夹内创建对应的文件名称
        File file = new File(appDir,fileName);
        // 要保存的视图控件
        View v = ll_views;
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap bitmap = v.getDrawingCache();

        FileOutputStream fos;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            // 压缩
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            // 生成Uri
            Uri uri = Uri.fromFile(file);
            // 发送广播通知更新相册
            getApplicationContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ll_view.setVisibility(View.VISIBLE);
            // WeChat is called only when compress succeeded. If it returned false, ll_view is
            // restored and nothing is sent.
            if (isSuccess){
                senWx(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_view.setVisibility(View.VISIBLE);
        }
    }

    //微信分享小程序
    private void senWx(File f) {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        // The path carries the same values as getCode's param: the user id as both brokerId and
        // mainUserId, with isZWY false.
        String share_url = "pages/apply/apply?isZWY=false&brokerId="+userid+"&mainUserId="+userid;
        try {
            // The thumbnail is scaled and centre-cropped to 350x350 before setThumbImage receives
            // it.
            RequestOptions options = new RequestOptions().override(350, 350).centerCrop();
            // Glide loads the saved file asynchronously. The request is built only in
            // onResourceReady, so nothing is sent if the image fails to load.
            Glide.with(this).asBitmap().load(f).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                    miniProgramObj.path =share_url;  //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = "邀请好友分销";                    // 小程序消息title
                    msg.setThumbImage(resource);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前只支持会话
                    // The return value of sendReq is not checked here.
                    UserApplication.getIWXAPI().sendReq(req);
                }
            });
        } catch (Exception e) {

        }

    }

}
