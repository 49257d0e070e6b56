/*
 * Shows a vertically paged list of live-replay items, one item per screen. It starts at the item
 * whose live ID matches the "video_id" extra and loads more pages from the server as the user
 * nears the end. A PagerSnapHelper records the snapped index in targetPosPosition and
 * liveTitleList and starts that item's player. One Handler drives two self-rescheduling polls: a
 * chat fetch 3 seconds after each reply, active only when videoType is 2, and a 60-second refresh
 * of read and like counts that also reports watch time. poistion and livePosPosition hold the
 * index each poll last served, so a reply that arrives after a swipe is dropped rather than
 * written into the new item; both polls stop in onStop and restart in onResume.
 */
package com.syletra.beevideo.video.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beelibrary.http.widget.WinToast;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.live.bean.LiveBean;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.video.baseadapter.LiveRecyclerAdapter;
import com.syletra.beevideo.video.bean.MsgListBean;
import com.syletra.beevideo.video.bean.NoticeListBean;
import com.syletra.beevideo.view.MyLiveJzvdStdShow;
import com.syletra.beevideo.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListLiveActvity extends BaseAppActivity {
    private static final String TAG = "TestActivity";

    private RecyclerView recycleView_Video;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LiveRecyclerAdapter videoRecyclerAdapter;
    /**
     * Index the chat poll last ran for, compared with targetPosPosition to detect a swipe between
     * request and reply; it also seeds the adapter's starting index.
     */
    private int poistion;

    /**
     * Items from the "ShortVideoBean" extra; a snapped index is checked against its size before it
     * is used to look up the current item.
     */
    private List<LiveBean.data.liveTitleList> shortVideoBeanList;
    private String video_id;
    RecyclerViewNoBugLinearLayoutManager layoutManager;
    /**
     * Player of the most recently snapped item; onResume restarts it, or falls back to the adapter
     * when no snap has happened yet.
     */
    private MyLiveJzvdStdShow myJzvdStdShow;
    private BaseLoader baseLoader = new BaseLoader();

    /**
     * Child view under the last touch, recorded by the item touch listener so
     * requestDisallowInterceptTouchEvent has a target.
     */
    public View itemView;
    /**
     * Last page number requested from the list endpoint, where a full page holds 10 items.
     */
    private int page;

    public DialogUtils.CommitEditDialog commitEditDialog;

    /**
     * A value of 1 selects bizType 3 for paging and any other value selects 1; only 2 keeps the
     * chat poll running.
     */
    public int videoType;
    private LiveBean.data.liveTitleList liveTitleList;
    public boolean isOnRefresh;
    /**
     * Live ID that the comment dialog's send action posts to.
     */
    public int sendContentId;
    /**
     * Index the 60-second info poll last ran for, used the same way poistion is used for chat.
     */
    private int livePosPosition;
    /**
     * Index of the currently snapped item and the position that notifyItemChanged refreshes.
     */
    private int targetPosPosition;
    /**
     * Sent with each chat request and advanced to the last message ID of each non-empty reply;
     * empty when the current item has no messages.
     */
    private String maxId;

    private MyHandler mHideHandler = new MyHandler();
    /**
     * WHAT_HIDE carries the 60000 ms info refresh and MSG the 3000 ms chat poll, both on the same
     * handler.
     */
    private final int WHAT_HIDE = 0;
    private final int DELAY_TIME = 60000;  //1分钟
    private final int MSG = 1;
    private final int BARRAGE_TIME = 3000;  //弹幕获取时间

    private void sendMessage() {
        // Removing any pending WHAT_HIDE first keeps at most one info refresh queued, so repeated
        // calls restart the 60-second wait instead of stacking refreshes.
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    private void removeMessage() {
        mHideHandler.removeMessages(WHAT_HIDE);
    }


    private void sendMessageBarrage() {
        // Same one-pending-message rule for the chat poll.
        mHideHandler.removeMessages(MSG);
        mHideHandler.sendEmptyMessageDelayed(MSG, BARRAGE_TIME);
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onStop, a delivered message is ignored and nothing is rescheduled; onResume
            // restarts both polls.
            if (isOnStop) {
                return;
            }
            if (msg.what == WHAT_HIDE) {
                Log.e(TAG, "定时刷新界面数据:" + liveTitleList.getTitle() + "他的ID：" + liveTitleList.getLiveId());
                getLiveInfoReface(liveTitleList.getLiveId());
            } else if (msg.what == MSG && videoType == 2) {
                getMsgList(liveTitleList.getLiveId());
            }
        }
    }

    /**
     * Prevents a second page load while one is in flight; the snap helper sets it and getData's
     * callbacks clear it.
     */
    boolean isload = false;

    private void getMsgList(int live_id) {
        baseLoader.getMsgList(live_id + "", maxId, "1").enqueue(new Callback<MsgListBean>() {
            @Override
            public void onResponse(Call<MsgListBean> call, Response<MsgListBean> response) {
                // A null body or null field throws here and lands in the catch, which reschedules
                // just as a failure does.
                try {
                    if (response.body().getStatus().equals("100")) {
                        // If the user snapped elsewhere while the request was out, the messages
                        // belong to the old item: they are dropped, poistion catches up, and
                        // polling resumes for the new item.
                        if (targetPosPosition != poistion) {
                            poistion = targetPosPosition;
                            sendMessageBarrage();
                        } else {
                            Log.e(TAG, "互动消息请求成功" + response.body());
                            //新增列表数据
                            List<MsgListBean.DataBean> msgListBeanList = new ArrayList<>();
                            msgListBeanList.addAll(response.body().getData());
                            //数据加入列表
                            if (msgListBeanList.size() > 0) {
                                for (int i = 0; i < msgListBeanList.size(); i++) {
                                    LiveBean.data.liveTitleList.LiveMsgEntity liveMsgEntity =
                                            new LiveBean.data.liveTitleList.LiveMsgEntity();
                                    liveMsgEntity.setAuthorStatus(msgListBeanList.get(i).getAuthorStatus());
                                    liveMsgEntity.setContent(msgListBeanList.get(i).getContent());
                                    liveMsgEntity.setCreateTime(msgListBeanList.get(i).getCreateTime());
                                    liveMsgEntity.setHeadImg(msgListBeanList.get(i).getHeadImg());
                                    liveMsgEntity.setUserName(msgListBeanList.get(i).getUserName());
                                    //获取集合数据
                                    liveTitleList.getLiveMsgEntity().add(liveMsgEntity);
                                }
                                // maxId becomes the ID of the reply's last element; for example, a
                                // reply ending with ID 43 makes the next request send "43".
                                maxId = response.body().getData().get(response.body().getData().size() - 1).getId() + "";
                                //刷新指定item
                                notifyItemChanged();
                            }
                            sendMessageBarrage();

                        }
                    } else {
                        isSendMessage();

                    }
                } catch (Exception e) {
                    isSendMessage();
                }
            }

            @Override
            public void onFailure(Call<MsgListBean> call, Throwable t) {
                isSendMessage();
            }
        });
    }

    /**
     * Both branches reschedule the chat poll; the first also syncs poistion so the next reply is
     * accepted for the newly snapped item.
     */
    private void isSendMessage() {
        if (targetPosPosition != poistion) {
            poistion = targetPosPosition;
            sendMessageBarrage();
        } else {
            sendMessageBarrage();
        }
    }

    /**
     * Reports 60 seconds of watch time for the live ID, matching the 60-second refresh it is
     * called from; the reply is only logged.
     */
    private void addSeeTimeLength(int live_id) {
        baseLoader.addSeeTimeLength(live_id + "", AppContext.getInstance()
                .getSharedPreferences().getString("userId", ""), "60")
                .enqueue(new Callback<NoticeListBean>() {
                    @Override
                    public void onResponse(Call<NoticeListBean> call, Response<NoticeListBean> response) {
                        try {
                            //请求结束
                            if (response.body().getStatus().equals("100")) {
                                //获取数据成功
                            }
                            Log.e(TAG, "请求数据" + response.body().toString());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(Call<NoticeListBean> call, Throwable t) {
                        //加载失败
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        // Full screen is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setFullScreen(this);
        }
        return R.layout.activity_video;
    }

    @Override
    public void initViews() {
        // Order matters: initView builds the list, indexes and adapter that the listener and both
        // polls read, so the polls are started last.
        initView();
        initRecycleViewListener();
        commitEdit();
        sendMessageBarrage();
        sendMessage();
    }

    /**
     * 加载更多
     */
    public void getData() {
        int bizType;
        if (videoType == 1) {
            bizType = 3;
        } else {
            bizType = 1;
        }
        // page is incremented before the request and decremented when the load fails or returns no
        // usable result, so the next load retries the same page.
        page++;
        // A missing or empty stored user ID is sent as "0".
        String uid = AppContext.getInstance().getSharedPreferences().getString("userId", "").equals("") ? "0" : AppContext.getInstance().getSharedPreferences().getString("userId", "");
        baseLoader.getListByAppCodeNew(uid, page, bizType).enqueue(new Callback<LiveBean>() {
            @Override
            public void onResponse(Call<LiveBean> call, Response<LiveBean> response) {
                hideLoadingDialog();
                try {
                    videoRecyclerAdapter.setEnableLoadMore(true);
                    // Cleared before the status check, so a failed reply still allows the next
                    // preload.
                    isload = false;
                    //请求结束
                    if (response.body().getStatus().equals("100")) {
                        //获取数据成功
                        if (response.body().getData().getLiveTitleList().size() != 0) {
                            videoRecyclerAdapter.addData(response.body().getData().getLiveTitleList());
                            // A page shorter than 10 items is taken as the last one, so load-more
                            // is turned off.
                            if (response.body().getData().getLiveTitleList().size() < 10) {
                                //数据全部加载完毕
                                videoRecyclerAdapter.loadMoreEnd();
                            } else {
                                //成功获取更多数据
                                videoRecyclerAdapter.loadMoreComplete();
                            }
                        } else {
                            videoRecyclerAdapter.loadMoreEnd();
                        }
                    } else {
                        // A non-"100" status, or a body that throws such as a null one, undoes the
                        // increment and marks the load failed so the adapter can retry it.
                        page--;
                        videoRecyclerAdapter.loadMoreFail();
                    }
                } catch (Exception e) {
                    page--;
                    videoRecyclerAdapter.loadMoreFail();
                }

            }

            @Override
            public void onFailure(Call<LiveBean> call, Throwable t) {
                //请求失败
                videoRecyclerAdapter.setEnableLoadMore(true);
                videoRecyclerAdapter.loadMoreComplete();
                WinToast.toast(ListLiveActvity.this, R.string.error_net);
                hideLoadingDialog();
                isload = false;
                // The network-failure path also rolls back page, so the next trigger asks for the
                // same page again.
                page--;
            }
        });
    }

    private void initView() {
        isOnRefresh = true;
        video_id = getIntent().getStringExtra("video_id");
        videoType = getIntent().getIntExtra("videoType", 0);
        recycleView_Video = findView(R.id.recycleView_Video);
        swipeRefreshLayout = findView(R.id.swipeRefreshLayout);
        layoutManager = new RecyclerViewNoBugLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView_Video.setLayoutManager(layoutManager);
        // The intent must carry both a non-null list and "video_id", since each is dereferenced
        // without a check.
        shortVideoBeanList = (List<LiveBean.data.liveTitleList>) getIntent().getSerializableExtra("ShortVideoBean");
        poistion = 0;
        livePosPosition = 0;
        targetPosPosition = 0;
        // If no item's live ID matches video_id, all three indexes stay 0 and the first item is
        // shown.
        for (int i = 0; i < shortVideoBeanList.size(); i++) {
            if (video_id.equals(shortVideoBeanList.get(i).getLiveId() + "")) {
                poistion = i;
                targetPosPosition = i;
                livePosPosition = i;
                break;
            }
        }

        liveTitleList = shortVideoBeanList.get(targetPosPosition);
        Log.e(TAG, "直播滑动列表初始化ID:" + liveTitleList.getLiveId() + "是否点赞" + liveTitleList.getIsLike() + "数量" + liveTitleList.getLikeCount());
        if (liveTitleList.getLiveMsgEntity().size() > 0) {
            // Seeds the chat cursor from the messages the item already holds.
            maxId = liveTitleList.getLiveMsgEntity().get(liveTitleList.getLiveMsgEntity().size() - 1).getId() + "";
        } else {
            maxId = "";
        }

        videoRecyclerAdapter = new LiveRecyclerAdapter(R.layout.list_live_item,
                shortVideoBeanList, this);
        videoRecyclerAdapter.closeLoadAnimation();
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recycleView_Video.getItemAnimator();
        // Turning off change animations stops the poll-driven notifyItemChanged calls from
        // cross-fading the playing item.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        videoRecyclerAdapter.setIntPoistion(poistion);
        recycleView_Video.setAdapter(videoRecyclerAdapter);
        recycleView_Video.scrollToPosition(poistion);
        videoRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, recycleView_Video);
        // page becomes the number of 10-item pages already held, rounded up: 10 or fewer gives 1,
        // 20 gives 2 and 25 gives 3, so the first getData requests the next page.
        if (shortVideoBeanList.size() <= 10) {
            page = 1;
        } else if (shortVideoBeanList.size() % 10 == 0) {
            page = shortVideoBeanList.size() / 10;
        } else {
            page = shortVideoBeanList.size() / 10 + 1;
        }

        // Any playback value other than 1 shows a toast when the screen opens.
        if (liveTitleList.getPlayback() != 1) {
            WinToast.toast(this, "直播回看文件生成中,请稍后");
        }

    }

    private void initRecycleViewListener() {
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                              int velocityY) {
                // Runs when a fling ends; the target index decides the current item, its chat
                // cursor and whether to preload.
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                videoRecyclerAdapter.setIntPoistion(targetPos);
                Log.e(TAG, "下标为" + targetPos);
                if (targetPos < shortVideoBeanList.size()) {
                    //获取下标 并执行操作
                    targetPosPosition = targetPos;
                    liveTitleList = shortVideoBeanList.get(targetPos);
                    if (liveTitleList.getLiveMsgEntity().size() > 0) {
                        maxId = liveTitleList.getLiveMsgEntity().get(liveTitleList.getLiveMsgEntity().size() - 1).getId() + "";
                    } else {
                        maxId = "";
                    }
                    if (liveTitleList.getPlayback() != 1) {
                        WinToast.toast(ListLiveActvity.this, "直播回看文件生成中,请稍后");
                    }
                }
                // Preloads once the target is within 5 items of the adapter's end, for example
                // target 15 with 20 items loaded; isload blocks repeat requests until a reply
                // arrives.
                if (targetPos + 5 >= videoRecyclerAdapter.getData().size() && !isload) {
                    isload = true;
                    Log.e("isload", "预加载");
                    getData();
                }
                return targetPos;
            }

            @Override
            @Nullable
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View v = super.findSnapView(layoutManager);
                if (v != null) {
                    MyLiveJzvdStdShow jzvd = v.findViewById(R.id.jzvd_video1);
                    // The snapped item's player is remembered for onResume and started unless its
                    // state is already 3.
                    myJzvdStdShow = jzvd;
                    if (jzvd != null) {
                        if (jzvd.state != 3) {
                            jzvd.startVideo();
                        }
                    }
                }

                return v;
            }

        };
        snapHelper.attachToRecyclerView(recycleView_Video);


        recycleView_Video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Called for its side effect of starting the snapped item's player once
                        // scrolling settles; the returned view is not used.
                        snapHelper.findSnapView(layoutManager);
                        Log.e(TAG, "停止滚动");
                        break;
                }
            }
        });

        recycleView_Video.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e != null) {
                    // The touched child is only recorded; returning false lets every gesture
                    // continue to the RecyclerView.
                    itemView = rv.findChildViewUnder(e.getX(), e.getY());
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * 底部评论编辑框
     */
    private void commitEdit() {
        // Blank or whitespace-only input shows a toast and leaves the dialog open; otherwise the
        // dialog hides, the text is sent to sendContentId and the field is cleared.
        commitEditDialog = new DialogUtils.CommitEditDialog(this);
        commitEditDialog.edit_dialog.setCanceledOnTouchOutside(true);
        commitEditDialog.setSendContent(new DialogUtils.CommitEditDialog.SendContent() {
            @Override
            public void sendContent(String whatDo) {
                if (whatDo.trim().equals("")) {
                    WinToast.toast(ListLiveActvity.this, "请输入内容~~");
                } else {
                    commitEditDialog.hideView();
                    sendMsg(whatDo, sendContentId);
                    commitEditDialog.edit_commit_et_dialog.setText("");
                }
            }
        });
    }


    /**
     * 发送弹幕数据
     */
    private void sendMsg(final String sendContent, int videoID) {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.send(AppContext.getInstance().getSharedPreferences().getString("userId", ""),
                sendContent, videoID + "").enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, Response<PublicBean> response) {
                hideLoadingDialog();
                // Only a null body or a non-"100" status gives feedback, using the server's
                // message when there is one; success is silent apart from closing the loading
                // dialog.
                if (response.body() == null || !"100".equals(response.body().getStatus())) {
                    Log.e(TAG, "弹幕发送成功");
                    if (response.body() != null && response.body().getMsg() != null) {
                        com.syletra.beevideo.view.WinToast.toast(ListLiveActvity.this, response.body().getMsg());
                    } else {
                        com.syletra.beevideo.view.WinToast.toast(ListLiveActvity.this, "发送失败,请检查您的网络");
                    }

                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                //请求失败
                hideLoadingDialog();
                WinToast.toast(ListLiveActvity.this, "发送失败,请检查您的网络");
            }
        });
    }

    public void requestDisallowInterceptTouchEvent() {
        // Asks the touched item's parents not to intercept the current gesture; does nothing
        // before any touch has been seen.
        if (itemView != null) {
            ViewGroup viewGroup = (ViewGroup) itemView;
            viewGroup.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is turned off, so paging happens only through load-more.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    boolean isOnStop = false;

    public void onStop() {
        super.onStop();
        // Releases players, sets isOnStop so a message still delivered is ignored, and cancels
        // both polls.
        releaseAllVideos();
        isOnStop = true;
        removeMessage();
        mHideHandler.removeMessages(MSG);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending handler message so no poll runs after destroy; the player release
        // is wrapped so any exception during teardown is swallowed.
        mHideHandler.removeCallbacksAndMessages(null);
        try{
            releaseAllVideos();
            Jzvd.releaseAllVideos();
            Jzvd.clearSavedProgress(this, null);
        }catch(Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows onStop restarts playback and both polls; the first resume
        // after creation skips this because initViews already scheduled them.
        if (isOnStop) {
            if (myJzvdStdShow != null) {
                myJzvdStdShow.startVideo();
            } else if (videoRecyclerAdapter != null) {
                videoRecyclerAdapter.startVideos();
            }
            isOnStop = false;
            sendMessageBarrage();
            sendMessage();
        }
    }

    public void releaseAllVideos() {
        if (videoRecyclerAdapter != null) {
            videoRecyclerAdapter.releaseAllVideos();
        }
    }

    /**
     * 检查是否获取到数据并参与刷新
     */
    private void isGetLiveInfoReface() {
        // Both branches reschedule the info poll; the first also syncs livePosPosition so the next
        // reply is applied to the newly snapped item.
        if (targetPosPosition != livePosPosition) {
            livePosPosition = targetPosPosition;
            sendMessage();
        } else {
            sendMessage();
        }
    }

    /**
     * 主动刷新自身数据
     */
    private void getLiveInfoReface(int live_id) {
        baseLoader.getLiveInfoDATANew(live_id + "", AppContext.getInstance()
                .getSharedPreferences().getString("userId", ""))
                .enqueue(new Callback<LiveInfoBean>() {
                    @Override
                    public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                        hideLoadingDialog();
                        // Watch time is reported on every HTTP response, before the body is
                        // checked, but not on network failure.
                        addSeeTimeLength(live_id);
                        try {
                            //请求结束
                            if (response.body().getStatus().equals("100")) {
                                //获取数据成功
                                if (targetPosPosition != livePosPosition) {
                                    livePosPosition = targetPosPosition;
                                    sendMessage();
                                    Log.e(TAG, "不更新数据");
                                } else {
                                    Log.e(TAG, "获取信息" + response.body().toString());
                                    // The read count is parsed with Integer.valueOf, so a
                                    // non-numeric value throws into the catch, which only
                                    // reschedules.
                                    liveTitleList.setReadCount(Integer.valueOf(response.body().getData().getReadCount()));
                                    liveTitleList.setLikeCount(response.body().getData().getLikeCount());
                                    notifyItemChanged();
                                    sendMessage();

                                }
                            } else {
                                //获取数据失败 and 请求服务器失败
                                isGetLiveInfoReface();
                            }
                        } catch (Exception e) {
                            isGetLiveInfoReface();
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                        //请求失败
                        hideLoadingDialog();
                        isGetLiveInfoReface();
                    }
                });

    }

    /**
     * 刷新指定poistion的item
     */
    private void notifyItemChanged() {
        // Refreshes the snapped index with the payload "list"; the polls call this only after
        // confirming that the reply is for that index.
        videoRecyclerAdapter.notifyItemChanged(targetPosPosition, "list");
    }
}
