/*
 * Binds a list of live-broadcast entries to one of three card layouts, chosen by each item's type.
 * Each card shows a cover, the author's avatar and name, and a title. The fourth text differs:
 * type 1 shows popularity, type 2 the planned start time, and type 3 the end time with popularity.
 * A tap on a card can lead to the video player, the announcement page or a toast. Type 1 always
 * opens the player as a live stream. Type 2 first asks the server for the live's current status
 * through the shared BaseLoader. Type 3 opens the player in replay mode only when a recording is
 * flagged as ready.
 */
package com.syletra.beevideo.home.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.home.bean.UserCreateLiveListByAppCodeBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.WinToast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveIngAdapter extends BaseMultiItemQuickAdapter<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean, BaseViewHolder> {
    /**
     * One loader is created per adapter and shared by every type 2 click handler to fetch live
     * status.
     */
    private BaseLoader baseLoader=new BaseLoader();
    public MyLiveIngAdapter(List<UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean> data) {
        super(data);
        // Each number must equal the type the item reports for its row; the library uses it to
        // pick the layout, so 1, 2 and 3 here must match the values in the data.
        addItemType(1, R.layout.live_ing_item);
        addItemType(2, R.layout.notice_item);
        addItemType(3, R.layout.main_look_back_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserCreateLiveListByAppCodeBean.DataBean.LiveTitleListBean item) {
        // Any item type other than 1, 2 or 3 matches no case, so its view is left unbound.
        switch (helper.getItemViewType()) {
            case 1:
                LinearLayout ll_s=helper.getView(R.id.ll_s);
                Glide.with(mContext).load(item.getLogo()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.logo_bg_iv));
                // The avatar is disk-cached as the decoded, transformed resource instead of the
                // source file.
                Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.live_head_iv));
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getCreateTime())
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, "人气" + item.getReadCount());
            ll_s.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any VideoUI already open is closed through AppUiManager before a new one
                    // starts for this live id.
                    AppUiManager.getInstance().finishActivity(VideoUI.class);
                    Intent intent = new Intent(mContext, VideoUI.class);
                    // videoType 2 opens the player for a live stream; the replay branch further
                    // down passes 1 instead.
                    intent.putExtra("videoType", 2);
                    intent.putExtra("live_id", item.getLiveId());
                    mContext.startActivity(intent);
                }
            });
                break;
            case 2:
                LinearLayout  ll_ll=helper.getView(R.id.ll_ll);
                Glide.with(mContext).load(item.getLogo()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.logo_bg_iv));
                Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.live_head_iv));
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getCreateTime())
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, item.getPlanStartTime() + "开始");
            ll_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric live id is turned into a string by concatenating it with an
                    // empty string. The status request runs asynchronously, and navigation waits
                    // for the reply.
                    baseLoader.getLiveInfoDATA("" + item.getLiveId()).enqueue(new Callback<LiveInfoBean>() {
                        @Override
                        public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                            // Only a non-null body with status "100" leads anywhere; any other
                            // reply leaves the user on the list with no feedback.
                            if (response.body() != null && response.body().getStatus().equals("100")) {
                                // A live status of 2 sends the user to the announcement page;
                                // every other status goes straight into the player as a live
                                // stream.
                                if (response.body().getData().getStatus()==2) {
                                    Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                                    intent.putExtra("live_id", item.getLiveId());
                                    mContext.startActivity(intent);
                                }else {
                                    AppUiManager.getInstance().finishActivity(VideoUI.class);
                                    Intent intent = new Intent(mContext, VideoUI.class);
                                    intent.putExtra("videoType", 2);
                                    intent.putExtra("live_id", item.getLiveId());
                                    mContext.startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                            // If the request fails at the network level, the user falls back to
                            // the announcement page for this live id.
                            Intent intent = new Intent(mContext, LiveAnnouncementUI.class);
                            intent.putExtra("live_id", item.getLiveId());
                            mContext.startActivity(intent);
                        }
                    });
                }
            });
                break;
            case 3:
                // The look-back layout also uses the id ll_ll for its clickable container.
                LinearLayout  rr_l=helper.getView(R.id.ll_ll);
                Glide.with(mContext).load(item.getLogo()).apply(UserApplication.getRequestOptions2()).into((ImageView) helper.getView(R.id.logo_bg_iv));
                Glide.with(mContext).load(item.getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into((ImageView) helper.getView(R.id.live_head_iv));
                helper.setText(R.id.live_name_tv, item.getAuthorUserName())
                        .setText(R.id.text_time, item.getEndTime() + "结束")
                        .setText(R.id.title_tv, item.getTitle())
                        .setText(R.id.start_tv, "人气" + item.getReadCount());
            rr_l.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A playback value of 1 means a recording can be played; any other value shows
                    // a toast saying the replay file is still being generated.
                    if (item.getPlayback() == 1) {
                        AppUiManager.getInstance().finishActivity(VideoUI.class);
                        Intent intent = new Intent(mContext, VideoUI.class);
                        intent.putExtra("videoType", 1);
                        intent.putExtra("live_id", item.getLiveId());
                        mContext.startActivity(intent);
                    } else {
                        WinToast.toast(mContext,"直播回看文件生成中,请稍后");
                    }
                }
            });
                break;
        }
    }

}
