/*
 * Binds feed entries of followed authors, showing the author header and then media chosen by
 * getNewStreammediaType. Type 1 is a video, bound to a Tencent VOD player created for the row.
 * Type 2 is a live entry shown as a rounded cover image, and type 0 hides the media area. For
 * videos, each bind stops the player stored in the video view's tag before attaching a new one, so
 * a recycled view does not keep an old player running. Child views are registered for clicks,
 * which the host screen handles by id and position.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAboutAdapter extends BaseQuickAdapter<AboutFragmentBean.DataBean, BaseViewHolder> {

    /**
     * Position held for callers; it is written and read only through the accessors below.
     */
    int targetPos=0;
    public MyAboutAdapter(int layoutResId, @Nullable List<AboutFragmentBean.DataBean> data) {
        super(layoutResId, data);
    }
    public int getTargetPos() {
        return targetPos;
    }

    public void setTargetPos(int targetPos) {
        this.targetPos = targetPos;
    }
    public Map<String, TXVodPlayer> mapPlayer = new HashMap();

    @Override
    protected void convert(BaseViewHolder helper, AboutFragmentBean.DataBean item) {
        helper.setText(R.id.full_name_tv,item.getFullName())
            .setText(R.id.fs_number_tv,"蜂商号:"+item.getFsNumber());
        // The head image is center-cropped, and only the decoded resource is cached on disk.
        Glide.with(mContext).load(item.getHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into((ImageView) helper.getView(R.id.circle_iv));

        TextView textView = helper.getView(R.id.zan_tv);
        TextView about_tv = helper.getView(R.id.about_tv);
        RelativeLayout view = helper.getView(R.id.head_rl);
        LinearLayout video_rl = helper.getView(R.id.video_rl);
        TXCloudVideoView jzvd_video=helper.getView(R.id.jzvd_video);
        ImageView img_playing=helper.getView(R.id.img_playing);
        ImageView live_ing_bg = helper.getView(R.id.live_ing_bg);
        ImageView iv_play_thun = helper.getView(R.id.iv_play_thun);
        if (item.getNewStreammediaType()==1){//视频
            iv_play_thun.setVisibility(View.VISIBLE);
            video_rl.setVisibility(View.VISIBLE);
            live_ing_bg.setVisibility(View.GONE);
            jzvd_video.setVisibility(View.VISIBLE);
            img_playing.setVisibility(View.VISIBLE);
            TXVodPlayer mVodPlayer;
            // The tag on jzvd_video is where the player from the view's previous binding lives. It
            // has to be stopped before a new player is mounted on the same view.
            Object oldPlayer = jzvd_video.getTag();
            if (oldPlayer instanceof TXVodPlayer) {
                ((TXVodPlayer) oldPlayer).stopPlay(true);
            }
            // A new player is created per bind and stored in the tag, so the next bind of this
            // recycled view can find and stop it.
            mVodPlayer = new TXVodPlayer(mContext);//添加播放引擎
            jzvd_video.setTag(mVodPlayer);
            mVodPlayer.setLoop(true);
            mVodPlayer.setPlayerView(jzvd_video);//挂载view
            mVodPlayer.setRenderMode(0);
            // With auto-play off, startPlay loads the URL without starting playback immediately.
            mVodPlayer.setAutoPlay(false);
            mVodPlayer.startPlay(item.getVideoInfoEntity().getVideoUrl());
            helper.setText(R.id.desc_tv,item.getVideoInfoEntity().getVideoDesc())
            .setText(R.id.titme_tv,item.getVideoInfoEntity().getCreateTime());
            // Only isLike == 1 shows the zan drawable; any other value shows my_zan.
            if (item.getVideoInfoEntity().getIsLike()==1){
                textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.zan),null,null,null);
            }else {
                textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.my_zan),null,null,null);
            }
            // Only isAbout == 1 makes the button offer "取消关注"; every other value shows "关注".
            if (item.getVideoInfoEntity().getIsAbout()==1){
                about_tv.setText("取消关注");
            }else {
                about_tv.setText("关注");
            }
            Glide.with(mContext).load(item.getVideoInfoEntity().getPicUrl()).apply(UserApplication.getRequestOptions()).into(iv_play_thun);

        }else if (item.getNewStreammediaType()==2){//直播
            video_rl.setVisibility(View.VISIBLE);
            iv_play_thun.setVisibility(View.GONE);
            img_playing.setVisibility(View.GONE);
            jzvd_video.setVisibility(View.GONE);
            helper.setText(R.id.desc_tv,item.getLiveTitleEntity().getTitle())
                    .setText(R.id.titme_tv,item.getLiveTitleEntity().getCreateTime());
            live_ing_bg.setVisibility(View.VISIBLE);
            // The cover is center-cropped first, then given rounded corners of radius 10.
            Glide.with(mContext).load(item.getLiveTitleEntity().getLogo()).apply(new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(10))).into(live_ing_bg);
            if (item.getLiveTitleEntity().getIsLike()==1){
                textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.zan),null,null,null);
            }else {
                textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.my_zan),null,null,null);
            }
            if (item.getLiveTitleEntity().getIsAbout()==1){
                about_tv.setText("取消关注");
            }else {
                about_tv.setText("关注");
            }

        }else if (item.getNewStreammediaType()==0){
            video_rl.setVisibility(View.GONE);
        }
        // These ids are registered on every bind so taps on them reach the adapter's item-child
        // click listener with this row's position.
        helper.addOnClickListener(R.id.zan_tv)
        .addOnClickListener(R.id.about_tv)
        .addOnClickListener(R.id.circle_iv)
        .addOnClickListener(R.id.live_ing_bg)
        .addOnClickListener(R.id.share_tv)
        .addOnClickListener(R.id.video_rl)
        .addOnClickListener(R.id.mjzvd_video);

    }
}
