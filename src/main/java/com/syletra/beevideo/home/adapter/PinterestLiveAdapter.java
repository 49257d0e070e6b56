/*
 * Binds live-stream cards (cover, author, title, trimmed creation time, status badge and the first
 * listed ware) and routes a tap by the item's status string. Status "1" opens VideoUI as a live
 * stream. Other values besides "2" open it as a replay when playback is "1". Status "2" (a
 * preview) first asks the server through BaseLoader whether the live is still in status 2: if so
 * LiveAnnouncementUI opens, otherwise VideoUI as a live stream. getDateToString and
 * stringToTimeMillis turn a planned start time into a relative label, and getJumpType runs the
 * same server check for callers that hold only ids.
 */
package com.syletra.beevideo.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.bean.LiveBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.WinToast;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PinterestLiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {
    /**
     * Context passed in by the owner. It is used for Glide and for some startActivity calls; other
     * calls use the base adapter's mContext.
     */
    private Context context;
    public PinterestLiveAdapter(@LayoutRes int layoutResId, @Nullable List<LiveBean> liveBeanList, Context context) {
        super(layoutResId, liveBeanList);
        this.context = context;

    }
    /**
     * One loader shared by all rows for live-info lookups.
     */
    private BaseLoader baseLoader = new BaseLoader();
    public String mchId;
    /**
     * Sent as the "jumptype" extra on each VideoUI intent built in convert. It defaults to 1, and
     * the owner can change it because it is public.
     */
    public int jumptype = 1;
    @Override
    protected void convert(BaseViewHolder helper, LiveBean item) {
        ImageView iv_titlePicUrl = helper.getView(R.id.iv_titlePicUrl);
        CircleImageView iv_headImg = helper.getView(R.id.iv_headImg);
        TextView tv_articleTitle = helper.getView(R.id.tv_articleTitle);
        RelativeLayout relativeLayout = helper.getView(R.id.relativeLayout);
        TextView tv_shareRemark = helper.getView(R.id.tv_shareRemark);
        tv_articleTitle.setText(item.title);
        // Keeps all but the last eight characters. For a 19-character "yyyy-MM-dd HH:mm:ss" value,
        // that leaves the 11-character date part with its trailing space.
        tv_shareRemark.setText(item.createTime.substring(0,item.createTime.length()-8));
        Glide.with(context).load(item.logo).apply(UserApplication.getRequestOptions()).into(iv_titlePicUrl);
        Glide.with(context).load(item.authorUserHeadImg).apply(UserApplication.getRequestOptions()).into(iv_headImg);
        TextView tv_status = helper.getView(R.id.tv_Status);
        TextView tv_nickName = helper.getView(R.id.tv_nickName);
        tv_nickName.setText(item.authorUserName);
        TextView readCount = helper.getView(R.id.readCount);
        LinearLayout linearlayout_title = helper.getView(R.id.linearlayout_title);
        ImageView iv_shopCover = helper.getView(R.id.iv_shopCover);
        TextView tv_shopName = helper.getView(R.id.tv_shopName);
        TextView tv_mony = helper.getView(R.id.tv_mony);
        // Only the first ware is shown. A null or empty list hides the whole product block.
        if(null!=item.wareList&&item.wareList.size()>0){
            relativeLayout.setVisibility(View.VISIBLE);
            Glide.with(context).load(item.wareList.get(0).mediaUrl).apply(UserApplication.getRequestOptions()).into(iv_shopCover);
            tv_shopName.setText(item.wareList.get(0).wareName);
           tv_mony.setText("￥"+item.wareList.get(0).lowerPriceStr);

        }else{
            relativeLayout.setVisibility(View.GONE);
        }

        // Status "2" is a preview. The count slot shows the planned start, labelled relative to
        // today, when one is given; otherwise it shows the popularity count ("人气").
        if(item.status.equals("2")){
            tv_status.setText("预告");
            tv_status.setBackgroundResource(R.drawable.extview_round5dp_ff5ccb);
            if(!TextUtils.isEmpty(item.planStartTime)){
                String planStartTime = getDateToString(stringToTimeMillis(item.planStartTime));
                readCount.setText(planStartTime);
            }else{
                readCount.setText("人气"+item.readCount);
            }
            linearlayout_title.setVisibility(View.VISIBLE);
        }else if(item.status.equals("1")){
            tv_status.setText("直播中");
            readCount.setText("人气"+item.readCount);
            linearlayout_title.setVisibility(View.VISIBLE);
            tv_status.setBackgroundResource(R.drawable.extview_round5dp_ff5fcb);
        }else{
            tv_status.setText("回看");
            readCount.setText("人气"+item.readCount);
            linearlayout_title.setVisibility(View.VISIBLE);
            tv_status.setBackgroundResource(R.drawable.extview_round5dp_ffc208);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This intent is shared by the branches below. The preview branch reuses it only
                // when the server reports the live is no longer in status 2.
                Intent intent = new Intent(context, VideoUI.class);
                intent.putExtra("fxtype",1);
                intent.putExtra("mchId",item.mchId);
                intent.putExtra("ispLatform","1");
                intent.putExtra("jumptype",jumptype);
                intent.putExtra("live_id",Integer.valueOf(item.liveId));
                if(item.status.equals("2")){
                    tv_status.setText("预告");
                    baseLoader.getLiveInfoDATA(item.liveId).enqueue(new Callback<LiveInfoBean>() {
                        @Override
                        public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                            // A body whose status is not "100" opens nothing. Only a transport
                            // failure falls back to the announcement page, in onFailure.
                            if(response.body() != null && response.body().getStatus().equals("100")){
                                if(response.body().getData().getStatus()==2){
                                    // Declares its own intent, which shadows the outer VideoUI
                                    // intent within this branch.
                                    Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                                    intent.putExtra("fxtype",1);
                                    intent.putExtra("isOneself","1");
                                    intent.putExtra("live_id",Integer.valueOf(item.liveId));
                                    mContext.startActivity(intent);
                                }else{
                                    intent.putExtra("videoType", 2);
                                    mContext.startActivity(intent);
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                            Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                            intent.putExtra("isOneself","1");
                            intent.putExtra("live_id",Integer.valueOf(item.liveId));
                            mContext.startActivity(intent);
                        }
                    });
                }else if(item.status.equals("1")){
                    tv_status.setText("直播中");
                    intent.putExtra("videoType", 2);
                    context.startActivity(intent);
                }else{
                    // The replay opens only when playback is "1". Otherwise the toast says the
                    // replay file is still being generated.
                    if(item.playback.equals("1")){
                        tv_status.setText("回看");
                        intent.putExtra("videoType", 1);
                        context.startActivity(intent);
                    }else{
                        WinToast.toast(mContext,"直播回看文件生成中,请稍后");
                    }
                }
            }
        });
    }
    /**
     * Builds "<hint> HH:mm" when a hint (yesterday, today or tomorrow) applies, and "MM-dd HH:mm"
     * otherwise. It reads year and day-of-year ("D") for both the given time and the current time.
     */
    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        String hintDate = "";
        int year = Integer.valueOf(new SimpleDateFormat("yyyy").format(date));
        int day = Integer.valueOf(new SimpleDateFormat("D").format(date));
        Date currentDate = new Date(System.currentTimeMillis());
        int currentYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(currentDate));
        int currentDay = Integer.valueOf(new SimpleDateFormat("D").format(currentDate));
        // When the current year is exactly one more, only "昨天" (yesterday) is possible. Today must
        // be day 1 and the date must be the last day of its year, 366 when that year is divisible
        // by 400 or by 4 but not 100, else 365. For example, day 365 of a non-leap year seen on
        // day 1 gives "昨天 HH:mm".
        if (currentYear - year == 1) {
            if (currentDay == 1) {
                int yearDay;
                if (year % 400 == 0) {
                    yearDay = 366;
                }else if (year % 4 == 0 && year % 100 != 0) {
                    yearDay = 366;
                }else {
                    yearDay = 365;
                }
                if (day == yearDay) {
                    hintDate = "昨天";
                }
            }
        } else {
            // In every other case only the day-of-year numbers are compared. Equal gives "今天"
            // (today), and a date one day ahead gives "明天" (tomorrow). For example, day 120
            // against today's day 119 gives "明天 HH:mm".
            if (currentDay - day == 0)
                hintDate = "今天";
            if (day - currentDay == 1)
                hintDate = "明天";
        }

        String s;
        // With no hint the month and day are shown, since the relative word is missing.
        if (TextUtils.isEmpty(hintDate)) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            s = format.format(date);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            s = hintDate + " " + format.format(date);
        }
        return s;
    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale and time zone. A ParseException yields
     * the current time, so an unparseable start time is labelled as if it were now.
     */
    public static long stringToTimeMillis(String time) {
        long time1;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            time1 = df.parse(time).getTime();
        } catch (ParseException e) {
            time1 = System.currentTimeMillis();
        }
        return time1;
    }
    /**
     * Standalone version of the preview routing. Status 2 opens LiveAnnouncementUI; any other
     * status opens VideoUI as a live stream, passing mchId and type as jumptype. A body without
     * status "100" opens nothing, and a failed call falls back to the announcement page.
     */
    public void getJumpType(String liveId, String mchId,int type){
        baseLoader.getLiveInfoDATA(liveId).enqueue(new Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                if(response.body() != null && response.body().getStatus().equals("100")){
                    if(response.body().getData().getStatus()==2){
                        Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                        intent.putExtra("isOneself","1");
                        intent.putExtra("live_id",Integer.valueOf(liveId));
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, VideoUI.class);
                        intent.putExtra("mchId",mchId);
                        intent.putExtra("jumptype",type);
                        intent.putExtra("ispLatform","1");
                        intent.putExtra("live_id",Integer.valueOf(liveId));
                        intent.putExtra("videoType", 2);
                        mContext.startActivity(intent);
                    }
                }
            }
            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                intent.putExtra("isOneself","1");
                intent.putExtra("live_id",Integer.valueOf(liveId));
                mContext.startActivity(intent);
            }
        });
    }

}
