/*
 * Binds one order row per item: buyer avatar, amount, creation time, and a line naming the buyer
 * and the purchased ware.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.OrderDealListBean;

import java.util.List;

public class OrderDealListAdapter extends BaseQuickAdapter<OrderDealListBean.DataBean.OrderListBean, BaseViewHolder> {


    public OrderDealListAdapter(int layoutResId, @Nullable List<OrderDealListBean.DataBean.OrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDealListBean.DataBean.OrderListBean item) {
        // Disk caching is turned off, so an avatar that is not in Glide's memory cache is fetched
        // again over the network.
        Glide.with(mContext).load(item.getHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) helper.getView(R.id.head_iv));
        // The amount gets the 元 suffix. The name line joins link name and ware name around "购买了"
        // ("bought"), e.g. "A  购买了B".
        helper.setText(R.id.price_tv,item.getTotalAmountStr()+"元")
                .setText(R.id.create_time_tv,item.getCreateTime())
                .setText(R.id.name_tv,item.getLinkName()+"  购买了"+item.getWareName());



    }
}
