/*
 * Shows a paged list of posts from followed users, each either a video (type 1) or a live
 * broadcast (type 2), and lets the user play videos, like posts, follow or unfollow authors, open
 * profiles or live pages, and share. getData and getEventData request the current page of the
 * follow list, and setRecyclerView merges each reply into list, which the adapter displays, while
 * page, the refresh gesture and load-more are kept in step. Row taps store the tapped position and
 * view in fields, and the like and follow calls copy them before their requests go out. Each video
 * row's player is kept as the tag of its video view, so paging, tapping, onPause and onDestroy all
 * reach it through that tag.
 */
package com.syletra.beevideo.about;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.about.bean.AboutFragmentBean;
import com.syletra.beevideo.about.bean.MessageBean;
import com.syletra.beevideo.base.BaseFragment;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.adapter.MyAboutAdapter;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.ui.LiveAnnouncementUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.OnViewPagerListener;
import com.syletra.beevideo.view.PagerLayoutManager;
import com.syletra.beevideo.view.WinToast;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are filled in initViews, and myAboutAdapter is set in initData, which must run
 * before initListeners and before any reply reaches setRecyclerView, because both use the adapter
 * without a null check.
 */
public class AboutFragment extends BaseFragment{

    private ImageView page_header_back_iv;

    private SwipeRefreshLayout srefresh;

    private RelativeLayout no_data_rl;

    private RecyclerView recy_view;


    private MyAboutAdapter myAboutAdapter;

    /**
     * One-based page number sent with each follow-list request. Load-more raises it before the
     * request, and a failed later page lowers it again.
     */
    private int page = 1;

    /**
     * Holds the rows shown. The adapter gets this same instance in initData, and the follow
     * callbacks index into it by position.
     */
    private List<AboutFragmentBean.DataBean> list = new ArrayList<>();

    private BaseLoader baseLoader = new BaseLoader();
    private TextView textView;
    /**
     * Position of the last tapped row child. It is read only when a like or follow request is
     * sent.
     */
    private int zanPoistion;
    private RelativeLayout search_rl;
    private View hr_line;

    TXVodPlayConfig mConfig;
    private static final String TAG = "AboutFragment";
    private MainUI activity;

    /**
     * Player of the last video row whose video area was tapped. Only this player is paused in
     * onPause.
     */
    public TXVodPlayer mPlayer = null;

