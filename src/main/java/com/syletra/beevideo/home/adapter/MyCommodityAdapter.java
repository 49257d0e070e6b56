/*
 * Binds one product per row: a center-cropped media image, the product name, and a price line. The
 * price line is the text of R.string.price followed by the minimum price string.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beevideo.R;

import java.util.List;

public class MyCommodityAdapter extends BaseQuickAdapter<WareRelationBean.DataBean, BaseViewHolder> {
    public MyCommodityAdapter(int layoutResId, @Nullable List<WareRelationBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WareRelationBean.DataBean item) {
        // The product image caches only the decoded resource on disk and is center-cropped into
        // commodity_bg.
        Glide.with(mContext)
                .load(item.getMediaUrl())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop())
               .into((ImageView) helper.getView(R.id.commodity_bg));
       // getMinPriceStr is appended as given, so any number formatting has to be in that string.
       helper.setText(R.id.title_tv,item.getWareName())
        .setText(R.id.price_tv,mContext.getResources().getString(R.string.price)+item.getMinPriceStr());

    }
}
