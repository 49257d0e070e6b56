/*
 * Fills a ranked contribution list in which each row shows its 1-based rank, nickname, fsb amount
 * and avatar. Amounts above 10000 are shortened to units of ten thousand with a 万 suffix. The
 * first three rows get a large avatar, a medal icon and their own rank color, while every later
 * row uses a smaller avatar layout.
 */
package com.syletra.beelibrary.http.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.ContributionBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.math.BigDecimal;

public class ContributionAdapter extends BaseQuickAdapter<ContributionBean.ContributionInfo,BaseViewHolder> {
    /**
     * Divisor for the 万 display, shared by every bind of this adapter.
     */
    BigDecimal decimal = new BigDecimal(10000);

    public ContributionAdapter(int layoutid ) {
        super(layoutid);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContributionBean.ContributionInfo item) {
        TextView tv_px_number = helper.getView(R.id.tv_px_number);
        View rl_head = helper.getView(R.id.rl_head);
        CircleImageView head_iv1 = helper.getView(R.id.head_iv);
        ImageView head_ioc = helper.getView(R.id.head_ioc);
        CircleImageView head_iv2 = helper.getView(R.id.head_iv2);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_fsb = helper.getView(R.id.tv_fsb);
        View rl_head2 = helper.getView(R.id.rl_head2);

        // Rank is the adapter position plus one, so rows must arrive already sorted by rank.
        tv_px_number.setText(""+(helper.getAdapterPosition()+1));
        tv_name.setText(item.getNickname());
        // compareTo returns 1 only when fsb is strictly above 10000, so exactly 10000 prints as a
        // plain 10000. For example, 123456 divided by 10000 is 12.3456, which rounds half up to
        // 12.35 and shows as 12.35万. The divide cannot throw, because dividing by 10000 always
        // gives a terminating decimal.
        if( item.getFsb().compareTo(decimal)==1){
            tv_fsb.setText(item.getFsb().divide(decimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"万");

        }else{
            tv_fsb.setText(""+item.getFsb());
        }

        // Each branch sets the visibility of both avatar layouts, so a recycled row that moves
        // between the top three and the rest shows only one of them.
        if(helper.getAdapterPosition()==0){
            rl_head.setVisibility(View.VISIBLE);
            rl_head2.setVisibility(View.GONE);
            tv_px_number.setTextColor(Color.parseColor("#D71414"));
            Glide.with(mContext).load(item.getHeadImg()).into(head_iv1);
            head_ioc.setImageResource(R.drawable.jinpai);
        }else if(helper.getAdapterPosition()==1){
            rl_head.setVisibility(View.VISIBLE);
            rl_head2.setVisibility(View.GONE);
            tv_px_number.setTextColor(Color.parseColor("#FF8A12"));
            Glide.with(mContext).load(item.getHeadImg()).into(head_iv1);
            head_ioc.setImageResource(R.drawable.yinpai);
        }else if(helper.getAdapterPosition()==2){
            rl_head.setVisibility(View.VISIBLE);
            rl_head2.setVisibility(View.GONE);
            tv_px_number.setTextColor(Color.parseColor("#FFDC0F"));
            Glide.with(mContext).load(item.getHeadImg()).into(head_iv1);
            head_ioc.setImageResource(R.drawable.tongpai);
        }else{
            tv_px_number.setTextColor(Color.parseColor("#333333"));
            rl_head.setVisibility(View.GONE);
            rl_head2.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getHeadImg()).into(head_iv2);
        }

    }
}
