/*
 * Binds each LiveBean.data.liveTitleList entry into a row showing a cover image, the author's head
 * image, author name, creation time, title and the read count with the 观看 suffix. The base adapter
 * calls convert once for each row it binds. Glide loads both images asynchronously, so the texts
 * appear before the pictures.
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

public class LiveIngAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList, BaseViewHolder> {
    public LiveIngAdapter(int layoutResId, @Nullable List<LiveBean.data.liveTitleList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList item) {
        // CenterCrop runs before RoundedCorners, so the 10-pixel corners are cut on the cropped
        // frame. RESOURCE keeps the transformed image on disk for later loads of the same URL.
        Glide.with(mContext).load(item.getLogo()).apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.logo_bg_iv));
        // The head image takes its options from UserApplication.getRequestOptions2, the same call
        // NoticeAdapter uses.
        Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.live_head_iv));
        // setText returns the same holder, so the calls chain; string concatenation turns a count
        // of 120 into 120观看 and a null count into null观看.
        helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                .setText(R.id.text_time, item.getCreateTime())
                .setText(R.id.title_tv, item.getTitle())
                .setText(R.id.start_tv, item.getReadCount()+"观看");
    }
}
