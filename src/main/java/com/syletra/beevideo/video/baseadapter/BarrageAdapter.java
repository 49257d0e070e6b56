/*
 * Renders live-chat messages as a single HTML-coloured line of the form name:content, with a
 * background chosen from the author and system flags. Tapping a line with a user id opens a
 * UserDetailsDialog for that user, closing any dialog this adapter opened before. The caller sets
 * videoType through the setter before the dialog is needed, since it is passed to that dialog.
 */
package com.syletra.beevideo.video.baseadapter;

import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beelibrary.http.utils.UserDetailsDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.video.bean.MsgListBean;

import java.util.List;

public class BarrageAdapter extends BaseQuickAdapter<MsgListBean.DataBean, BaseViewHolder>{

    /**
     * Sent as a string to UserDetailsDialog.buildDialog; it stays 0 unless the setter is called.
     */
    int videoType;
    UserDetailsDialog userDetailsDialog;

    public BarrageAdapter(int layoutResId, @Nullable List<MsgListBean.DataBean> data) {
        super(layoutResId, data);
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListBean.DataBean item) {

        View bg_ll = helper.getView(R.id.bg_ll);
        TextView userName_tv = helper.getView(R.id.userName_tv);

        if(helper.getAdapterPosition()==0){
            userName_tv.setGravity(Gravity.LEFT);
        }else{
            userName_tv.setGravity(Gravity.LEFT);
        }

        // The background is chosen first from authorStatus and mstate; the branches below may
        // replace it.
        if(item.getAuthorStatus()==1&&item.getMstate()==1){
            bg_ll.setBackgroundResource(R.drawable.danmu_zhubo);
        }else{
            bg_ll.setBackgroundResource(R.drawable.dm_gg);
        }

        // 系统消息
        if(item.getMstate()==1){
            bg_ll.setBackgroundResource(R.drawable.dm_gg);
            userName_tv.setText(Html.fromHtml("<font  >"+item.getUserName()+"</font>"));
        }else if(item.getContent().contains("送了")||item.getContent().contains("送来")){
            if(item.getAuthorStatus()==1){
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font>:<font color= '#FFF600' >"+item.getContent()+"</font>"));
            }else{
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font>:<font color= '#FFA71E' >"+item.getContent()+"</font>"));
            }
        }else if(item.getContent().contains("进入了直播间")||item.getContent().contains("悄悄加入购物车")
                ||item.getContent().contains("迫不及待下单啦")|| item.getContent().contains("来了")){
            if(item.getAuthorStatus()==1){
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font>:<font color= '#FFF600' >"+item.getContent()+"</font>"));
            }else{
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font><font color= '#ffffff' >"+item.getContent()+"</font>"));
            }

        }else {
            // 用户消息
            if(item.getAuthorStatus()==1){
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font>:<font color= '#FFF600' >"+item.getContent()+"</font>"));
            }else{
                userName_tv.setText(Html.fromHtml("<font color= '#F63D96' >"+item.getUserName()+"</font>:<font color= '#ffffff' >"+item.getContent()+"</font>"));
            }
        }

        userName_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lines without a main user id ignore taps.
                if(!TextUtils.isEmpty(item.getMainUserId())){
                    Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
                    // 横屏
                    int screen=0;
                    // Configuration orientation 2 is landscape, which maps to screen value 0;
                    // portrait and undefined map to 1.
                    if (mConfiguration.orientation == 2){
                        screen=0;
                    }else{
                        screen=1;
                    }
                    // 点击弹窗
                    if(userDetailsDialog != null){
                        userDetailsDialog.close();
                        userDetailsDialog=null;
                    }

                    userDetailsDialog = new UserDetailsDialog(mContext);
                    userDetailsDialog.buildDialog(screen,item.getMainUserId(),0,item.getLiveTitleId()+"",videoType+"");
                }
            }
        });
    }


}
