/*
 * Binds each LiveBean.data.liveTitleList entry into a row showing the cover, the author's head
 * image, author name, creation time, title, and the planned start time with the 开始 suffix. It uses
 * the same view ids and image handling as LiveIngAdapter, but start_tv shows the plan time instead
 * of the read count. convert runs once for each row the base adapter binds.
 */
package com.syletra.beevideo.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.live.bean.LiveBean;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList, BaseViewHolder> {
    public NoticeAdapter(int layoutResId, @Nullable List<LiveBean.data.liveTitleList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList item) {
        // CenterCrop before RoundedCorners(10) rounds the cropped frame, and RESOURCE keeps the
        // transformed image on disk.
        Glide.with(mContext).load(item.getLogo()).apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.logo_bg_iv));
        // The options come from UserApplication.getRequestOptions2, shared with LiveIngAdapter, so
        // both lists render head images alike.
        Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.live_head_iv));
        // A planStartTime of 20:00 makes the last view read 20:00开始. The other three texts are set
        // straight from the item through the chained holder.
        helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                .setText(R.id.text_time, item.getCreateTime())
                .setText(R.id.title_tv, item.getTitle())
                .setText(R.id.start_tv, item.getPlanStartTime() + "开始");

    }
}