    /**
     * The cast assumes the hosting activity is MainUI. The same playback config, with a cache
     * folder on external storage and at most 10 cached items, is applied to each player when its
     * page is selected.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            activity = (MainUI) context;
        }

        mConfig = new TXVodPlayConfig();
        // 缓存策略
        mConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/txcache");
        mConfig.setMaxCacheItems(10);
    }

    /**
     * Loads only while nothing has been fetched yet (page 1 with an empty list) and a non-empty
     * sessionId is stored, so returning to a filled list does not reload it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (page==1&&list.size()==0&&!AppContext.getInstance().getSharedPreferences().getString("sessionId","").equals("")) {
            getData();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.about_fragment_ui;
    }

    @Override
    protected void initViews() {
        page_header_back_iv = (ImageView) findView(R.id.page_header_back_iv);
        srefresh = (SwipeRefreshLayout) findView(R.id.srefresh);

        recy_view = (RecyclerView) findView(R.id.recy_view);

        no_data_rl = (RelativeLayout) findView(R.id.no_data_rl);
        search_rl = (RelativeLayout) findView(R.id.search_rl);
        hr_line = (View) findView(R.id.hr_line);

        srefresh.setColorSchemeColors(getResources().getColor(R.color.c_FF65CD));//设置刷新动画的颜色


        // A paging layout manager so that each row fills the screen and moves one at a time. Its
        // callbacks pause the row that leaves and prepare the row that arrives.
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(getContext(), LinearLayoutManager.VERTICAL);
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                // 初始化完成，暂时无需实现。
            }
            // Pauses the leaving row's player only if it is playing, and shows the thumbnail and
            // play overlays so the row looks stopped when the user scrolls back.
            @Override
            public void onPageRelease(boolean isNext, int position, View itemView) {
                Log.e("onPageRelease","position"+position);
                TXCloudVideoView tv = itemView.findViewById(R.id.jzvd_video);
                View img_playing = itemView.findViewById(R.id.img_playing);
                View iv_play_thun = itemView.findViewById(R.id.iv_play_thun);
                // 离开页面时暂停正在播放的视频
                if(tv!=null&&tv.getTag()!=null&&tv.getTag() instanceof TXVodPlayer){
                    TXVodPlayer m= (TXVodPlayer) tv.getTag();
                    if(m.isPlaying()) {
                        m.pause();
                        if(iv_play_thun.getVisibility()!=View.VISIBLE)
                            iv_play_thun.setVisibility(View.VISIBLE);
                        if(img_playing.getVisibility()!=View.VISIBLE)
                            img_playing.setVisibility(View.VISIBLE);
                    }
                }
            }


            // Tells the adapter which row is current, then for video rows loads the URL with
            // autoplay off. Playback begins only when the user taps the video, which calls resume
            // in the child-click handler.
            @Override
            public void onPageSelected(int position, boolean isBottom, View itemView) {
                myAboutAdapter.setTargetPos(position);
                Log.e("onPageSelected","position"+position);
                // 选中页面时加载视频，不自动播放
                if(myAboutAdapter.getData().get(position).getNewStreammediaType()==1) {
                    TXCloudVideoView videoplayer = itemView.findViewById(R.id.jzvd_video);
                    View img_playing = itemView.findViewById(R.id.img_playing);
                    View iv_play_thun = itemView.findViewById(R.id.iv_play_thun);

                    if (videoplayer != null && videoplayer.getTag() != null && videoplayer.getTag() instanceof TXVodPlayer) {
                        TXVodPlayer txVodPlayer = (TXVodPlayer) videoplayer.getTag();

                        txVodPlayer.setConfig(mConfig);
                        if (txVodPlayer != null) {

                            iv_play_thun.setVisibility(View.VISIBLE);
                            img_playing.setVisibility(View.VISIBLE);
                            txVodPlayer.setAutoPlay(false);

                            txVodPlayer.startPlay(myAboutAdapter.getData().get(position).getVideoInfoEntity().getVideoUrl());
                        }
                    }
                }
            }
        });
        recy_view.setLayoutManager(mLayoutManager);

        page_header_back_iv.setVisibility(View.GONE);
        // Fetches page 1 as soon as the views exist. The reply is handled asynchronously in
        // setRecyclerView.
        getData();
    }

    @Override
    protected void initListeners() {
        // Registered here and unregistered in onDestroy, so MessageBean events reload the list
        // only while the fragment exists.
        EventBus.getDefault().register(this);

        // Resets to page 1 so setRecyclerView clears list before adding the reply. setRecyclerView
        // and setFailure turn load-more back on.
        srefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                myAboutAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
                getData();
            }
        });

        // Raises page before the request and turns off pull-to-refresh, so the two loads cannot
        // overlap. For example, from page 1 this asks for page 2, and a failure puts page back to
        // 1.
        myAboutAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                srefresh.setEnabled(false);
                getData();
            }
        }, recy_view);

        myAboutAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position and the TextView chosen below are kept in fields, which the like
                // and follow requests copy when they are sent.
                zanPoistion = position;
                // Toggles play and pause for video rows. Tapping stores the player in mPlayer so
                // that onPause and onDestroy can reach it.
                if (view.getId()==R.id.mjzvd_video){
                    if (myAboutAdapter.getData().get(position).getNewStreammediaType()==1){
                        TXCloudVideoView jzvd_video = (TXCloudVideoView) view.findViewById(R.id.jzvd_video);
                        View img_playing = (View) view.findViewById(R.id.img_playing);
                        ImageView iv_play_thun = (ImageView) view.findViewById(R.id.iv_play_thun);
                        if(jzvd_video!=null&&jzvd_video.getTag()!=null&&jzvd_video.getTag() instanceof TXVodPlayer){
                            TXVodPlayer mVodPlayer= (TXVodPlayer) jzvd_video.getTag();
                            mPlayer = mVodPlayer;
                            // A pause shows only the play icon, while resume hides both the play
                            // icon and the thumbnail.
                            if(mVodPlayer.isPlaying()) {
                                img_playing.setVisibility(View.VISIBLE);
                                mVodPlayer.pause();
                            } else {
                                mVodPlayer.resume();
                                iv_play_thun.setVisibility(View.GONE);
                                img_playing.setVisibility(View.GONE);
                            }
                        }

                    }
                } else if (view.getId()==R.id.zan_tv){
                    textView = (TextView) adapter.getViewByPosition(position, R.id.zan_tv);
                    if (list.get(position).getNewStreammediaType()==1){
                        if (list.get(position).getVideoInfoEntity().getIsLike()==1){
                            addUserLikeLiveVideoInfo(list.get(position).getVideoInfoEntity().getVideoId(),1,2);
                        }else {
                            addUserLikeLiveVideoInfo(list.get(position).getVideoInfoEntity().getVideoId(),1,1);
                        }
                    }else if (list.get(position).getNewStreammediaType()==2){
                        if (list.get(position).getLiveTitleEntity().getIsLike()==1){
                            addUserLikeLiveVideoInfo(list.get(position).getLiveTitleEntity().getLiveId(),2,2);
                        }else {
                            addUserLikeLiveVideoInfo(list.get(position).getLiveTitleEntity().getLiveId(),2,1);
                        }
                    }
                } else if (view.getId()==R.id.about_tv){
                    textView = (TextView) adapter.getViewByPosition(position, R.id.about_tv);
                    if (list.get(position).getNewStreammediaType()==1){
                        if (list.get(position).getVideoInfoEntity().getIsAbout()==1){
                            addAbout(list.get(position).getVideoInfoEntity().getAuthorUserId(),2,1);
                        }else {
                            addAbout(list.get(position).getVideoInfoEntity().getAuthorUserId(),1,1);
                        }
                    }else if (list.get(position).getNewStreammediaType()==2){
                        if (list.get(position).getLiveTitleEntity().getIsAbout()==1){
                            addAbout(list.get(position).getLiveTitleEntity().getAuthorUserId(),2,2);
                        }else {
                            addAbout(list.get(position).getLiveTitleEntity().getAuthorUserId(),1,2);
                        }
                    }else {
                        if (list.get(position).isAbout()){
                            addAbout(list.get(position).getAuthorUserId()+"",2,0);
                        }else {
                            addAbout(list.get(position).getAuthorUserId()+"",1,0);
                        }
                    }

                } else if (view.getId()==R.id.circle_iv){
                    Intent intent = new Intent(activity, PersonCenterUI.class);
                    intent.putExtra("user_id",list.get(position).getMainUserId());
                    activity.startActivity(intent);
                }else if (view.getId()==R.id.live_ing_bg){
                    if (list.get(position).getLiveTitleEntity().getStatus()==2){
                        Intent intent = new Intent(activity, LiveAnnouncementUI.class);
                        intent.putExtra("live_id",list.get(position).getLiveTitleEntity().getLiveId());
                        activity.startActivity(intent);
                    }else if (list.get(position).getLiveTitleEntity().getStatus()==1){
                        Intent intent = new Intent(getActivity(), VideoUI.class);
                        intent.putExtra("videoType", 2);
                        intent.putExtra("live_id", list.get(position).getLiveTitleEntity().getLiveId());
                        getActivity().startActivity(intent);
                    }else {
                        if (list.get(position).getLiveTitleEntity().getPlayback()==1){
                            if (!TextUtils.isEmpty(String.valueOf(list.get(position).getLiveTitleEntity().getShowIndex()))){
                                // showIndex 0 and 2 each show an informational dialog with a
                                // different message and return without opening the player. The
                                // dialog's close handler does nothing besides closing.
                                if (list.get(position).getLiveTitleEntity().getShowIndex()==0||list.get(position).getLiveTitleEntity().getShowIndex()==2){
                                    String s = "直播内容暂时已设置不允许观看，逛逛其TA！";
                                    if (list.get(position).getLiveTitleEntity().getShowIndex()==2){
                                        s = "直播内容已不存在，逛逛其TA！";
                                    }
                                    new DialogUtils.checkProfit(activity).sedMessage(s)
                                            .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                        @Override
                                        public void vloseOnClick() {
                                        }
                                    });
                                    return;
                                }
                                Intent intent = new Intent(getActivity(), VideoUI.class);
                                intent.putExtra("videoType", 1);
                                intent.putExtra("live_id", list.get(position).getLiveTitleEntity().getLiveId());
                                getActivity().startActivity(intent);
                            }else {
                                new DialogUtils.checkProfit(activity).sedMessage("直播内容已不存在，逛逛其TA！")
                                        .closeMessage("确定").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                    @Override
                                    public void vloseOnClick() {
                                    }
                                });
                            }
                        }else {
                            // Playback other than 1 means the replay is not ready, so only a toast
                            // is shown.
                            WinToast.toast(getActivity(), "直播回看文件生成中,请稍后");
                        }
                    }
                } else if (view.getId()==R.id.share_tv){
                    // Builds one of four share dialogs: live with status 1, live with status 2,
                    // other live statuses, or video. Any exception, for example from a missing
                    // entity, is caught, and no dialog appears.
                    try{
                        if (list.get(position).getNewStreammediaType()==2){
                            if (list.get(position).getLiveTitleEntity().getStatus()==1) {
                                new com.syletra.beevideo.view.DialogUtils.shareDialog(getActivity()).setType(2)
                                        .setId("" + list.get(position).getLiveTitleEntity().getLiveId())
                                        .setShare_img_url(list.get(position).getLiveTitleEntity().getLogo())
                                        .setShare_title(list.get(position).getLiveTitleEntity().getTitle())
                                        .setShare_name(list.get(position).getFullName())
                                        .setAuthorname(list.get(position).getFullName())
                                        .setHeadurl(list.get(position).getHeadImg())
                                        .setShare_type(4).showView();
                            } else {
                                if (list.get(position).getLiveTitleEntity().getStatus()==2) {
                                    new com.syletra.beevideo.view.DialogUtils.shareDialog(getActivity()).setType(1).setShare_type(2)
                                            .setId("" + list.get(position).getLiveTitleEntity().getLiveId())
                                            .setTime(list.get(position).getLiveTitleEntity().getCreateTime())
                                            .setShare_name(list.get(position).getFullName())
                                            .setShare_img_url(list.get(position).getLiveTitleEntity().getLogo())
                                            .setShare_title(list.get(position).getLiveTitleEntity().getTitle())
                                            .setAuthorname(list.get(position).getFullName())
                                            .setAuthorid(list.get(position).getAuthorUserId()+"")
                                            .setHeadurl(list.get(position).getHeadImg())
                                            .setStarttime(list.get(position).getLiveTitleEntity().getCreateTime())
                                            .setHbType(2).showView();
                                } else {
                                    new com.syletra.beevideo.view.DialogUtils.shareDialog(getActivity()).setType(2)
                                            .setId("" + list.get(position).getLiveTitleEntity().getLiveId())
                                            .setShare_img_url(list.get(position).getLiveTitleEntity().getLogo())
                                            .setShare_title(list.get(position).getLiveTitleEntity().getTitle())
                                            .setShare_number(list.get(position).getLiveTitleEntity().getReadCount()+"")
                                            .setShare_name(list.get(position).getFullName()).setShare_type(3)
                                            .setHeadurl(list.get(position).getHeadImg())
                                            .setAuthorid(list.get(position).getLiveTitleEntity().getAuthorUserId())
                                            .setAuthorname(list.get(position).getFullName()).setHbType(1).showView();
                                }
                            }
                        } else {
                            new com.syletra.beevideo.view.DialogUtils.shareDialog(getActivity()).setType(2)
                                    .setId("" + list.get(position).getVideoInfoEntity().getVideoId())
                                    .setShare_img_url(list.get(position).getVideoInfoEntity().getPicUrl())
                                    .setShare_name(list.get(position).getVideoInfoEntity().getVideoDesc()).setShare_type(1)
                                    .setAuthorid(list.get(position).getVideoInfoEntity().getAuthorUserId())
                                    .setHeadurl(list.get(position).getHeadImg())
                                    .setAuthorname(list.get(position).getFullName())
                                    .showView();
                        }
                    } catch (Exception e) {}
                }
            }
        });
    }

    /**
     * Sends a follow or unfollow for authorUserId and, on success, updates the follow flag and the
     * label of the row that was tapped. state 1 sets the flag and the label to the unfollow text,
     * and any other state clears them. type selects the entity as set in the about_tv branch.
     */
    private void addAbout(String authorUserId, final int state, final int type) {
        // Copies the shared tap fields into locals so that a later tap cannot change which row
        // this reply updates.
        final int zanPoistion = this.zanPoistion;
        final TextView textView = this.textView;
        baseLoader.followByUserId(AppContext.getInstance().getSharedPreferences().getString("userId",""), authorUserId,state).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                // The response can arrive after another row was tapped. The update goes to the row
                // and the view captured when the request was sent.
                try{
                    // Status "100" is the only success case. Any other status shows the server
                    // message, or the generic network error when the message is null.
                    if (response.body().getStatus().equals("100")){
                        if (type==1){
                            if (state==1){
                                list.get(zanPoistion).getVideoInfoEntity().setIsAbout(1);
                                textView.setText("取消关注");
                            }else {
                                list.get(zanPoistion).getVideoInfoEntity().setIsAbout(0);
                                textView.setText("关注");
                            }
                        }else if (type==2){
                            if (state==1){
                                list.get(zanPoistion).getLiveTitleEntity().setIsAbout(1);
                                textView.setText("取消关注");
                            }else {
                                list.get(zanPoistion).getLiveTitleEntity().setIsAbout(0);
                                textView.setText("关注");
                            }
                        }else {
                            if (state==1){
                                list.get(zanPoistion).setAbout(true);
                                textView.setText("取消关注");
                            }else {
                                list.get(zanPoistion).setAbout(false);
                                textView.setText("关注");
                            }
                        }
                    }else {
                        if (response.body().getMsg()!=null){
                            WinToast.toast(activity,response.body().getMsg());
                        }else {
                            WinToast.toast(activity,R.string.error_net);
                        }
                    }
                }catch (Exception e){
                    WinToast.toast(activity,R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(activity,R.string.error_net);
            }
        });
    }

    /**
     * Sends a like (state 1) or an unlike (state 2) for the post id. On success it sets isLike on
     * the video or live entity and swaps the icon left of the label. Unlike gives isLike 0 with
     * the my_zan icon; anything else gives isLike 1 with the zan icon.
     */
    private void addUserLikeLiveVideoInfo(int id, final int streamMediaType, final int state) {
        // The row and view are captured now, as in addAbout, so the reply updates the row that was
        // tapped.
        final int zanPoistion = this.zanPoistion;
        final TextView textView = this.textView;
        baseLoader.addUserLikeLiveVideoInfo(id,AppContext.getInstance().getSharedPreferences().getString("userId","")
                ,streamMediaType,state).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                try{
                    if (response.body().getStatus().equals("100")){
                        // A streamMediaType other than 1 or 2 changes nothing on success.
                        if (streamMediaType==1){
                            if (state==2){
                                list.get(zanPoistion).getVideoInfoEntity().setIsLike(0);
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_zan), null, null, null);
                            }else {
                                list.get(zanPoistion).getVideoInfoEntity().setIsLike(1);
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan), null, null, null);
                            }
                        }else if (streamMediaType==2){
                            if (state==2){
                                list.get(zanPoistion).getLiveTitleEntity().setIsLike(0);
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_zan), null, null, null);
                            }else {
                                list.get(zanPoistion).getLiveTitleEntity().setIsLike(1);
                                textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan), null, null, null);
                            }
                        }
                    }else {
                        if (response.body().getMsg()!=null){
                            WinToast.toast(activity,response.body().getMsg());
                        }else {
                            WinToast.toast(activity,R.string.error_net);
                        }
                    }
                }catch (Exception e){
                    WinToast.toast(activity,R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                WinToast.toast(activity,R.string.error_net);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps the fragment's own list, so later changes to list and the setNewData
        // call work on one shared collection.
        myAboutAdapter = new MyAboutAdapter(R.layout.my_about_items, list);
        recy_view.setAdapter(myAboutAdapter);
    }

    /**
     * 监听MessageBean事件
     * @param event
     */
    @Subscribe
    public void onEvent(MessageBean event) {
        getEventData();
    }

    /**
     * Sends the same request as getData but scrolls to the top afterwards. It reloads from
     * page 1, which clears the list first.
     */
    private void getEventData() {
        page = 1;
        baseLoader.userFollowList(AppContext.getInstance().getSharedPreferences().getString("userId",""),
                page).enqueue(new Callback<AboutFragmentBean>() {
            @Override
            public void onResponse(Call<AboutFragmentBean> call, Response<AboutFragmentBean> response) {
                setRecyclerView(response);
                // Scrolls only when there is at least one item, since scrolling to position 0 of
                // an empty adapter has no target.
                if (myAboutAdapter != null && myAboutAdapter.getItemCount() > 0) {
                    recy_view.smoothScrollToPosition(0);//跳转到顶部
                }
            }

            @Override
            public void onFailure(Call<AboutFragmentBean> call, Throwable t) {
                setFailure();
            }
        });
    }

    /**
     * Handles a follow-list reply for the current page. The refresh and load-more gestures are
     * restored first, so they come back even when the body cannot be parsed and the exception is
     * ignored.
     */
    private void setRecyclerView(Response<AboutFragmentBean> response) {
        try{
            srefresh.setRefreshing(false);
            myAboutAdapter.setEnableLoadMore(true);
            srefresh.setEnabled(true);
            if (response.body()!=null && "100".equals(response.body().getStatus())){
                // Page 1 replaces the list, and later pages are appended.
                if (page==1){
                    list.clear();
                }
                list.addAll(response.body().getData());
                // Drops rows whose type is 0. The index steps back after each removal so the row
                // that shifts into slot i is checked too. For example, with types [1,0,0,2],
                // removing at i=1 and re-checking i=1 also removes the second 0, leaving [1,2].
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getNewStreammediaType()==0){
                        list.remove(i);
                        i--;
                    }
                }
                // The empty view appears only when page 1 has no rows left after filtering. An
                // empty later page keeps the existing rows visible.
                if (page==1&&list.size()==0){
                    showData();
                }else {
                    hideData();
                }
                myAboutAdapter.setNewData(list);
                // The end-of-list test uses the raw reply size, before filtering. A reply of 7
                // items ends loading, while a reply of 10 that had two type-0 rows removed still
                // allows another page.
                if (response.body().getData().size()<10){
                    myAboutAdapter.loadMoreEnd();
                }else {
                    myAboutAdapter.loadMoreComplete();
                }
            }else if (page>1){
                page--;
                myAboutAdapter.loadMoreFail();
            }
        }catch (Exception e){}
    }

    /**
     * Restores both gestures and ends the load-more spinner. A failed later page is stepped back
     * so the next load requests it again; list is left as it was.
     */
    private void setFailure() {
        // For example, when loading page 3 fails, page returns to 2 and the next load-more
        // requests page 3 again.
        if (page>1){
            page--;
        }
        srefresh.setRefreshing(false);
        myAboutAdapter.setEnableLoadMore(true);
        srefresh.setEnabled(true);
        myAboutAdapter.loadMoreComplete();
        WinToast.toast(activity,R.string.error_net);
    }

    /**
     * Requests the current page for the stored userId. setRecyclerView or setFailure then resolves
     * the reply against the same page field, so page must not change while the request is pending.
     */
    private void getData() {
        baseLoader.userFollowList(AppContext.getInstance().getSharedPreferences().getString("userId",""),
                page).enqueue(new Callback<AboutFragmentBean>() {
            @Override
            public void onResponse(Call<AboutFragmentBean> call, Response<AboutFragmentBean> response) {
                setRecyclerView(response);
            }

            @Override
            public void onFailure(Call<AboutFragmentBean> call, Throwable t) {
                setFailure();
            }
        });
    }

    /**
     * Both states hide the divider and the search bar. The difference is whether the empty view or
     * the list is shown.
     */
    private void showData() {
        no_data_rl.setVisibility(View.VISIBLE);
        recy_view.setVisibility(View.GONE);
        hr_line.setVisibility(View.GONE);
        search_rl.setVisibility(View.GONE);
    }

    private void hideData() {
        no_data_rl.setVisibility(View.GONE);
        recy_view.setVisibility(View.VISIBLE);
        hr_line.setVisibility(View.GONE);
        search_rl.setVisibility(View.GONE);
    }



    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses only the player last tapped in a video area. Players prepared by paging but never
        // tapped are not touched here.
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initListeners, so no events reach the fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // The last tapped player and the players of the rows still shown are stopped.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.stopPlay(true);
        }
        // Only rows currently attached to the RecyclerView are visited. Each player found as a
        // video view tag is stopped with the view cleared.
        if (recy_view != null) {
            for (int i = 0; i < recy_view.getChildCount(); i++) {
                TXCloudVideoView tv = recy_view.getChildAt(i).findViewById(R.id.jzvd_video);
                if (tv != null && tv.getTag() instanceof TXVodPlayer) {
                    ((TXVodPlayer) tv.getTag()).stopPlay(true);
                }
            }
        }
    }
}
