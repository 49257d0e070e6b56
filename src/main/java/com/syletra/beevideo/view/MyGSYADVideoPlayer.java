/*
 * A video player view based on StandardGSYVideoPlayer that uses the empty_control_video layout,
 * ignores double taps and turns off drag gestures for seeking, volume and brightness. It also
 * shows a cover image loaded into img_logo with Glide.
 */
package com.syletra.beevideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.syletra.beevideo.R;

public class MyGSYADVideoPlayer extends StandardGSYVideoPlayer {

    private static final String TAG = "MyGSYADVideoPlayer";
    public ImageView img_logo;
    public View logo;

    public MyGSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSYADVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    protected void init(Context context) {
        // The views are looked up after super.init inflates the layout named by getLayoutId, so
        // img_logo and logo come from empty_control_video.
        super.init(context);

        setImg_logo(findViewById(R.id.img_logo));
        logo=findViewById(R.id.thumb);

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The parent first decides which gesture a drag starts; all three flags are then cleared
        // so that a drag changes none of them.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_control_video;
    }

    @Override
    protected void touchDoubleUp() {
        //不需要双击暂停
    }

    public ImageView getImg_logo() {
        return img_logo;
    }
    public void setImg_logo(ImageView img_logo) {
        this.img_logo = img_logo;
    }

    public String picUrl;

    /**
     * Requires init to have found img_logo; this method does not store the URL in the picUrl
     * field.
     */
    public  void  setPicUrl(String picUrl){
        Glide.with(mContext).load(picUrl).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()).into(img_logo);
    }
}
