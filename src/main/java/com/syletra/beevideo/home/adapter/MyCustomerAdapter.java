/*
 * Binds one customer per row: the avatar, name and phone, plus three totals. The totals are gifts,
 * orders and an amount, each converted to text.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.CustomerBean;

import java.text.SimpleDateFormat;

public class MyCustomerAdapter extends BaseQuickAdapter<CustomerBean.CustomerInfo,BaseViewHolder>{


    public MyCustomerAdapter(int layout) {
        super(layout);
    }


    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    @Override
    protected void convert(BaseViewHolder helper, CustomerBean.CustomerInfo item) {
        CircleImageView head_iv= helper.getView(R.id.head_iv);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_ds = helper.getView(R.id.tv_ds);
        TextView tv_orderby = helper.getView(R.id.tv_orderby);
        TextView tv_sy = helper.getView(R.id.tv_sy);
        // The avatar is loaded with Glide's default options into the circular image view.
        Glide.with(mContext).load(item.getUserHead()).into(head_iv);
        tv_name.setText(item.getUserName());
        tv_phone.setText(item.getPhone());
        // Concatenating with "" turns each total into a String. If a total is an int, setText(int)
        // would instead treat it as a string resource id.
        tv_ds.setText(item.getTotalGift()+"");
        tv_orderby.setText(item.getTotalOrder()+"");
        tv_sy.setText(item.getTotalFsb()+"");
    }


}
