/*
 * Shows purchase records, each row with the buyer's avatar, the order amount, the creation time
 * and a line naming who bought which product. Values are written as received, with fixed text
 * appended.
 */
package com.syletra.alipush.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.R;
import com.syletra.alipush.bean.PushOrderDealListBean;

import java.util.List;

/**
 * 购买记录列表Adapter
 */
public class PurchaseRecordAdapter extends BaseQuickAdapter<PushOrderDealListBean.DataBean.OrderListBean, BaseViewHolder> {


    public PurchaseRecordAdapter(int layoutResId, @Nullable List<PushOrderDealListBean.DataBean.OrderListBean> data) {
        super(layoutResId, data);

    }

    /**
     * The avatar load turns off Glide's disk cache, so each bind fetches the image again unless it
     * is still held in memory.
     */
    @Override
    protected void convert(BaseViewHolder helper, final PushOrderDealListBean.DataBean.OrderListBean item) {
        //设置头像
        Glide.with(mContext).load(item.getHeadImg())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into((ImageView) helper.getView(R.id.head_iv));

        // The amount gets "元" appended, and the name line is link name + "  购买了" + ware name; for
        // example, amount "12.5" shows "12.5元".
        helper.setText(R.id.price_tv, item.getTotalAmountStr() + "元")//订单金额
                .setText(R.id.create_time_tv, item.getCreateTime())//时间
                .setText(R.id.name_tv, item.getLinkName() + "  购买了" + item.getWareName());//名称

    }
}
