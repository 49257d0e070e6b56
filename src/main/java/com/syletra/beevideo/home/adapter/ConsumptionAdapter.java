/*
 * Shows one recharge record per row: a label with the paid amount, the pay time, the added amount
 * with a "+" and the resulting balance. Every value is shown as the bean returns it, without
 * parsing.
 */
package com.syletra.beevideo.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.PayBean;

public class ConsumptionAdapter extends BaseQuickAdapter<PayBean.PayData, BaseViewHolder> {

    public ConsumptionAdapter(int recoreSyitem) {
        super(recoreSyitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean.PayData item) {
        CircleImageView head_iv = helper.getView(R.id.head_iv);
        TextView gift_name = helper.getView(R.id.gift_name);
        TextView live_name = helper.getView(R.id.live_name);
        TextView tv_fsb = helper.getView(R.id.tv_fsb);
        TextView gifttime = helper.getView(R.id.gifttime);
        // The amount sits between 充值 and 元, so an amountStr of "50" reads 充值50元. The balance line
        // likewise puts 余额 and a space before the number.
        live_name.setText("充值"+item.getAmountStr()+"元");
        gifttime.setText(item.getPayTime());
        gift_name.setText("+"+item.getAddNumber());
        tv_fsb.setText("余额 "+item.getBalanceNumber());
    }
}
