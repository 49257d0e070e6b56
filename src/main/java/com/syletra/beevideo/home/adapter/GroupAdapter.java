/*
 * Shows each group's name in a row and sends taps on that name to the adapter's item-child-click
 * listener.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.GroupInfo;

public class GroupAdapter extends BaseQuickAdapter<GroupInfo,BaseViewHolder> {
    public GroupAdapter(int groupiem) {
        super(groupiem);

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupInfo item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getGroupname());
        // Registering the name view sends its taps to the child-click listener rather than the
        // row's item-click listener.
        helper.addOnClickListener(R.id.tv_name);
    }
}
