/*
 * Shows a live-stream poster filled from Intent extras and can save the visible screen as a PNG
 * file. initViews asks for storage permission and binds the views. initData fills those views from
 * the extras and loads the background and code images with Glide, so it must run after initViews.
 * processClick sends one button to the base class close and the other to shotActivity, which
 * captures the window, writes the file and tells the media scanner about it.
 */
package com.syletra.beevideo.video.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.view.WinToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 海报
 */

public class PosterUI extends BaseAppActivity{
    private Button login__login_btn;
    private Button save_poster_bt;
    private ImageView poster_bg;
    private TextView statue_tv;
    private TextView title_tv;
    private ImageView code_iv;
    private TextView time_tv;
    public String fileName;
    public String savePath;
    private String title,planStartTime,logo,liveDesc,mchId,logo_url,code_url,shopName,type;
    private TextView shop_name_tv,shop_name_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.poster_ui;
    }


    @Override
    protected void initViews() {
        // Storage access is requested up front so the later save can write; the request is
        // asynchronous, so this call does not wait for the user's answer.
        verifyStoragePermissions(this);

        login__login_btn=findView(R.id.login__login_btn);
        save_poster_bt=findView(R.id.save_poster_bt);
        poster_bg=findView(R.id.poster_bg);
        statue_tv=findView(R.id.statue_tv);
        title_tv=findView(R.id.title_tv);
        code_iv=findView(R.id.code_iv);
        time_tv=findView(R.id.time_tv);
        shop_name_tv=findView(R.id.shop_name_tv);
        shop_name_desc=findView(R.id.shop_name_desc);
    }

    @Override
    protected void initListener() {
        setOnClick(login__login_btn);
        setOnClick(save_poster_bt);
    }

    @Override
    protected void initData() {
        // Each value comes from the Intent extra with the same key; a missing extra gives null.
        title = getIntent().getStringExtra("title");
        planStartTime = getIntent().getStringExtra("planStartTime");
        logo = getIntent().getStringExtra("logo");
        liveDesc = getIntent().getStringExtra("liveDesc");
        mchId = getIntent().getStringExtra("mchId");
        logo_url = getIntent().getStringExtra("logo_url");
        code_url = getIntent().getStringExtra("code_url");
        shopName = getIntent().getStringExtra("shopName");
        type = getIntent().getStringExtra("type");

        //logo_url
        Glide.with(this).load(logo_url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()).into(poster_bg);
        //code_url
        Glide.with(this).load(code_url).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()).into(code_iv);

        // A type of "1" labels the poster as a live preview; any other value labels it as live
        // now.
        if(type.equals("1")){
            statue_tv.setText("直播预告");
        }else{
            statue_tv.setText("直播中");
        }

        // A shopName of exactly "1" hides the shop name line; any other value is shown as the
        // name.
        if(shopName.equals("1")){
            shop_name_tv.setVisibility(View.GONE);
        }else{
            shop_name_tv.setVisibility(View.VISIBLE);
            shop_name_tv.setText(""+shopName);
        }

        title_tv.setText(title);
        time_tv.setText(planStartTime);
        shop_name_desc.setText(liveDesc);



    }


    @Override
    protected void processClick(View v) {
        // The close button passes 2 to the base class close method; the save button captures and
        // stores the screen.
        if(v.getId()==R.id.login__login_btn){
            close(this,2);
        }else if(v.getId()==R.id.save_poster_bt){
            shotActivity(this);
        }
    }
    /**
     * This request code is passed to requestPermissions, so a permission result callback receives
     * this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };
    /**
     * Only the write permission is checked; when it is missing, read and write are requested
     * together.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,"android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Captures this activity's decor view, so the image contains everything drawn in the window,
     * not just the poster views.
     */
    public void shotActivity(Activity ctx) {
        View view = ctx.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The pixels are copied into a new bitmap before the cache is disabled and destroyed,
        // because destroyDrawingCache releases the cached bitmap; the size comes from the view's
        // measured width and height.
        Bitmap bp = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        // SS adds milliseconds, so saves made within the same second still get different names; hh
        // is the 12-hour clock field.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SS");
        String dateFormat=df.format(new Date());
        final File file = new File("/sdcard/", "soonk-"+dateFormat+".png");
        // An existing file with the same name is deleted so that the new image replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90.
            bp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            outStream.close();
            WinToast.toast(this, "保存成功");
            // The broadcast uses the same file name so that the saved image shows up in gallery
            // apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/soonk-"+dateFormat+".png")));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            WinToast.toast(this, "保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            WinToast.toast(this, "保存失败");
        }
    }

}
