/*
 * Binds product rows for a selection list with the ware name, a price line built from the min and
 * max price strings, commission visibility, a sale-type badge, a rounded cover and a select icon.
 * The public type field turns the badge off when it is "1". The select icon is registered for
 * child clicks, so taps on it reach the adapter's item-child-click listener.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.beevideo.R;

import java.util.List;

public class ChooseCommoDityAdapter extends BaseQuickAdapter<FsYxShopBean.DataBean.FsyxListBean, BaseViewHolder> {
    /**
     * Read on every bind. "1" hides the sale-type badge on all rows, and any other value, null
     * included, shows the badge by saleType. Rows already on screen change only once they are
     * rebound.
     */
    public String type;


    public ChooseCommoDityAdapter(int layoutResId, @Nullable List<FsYxShopBean.DataBean.FsyxListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FsYxShopBean.DataBean.FsyxListBean item) {
        helper.setText(R.id.title_tv, item.getWareName());
        TextView commissionMaxStr = helper.getView(R.id.commissionMaxStr);
        ImageView shop_type = helper.getView(R.id.shop_type);
        TextView price_tv = helper.getView(R.id.price_tv);
        Log.e("sss", item.getId() + item.getMinPriceStr() + "----" + item.getMaxPriceStr());
        // The price and commission views are only filled when both price strings are non-empty.
        // Otherwise the price is cleared and the commission view reset as on a new row.
        if (!TextUtils.isEmpty(item.getMinPriceStr()) && !TextUtils.isEmpty(item.getMaxPriceStr())) {
            // Equal strings give a single price, so min and max "10" give the price label plus 10.
            // Different strings give a range, so min "10" and max "20" give label + "10~" + label
            // + "20".
            if (item.getMinPriceStr().equals(item.getMaxPriceStr())) {
                price_tv.setText(mContext.getResources().getString(R.string.price) + (item.getMinPriceStr()));
            } else {
                price_tv.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr() + "~" + mContext.getResources().getString(R.string.price) + item.getMaxPriceStr());
            }
            // A commission of "0" hides the commission view. A null commission leaves its
            // visibility as it was, unlike the else branch below, where null counts as visible.
            if (item.getCommissionMaxStr() != null && item.getCommissionMaxStr().equals("0")) {
                commissionMaxStr.setVisibility(View.GONE);
            } else if (item.getCommissionMaxStr() != null) {
                commissionMaxStr.setVisibility(View.VISIBLE);
            }
        } else {
            price_tv.setText("");
            commissionMaxStr.setVisibility("0".equals(item.getCommissionMaxStr()) ? View.GONE : View.VISIBLE);
        }
        if ("1".equals(type)) {
            shop_type.setVisibility(View.GONE);
        } else {
            // saleType 1 and 2 each pick their own badge drawable and show it. Any other non-null
            // value changes neither the image nor the visibility.
            if (item.getSaleType() != null) {
                if (item.getSaleType() == 1) {
                    shop_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zy));
                    shop_type.setVisibility(View.VISIBLE);
                } else if (item.getSaleType() == 2) {
                    shop_type.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dx));
                    shop_type.setVisibility(View.VISIBLE);
                }
            } else {
                shop_type.setVisibility(View.GONE);
            }
        }

        // An empty or null cover URL starts no load, so the view keeps its last image. CenterCrop
        // runs before RoundedCorners(10), so the corners are cut on the cropped bitmap.
        if (!TextUtils.isEmpty(item.getCoverImageUrl())) {
            Glide.with(mContext).load(item.getCoverImageUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into((ImageView) helper.getView(R.id.bg_iv));
        }
        ImageView select_iv = helper.getView(R.id.select_iv);
        if (item.isSelect()) {
            select_iv.setImageResource(R.drawable.xaunzhong_check);
        } else {
            select_iv.setImageResource(R.drawable.weixuan_check);
        }
        helper.addOnClickListener(R.id.select_iv);
    }
}
