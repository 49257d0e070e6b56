/*
 * Lists followers. Each row says who followed the user and when, loads that user's avatar, and
 * draws a follow button whose text and background depend on followStatus. The button is registered
 * for child clicks, so taps on it reach the adapter's item-child-click listener.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.AuthorUserCoverFollowListBean;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<AuthorUserCoverFollowListBean.DataBean.ListBean, BaseViewHolder> {

    public FansAdapter(int layoutResId, @Nullable List<AuthorUserCoverFollowListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuthorUserCoverFollowListBean.DataBean.ListBean item) {

        helper.setText(R.id.who_about_tv,item.getFullName()+"关注了你").setText(R.id.create_titme_tv,item.getCreateTime());
        Glide.with(mContext).load(item.getHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into((ImageView) helper.getView(R.id.cv_head));
        helper.addOnClickListener(R.id.about_button);

        // Status "1" shows 互相关注 (mutual follow) on the table_on background, and anything else
        // shows 关注 on table_line. Both branches set the text and the background, so recycled rows
        // are reset.
        if (item.getFollowStatus().equals("1")){
            helper.setBackgroundRes(R.id.about_button,R.drawable.table_on);
            helper.setText(R.id.about_button,"互相关注");
        }else {
            helper.setText(R.id.about_button,"关注");
            helper.setBackgroundRes(R.id.about_button,R.drawable.table_line);
        }
    }
}
