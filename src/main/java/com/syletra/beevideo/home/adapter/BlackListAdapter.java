/*
 * Fills each blacklist row with the user's avatar, full name and signature, and registers the
 * row's button for child-click events. Items come from the constructor list or from later
 * BaseQuickAdapter data updates.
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
import com.syletra.beevideo.home.bean.UserBlacklistBean;

import java.util.List;

public class BlackListAdapter extends BaseQuickAdapter<UserBlacklistBean.DataBean, BaseViewHolder> {


    public BlackListAdapter(int layoutResId, @Nullable List<UserBlacklistBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBlacklistBean.DataBean item) {
        // RESOURCE disk caching stores the decoded, center-cropped image, so a rebound row can be
        // served from the disk cache in its final form.
        Glide.with(mContext).load(item.getHeadImg())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop())
                .into((ImageView) helper.getView(R.id.head_iv));

        helper.setText(R.id.name_tv, item.getFullName());
        helper.setText(R.id.tv_sign, item.getSign());
        // No handler is attached here; taps on the button go to the adapter's item-child-click
        // listener, wherever that is set.
        helper.addOnClickListener(R.id.about_button);
    }
}
