/*
 * Fills one row per live record. Each row gets an avatar loaded with Glide, the title and a name,
 * and a signed amount that switches to a 万 (ten-thousand) unit at 10000. The creation time is
 * shortened to month, day, hour and minute. An image is shown only when status is 1.
 */
package com.syletra.beevideo.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.LiveDsBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 实时经纪人
 */
public class SybrokerAdapter extends BaseQuickAdapter<LiveDsBean.LiveDsInfo,BaseViewHolder> {

    SimpleDateFormat sdf1=new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Input pattern for createTime; sdf1 is the shorter pattern the time view displays.
     */
    SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public SybrokerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDsBean.LiveDsInfo item) {

        CircleImageView head_iv=helper.getView(R.id.head_iv);
        TextView action=helper.getView(R.id.tv_name);
        TextView gifname=helper.getView(R.id.tv_number);
        TextView tv_time=helper.getView(R.id.tv_time);
        TextView tv_fsb=helper.getView(R.id.tv_fsb);
        ImageView img_dj=helper.getView(R.id.img_dj);
        // Both branches set visibility because the row view is reused for other items.
        if (item.getStatus()==1){
            img_dj.setVisibility(View.VISIBLE);
        }else {
            img_dj.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(item.getHeadImg()).into(head_iv);
        action.setText(item.getTitle());
        gifname.setText(item.getSourceObjectName1());
        // fsb must be a numeric string. For example "9999" prints as "+9999", while "10000" prints
        // "+", then UiUtils.StringToDouble of 10000.0, then 万.
        if (Double.parseDouble(item.getFsb())>=10000){
            tv_fsb.setText("+"+ UiUtils.StringToDouble(Double.parseDouble(item.getFsb()))+"万");
        }else {
            tv_fsb.setText("+"+item.getFsb());
        }
        try {
            // On a ParseException the time view keeps its previous text.
            Date text = sdf2.parse(item.getCreateTime());
            tv_time.setText(sdf1.format(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
