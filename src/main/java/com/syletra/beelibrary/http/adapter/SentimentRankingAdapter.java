/*
 * Binds each sentiment ranking entry to a row showing only the user name and the head image,
 * loaded through Glide.
 */
package com.syletra.beelibrary.http.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.SentimentBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

public class SentimentRankingAdapter extends BaseQuickAdapter<SentimentBean.SentimentInfo,BaseViewHolder> {

    public SentimentRankingAdapter(int layoutid ) {
        super(layoutid);
    }

    /**
     * No rank number or medal is set here, so the order of the rows is the only thing that shows
     * the ranking.
     */
    @Override
    protected void convert(BaseViewHolder helper, SentimentBean.SentimentInfo item) {
        TextView tvname = helper.getView(R.id.tv_name);
        CircleImageView head_iv1 = helper.getView(R.id.head_iv);
        tvname.setText(item.getUserName());
        Glide.with(mContext).load(item.getHeadImg()).into(head_iv1);
    }
}
