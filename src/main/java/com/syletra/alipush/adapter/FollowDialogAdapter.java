/*
 * Shows a list of followed users, giving each row the user name and an avatar loaded with Glide
 * into a CircleImageView. The data list goes to the base adapter at construction, and convert only
 * reads each item; it registers no click handling.
 */
package com.syletra.alipush.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.R;
import com.syletra.alipush.bean.mList;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.util.List;

/**
 * 关注列表
 */
public class FollowDialogAdapter extends BaseQuickAdapter<mList, BaseViewHolder> {


    public FollowDialogAdapter(int layoutResId, @Nullable List<mList> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, final mList item) {
        CircleImageView head = helper.getView(R.id.img_item);
        TextView tv_name_item = helper.getView(R.id.tv_name_item);
        // Center crop runs before the corners are rounded with a radius of 10, so the image fills
        // the view before it is clipped.
        Glide.with(mContext).load(item.getHeadImg())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(head);
        tv_name_item.setText(item.getUserName());

    }
}
