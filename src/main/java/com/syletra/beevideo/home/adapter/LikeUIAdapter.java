/*
 * Shows video items with each item's like count and picture. Image options come from
 * UserApplication's shared RequestOptions, so changing them there also changes how these pictures
 * load.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.UserLiveVideoInfoListBean;

import java.util.List;

public class LikeUIAdapter extends BaseQuickAdapter<UserLiveVideoInfoListBean.DataBean.ListBean, BaseViewHolder> {
    public LikeUIAdapter(int layoutResId, @Nullable List<UserLiveVideoInfoListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveVideoInfoListBean.DataBean.ListBean item) {
        // Appending "" turns the count into text. A bare int passed to setText would hit
        // BaseViewHolder's string-resource overload and be read as a resource id.
        helper.setText(R.id.number_people_tv, item.getLikeCount() + "");
        Glide.with(mContext).load(item.getPicUrl()).apply(UserApplication.getRequestOptions()).into((ImageView) helper.getView(R.id.photo_iv));
    }
}
