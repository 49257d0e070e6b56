/*
 * Binds gift records to rows showing the sender nickname followed by 送出, the gift name, the fsb
 * value with a plus sign, the gift picture, and the creation time reformatted without its year.
 */
package com.syletra.beelibrary.http.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.GiftBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GiftDialogAdapter extends BaseQuickAdapter<GiftBean.GiftInfos,BaseViewHolder> {
    /**
     * The first pattern parses the time string from the data; the second formats the same instant
     * for display and drops the year.
     */
    SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat  sdf2 = new SimpleDateFormat("MM-dd HH:mm:ss");

    public GiftDialogAdapter(int layoutid ) {
        super(layoutid);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.GiftInfos item) {
        TextView gifttime = helper.getView(R.id.gifttime);
        CircleImageView head = helper.getView(R.id.head_iv);
        // If the time string does not match the first pattern, the exception is only printed, the
        // time text is not set, and the rest of the row is still filled.
        try {
            Date d = sdf.parse(item.getCreateTime());
            gifttime.setText(sdf2.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView gift_name = helper.getView(R.id.gift_name);
        TextView live_name = helper.getView(R.id.live_name);

        gift_name.setText(item.getSendMainUserNickname()+"送出");
        live_name.setText(item.getGiftName());

        TextView tv_fsb = helper.getView(R.id.tv_fsb);
        tv_fsb.setText("+"+item.getGiftFsb());

        Glide.with(mContext).load(item.getGiftPic()).into(head);
    }
}
