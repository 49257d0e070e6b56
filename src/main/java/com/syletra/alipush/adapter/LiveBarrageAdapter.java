/*
 * Formats live-room chat and event messages as colored HTML text, and opens a user details dialog
 * when a message is tapped. convert picks one of three layouts by searching the content for fixed
 * phrases, then picks the content color from the author status. One UserDetailsDialog field is
 * shared by all rows, so a tap closes the dialog left by any earlier tap before it builds a new
 * one.
 */
package com.syletra.alipush.adapter;

import android.content.res.Configuration;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.alipush.R;
import com.syletra.alipush.bean.PushMsgBean;
import com.syletra.beelibrary.http.utils.UserDetailsDialog;

/**
 * 自定义直播间弹幕adapter
 */
public class LiveBarrageAdapter extends BaseQuickAdapter<PushMsgBean.DataBean, BaseViewHolder> {

    public LiveBarrageAdapter(int layoutResId) {
        super(layoutResId);

    }
    /**
     * Holds only the most recently opened dialog; it is null until the first tap on a message that
     * has a user id.
     */
    UserDetailsDialog userDetailsDialog;
    @Override
    protected void convert(final BaseViewHolder helper, final PushMsgBean.DataBean item) {
        TextView view = helper.getView(R.id.name_tv);
        final TextView content_tv = helper.getView(R.id.content_tv);


        // The checks run in order and the first match wins, so content containing both a gift
        // phrase and "来了" uses this layout; getContent must be non-null.
        if (item.getContent().contains("送了") || item.getContent().contains("送来")){
            // An author status of 1 switches the content color in every layout, while the name
            // color and punctuation stay the same.
            if (item.getAuthorStatus()==1){
                content_tv.setText(Html.fromHtml( "<font color= '#F63D96' >" + item.getUserName() + "</font>" +":"+"<font color= '#FFF600' >"
                        + item.getContent() + "</font>"));
            }else {

                content_tv.setText(Html.fromHtml( "<font color= '#F63D96' >" + item.getUserName() + "</font>" +":"+"<font color= '#FFA71E' >"
                        + item.getContent() + "</font>"));
            }

        }else if (item.getContent().contains("进入了直播间") ||item.getContent().contains("悄悄加入购物车") ||
                item.getContent().contains("迫不及待下单啦") ||item.getContent().contains("来了")) {

            // Event messages join name and content with no colon; for example, a name followed by
            // "进入了直播间" reads as one sentence.
            if (item.getAuthorStatus()==1){
                content_tv.setText(Html.fromHtml( "<font color= '#F63D95' >" + item.getUserName() + "</font>"+"<font color= '#FFF600' >"
                        + item.getContent() + "</font>"));
            }else {

                content_tv.setText(Html.fromHtml( "<font color= '#F63D95' >" + item.getUserName() + "</font>"+"<font color= '#ffffff' >"
                        + item.getContent() + "</font>"));
            }

        } else {

            if (item.getAuthorStatus()==1){
                // In the default layout the colon sits inside the name's font tag, so it takes the
                // name color, unlike the first layout.
                content_tv.setText(Html.fromHtml("<font color= '#F63D95' >" + item.getUserName() + ":</font>"+"<font color= '#FFF600' >"
                        + item.getContent() + "</font>"));
            }else {

                content_tv.setText(Html.fromHtml("<font color= '#F63D95' >" + item.getUserName() + ":</font>"+"<font color= '#ffffff' >"
                        + item.getContent() + "</font>"));
            }
        }

        content_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Messages whose main user id is null or empty ignore taps.
                if (!TextUtils.isEmpty(item.getMainUserId())){
                    int screen;
                    Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
                    int ori = mConfiguration.orientation; //获取屏幕方向
                    // The dialog gets 0 in landscape and 1 for any other orientation, read from
                    // the current configuration at tap time.
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        screen = 0;
                    } else {
                        screen = 1;
                    }
                    if (userDetailsDialog != null) {
                        userDetailsDialog.close();
                        userDetailsDialog = null;
                    }
                    userDetailsDialog = new UserDetailsDialog(mContext);
                    userDetailsDialog.buildDialog(screen,item.getMainUserId(),1,"","");

                }
            }
        });

    }
}
