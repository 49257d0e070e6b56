/*
 * Binds ended broadcasts to one fixed layout given by the caller. Each row shows a cover, the
 * author's avatar and name, the title, the end time with a suffix meaning it has ended, and the
 * read count labelled as views. It sets up no click handling.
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
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.live.bean.LiveBean;

import java.util.List;

public class MyLookBackAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList, BaseViewHolder> {
    public MyLookBackAdapter(int layoutResId, @Nullable List<LiveBean.data.liveTitleList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList item) {
        // The cover uses the app-wide request options, while the avatar is cached as its decoded
        // resource.
        Glide.with(mContext).load(item.getLogo()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.logo_bg_iv));
        Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.live_head_iv));
        // The setText calls chain on the holder, so all four labels are filled in one statement.
        helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                .setText(R.id.text_time, item.getEndTime() + "结束")
                .setText(R.id.title_tv, item.getTitle())
                .setText(R.id.start_tv, item.getReadCount() + "观看");
    }
}
