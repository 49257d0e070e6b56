/*
 * Fills a share ranking list with the same row scheme as the contribution ranking: a 1-based rank
 * taken from the adapter position, the nickname and the avatar. The first three positions use the
 * large avatar layout, a medal icon and their own rank color. The count column shows the share
 * count followed by 人, with no unit shortening.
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
import com.syletra.beelibrary.http.bean.ShareRankinBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

public class ShareRankingAdapter extends BaseQuickAdapter<ShareRankinBean.ShareRankinInfo,BaseViewHolder> {

    public ShareRankingAdapter(int layoutid ) {
        super(layoutid);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareRankinBean.ShareRankinInfo item) {
        TextView tv_px_number = helper.getView(R.id.tv_px_number);
        View rl_head = helper.getView(R.id.rl_head);
        CircleImageView head_iv1 = helper.getView(R.id.head_iv);
        ImageView head_ioc = helper.getView(R.id.head_ioc);
        CircleImageView head_iv2 = helper.getView(R.id.head_iv2);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_fsb = helper.getView(R.id.tv_fsb);
        View rl_head2 = helper.getView(R.id.rl_head2);
        // Rank is the position plus one, so position 0 reads 1, and rows must arrive in ranking
        // order.
        tv_px_number.setText(""+(helper.getAdapterPosition()+1));
        tv_name.setText(item.getNickname());
        // The count is printed as it is; large values are not shortened to 万 units as the
        // contribution amounts are.
        tv_fsb.setText(item.getShareCount()+"人");
        // Positions 0, 1 and 2 each pick their own color and medal drawable but share the same
        // layout switch, with rl_head shown and rl_head2 hidden.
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
