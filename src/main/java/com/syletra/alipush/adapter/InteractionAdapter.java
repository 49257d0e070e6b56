/*
 * Lists audience members with avatar, nickname and a mute toggle label, and hands taps on that
 * label to an outside MyOnClick callback. The owner registers the callback with setmOnClick; the
 * adapter only reports the position and the item, and changes no state itself on a tap.
 */
package com.syletra.alipush.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.R;
import com.syletra.alipush.bean.HdBean;
import com.syletra.beelibrary.http.widget.CircleImageView;

import java.util.List;

/**
 * 观众列表
 */
public class InteractionAdapter extends BaseQuickAdapter<HdBean.Hdlist, BaseViewHolder> {


    public InteractionAdapter(int layoutResId, @Nullable List<HdBean.Hdlist> data) {
        super(layoutResId, data);

    }

    MyOnClick mOnClick;

    public MyOnClick getmOnClick() {
        return mOnClick;
    }

    public void setmOnClick(MyOnClick mOnClick) {
        this.mOnClick = mOnClick;
    }

    /**
     * Receives the tapped row's adapter position and its item.
     */
    public interface MyOnClick{
        void onClick(int position,HdBean.Hdlist bean);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final HdBean.Hdlist item) {
        CircleImageView head = helper.getView(R.id.img_item);
        TextView tv_name_item = helper.getView(R.id.tv_name_item);
        TextView tv_prohibit_item = helper.getView(R.id.tv_prohibit_item);
        Glide.with(mContext).load(item.getHeadImg())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(head);
        tv_name_item.setText(item.getNickname());

        // State 0 labels the button to lift the mute; any other state labels it to mute.
        if (item.getState() == 0){//0显示取消禁言，其他显示禁言
            tv_prohibit_item.setText("取消禁言");
        }else {
            tv_prohibit_item.setText("禁言");
        }

        // A new listener replaces the old one on every bind, so a recycled row reports its current
        // item. The position is read at tap time, and a null callback makes the tap do nothing.
        tv_prohibit_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick != null){
                    mOnClick.onClick(helper.getPosition(),item);
                }
            }
        });


    }
}
