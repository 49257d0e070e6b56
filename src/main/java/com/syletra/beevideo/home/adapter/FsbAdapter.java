/*
 * Displays one FsbInfo record per row: the remark as the action text, the creation time string as
 * supplied and the number with a "+" in front. Values are placed as returned, so a number of 5
 * reads "+5".
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.FsbBean;

import java.text.SimpleDateFormat;

public class FsbAdapter extends BaseQuickAdapter<FsbBean.FsbInfo, BaseViewHolder> {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public FsbAdapter(int recoreSyitem) {
        super(recoreSyitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, FsbBean.FsbInfo item) {
        TextView action = helper.getView(R.id.live_name);
        TextView gifttime = helper.getView(R.id.gifttime);
        TextView fsbnumber = helper.getView(R.id.gift_name);
        action.setText(item.getRemark());
        gifttime.setText(item.getCreateTimeStr());
        fsbnumber.setText("+"+item.getNumber());
    }
}
