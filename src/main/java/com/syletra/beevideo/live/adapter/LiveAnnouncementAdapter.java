/*
 * Binds each product entry of a WareRelationBean list into one list row, with the name and a price
 * line in text views and the media URL loaded by Glide into an image view with rounded corners.
 * The base adapter calls convert once for each row it binds, passing that row's item, and the
 * adapter keeps no state beyond the list given to the constructor.
 */
package com.syletra.beevideo.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beevideo.R;

import java.util.List;

public class LiveAnnouncementAdapter extends BaseQuickAdapter<WareRelationBean.DataBean, BaseViewHolder> {
    public LiveAnnouncementAdapter(int layoutResId, @Nullable List<WareRelationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WareRelationBean.DataBean item) {
        // The price line is the localized price label, one space, then getLowerPriceStr as
        // returned; for example a label Price and a string 9.90 give Price 9.90.
        helper.setText(R.id.shop_title, item.getWareName())
                .setText(R.id.shop_price, mContext.getResources().getString(R.string.price) + " " + item.getLowerPriceStr());

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        // RoundedCorners(30) rounds the corners of the loaded bitmap with a 30-pixel radius.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(30));
        Glide.with(mContext).load(item.getMediaUrl()).apply(options).into((ImageView) helper.getView(R.id.shop_iv));
    }
}
