/*
 * Binds per-source earnings rows: a rounded cover image, the source name, two totals and a
 * shortened creation time. Each total is parsed as a double; from 10000 up it passes through
 * UiUtils.StringToDouble and gets 万 appended. Smaller totals are shown as the original string. The
 * time is parsed with the full pattern and written back without the year.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.SingletonSyBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HostDetaiAdapter extends BaseQuickAdapter<SingletonSyBean.SingletonSyData, BaseViewHolder> {

    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm:ss");

    public HostDetaiAdapter(int groupiem) {
        super(groupiem);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingletonSyBean.SingletonSyData item) {
        ImageView imgCover = helper.getView(R.id.imgCover);
        RoundedCorners roundedCorners = new RoundedCorners(10);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(roundedCorners);
        Glide.with(mContext).load(item.getSourceImg()).apply(requestOptions).into(imgCover);
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getSourceName());
        TextView tv_sy = helper.getView(R.id.tv_sy);
        TextView tv_maxsy = helper.getView(R.id.tv_maxsy);
        // getTotalFsb must hold a numeric string, because Double.parseDouble throws
        // NumberFormatException otherwise. A total of 9999.5 shows as "+9999.5", while 10000 and
        // above take the 万 form.
        if (Double.parseDouble(item.getTotalFsb())>=10000){
            tv_sy.setText("+"+UiUtils.StringToDouble(Double.parseDouble(item.getTotalFsb()))+"万");
        }else {
            tv_sy.setText("+"+item.getTotalFsb());
        }

        // Same 10000 threshold as the total above, but with no "+" in front.
        if (Double.parseDouble(item.getTotalGiftFsb())>=10000){
            tv_maxsy.setText(UiUtils.StringToDouble(Double.parseDouble(item.getTotalGiftFsb()))+"万");
        }else {
            tv_maxsy.setText(""+item.getTotalGiftFsb());
        }
        TextView tv_time = helper.getView(R.id.tv_time);
        // An unparseable createTime is caught and printed, and the time view is not updated.
        try {
            Date text = sdf1.parse(item.getCreateTime());
            tv_time.setText(sdf2.format(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
