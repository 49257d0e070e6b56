/*
 * Shows a full-screen, vertically paged list of short videos that opens at the video whose id came
 * in the launching intent, and plays the video on the page in view. PagerLayoutManager callbacks
 * start playback on the page that settles and report a watch record through ispay. They also
 * release the player of the page that leaves, and start a prefetch once the user is within five
 * items of the end. More items come from two paged requests to the same list endpoint that share
 * the page counter: getColumnList serves pull-to-refresh and the adapter's load-more, and
 * getColumnLists serves the prefetch. The share button opens a share dialog, first looking up the
 * merchant's company info when jumptype is 1 and every related ware has the same merchant.
 */
package com.syletra.beevideo.video.ui;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.beelibrary.http.bean.CmpyInfoBean;
import com.syletra.beelibrary.http.bean.ShortVideoBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.video.baseadapter.MVideoRecyclerAdapter;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.MyGSYADVideoPlayer;
import com.syletra.beevideo.view.OnViewPagerListener;
import com.syletra.beevideo.view.PagerLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MListVideoActivity extends BaseAppActivity {
    private static final String TAG = "TestActivity";
    /**
     * Backing list read from the intent and handed to the adapter; refresh clears and refills it,
     * and several callbacks index into it by adapter position.
     */
    private List<ShortVideoBean> shortVideoBeanList;//分页数据
    private ShortVideoBean shortVideoBean;//分页数据
    private MVideoRecyclerAdapter videoRecyclerAdapter;
    private String video_id;
    private RecyclerView recycleView_Video;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set only by pull-to-refresh; getColumnList reads it to decide whether a refresh result
     * replaces the list or is appended to it.
     */
    private boolean isOnRefresh;
    PagerLayoutManager mLayoutManager;
    /**
     * Player of the page most recently started or selected; onResume restarts it if it is not
     * playing.
     */
    MyGSYADVideoPlayer videoplayer;
    /**
     * Last page number requested from the list endpoint, ten items per page; requests bump it
     * before sending and roll it back on failure.
     */
    private int page;
    private BaseLoader baseLoader = new BaseLoader();

    public ImageView img_cover;
    /**
     * Taken from the intent; value 1 turns on the merchant lookup before sharing, and it is passed
     * on to the adapter and to the company-based share dialogs.
     */
    int jumptype = 0;

    @Override
    protected int getLayoutId() {
        // Full-screen mode is applied here because getLayoutId runs before the layout is set, and
        // only on API 19 or later.
        if (Build.VERSION.SDK_INT >= 19) {
            //设置全屏
            StatusBarUtil.setFullScreen(this);
        }
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        isOnRefresh = false;
        jumptype = getIntent().getIntExtra("jumptype", 0);
        video_id = getIntent().getStringExtra("video_id");
        recycleView_Video = (RecyclerView) findView(R.id.recycleView_Video);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        // Each item fills the screen, and the manager reports page changes through the listener
        // below instead of plain scroll events.
        mLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        recycleView_Video.setLayoutManager(mLayoutManager);

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View itemView) {
                // Runs when the manager has laid out its initial page; the adapter's
                // selectPostion, set from poistion further down, picks which item's id is
                // reported.
                BaseViewHolder helper = (BaseViewHolder) recycleView_Video.getChildViewHolder(itemView);
                // Playback and the watch report are skipped when the player is already playing, so
                // a repeated callback neither restarts the video nor reports it twice.
                videoplayer = helper.getView(R.id.videoplayer);
                //如果是播放中的直接跳过
                if (videoplayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                    //如果当前未进行播放
                    videoplayer.startPlayLogic();
                    //上报观看记录
                    ispay(shortVideoBeanList.get(videoRecyclerAdapter.selectPostion).getVideoId());

                }

            }

            @Override
            public void onPageSelected(int position, boolean isBottom, final View itemView) {
                // The adapter's selected position is updated first because onResume and the
                // adapter read selectPostion to know which item is current.
                videoRecyclerAdapter.setIntPoistion(position);
                BaseViewHolder helper = (BaseViewHolder) recycleView_Video.getChildViewHolder(itemView);
                videoplayer = helper.getView(R.id.videoplayer);

                //如果是播放中的直接跳过
                if (videoplayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {

                    //如果当前未进行播放
                    videoplayer.startPlayLogic();

                    //上报观看记录
                    ispay(shortVideoBeanList.get(position).getVideoId());

                }

                //预加载机制
                if ((position + 5 >= videoRecyclerAdapter.getData().size()) && !isload) {
                    // isload stays true until getColumnLists finishes, so further page changes
                    // near the end send no duplicate prefetch. Example: with 20 items loaded,
                    // selecting position 15 (15 + 5 >= 20) starts one prefetch.
                    isload = true;
                    //截取未加载视频的权重
                    Log.e("isload", "预加载");
                    // The weight of the last item is sent as minWeight, the cursor for the next
                    // page; its index comes from the activity's list size.
                    getColumnLists(videoRecyclerAdapter.getData().get(shortVideoBeanList.size() - 1).weight);
                }

            }


            @Override
            public void onPageRelease(boolean isNext, int position, final View itemView) {
                if (itemView != null) {
                    try {
                        // The released page's player is taken from its view holder, and its logo
                        // image is made visible again before the player is released.
                        final MyGSYADVideoPlayer gsyADVideoPlayer = ((MyGSYADVideoPlayer) ((BaseViewHolder) recycleView_Video.getChildViewHolder(itemView)).getView(R.id.videoplayer));
                        ((MyGSYADVideoPlayer) ((BaseViewHolder) recycleView_Video.getChildViewHolder(itemView)).getView(R.id.videoplayer)).getImg_logo().setVisibility(View.VISIBLE);

                        if (gsyADVideoPlayer != null) {

                            gsyADVideoPlayer.release();
                        }

                        if (videoRecyclerAdapter.v != null) {
                            videoRecyclerAdapter.v.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Any exception while releasing is printed and swallowed, so a failed
                        // release does not stop paging.
                        e.printStackTrace();
                    }

                }

            }
        });

        // The list comes from the intent's "ShortVideoBean" extra and must be present, since the
        // loop below and the adapter use it directly.
        shortVideoBeanList = (List<ShortVideoBean>) getIntent().getSerializableExtra("ShortVideoBean");

        // Finds the start index by matching video_id; if no item matches, poistion keeps its
        // initial 0 and the list opens at the first video.
        for (int i = 0; i < shortVideoBeanList.size(); i++) {
            if (video_id.equals(shortVideoBeanList.get(i).videoId)) {
                poistion = i;
                break;
            }
        }

        videoRecyclerAdapter = new MVideoRecyclerAdapter(R.layout.mitem_shortvideo, shortVideoBeanList,this);
        videoRecyclerAdapter.setJumptype(jumptype);
        // The adapter gets the start index before setAdapter so that its selectPostion already
        // points at the video scrolled to below.
        videoRecyclerAdapter.setIntPoistion(poistion);

        recycleView_Video.setAdapter(videoRecyclerAdapter);
        recycleView_Video.setNestedScrollingEnabled(false);
        recycleView_Video.scrollToPosition(poistion);

        // Works out how many pages are already loaded as the ceiling of size over 10, at least 1:
        // 8 items give 1, 30 give 3 and 25 give 3, so the next request asks for the following
        // page.
        if (shortVideoBeanList.size() <= 10) {
            page = 1;
        } else if (shortVideoBeanList.size() % 10 == 0) {
            page = (shortVideoBeanList.size() / 10);
        } else {
            page = (shortVideoBeanList.size() / 10) + 1;
        }


    }


    @Override
    protected void initListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isOnRefresh = true;
                // Load-more is disabled while refreshing so that the two requests do not overlap;
                // getColumnList turns it back on when the response arrives.
                videoRecyclerAdapter.setEnableLoadMore(false);
                // The selection goes back to 0 and page to 1 because the refreshed list starts
                // over.
                videoRecyclerAdapter.setIntPoistion(0);
                page = 1;
                getColumnList(true, "");
            }
        });
        videoRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays allowed only while the adapter is loading with load-more
                // on; otherwise it is turned off until getColumnList turns it back on.
                if (videoRecyclerAdapter.isLoading() && videoRecyclerAdapter.isLoadMoreEnable()) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                page = page + 1;
                // The last item's weight is the minWeight cursor for the next page, as in the
                // prefetch path.
                getColumnList(false, shortVideoBeanList.get(shortVideoBeanList.size() - 1).weight);

            }
        }, recycleView_Video);
        videoRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.share_ll) {
                    ShortVideoBean sb = videoRecyclerAdapter.getData().get(position);
                    // Only jumptype 1 looks at related wares; a video with no wares, wares from
                    // several merchants, or any other jumptype gets the plain share dialog
                    // straight away.
                    if (jumptype == 1) {
                        if (sb.getWarerelationbean() != null && sb.getWarerelationbean().size() >= 1) {
                            boolean isUnified = isUnifiedEnterprise(sb.getWarerelationbean());
                            if (isUnified) {
                                // With a single merchant, the dialog is shown later from
                                // getCmpyInfo's callback, once the merchant's company info has
                                // chosen the mini-program id.
                                getCmpyInfo(sb.getWarerelationbean().get(0).getMchId() + "", sb);
                            } else {
                                // The plain dialogs take their fields from shortVideoBeanList at
                                // the clicked position, while sb above comes from the adapter
                                // data.
                                new DialogUtils.shareDialog(MListVideoActivity.this)
                                        .setType(2)
                                        .setId(shortVideoBeanList.get(position).videoId + "")
                                        .setShare_img_url(shortVideoBeanList.get(position).picUrl)
                                        .setShare_name(shortVideoBeanList.get(position).getVideoDesc())
                                        .setShare_type(1)
                                        .setAuthorid(shortVideoBeanList.get(position).authorUserId)
                                        .setHeadurl(shortVideoBeanList.get(position).getHeadImg())
                                        .setAuthorname(shortVideoBeanList.get(position).getFullName())
                                        .showView();
                            }

                        } else {
                            new DialogUtils.shareDialog(MListVideoActivity.this)
                                    .setType(2)
                                    .setId(shortVideoBeanList.get(position).videoId + "")
                                    .setShare_img_url(shortVideoBeanList.get(position).picUrl)
                                    .setShare_name(shortVideoBeanList.get(position).getVideoDesc())
                                    .setShare_type(1)
                                    .setAuthorid(shortVideoBeanList.get(position).authorUserId)
                                    .setHeadurl(shortVideoBeanList.get(position).getHeadImg())
                                    .setAuthorname(shortVideoBeanList.get(position).getFullName())
                                    .showView();
                        }
                    }else{
                        new DialogUtils.shareDialog(MListVideoActivity.this)
                                .setType(2)
                                .setId(shortVideoBeanList.get(position).videoId + "")
                                .setShare_img_url(shortVideoBeanList.get(position).picUrl)
                                .setShare_name(shortVideoBeanList.get(position).getVideoDesc())
                                .setShare_type(1)
                                .setAuthorid(shortVideoBeanList.get(position).authorUserId)
                                .setHeadurl(shortVideoBeanList.get(position).getHeadImg())
                                .setAuthorname(shortVideoBeanList.get(position).getFullName())
                                .showView();
                    }


                }
            }

        });


    }

    //判断关联商品是否属于同一企业
    boolean isUnifiedEnterprise(List<WareRelationBean.DataBean> infos) {
        // Returns true for an empty or single-item list; for two or more, each merchant id is
        // compared with the first and the loop stops at the first difference. Example: ids 5, 5, 7
        // give false at index 2; ids 5, 5 give true.
        boolean b = true;
        if (infos.size() == 1) {
        } else if (infos.size() >= 2) {
            WareRelationBean.DataBean db = infos.get(0);
            for (int i = 1; i < infos.size(); i++) {
                if (infos.get(i).getMchId() == db.getMchId()) {
                    continue;
                } else {
                    b = false;
                    break;
                }
            }
        }
        return b;
    }

    @Override
    protected void initData() {

    }

    boolean isload;
    int poistion = 0;

    /**
     * Prefetch request started from onPageSelected; unlike getColumnList it touches neither the
     * refresh spinner nor the load-more footer.
     */
    void getColumnLists(String minWeight) {
        // page is bumped before the request so the query asks for the next page; onError takes it
        // back.
        page = page + 1;
        OkGo.<String>get(SoonkUserHttpUtil.getVideoInfoList()).
                params("appCode", "fsyx", new boolean[0])
                .params("page", page, new boolean[0])
                .params("size", "10", new boolean[0])
                .params("mchId", "", new boolean[0])
                .params("videoType", "", new boolean[0])
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""), new boolean[0])
                .params("minWeight", minWeight, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, response.body());
                        // The local list shadows the field; a null or empty result appends nothing
                        // to the adapter.
                        List<ShortVideoBean> shortVideoBeanList = ShortVideoBean.getShortVideo2(response, false);
                        if (shortVideoBeanList != null && shortVideoBeanList.size() > 0) {
                            videoRecyclerAdapter.addData(shortVideoBeanList);
                            videoRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Clearing isload on both success and error lets the next near-end page
                        // selection prefetch again.
                        isload = false;
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        isload = false;
                        page = page - 1;
                    }
                });
    }

    @Override
    protected void processClick(View v) {
    }

    /*--------------------------------接口--------------------------------*/

    /**
     * 获取列表数据
     */
    public void getColumnList(final boolean isRefresh, String minWeight) {
        // Sends a fixed app code, page size 10, empty mchId and videoType, the stored userId
        // (empty if none is saved), the current page, and minWeight as cursor; refresh passes an
        // empty minWeight.
        OkGo.<String>get(SoonkUserHttpUtil.getVideoInfoList()).
                params("appCode", "fsyx", new boolean[0])
                .params("page", page, new boolean[0])
                .params("size", "10", new boolean[0])
                .params("mchId", "", new boolean[0])
                .params("videoType", "", new boolean[0])
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""), new boolean[0])
                .params("minWeight", minWeight, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, response.body());
                        // Success restores the controls that refresh or load-more turned off
                        // before this request.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        videoRecyclerAdapter.setEnableLoadMore(true);
                        List<ShortVideoBean> shortVideoBeanList = ShortVideoBean.getShortVideo2(response, isRefresh);
                        // On refresh an empty result keeps the current list; a non-empty one
                        // replaces the list when isOnRefresh is set and is appended otherwise, and
                        // the adapter is given the activity's list again through setNewData.
                        if (isRefresh) {
                            if (shortVideoBeanList == null || shortVideoBeanList.size() == 0) {

                            } else {
                                if (isOnRefresh) {
                                    MListVideoActivity.this.shortVideoBeanList.clear();
                                }
                                MListVideoActivity.this.shortVideoBeanList.addAll(shortVideoBeanList);
                                videoRecyclerAdapter.setNewData(MListVideoActivity.this.shortVideoBeanList);
                            }


                        } else {
                            // An empty load-more page means the end was reached: the footer shows
                            // its end state and page goes back by one, since nothing was loaded.
                            if (shortVideoBeanList == null || shortVideoBeanList.size() == 0) {
                                //加载到底了
                                videoRecyclerAdapter.loadMoreEnd();
                                page = page - 1;

                            } else {
                                videoRecyclerAdapter.addData(shortVideoBeanList);
                                videoRecyclerAdapter.loadMoreComplete();
                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        videoRecyclerAdapter.setEnableLoadMore(true);
                        // Only a failed load-more rolls page back and shows the failure footer; a
                        // failed refresh just stops the spinner and leaves page at 1.
                        if (!isRefresh) {
                            page = page - 1;
                            videoRecyclerAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /*********************************生命周期*********************************/
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current video along with the activity so that playback does not go on while
        // the screen is not in front.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every player held by GSYVideoManager is released when the screen is destroyed.
        GSYVideoManager.releaseAllVideos();
        releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes what GSYVideoManager paused in onPause.
        GSYVideoManager.onResume(false);

        if (videoRecyclerAdapter.v != null) {
            videoRecyclerAdapter.v.setVisibility(View.GONE);
        }
        // If the current page's player is not playing after resume, it is set up again with the
        // URL of the selected item, set to loop and started; this depends on selectPostion
        // matching the visible page.
        if (videoplayer != null && videoplayer != null && videoplayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
            videoplayer.setUpLazy(shortVideoBeanList.get(videoRecyclerAdapter.selectPostion).getVideoUrl(), true, null, null, "这是title");
            videoplayer.setLooping(true);
            videoplayer.startPlayLogic();
        }

    }

    public void releaseAllVideos() {
    }

    /**
     * 添加观看记录
     *
     * @param streamMediaId
     */
    public void ispay(String streamMediaId) {

        // Reports a watch record with the stored userId and a fixed argument of "1"; the reply is
        // only logged, and failures are ignored.
        new com.syletra.alipush.http.BaseLoader().addUserRecordLiveVideoInfo("" + streamMediaId, AppContext.getInstance().getSharedPreferences().getString("userId", ""), "1").enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, retrofit2.Response<MyPublicBean> response) {
                Log.e("TestActivity", "添加阅读" + response.toString());
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {

            }
        });

    }

    public void getWareRelationV2(final ShortVideoBean item) {
        // Fetches wares related to the video; on status "100" with no related wares it shows the
        // share dialog with the first mini-program id and jumptype. Exceptions such as a null body
        // are swallowed.
        baseLoader.getWareRelationV2(item.videoId, 1).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, retrofit2.Response<WareRelationBean> response) {

                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().size() >= 1) {
                            String mchId = response.body().getData().get(0).getMchId() + "";

                        } else {
                            String appid = "MINI_PROGRAM_ID_PLACEHOLDER_1";
                            new DialogUtils.shareDialog(MListVideoActivity.this)
                                    .setType(2)
                                    .setId(item.videoId + "")
                                    .setShare_img_url(item.picUrl)
                                    .setShare_name(item.getVideoDesc())
                                    .setShare_type(1)
                                    .setAuthorid(item.authorUserId)
                                    .setHeadurl(item.getHeadImg())
                                    .setAuthorname(item.getFullName())
                                    .setJumptype(jumptype)
                                    .setMappid(appid)
                                    .showView();
                        }
                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {

            }
        });
    }

    public void getCmpyInfo(String mchId, final ShortVideoBean item) {
        com.syletra.beelibrary.http.utils.BaseLoader baseLoader = new com.syletra.beelibrary.http.utils.BaseLoader();
        baseLoader.getCmpyInfo(mchId).enqueue(new Callback<CmpyInfoBean>() {
            @Override
            public void onResponse(Call<CmpyInfoBean> call, retrofit2.Response<CmpyInfoBean> response) {

                // A non-null body with status "100" is required; otherwise no dialog is shown.
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    String appid = "";
                    // The company's app spec number chooses which of two mini-program ids goes
                    // into the share dialog.
                    if ("APPSP0011910141414".equals(response.body().getData().getAppSpecNumber())) {
                        appid = "MINI_PROGRAM_ID_PLACEHOLDER_2";
                    } else {
                        appid = "MINI_PROGRAM_ID_PLACEHOLDER_3";
                    }
                    // Unlike the plain dialogs, this one also carries jumptype and the chosen
                    // mini-program id.
                    new DialogUtils.shareDialog(MListVideoActivity.this)
                            .setType(2)
                            .setId(item.videoId + "")
                            .setShare_img_url(item.picUrl)
                            .setShare_name(item.getVideoDesc())
                            .setShare_type(1)
                            .setAuthorid(item.authorUserId)
                            .setHeadurl(item.getHeadImg())
                            .setAuthorname(item.getFullName())
                            .setJumptype(jumptype)
                            .setMappid(appid)
                            .showView();
                }
            }

            @Override
            public void onFailure(Call<CmpyInfoBean> call, Throwable t) {

            }
        });

    }
}
