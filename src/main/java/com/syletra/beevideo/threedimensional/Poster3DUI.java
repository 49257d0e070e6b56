/*
 * Fills the poster layout inherited from PosterUI with a 3D scene taken from the intent of the
 * open Video3DUI. It shows the scene's picture as a centre-cropped background, a fixed 3D label
 * and the scene's title. It then asks the server for a QR code built from the scene's sandId and
 * page path. When the reply arrives with status 100 and this screen still exists, it draws the
 * returned image into code_iv.
 */
package com.syletra.beevideo.threedimensional;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.home.bean.GenerateQRCodeBean;
import com.syletra.beevideo.video.ui.PosterUI;

/**
 * 3D海报: the scene shown by the Video3DUI below (cover, title) with the QR code of its mini-program
 * page; saving and closing are PosterUI's.
 */
public class Poster3DUI extends PosterUI {

    @Override
    protected void initData() {
        // Relies on a Video3DUI being held by AppUiManager when this screen starts. That
        // activity's intent supplies picUrl, title and sandId.
        Intent scene = AppUiManager.getInstance().getActivity(Video3DUI.class).getIntent();
        Glide.with(this).load(scene.getStringExtra("picUrl")).apply(new RequestOptions().centerCrop()).into((ImageView) findView(R.id.poster_bg));
        ((TextView) findView(R.id.statue_tv)).setText("3D");
        ((TextView) findView(R.id.title_tv)).setText(scene.getStringExtra("title"));
        // The param value is sandId** followed by the id; for example, a sandId of 12 gives
        // sandId**12.
        OkGo.<String>get(SoonkUserHttpUtil.getCode()).params("appId", "wx_placeholder_main_appid")
                .params("param", "sandId**" + scene.getStringExtra("sandId")).params("page", "pages/threeD/threeD")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The reply arrives later, on a callback. If the activity was destroyed in
                        // the meantime, loading into it with Glide would fail, so the reply is
                        // dropped.
                        if (isDestroyed()) return;
                        GenerateQRCodeBean codeBean = new Gson().fromJson(response.body(), GenerateQRCodeBean.class);
                        // Only status 100 draws the code; any other status leaves code_iv as it
                        // was.
                        if ("100".equals(codeBean.getStatus())) {
                            Glide.with(Poster3DUI.this).load(codeBean.getData().getWareQrCode()).into((ImageView) findView(R.id.code_iv));
                        }
                    }
                });
    }
}
