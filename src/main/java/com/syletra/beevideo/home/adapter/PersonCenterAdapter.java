/*
 * Feeds VideoInfolistBean items to BaseQuickAdapter, which inflates release_works_items for each
 * row and calls convert to bind it.
 */
package com.syletra.beevideo.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.UserVideoListBean;

/**
 * Grid of a user's videos on their page: each row shows the video's cover.
 */
public class PersonCenterAdapter extends BaseQuickAdapter<UserVideoListBean.DataBean.VideoInfolistBean, BaseViewHolder> {

    public PersonCenterAdapter(Context context) {
        super(R.layout.release_works_items);
        // mContext is the base adapter's field; convert needs it for Glide, so it must be set here
        // before any row is bound.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoListBean.DataBean.VideoInfolistBean item) {
        // Glide ties the load to the context's lifecycle and applies the app-wide request options
        // from UserApplication.
        Glide.with(mContext).load(item.getPicUrl()).apply(UserApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.video_bg_iv));
    }
}
