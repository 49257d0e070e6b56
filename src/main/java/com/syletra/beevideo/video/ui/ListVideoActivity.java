/*
 * Shows a full-screen, vertically paged feed of short videos that opens at the clip whose ID came
 * with the launching Intent, starts the player on the page in view and releases the player on the
 * page leaving it. The starting list comes from the Intent. Pull-to-refresh reloads page 1, and
 * the adapter's load-more hook fetches the next page of ten. Both paths go through getColumnList,
 * whose callback either replaces the shared list or appends to the adapter, then updates the page
 * counter and the refresh and load-more states. initListener uses the adapter and swipe layout
 * that initViews creates.
 */
package com.syletra.beevideo.video.ui;

import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.bean.ShortVideoBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.video.baseadapter.VideoRecyclerAdapter;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.MyGSYADVideoPlayer;
import com.syletra.beevideo.view.OnViewPagerListener;
import com.syletra.beevideo.view.PagerLayoutManager;

import java.util.List;

public class ListVideoActivity extends BaseAppActivity {

    private static final String TAG = "TestActivity";

    private RecyclerView recycleView_Video;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of ten-item pages already held; it is sent as the page parameter of the next request.
     */
    private int page;

    private VideoRecyclerAdapter videoRecyclerAdapter;
    private List<ShortVideoBean> shortVideoBeanList;//视频

    private BaseLoader baseLoader = new BaseLoader();
    private String video_id;//视频ID

