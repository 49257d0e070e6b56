/*
 * Binds each product to a selectable row with a picture, title, shop, price and sale-type badge.
 * Selection is kept in integerList, a caller-supplied list of flags indexed by adapter position
 * that must stay at least as long as the data. A row click flips its flag and icon and reports a
 * deselection through the String overload of ChoosingGoodsListener with the product's wareId. It
 * then calls the no-argument overload on every click. setChoosingGoodsListener must be called
 * before any row is clicked.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    private Context context;
    private List<Integer> integerList;
    private ChoosingGoodsListener choosingGoodsListener;

    public ProductAdapter(int layoutResId, @Nullable List<ShopBean> data, Context context,
                          List<Integer> integerList) {
        super(layoutResId, data);
        this.context = context;
        this.integerList = integerList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShopBean item) {
        ImageView iv_picture = helper.getView(R.id.iv_picture);//商品图片
        TextView tv_title = helper.getView(R.id.tv_title);//商品名称
        TextView tv_shop = helper.getView(R.id.tv_shop);//商品店铺
        TextView tv_Price = helper.getView(R.id.tv_Price);//商品价格
        ImageView shop_type = helper.getView(R.id.shop_type);

        // Equal min and max prices, or no max price, show a single value. Otherwise a range is
        // shown, such as "￥10-20".
        if (item.minPriceStr != null && (item.maxPriceStr == null || item.minPriceStr.equals(item.maxPriceStr))) {
            tv_Price.setText("￥" + item.minPriceStr);
        } else {
            tv_Price.setText("￥" + item.minPriceStr + "-" + item.maxPriceStr);
        }
        tv_shop.setText(item.cmpyName);
        tv_title.setText(item.wareName);

        final ImageView iv_choose = helper.getView(R.id.iv_choose);


        // 0 means unselected and shows weigou, and any other value shows gux; the flag is reread
        // on each bind, so recycled rows match their position's state.
        if (integerList.get(helper.getAdapterPosition()) == 0) {
            iv_choose.setImageResource(R.drawable.weigou);
        } else {
            iv_choose.setImageResource(R.drawable.gux);
        }

        Glide.with(context)
                .load(item.coverImageUrl)
                .into(iv_picture);
        // The null check avoids unboxing a null Integer; a null saleType leaves whatever badge the
        // recycled view last showed.
        if (item.saleType != null) {
            if (item.saleType == 1) {
                shop_type.setImageResource(R.drawable.zy);
            } else {
                shop_type.setImageResource(R.drawable.dx);
            }
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time, so the flag toggled belongs to the
                // row's current position, not the one it was bound at.
                if (integerList.get(helper.getAdapterPosition()) == 0) {
                    integerList.set(helper.getAdapterPosition(), 1);
                    iv_choose.setImageResource(R.drawable.gux);
                } else {
                    integerList.set(helper.getAdapterPosition(), 0);
                    iv_choose.setImageResource(R.drawable.weigou);
                    choosingGoodsListener.choosingGoodsListener(item.wareId);
                }
                choosingGoodsListener.choosingGoodsListener();
            }
        });
    }

    public void setChoosingGoodsListener(ChoosingGoodsListener choosingGoodsListener) {
        this.choosingGoodsListener = choosingGoodsListener;
    }

    public interface ChoosingGoodsListener {
        void choosingGoodsListener();

        void choosingGoodsListener(String wareId);
    }
}
