/*
 * Binds one of the user's live announcements: the title, the popularity count and the cover logo.
 * A subscriber-reminder line appears only when the count is non-empty and not "0". A play icon
 * appears only when a video URL exists. Delete, edit, device and phone actions are registered as
 * child clicks for the host to handle.
 */
package com.syletra.beevideo.home.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;

import java.util.List;

public class MyLiveAnnouncementAdapter extends BaseQuickAdapter<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean,BaseViewHolder>{

    public MyLiveAnnouncementAdapter(int layoutResId, @Nullable List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean item) {
        // Popularity is the read count prefixed with "人气"; for example, 8 gives "人气8".
        helper.setText(R.id.look_back_title,item.getTitle())
                .setText(R.id.readCount_tv,"人气"+item.getReadCount());

        TextView look_back_beginshow = helper.getView(R.id.look_back_beginshow);
        // The subscriber count is text: null, empty and "0" all hide the line. For example, "12"
        // shows "订阅开播提醒12人", while "00" is not treated as zero.
        if (TextUtils.isEmpty(item.getBeginshowCount())||"0".equals(item.getBeginshowCount())){
            look_back_beginshow.setVisibility(View.GONE);
        }else {
            look_back_beginshow.setText("订阅开播提醒"+item.getBeginshowCount()+"人");
            look_back_beginshow.setVisibility(View.VISIBLE);
        }

        Glide.with(mContext)
                .load(item.getLogo())
                .apply(UserApplication.getRequestOptions2())
                .into((ImageView) helper.getView(R.id.look_back_bg));
        // Registered on every bind so each action reaches the item-child click listener with this
        // row's position.
        helper.addOnClickListener(R.id.delete_ll)
                .addOnClickListener(R.id.edit_ll)
                .addOnClickListener(R.id.shebei_ll)
                .addOnClickListener(R.id.phone_ll);
        ImageView iv_play = helper.getView(R.id.iv_play);
        // The play icon is hidden when getVideoUrl is null or empty and shown otherwise.
        if (TextUtils.isEmpty(item.getVideoUrl())){
            iv_play.setVisibility(View.GONE);
        }else {
            iv_play.setVisibility(View.VISIBLE);
        }
    }
}
