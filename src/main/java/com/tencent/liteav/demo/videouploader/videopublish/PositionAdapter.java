/*
 * Shows each location string as a tag with a close icon. When the adapter's context is a
 * TCVideoPublishActivity, tapping the close icon clears that activity's address and locationList
 * and redraws the list; under any other context the tap does nothing.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.videouploader.R;

import java.util.List;

public class PositionAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> data;

    public PositionAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_tag = helper.getView(R.id.tv_tag);
        ImageView iv_close = helper.getView(R.id.iv_close);
        tv_tag.setText(item);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof TCVideoPublishActivity) {
                    TCVideoPublishActivity tcVideoPublishActivity = (TCVideoPublishActivity) mContext;
                    tcVideoPublishActivity.address = "";
                    tcVideoPublishActivity.locationList.clear();
                    // The redraw shows an empty list only if locationList is the same list this
                    // adapter was built with.
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setList() {

    }
}
