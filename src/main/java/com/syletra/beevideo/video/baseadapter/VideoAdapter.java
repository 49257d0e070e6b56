/*
 * Binds each video list item to a row, loading its cover and author head images with Glide and
 * showing its description and play count. Counts of 10000 or more are shortened by dividing by
 * 10000 and adding a unit suffix.
 */
package com.syletra.beevideo.video.baseadapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.utils.ArithUtils;
import com.syletra.beevideo.video.bean.VideoFragmentBean;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<VideoFragmentBean.data.videoAllList, BaseViewHolder> {
    public VideoAdapter(int layoutResId, @Nullable List<VideoFragmentBean.data.videoAllList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoFragmentBean.data.videoAllList item) {
        // The cover uses the shared request options with the RESOURCE disk cache strategy.
        Glide.with(mContext).load(item.getPicUrl()).apply(UserApplication.getRequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.photo_iv));
        String str = "";
        // readCount is a string parsed as a long, so non-numeric text throws
        // NumberFormatException; e.g. "9999" is shown unchanged.
        if (Long.valueOf(item.getReadCount())<10000){
           str = item.getReadCount();
        }else {
           // Division is done by ArithUtils on the string values, e.g. "25000" with "10000".
           str = ArithUtils.divide(item.getReadCount(),"10000")+"万";
        }
        helper.setText(R.id.video_title,item.getVideoDesc())
                .setText(R.id.title_name," ▶"+str+"次播放");
        // The head image uses the shared options without overriding the disk cache strategy.
        Glide.with(mContext).load(item.getHeadImg()).apply(UserApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.head_iv));
    }
}
