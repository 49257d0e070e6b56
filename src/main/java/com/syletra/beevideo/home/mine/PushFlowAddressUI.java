/*
 * Shows the push-stream address passed in the "sendStreamUrl" extra, both as text and as an image
 * built by AppUiManager.createBitmap from that address and the user's stored head image. initData
 * loads the head image with Glide and draws the image and the text only once a bitmap is
 * available. The copy button puts the address on the clipboard, and the close button leaves the
 * screen.
 */
package com.syletra.beevideo.home.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseActivity;
import com.syletra.beevideo.view.SDAdaptiveTextView;
import com.syletra.beevideo.view.WinToast;

public class PushFlowAddressUI extends BaseActivity {

    private ImageView code_iv;
    private SDAdaptiveTextView address_tv;
    private LinearLayout copy_ll;
    private ImageView close_iv;
    /**
     * Address from the intent. It is used for the image, the text and the clipboard, and is read
     * once in initViews.
     */
    private String sendStreamUrl;

    protected int getLayoutId() {
        return R.layout.push_flow_address_ui;
    }

    protected void initViews() {
        sendStreamUrl = getIntent().getStringExtra("sendStreamUrl");
        code_iv = findView(R.id.code_iv);
        address_tv = findView(R.id.address_tv);
        copy_ll = findView(R.id.copy_ll);
        close_iv = findView(R.id.close_iv);
    }

    protected void initListener() {
        setOnClick(copy_ll);
        setOnClick(close_iv);
    }

    protected void initData() {
        // Everything is drawn after the stored head image loads. If it fails, the code image and the
        // address text are drawn with a blank head image. CenterCrop runs before RoundedCorners(10),
        // so the 10px corners land on the final square.
        Glide.with(this).asBitmap().load(AppContext.getInstance().getSharedPreferences().getString("headImg", "")).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Builds a square image whose width and height both come from the dim500
                // dimension, converted to whole pixels.
                Bitmap bitmap = AppUiManager.getInstance().createBitmap(sendStreamUrl, (int) getResources().getDimension(R.dimen.dim500), (int) getResources().getDimension(R.dimen.dim500), resource);
                code_iv.setImageBitmap(bitmap);
                address_tv.setText(sendStreamUrl);
                // setAdaptiveText is queued on the UI thread rather than called right away, so it
                // runs after the plain setText above has been applied.
                address_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        address_tv.setAdaptiveText(sendStreamUrl);
                    }
                });
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Bitmap.createBitmap returns a zero-filled ARGB_8888 pixel, so the fallback head
                // image is a single transparent pixel.
                onResourceReady(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), null);
            }
        });

    }

    protected void processClick(View v) {
        // Copies the exact address string under the label "Label" and confirms the copy with a
        // toast.
        if (v.getId() == R.id.copy_ll) {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //创建ClipData对象
            ClipData mClipData = ClipData.newPlainText("Label", sendStreamUrl);
            //传递ClipData对象
            cm.setPrimaryClip(mClipData);
            WinToast.toast(this, "已复制到剪贴板");
        } else if (v.getId() == R.id.close_iv) {
            close(this, 2);
        }
    }
}
