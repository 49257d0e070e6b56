/*
 * Activity that announces a scheduled live broadcast: a header with title, description, preview
 * video or cover image, a countdown to the planned start and a share button, above a two-column
 * grid of related products. doInitViews builds the header and player and records the visit;
 * initData creates the adapter and loads data. initListener uses that adapter, so initData must
 * have run before it. getLiveData fills the fields the share dialog reads later, then starts the
 * product query, whose variant depends on the isOneself flag set in that same response.
 * Pull-to-refresh repeats getLiveData, and the player follows pause, resume and destroy.
 */
package com.syletra.beevideo.live.ui;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.pickerview.view.RushBuyCountDownTimerView;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseHeaderActivity;
import com.syletra.beevideo.home.bean.CmpyInfoBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.adapter.LiveAnnouncementAdapter;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.utils.ListJzvdStd;
import com.syletra.beevideo.utils.UiUtils;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.WinToast;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveAnnouncementUI extends BaseHeaderActivity {

    private LinearLayout recommending_product;
    private RecyclerView recyclerView;
    private GridLayoutManager linearLayoutManager;
    private ImageView bg_iv;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView title_tv, share_tv, info_tv;
    /**
     * One loader instance is shared by the live-info, product and company requests.
     */
    private BaseLoader baseLoader = new BaseLoader();
    private int live_id;
    private RushBuyCountDownTimerView time_tv;
    private LiveAnnouncementAdapter liveAnnouncementAdapter;
    /**
     * The adapter, the item-click handler and wareRelationData all use this one list instance, so
     * it is cleared and refilled rather than replaced.
     */
    private List<WareRelationBean.DataBean> list = new ArrayList<>();
    private View view;
    private String shopName = "1";
    private String logo_url;
    private String name;
    private String mchId;
    public String logo;
    public String planStartTime;
    private RelativeLayout show_type_1;
    private String au_url = "";
    private String code_url;
    private ListJzvdStd jzvd_video;
    TXVodPlayer mVodPlayer;
    TXCloudVideoView txv_video;
    ImageView img_playing;//播放/暂停提示图标
    private String title;
    String liveDesc, authorid, headurl, startTime;
    int livetype,fxtype=0;
    /**
     * Set only inside getLiveData and never reset there, so once true it stays true across
     * refreshes; it decides which product query getWareRelation sends.
     */
    private boolean isOneself = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.live_announcement_ui;
    }

    @Override
    protected void doInitViews() {
        // Missing extras default to 0, and a live_id of 0 is still sent to the server as "0".
        fxtype=getIntent().getIntExtra("fxtype",0);
        live_id = getIntent().getIntExtra("live_id", 0);
        swipeRefreshLayout = findView(R.id.my_swipe);
        recyclerView = findView(R.id.my_recycle_view);
        time_tv = findView(R.id.time_tv);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.c_FF5FCB));
        // Inflated without a parent and attached as the adapter header in initData; it stays
        // INVISIBLE until the live info fills it, so an empty header is never shown.
        view = LayoutInflater.from(this)
                .inflate(R.layout.live_announcement_head, null, false);
        view.setVisibility(View.INVISIBLE);
        title_tv = view.findViewById(R.id.title_tv);
        recommending_product = view.findViewById(R.id.recommending_product);
        info_tv = view.findViewById(R.id.info_tv);
        share_tv = view.findViewById(R.id.share_tv);
        show_type_1 = view.findViewById(R.id.show_type_1);
        bg_iv = view.findViewById(R.id.bg_iv);
        linearLayoutManager = new GridLayoutManager(this, 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        img_playing = view.findViewById(R.id.img_playing);
        txv_video = view.findViewById(R.id.txv_video);
        mVodPlayer = new TXVodPlayer(LiveAnnouncementUI.this);
        mVodPlayer.setPlayerView(txv_video);
        mVodPlayer.setLoop(true);
        mVodPlayer.setRenderMode(1);
        // Stretches the video view to the full window width; the cast assumes the view's parent is
        // a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txv_video.getLayoutParams();
        params.width = UiUtils.getWindowWidth(this);
        txv_video.setLayoutParams(params);
        // Fire-and-forget visit record: both callbacks are empty, so a failed request has no
        // visible effect.
        addUserRecordLiveVideoInfo();
        show_type_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header area toggles playback: while playing it pauses and shows the
                // play icon, otherwise it resumes and hides the icon.
                if (mVodPlayer.isPlaying()) {
                    img_playing.setVisibility(View.VISIBLE);
                    img_playing.setImageResource(R.drawable.bofang);
                    mVodPlayer.pause();
                } else {
                    img_playing.setVisibility(View.GONE);
                    mVodPlayer.resume();
                }
            }
        });
    }

    private void addUserRecordLiveVideoInfo() {
        // Uses the alipush loader rather than the baseLoader field; it sends the live id, the
        // stored userId (empty if none is stored) and the literal "2".
        new com.syletra.alipush.http.BaseLoader().addUserRecordLiveVideoInfo(
                live_id + "",
                AppContext.getInstance().
                        getSharedPreferences().getString("userId", ""),
                "2").enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void initListener() {
        // A refresh reloads the live info; the spinner stops in wareRelationData, on a non-"100"
        // status or on a failure.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getLiveData();
            }
        });
        setOnClick(share_tv);
        liveAnnouncementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogUtils d = new DialogUtils(LiveAnnouncementUI.this);
                // Builds a mini-program path from the clicked product's wareId, the app code, the
                // stored userId and live_id; for example, wareId 42 and live_id 7 give
                // "...wareId=42&...sourceContentId=7&sourceContentType=3".
                d.openWx("pages/skuDetails/skuDetails?wareId="
                        + list.get(position).getWareId() + "&appCode="
                        + SoonkUserHttpUtil.APPCODE
                        + "&inType=shopping&communicatorUserId="
                        + AppContext.getInstance().getSharedPreferences().getString("userId", "")
                        + "&sourceContentId=" + live_id
                        + "&sourceContentType=3");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the video player handled the back press itself, and then the
        // activity is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // stopPlay(true) also clears the last frame, and then the render view releases its own
        // resources.
        super.onDestroy();
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        if (txv_video != null) {
            txv_video.onDestroy();
        }
        Jzvd.releaseAllVideos();
        // A null URL clears the saved progress for every video, not just one.
        Jzvd.clearSavedProgress(this, null);
    }

    @Override
    protected void initData() {
        // The header is attached before setAdapter, so the first layout already includes it.
        liveAnnouncementAdapter = new LiveAnnouncementAdapter(R.layout.live_announcement_items, list);
        liveAnnouncementAdapter.addHeaderView(view);
        recyclerView.setAdapter(liveAnnouncementAdapter);
        startVideo();
        getLiveData();
    }

    private void getWareRelation() {
        // When isOneself is true, the three-argument request with the extra 1 is sent; both
        // variants handle their results the same way.
        if (isOneself) {
            baseLoader.getWareRelationV2(live_id + "", 2, 1).enqueue(new Callback<WareRelationBean>() {
                @Override
                public void onResponse(Call<WareRelationBean> call,
                                       Response<WareRelationBean> response) {
                    wareRelationData(response);
                }

                @Override
                public void onFailure(Call<WareRelationBean> call, Throwable t) {
                    // On failure only the spinner stops; the product list and its section keep
                    // their previous state.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            baseLoader.getWareRelationV2(live_id + "", 2).enqueue(new Callback<WareRelationBean>() {
                @Override
                public void onResponse(Call<WareRelationBean> call,
                                       Response<WareRelationBean> response) {
                    wareRelationData(response);
                }

                @Override
                public void onFailure(Call<WareRelationBean> call, Throwable t) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    private void wareRelationData(Response<WareRelationBean> response) {
        try {
            // Stopping the spinner first means it still stops if reading the body throws below.
            swipeRefreshLayout.setRefreshing(false);
            // A missing body or status throws into the empty catch, leaving the previous products
            // and visibility unchanged.
            if (response.body().getStatus().equals("100")) {
                list.clear();
                list.addAll(response.body().getData());
                liveAnnouncementAdapter.setNewData(list);
                // The recommended-products section is hidden when the list is empty or the status
                // is not "100".
                if (list.size() == 0) {
                    recommending_product.setVisibility(View.GONE);
                } else {
                    recommending_product.setVisibility(View.VISIBLE);
                }
            } else {
                recommending_product.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    private void startVideo() {

    }

    private void getLiveData() {
        // The loading dialog is hidden at the start of both callbacks, so an exception later in
        // onResponse cannot leave it showing.
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getLiveInfoDATA(live_id + "").enqueue(new Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        // An isOneself extra of "1" forces false; otherwise the flag becomes true
                        // only when the author id equals the stored authorUserId.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("isOneself")) && getIntent().getStringExtra("isOneself").equals("1")) {
                            isOneself = false;
                        } else {
                            if (response.body().getData().getAuthorUserId().equals(AppContext.getInstance()
                                    .getSharedPreferences().getString("authorUserId", ""))) {
                                isOneself = true;
                            }
                        }
                        // These values are cached because processClick reads them when building
                        // the share dialog.
                        title = response.body().getData().getTitle();
                        logo = response.body().getData().getLogo();
                        liveDesc = response.body().getData().getLiveDesc();
                        mchId = response.body().getData().getMchId();
                        logo_url = response.body().getData().getLogo();
                        name = response.body().getData().getAuthorUserName();
                        headurl = response.body().getData().getAuthorUserHeadImg();
                        startTime = response.body().getData().getPlanStartTime();
                        authorid = response.body().getData().getAuthorUserId();
                        title_tv.setText(response.body().getData().getTitle());
                        livetype = response.body().getData().getLiveType();
                        if (!TextUtils.isEmpty(response.body().getData().getLiveDesc())) {
                            info_tv.setText("" + response.body().getData().getLiveDesc());
                        } else {
                            info_tv.setVisibility(View.GONE);
                        }
                        au_url = response.body().getData().getAuthorUserHeadImg();
                        view.setVisibility(View.VISIBLE);
                        // The product query starts only here, after isOneself has been decided
                        // from this response.
                        getWareRelation();
                        // With a video URL, the video plays and the cover is shown centred for one
                        // second and then hidden; without one, the cover stays visible and is
                        // loaded without disk caching.
                        if (response.body().getData().getVideoUrl() != null && !"".equals(response.body().getData().getVideoUrl())) {
                            txv_video.setVisibility(View.VISIBLE);
                            mVodPlayer.startPlay(response.body().getData().getVideoUrl()); // 播放地址

                            Glide.with(LiveAnnouncementUI.this).load(response.body().getData().getLogo())
                                    .apply(new RequestOptions()
                                            .centerInside())
                                    .into(bg_iv);
                            Handler mHandler = new Handler();
                            // After the cover is hidden, the handler drops any remaining callbacks
                            // or messages.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    bg_iv.setVisibility(View.GONE);
                                    mHandler.removeCallbacksAndMessages(null);
                                }
                            }, 1000);
                        } else {
                            bg_iv.setVisibility(View.VISIBLE);
                            txv_video.setVisibility(View.GONE);
                            Glide.with(LiveAnnouncementUI.this).load(response.body().getData().getLogo())
                                    .apply(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(bg_iv);

                        }
                        planStartTime = response.body().getData().getPlanStartTime();
                        // Parses in the device's default time zone; Locale.ENGLISH keeps digit
                        // parsing independent of the user's locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        long millionSeconds = 0;
                        // Remaining milliseconds until the start; for example, a start 90,000 ms
                        // away gives 90000, and a start in the past gives a negative value.
                        millionSeconds = sdf.parse(planStartTime).getTime()//毫秒
                                - System.currentTimeMillis();
                        // The timer receives both the absolute start time and the remaining time.
                        // A null or unparseable planStartTime throws here and skips both the
                        // countdown and the shop-name lookup.
                        time_tv.setNum(sdf.parse(planStartTime).getTime());
                        time_tv.addTime(millionSeconds);
                        time_tv.start();
                        // The company name is fetched only for live type 2.
                        if (response.body().getData().getLiveType() == 2) {
                            getShopName(response.body().getData().getMchId());
                        }
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        WinToast.toast(LiveAnnouncementUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                    Log.e("eee", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                WinToast.toast(LiveAnnouncementUI.this, R.string.error_net);
            }
        });
    }


    private void getShopName(String mchId) {
        baseLoader.getCmpyInfo(mchId).enqueue(new Callback<CmpyInfoBean>() {
            @Override
            public void onResponse(Call<CmpyInfoBean> call, Response<CmpyInfoBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        // Only shopName is updated; a failure or a different status leaves its
                        // earlier value.
                        shopName = response.body()
                                .getData().getCmpyName();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<CmpyInfoBean> call, Throwable t) {
            }
        });
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
                // Sharing stops when planStartTime or logo is empty, but a null value passes these
                // checks; name and title are compared directly.
                if (planStartTime != null) {
                    if (planStartTime.equals("")) {
                        return;
                    }
                }
                if (name.equals("")) {
                    return;
                }
                if (title.equals("")) {
                    return;
                }
                if (logo != null) {
                    if (logo.equals("")) {
                        return;
                    }
                }
                // Every value comes from the fields cached in getLiveData, so sharing before the
                // first successful load uses whatever those fields hold at that moment.
                new DialogUtils.shareDialog(LiveAnnouncementUI.this)
                        .setType(1)
                        .setShare_type(2)
                        .setId(live_id+ "")
                        .setTime(planStartTime)
                        .setShare_name(name)
                        .setShare_img_url(logo)
                        .setShare_title(title)
                        .setAuthorname(name)
                        .setAuthorid(authorid)
                        .setHeadurl(headurl)
                        .setNoticecontext(liveDesc)
                        .setStarttime(startTime)
                        .setLiveType(livetype,mchId)
                        .setFxtype(fxtype)
                        .showView();
                break;
        }

    }
}
