/*
 * Fills one row per streamer entry with an avatar loaded through Glide and the user name. It also
 * shows a total amount with a plus sign and a gift total without one. Either amount at or above
 * 10000 is passed to UiUtils.StringToDouble and gets the 万 suffix. Taps on the item view are
 * reported to whoever listens for child clicks on this adapter.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.bean.YqZbBean;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;

import java.text.SimpleDateFormat;

/**
 * 本场主播
 */
public class YqHostAdapter extends BaseQuickAdapter<YqZbBean.YqZbInfo,BaseViewHolder> {

    SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public YqHostAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, YqZbBean.YqZbInfo item) {
        helper.getView(R.id.item_view);

        CircleImageView head_iv = helper.getView(R.id.head_iv);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_maxsy = helper.getView(R.id.tv_maxsy);
        TextView tv_giftmax = helper.getView(R.id.tv_giftmax);
        Glide.with(mContext).load(item.getUserHead()).into(head_iv);
        tv_name.setText(item.getUserName());
        // Both totals must be numeric strings, since each is parsed with Double.parseDouble before
        // the threshold check. Below 10000 the raw string is shown unchanged.
        if (Double.parseDouble(item.getTotalFsb())>=10000){
            tv_maxsy.setText("+"+ UiUtils.StringToDouble(Double.parseDouble(item.getTotalFsb()))+"万");
        }else {
            tv_maxsy.setText("+"+item.getTotalFsb());
        }
        if (Double.parseDouble(item.getTotalGiftFsb())>=10000){
            tv_giftmax.setText(UiUtils.StringToDouble(Double.parseDouble(item.getTotalGiftFsb()))+"万");
        }else {
            tv_giftmax.setText(""+item.getTotalGiftFsb());
        }
        // Registering the id on each bind lets BaseQuickAdapter report clicks on item_view, with
        // this row's position, through its item-child click listener.
        helper.addOnClickListener(R.id.item_view);
    }
}
