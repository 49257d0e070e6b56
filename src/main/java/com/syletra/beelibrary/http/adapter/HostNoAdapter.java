/*
 * Binds host entries to a simpler row than the full host list: only the avatar loaded through
 * Glide, the user name and the phone number are shown, with no fsb total or live time.
 */
package com.syletra.beelibrary.http.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.YqHostBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.math.BigDecimal;

public class HostNoAdapter  extends BaseQuickAdapter<YqHostBean.YqHostInfo,BaseViewHolder> {
    BigDecimal decimal = new BigDecimal(10000);


    public HostNoAdapter(int layoutid ) {
        super(layoutid);
    }

    /**
     * Each bind overwrites all three views, so nothing from a recycled row's previous item
     * remains.
     */
    @Override
    protected void convert(BaseViewHolder helper, YqHostBean.YqHostInfo item) {
        CircleImageView head_iv1 = helper.getView(R.id.head_iv);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_number = helper.getView(R.id.tv_number);
        Glide.with(mContext).load(item.getUserHead()).into(head_iv1);
        tv_name.setText(item.getUserName());
        tv_number.setText(item.getPhone());


    }
}
