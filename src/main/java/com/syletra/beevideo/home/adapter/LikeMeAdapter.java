/*
 * Builds each like-record row with the liker's name, a description and the creation time as text,
 * a center-cropped avatar and a picture that is center-cropped and then rounded. Both images use
 * RESOURCE disk caching, so the transformed bitmaps are what gets stored.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.LikeUserListBean;

import java.util.List;

public class LikeMeAdapter extends BaseQuickAdapter<LikeUserListBean.DataBean, BaseViewHolder> {


    public LikeMeAdapter(int layoutResId, @Nullable List<LikeUserListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeUserListBean.DataBean item) {

        helper.setText(R.id.nick_name, item.getLikeName()).setText(R.id.content_tv, item.getDesc()).setText(R.id.create_time_tv, item.getCreateTime());
        Glide.with(mContext).load(item.getHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into((ImageView) helper.getView(R.id.cv_head));
        // Transforms run in the order given, so the radius-10 corners are cut from the already
        // cropped picture rather than from the full source.
        Glide.with(mContext).load(item.getPicUrl()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.live_bg));
    }
}