    /**
     * Set only by a user pull-to-refresh; a refresh response clears the list only when this is
     * true.
     */
    private boolean isOnRefresh;
    boolean isOnStop = false;
    @Override
    protected int getLayoutId() {
        // Full-screen mode is applied on API 19 and above, before the layout ID is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setFullScreen(this);
        }
        return R.layout.activity_video;
    }

    @Override
    protected void initViews() {
        isOnRefresh = false;
        // Must be non-null, since equals is called on it in the search loop below.
        video_id =getIntent().getStringExtra("video_id");
        recycleView_Video=(RecyclerView) findView(R.id.recycleView_Video);
        swipeRefreshLayout=(SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);

        //初始化
        PagerLayoutManager mLayoutManager = new PagerLayoutManager(this,OrientationHelper.VERTICAL);
        recycleView_Video.setLayoutManager(mLayoutManager);
        // Must be present, or size() below throws; this same list object is later cleared and
        // refilled by refresh responses.
        shortVideoBeanList = ((List<ShortVideoBean>)getIntent().getSerializableExtra("ShortVideoBean"));
        // Stays 0 when no item's videoId matches, so the feed then opens at the first clip.
        int poistion = 0;
        for (int i = 0; i <shortVideoBeanList.size() ; i++) {
            if(video_id.equals(shortVideoBeanList.get(i).videoId)){
                poistion = i;
                break;
            }
        }
        videoRecyclerAdapter = new VideoRecyclerAdapter(R.layout.item_shortvideo,shortVideoBeanList,this);
        videoRecyclerAdapter.setIntPoistion(poistion);
        recycleView_Video.setAdapter(videoRecyclerAdapter);
        recycleView_Video.setNestedScrollingEnabled(false);
        recycleView_Video.scrollToPosition(poistion);

        // Derives the page already loaded from the list size: 7 items gives 1, 20 gives 20/10 = 2,
        // 25 gives 2 plus 1 for the remainder, so 3; an empty list also gives 1.
        if(shortVideoBeanList.size()<=10){
            page = 1;
        }else{
            if(shortVideoBeanList.size()%10 ==0){
                page = shortVideoBeanList.size()/10;
            }else{
                page = shortVideoBeanList.size()/10 + 1;
            }
        }
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                MyGSYADVideoPlayer videoplayer;
                // The first page to settle starts playing here, because onPageSelected handles
                // only later page changes.
                videoplayer = ((BaseViewHolder)recycleView_Video.getChildViewHolder(view)).getView(R.id.videoplayer);
                videoplayer.startPlayLogic();
            }

            @Override
            public void onPageRelease(boolean isNext, int position,View view) {
                MyGSYADVideoPlayer videoplayer;
                // Frees the player of the page scrolling away so only the current page keeps a
                // player running.
                videoplayer = ((BaseViewHolder)recycleView_Video.getChildViewHolder(view)).getView(R.id.videoplayer);
                if (videoplayer != null) {
                    videoplayer.release();
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom,View view) {
                // The adapter records the new current row before that row's player is started.
                videoRecyclerAdapter.setIntPoistion(position);
                MyGSYADVideoPlayer videoplayer;
                videoplayer = ((BaseViewHolder)recycleView_Video.getChildViewHolder(view)).getView(R.id.videoplayer);
                videoplayer.startPlayLogic();
            }
        });
    }

    @Override
    protected void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh so the two requests cannot overlap;
                // page returns to 1 and an empty minWeight asks for the top of the list.
                isOnRefresh = true;
                videoRecyclerAdapter.setEnableLoadMore(false);
                videoRecyclerAdapter.setIntPoistion(0);
                page =1;
                getColumnList(true,"");
            }
        });

        videoRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh stays on only while the adapter reports both loading and
                // load-more enabled; otherwise it is off until a response turns it back on.
                if(videoRecyclerAdapter.isLoading()&&videoRecyclerAdapter.isLoadMoreEnable()){
                    swipeRefreshLayout.setEnabled(true);
                }else{
                    swipeRefreshLayout.setEnabled(false);
                }
                // The page is advanced before the request, and the callback steps it back on an
                // empty or failed result so the same page is asked for next time.
                page++;
                // The last item's weight is sent as minWeight; the list must not be empty, or
                // get(-1) throws.
                getColumnList(false,shortVideoBeanList.get(shortVideoBeanList.size()-1).weight);
            }
        },recycleView_Video);

        videoRecyclerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the share button opens the dialog, filled with that row's ID, picture and
                // description.
                if(view.getId() == R.id.share_ll) {
                    new DialogUtils.shareDialog(ListVideoActivity.this)
                            .setType(2)
                            .setId("" + shortVideoBeanList.get(position).videoId)
                            .setShare_img_url(shortVideoBeanList.get(position).picUrl)
                            .setShare_name(shortVideoBeanList.get(position).getVideoDesc())
                            .setShare_type(1)
                            .showView();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 获取视频列表
     *
     * @param isRefresh
     */
    public void getColumnList(final boolean isRefresh, String minWeight) {


        // Requests ten items per page for a fixed app code, with the userId taken from shared
        // preferences, or an empty string if none is stored.
        OkGo.<String>get(SoonkUserHttpUtil.getVideoInfoList())
                .params("appCode","fsyx")
                .params("page", page)
                .params("size", "10")
                .params("mchId", "")
                .params("videoType", "")
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId",""))
                .params("minWeight", minWeight)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG,response.body());
                        // Success and error both end the spinner and turn swipe and load-more back
                        // on, undoing the states set when the request began.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        videoRecyclerAdapter.setEnableLoadMore(true);
                        List<ShortVideoBean> list = ShortVideoBean.getShortVideo2(response,isRefresh);
                        if(isRefresh){
                            // A refresh without a user pull appends to the existing list instead
                            // of replacing it.
                            if( isOnRefresh){
                                shortVideoBeanList.clear();
                            }
                            if(list != null && list.size() != 0){
                                shortVideoBeanList.addAll(list);
                            }
                            // The adapter is reset to the shared list even when the response was
                            // empty.
                            videoRecyclerAdapter.setNewData(shortVideoBeanList);

                        }else{
                            // A non-empty page is appended and load-more is finished; an empty one
                            // marks the end of data and rolls back the page counter.
                            if(list != null && list.size() != 0) {
                                videoRecyclerAdapter.addData(list);
                                videoRecyclerAdapter.loadMoreComplete();
                            }else{
                                videoRecyclerAdapter.loadMoreEnd();
                                page--;
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        videoRecyclerAdapter.setEnableLoadMore(true);
                        // A failed refresh leaves the list as it was; a failed load-more rolls
                        // back the page and shows the adapter's retry state.
                        if(!isRefresh) {
                            page--;
                            videoRecyclerAdapter.loadMoreFail();
                        }
                    }
                });


    }


    @Override
    public void onStop() {
        super.onStop();
        releaseAllVideos();
        // Records that the activity has stopped, after the players have been released.
        isOnStop=true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    public void releaseAllVideos(){
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
