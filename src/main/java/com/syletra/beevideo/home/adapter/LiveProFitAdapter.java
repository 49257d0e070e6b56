/*
 * Binds one received-gift record to each list row. It shortens the record's creation time to
 * month-day-time, then fills in the gift name, the amount prefixed with "+", and the sender's
 * nickname followed by "送出". It also loads the gift picture into the circular head image.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.GiftBean;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveProFitAdapter extends BaseQuickAdapter<GiftBean.GiftInfos, BaseViewHolder> {

    /**
     * Parse pattern for getCreateTime; sdf2 below re-formats the same instant without the year
     * part.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm:ss");

    public LiveProFitAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.GiftInfos item) {
        TextView gifttime = helper.getView(R.id.gifttime);
        TextView gift_name = helper.getView(R.id.gift_name);
        CircleImageView head = helper.getView(R.id.head_iv);
        // When the time string does not match sdf1, the exception is only printed and gifttime's
        // text is left unchanged.
        try {
            Date d = sdf1.parse(item.getCreateTime());
            gifttime.setText(sdf2.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TextView live_name = helper.getView(R.id.live_name);
        live_name.setText(item.getGiftName());
        TextView tv_fsb = helper.getView(R.id.tv_fsb);
        // The amount is shown with a leading plus sign; for example, 50 becomes "+50".
        tv_fsb.setText("+"+item.getGiftFsb());
        gift_name.setText(item.getSendMainUserNickname() + "送出");
        Glide.with(mContext)
                .load(item.getGiftPic())
                .into(head);
    }
}
