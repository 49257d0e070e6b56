/*
 * Binds each row of a numbered product list: a 1-based row number, the title, a single price or
 * price range, the commission view's visibility, a sale-type badge and a rounded cover image. The
 * public type field decides whether badges may appear at all, and taps on the row's jian_iv view
 * are registered as child clicks for the adapter's listener.
 */
package com.syletra.alipush.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.R;
import com.syletra.alipush.bean.FsYxShopBean;

import java.util.List;

public class CommodityGoodsAdapter extends BaseQuickAdapter<FsYxShopBean.DataBean.FsyxListBean, BaseViewHolder> {
    /**
     * Set by the owner before rows are bound; only the exact string "1" lets sale-type badges
     * show, and any other value or null hides them on every row.
     */
    public String type;

    public CommodityGoodsAdapter(int layoutResId, @Nullable List<FsYxShopBean.DataBean.FsyxListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(final BaseViewHolder helper, FsYxShopBean.DataBean.FsyxListBean item) {
        // The 1 is added before the string concatenation, so position 0 shows "1" and position 9
        // shows "10".
        helper.setText(R.id.number_tv, helper.getPosition() + 1 + "")//序号
                .setText(R.id.title_tv, item.getWareName());//标题

        TextView view = helper.getView(R.id.price_tv);
        //设置价格
        if (item.getMinPriceStr().equals(item.getMaxPriceStr())) {
            view.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr());
        } else {
            view.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr() + "~" + mContext.getResources().getString(R.string.price) +
                    item.getMaxPriceStr());

        }

        TextView view1 = helper.getView(R.id.commissionMaxStr_tv);
        ImageView shop_type = helper.getView(R.id.shop_type);
        // A null commission string leaves the view's visibility unchanged; "0" hides the view and
        // any other value shows it.
        if (item.getCommissionMaxStr() != null && item.getCommissionMaxStr().equals("0")){
            view1.setVisibility(View.GONE);//预估佣金范围
        }else if (item.getCommissionMaxStr() != null){
            view1.setVisibility(View.VISIBLE);//预估佣金范围
        }

        // Inside this branch, a null sale type hides the badge and 1 or 2 chooses one of two
        // images; other values leave the badge unchanged.
        if ("1".equals(type)) {
            if (item.getSaleType()!=null){
                if (item.getSaleType()== 1) {//自营
                    shop_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zy));
                    shop_type.setVisibility(View.VISIBLE);
                }else if (item.getSaleType() == 2) {//店销
                    shop_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dx));
                    shop_type.setVisibility(View.VISIBLE);
                }
            }else {
                shop_type.setVisibility(View.GONE);
            }

        } else {
            shop_type.setVisibility(View.GONE);
        }

        //设置商品列表图片
        Glide.with(mContext).load(item.getCoverImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into((ImageView) helper.getView(R.id.bg_iv));


        helper.addOnClickListener(R.id.jian_iv);
    }
}
