/*
 * Binds each product row in a selectable product list: the title, a single price or a price range,
 * the commission view's visibility, a rounded cover image, a sale-type badge, and a checked or
 * unchecked mark that follows the item's select flag. Taps on the mark are registered as child
 * clicks, so the adapter's item-child click listener decides what selecting does; the row only
 * mirrors the flag.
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

/**
 * 选择商品列表Adapter
 */
public class ChooseCommoDityAdapter extends BaseQuickAdapter<FsYxShopBean.DataBean.FsyxListBean, BaseViewHolder> {



    public ChooseCommoDityAdapter(int layoutResId, @Nullable List<FsYxShopBean.DataBean.FsyxListBean> data) {
        super(layoutResId, data);

    }

    /**
     * Each branch sets view state explicitly because recycled rows keep what the previous item
     * left. getMinPriceStr, getMaxPriceStr and getCommissionMaxStr must be non-null, since equals
     * is called on them.
     */
    @Override
    protected void convert(BaseViewHolder helper, final FsYxShopBean.DataBean.FsyxListBean item) {
        helper.setText(R.id.title_tv, item.getWareName());//标题
        TextView view = helper.getView(R.id.commissionMaxStr);
        ImageView shop_type = helper.getView(R.id.shop_type);
        TextView price_tv = helper.getView(R.id.price_tv);
        //设置价格
        if (item.getMinPriceStr().equals(item.getMaxPriceStr())) {
            price_tv.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr());
        } else {
            // When the bounds differ, the price label goes before each end; for example, min "10"
            // and max "20" give label + "10~" + label + "20".
            price_tv.setText(mContext.getResources().getString(R.string.price) + item.getMinPriceStr() + "~" + mContext.getResources().getString(R.string.price) +
                    item.getMaxPriceStr());

        }

        // Only the exact string "0" hides the commission view; any other value shows it.
        if (item.getCommissionMaxStr().equals("0")){
            view.setVisibility(View.GONE);//预估佣金范围
        }else {
            view.setVisibility(View.VISIBLE);//预估佣金范围
        }



        //设置商品列表图片
        Glide.with(mContext).load(item.getCoverImageUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into((ImageView) helper.getView(R.id.bg_iv));
        ImageView select_iv = helper.getView(R.id.select_iv);
        // A null sale type hides the badge, and 1 or 2 picks one of two badge images; any other
        // value leaves the badge's image and visibility as they were.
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

        if (item.isSelect()) {//是否选中
            select_iv.setImageResource(R.drawable.xaunzhong_check);
        } else {
            select_iv.setImageResource(R.drawable.weixuan_check);
        }

        helper.addOnClickListener(R.id.select_iv);//设置添加子控件被点击
    }
}
