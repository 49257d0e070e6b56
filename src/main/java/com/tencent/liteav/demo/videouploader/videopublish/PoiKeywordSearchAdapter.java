/*
 * Binds each POI search result to a row showing its detailed address. Tapping a row hands that
 * address back to the opening screen as the "Address" extra with result code 0x58 and closes the
 * search activity. Clicks rely on the constructor's context being a PoiKeywordSearchActivity,
 * since only then is the activity field set.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.PoiAddressBean;

import java.util.List;

public class PoiKeywordSearchAdapter extends BaseQuickAdapter<PoiAddressBean, BaseViewHolder> {
    private Context context;
    private PoiKeywordSearchActivity poiKeywordSearchActivity;

    public PoiKeywordSearchAdapter(int layoutResId, @Nullable List<PoiAddressBean> data,
                                   Context context) {
        super(layoutResId, data);
        this.context = context;
        if (context instanceof PoiKeywordSearchActivity) {
            poiKeywordSearchActivity = (PoiKeywordSearchActivity) context;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final PoiAddressBean item) {
        TextView textView = helper.getView(R.id.textView);
        textView.setText(item.getDetailAddress());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent().putExtra("Address", item.getDetailAddress());
                poiKeywordSearchActivity.setResult(0x58, intent);
                poiKeywordSearchActivity.finish();
            }
        });
    }
}
