/*
 * Binds host entries to rows showing avatar, name, phone, total fsb and last live time. Totals of
 * at least 10000 go through UiUtils.StringToDouble and get a 万 suffix. The last live time is cut
 * down to its date and shown after a label.
 */
package com.syletra.beelibrary.http.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.YqHostBean;
import com.syletra.beelibrary.http.utils.UiUtils;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HostAdapter extends BaseQuickAdapter<YqHostBean.YqHostInfo,BaseViewHolder> {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat timefomat = new SimpleDateFormat("yyyy-MM-dd");
    BigDecimal decimal = new BigDecimal(10000);


    public HostAdapter(int layoutid ) {
        super(layoutid);
    }

    @Override
    protected void convert(BaseViewHolder helper, YqHostBean.YqHostInfo item) {
        CircleImageView head_iv1 = helper.getView(R.id.head_iv);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_number = helper.getView(R.id.tv_number);
        TextView tv_lasttime = helper.getView(R.id.tv_lasttime);
        TextView tv_sy = helper.getView(R.id.tv_sy);
        Glide.with(mContext).load(item.getUserHead()).into(head_iv1);
        tv_name.setText(item.getUserName());
        tv_number.setText(item.getPhone());

        // This test uses >=, so a total of exactly 10000 already takes the 万 branch. A total that
        // is not a number makes parseDouble throw.
        if(Double.parseDouble(item.getTotalFsb())>=10000){
            tv_sy.setText(UiUtils.StringToDouble(Double.parseDouble(item.getTotalFsb()))+"万");
        }else{
            tv_sy.setText(item.getTotalFsb()+"");
        }

                // An empty or null last live time clears the text so a recycled row shows nothing.
                // A string that fails to parse is only printed.
                try {
            if(TextUtils.isEmpty(item.getLastLiveTime())){
                tv_lasttime.setText("");
            }else{
                Date d = sdf.parse(item.getLastLiveTime());
                tv_lasttime.setText("最近开播时间："+timefomat.format(d));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
}
