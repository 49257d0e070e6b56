/*
 * Binds each product in a media list to a thumbnail, a price line and its 1-based position. Glide
 * centre-crops the image, rounds its corners by 10 pixels and caches the transformed result on
 * disk. The price line is the localized price label followed by the lower-price string.
 */
package com.syletra.beevideo.video.baseadapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beevideo.R;

import java.util.List;

/**
 * 媒资适配器
 *
 */
public class MediaResourceBroadcastingAdapter extends BaseQuickAdapter<WareRelationBean.DataBean, BaseViewHolder> {

    public MediaResourceBroadcastingAdapter(int layoutResId, @Nullable List<WareRelationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WareRelationBean.DataBean item) {
        ImageView mediaUrl_iv = helper.getView(R.id.mediaUrl_iv);

        Glide.with(mContext)
                .load(item.getMediaUrl())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(10))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(mediaUrl_iv);

        // The adapter position is 0-based, so one is added and the first row shows 1.
        helper.setText(R.id.price_tv, mContext.getResources().getString(R.string.price) + item.getLowerPriceStr())
                .setText(R.id.number_tv, (helper.getAdapterPosition() + 1) + "");

    }

}
