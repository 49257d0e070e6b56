/*
 * Renders beauty filter choices as an icon with a caption. The entry whose select value is 1 gets
 * a fixed highlight color on its caption, and every other entry is shown in black.
 */
package com.syletra.alipush.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.beauty.BeautyData;
import com.tencent.liteav.demo.beauty.R;

public class FilterAdapter extends BaseQuickAdapter<BeautyData, BaseViewHolder> {


    public FilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, BeautyData item) {
        ImageView icon = helper.getView(R.id.icon);
        TextView title = helper.getView(R.id.title);
        icon.setImageResource(item.icon);
        title.setText(item.text);
        // Both the icon and the caption are registered as child clicks, so the adapter's
        // item-child listener receives a tap on either one.
        helper.addOnClickListener(R.id.icon).addOnClickListener(R.id.title);
        if (item.getSelect() == 1) {
            title.setTextColor(Color.parseColor("#FF584C"));
        } else {
            title.setTextColor(Color.BLACK);
        }


    }
}
