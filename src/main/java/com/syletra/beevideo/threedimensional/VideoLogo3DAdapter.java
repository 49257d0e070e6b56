/*
 * Binds each row of the video list: the item's picture URL is loaded by Glide with the app-wide
 * request options into photo_iv, and its title is set on title_tv.
 */
package com.syletra.beevideo.threedimensional;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;

import java.util.List;

public class VideoLogo3DAdapter extends BaseQuickAdapter<SandresourceListBean.DataBean.ListBean, BaseViewHolder> {
    public VideoLogo3DAdapter(int layoutResId, @Nullable List<SandresourceListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

// 视频列表用的页面
    @Override
    protected void convert(BaseViewHolder helper, SandresourceListBean.DataBean.ListBean item) {
        // UserApplication.getRequestOptions() supplies shared Glide options, so every row's image
        // loads the same way.
        Glide.with(mContext).load(item.getPicUrl()).apply(UserApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.photo_iv));
            helper.setText(R.id.title_tv, item.getTitle());
    }
}
