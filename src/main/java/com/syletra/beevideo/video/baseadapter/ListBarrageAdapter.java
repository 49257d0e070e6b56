/*
 * Binds live-room barrage entries to a name view and a content view, using a different background
 * for messages whose authorStatus is 1.
 */
package com.syletra.beevideo.video.baseadapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.live.bean.LiveBean;

import java.util.List;

public class ListBarrageAdapter extends BaseQuickAdapter<LiveBean.data.liveTitleList.LiveMsgEntity, BaseViewHolder> {

    public ListBarrageAdapter(int layoutResId, @Nullable List<LiveBean.data.liveTitleList.LiveMsgEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveBean.data.liveTitleList.LiveMsgEntity item) {
        LinearLayout bg_ll = helper.getView(R.id.bg_ll);

        if (item.getAuthorStatus() == 1) {
            bg_ll.setBackgroundResource(R.drawable.danmu_zhubo);
        } else {
            bg_ll.setBackgroundResource(R.drawable.barrage_bg);
        }

        // Entry, cart and order notices read as one phrase after the name, so only other messages
        // get a colon before the content.
        if (item.getContent().contains("进入了直播间") || item.getContent().contains("悄悄加入购物车")
                || item.getContent().contains("迫不及待下单啦")) {

            helper.setText(R.id.userName_tv, item.getUserName())
                    .setText(R.id.content_tv, item.getContent());
        } else {
            helper.setText(R.id.userName_tv, item.getUserName())
                    .setText(R.id.content_tv, ":" + item.getContent());
        }
    }
}
