/*
 * Shows each published video only as a cover thumbnail; no text or click handling is bound here.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.UserVideoListBean;

import java.util.List;

public class ReleaseWorksAdapter extends BaseQuickAdapter<UserVideoListBean.DataBean.VideoInfolistBean, BaseViewHolder> {
    public ReleaseWorksAdapter(int layoutResId, @Nullable List<UserVideoListBean.DataBean.VideoInfolistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideoListBean.DataBean.VideoInfolistBean item) {
        // Loads the picture URL into video_bg_iv with the application's shared Glide request
        // options, the same options the live cards use.
        Glide.with(mContext).load(item.getPicUrl()).apply(UserApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.video_bg_iv));

    }
}
