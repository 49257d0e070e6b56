/*
 * Binds each LiveBean.data.liveTitleList entry into a row with its title, its read count with the
 * 人 suffix, and its cover image. convert runs once for each row the base adapter binds; the texts
 * are set first, then Glide loads the logo asynchronously.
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
import com.syletra.beevideo.live.bean.LiveBean;

import java.util.List;

public class LookBackAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList, BaseViewHolder> {
    public LookBackAdapter(int layoutResId, @Nullable List<LiveBean.data.liveTitleList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList item) {
        // Concatenation turns the read count into text; a count of 120 shows as 120人, and a null
        // count as null人.
        helper.setText(R.id.look_back_title,item.getTitle())
        .setText(R.id.eayse_tv,item.getReadCount()+"人");
        // Crops to fill, then rounds the corners by 10 pixels, the same chain as the live-list
        // adapters, and stores the transformed result on disk.
        Glide.with(mContext).load(item.getLogo()).apply(new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.look_back_bg));
    }
}
