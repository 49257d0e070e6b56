/*
 * Binds one earnings record to each list row. The avatar loads through Glide, and the title,
 * source name and "+"-prefixed amount go into text views. The creation time is parsed with one
 * formatter field and written back with the other. The layout id comes from the caller, and
 * BaseQuickAdapter calls convert for each row it shows.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.LiveDsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AgentearningsAdapter extends BaseQuickAdapter<LiveDsBean.LiveDsInfo, BaseViewHolder> {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public AgentearningsAdapter(int recoreSyitem) {
        super(recoreSyitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDsBean.LiveDsInfo item) {
        CircleImageView head_iv = helper.getView(R.id.head_iv);
        TextView tv_live_name = helper.getView(R.id.tv_live_name);
        TextView live_name = helper.getView(R.id.live_name);
        TextView gifttime = helper.getView(R.id.gifttime);
        TextView fsb = helper.getView(R.id.gift_name);
        Glide.with(mContext)
                .load(item.getHeadImg()).into(head_iv);
        tv_live_name.setText(item.getTitle());
        live_name.setText(item.getSourceObjectName1());
        fsb.setText("+"+item.getFsb());
        // A createTime that does not match sdf1's pattern raises ParseException, which is caught
        // and only printed, so the time view's text is not updated for that row.
        try {
            Date text = sdf1.parse(item.getCreateTime());
            gifttime.setText(sdf2.format(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
