/*
 * Shows live broadcasts in a two-column staggered grid, loaded page by page from the list
 * endpoint; on a refresh, the first item is taken out of the grid and shown in a header card.
 * onCreateView builds the views and then wires pull-to-refresh and load-more; the first load is
 * posted to the SwipeRefreshLayout. The shared field page drives each getColumnList request: a
 * refresh sets it to 1, load-more increments it, and a failed load-more takes it back. isfenxiao
 * separately decides, from the stored user id and the identity response, whether the
 * agent-registration button is visible.
 */
package com.syletra.beevideo.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.home.adapter.PinterestLiveAdapter;
import com.syletra.beevideo.home.bean.LiveBean;
import com.syletra.beevideo.home.bean.identityBean;
import com.syletra.beevideo.home.mine.RegisteredAgentUI;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.video.ui.VideoUI;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.WinToast;

import java.util.ArrayList;
import java.util.List;

public class PinterestLiveFragment extends Fragment {
    private static final String TAG = "VideoPlayerFragment";
    /**
     * Copied into the adapter once in initView and into each header intent, so it must be set
     * before onCreateView for the grid items to see it.
     */
    public int jumptype = 0;
    ImageView registerAgentView;
    private RecyclerView recyclerView;
    private PinterestLiveAdapter liveBroadcastAdapter;
    private MainUI mainActivity;

    private SwipeRefreshLayout swipeRefreshLayout;
    private List<LiveBean> liveBeanList;
    private CircleImageView iv_headImg;
    private ImageView iv_titlePicUrl;
    private TextView readCount, tv_shareRemark, tv_Status, tv_nickName, tv_articleTitle;
    private ImageView iv_shopCover;
    private RelativeLayout ll_base_map;
    /**
     * Page number sent with the next getColumnList request; 1 means a refresh that replaces the
     * list.
     */
    public int page;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static PinterestLiveFragment getInstance() {
        PinterestLiveFragment myFm = new PinterestLiveFragment();
        Bundle bundle = new Bundle();
        myFm.setArguments(bundle);
        return myFm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.fragment_live_broadcast, container, false);
        initView(myView);
        initListener();
        return myView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mainActivity is set only when the host is MainUI; initView passes it to the adapter,
        // inflates the header with it and later hands it to Glide, so this must run before
        // onCreateView.
        if (context instanceof MainUI)
            mainActivity = (MainUI) context;
    }

    private void initView(View v) {
        registerAgentView = (ImageView) v.findViewById(R.id.fsjjr);
        registerAgentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored sessionId means no login yet, so the login screen opens instead
                // of agent registration.
                if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                    startActivity(new Intent(getContext(), LoginUI.class));
                } else {
                    startActivity(new Intent(getContext(), RegisteredAgentUI.class));
                }
            }
        });

        ll_base_map = v.findViewById(R.id.no_data_rl);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.main_color);
        // Pull-to-refresh stays off until the first successful response turns it on in
        // getColumnList.
        swipeRefreshLayout.setEnabled(false);
        /**
         * 创建一个瀑布流布局管理器
         */
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        /**
         * 设置布局管理器
         */
        recyclerView.setLayoutManager(layoutManager);
        liveBeanList = new ArrayList<>();
        /**
         * 创建adapter，并且设置
         */
        liveBroadcastAdapter = new PinterestLiveAdapter(R.layout.item_pinterest, liveBeanList, mainActivity);
        // The value is copied at this point, so later changes to this field do not reach the
        // adapter.
        liveBroadcastAdapter.jumptype = jumptype;
        recyclerView.setAdapter(liveBroadcastAdapter);
        // The header is inflated without a parent and added through the adapter, so it scrolls
        // with the grid and sits ahead of the data items.
        View headView = LayoutInflater.from(mainActivity).inflate(R.layout.item_livebroadcast_head, null, false);
        liveBroadcastAdapter.addHeaderView(headView);
        iv_titlePicUrl = (ImageView) headView.findViewById(R.id.iv_titlePicUrl);
        iv_headImg = headView.findViewById(R.id.iv_headImg);
        tv_nickName = headView.findViewById(R.id.tv_nickName);
        tv_articleTitle = headView.findViewById(R.id.tv_articleTitle);
        iv_shopCover = headView.findViewById(R.id.iv_shopCover);
        tv_shareRemark = headView.findViewById(R.id.tv_shareRemark);
        tv_Status = headView.findViewById(R.id.tv_Status);
        readCount = headView.findViewById(R.id.readCount);
        // Posted so it runs after the layout is attached, letting the spinner show while the first
        // page, page 1, loads as a refresh.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                page = 1;
                getColumnList(true);
            }
        });
        isfenxiao();

    }

    /**
     * With no stored userId the button is shown; otherwise the identity request runs, and the
     * button is hidden only for status "100" with identity 3. Any other identity or status shows
     * it, and a network error leaves it as it was.
     */
    public void isfenxiao() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        if (TextUtils.isEmpty(userid)) {
            registerAgentView.setVisibility(View.VISIBLE);
        } else {
            OkGo.<String>get(SoonkUserHttpUtil.identity())
                    .params("mainUserId", userid)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            Gson gson = new Gson();
                            identityBean setingBean = gson.fromJson(response.body(), identityBean.class);
                            if ("100".equals(setingBean.getStatus())) {
                                if (setingBean.getData().getIdentity() == 3) {
                                    registerAgentView.setVisibility(View.GONE);
                                } else {
                                    registerAgentView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                registerAgentView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    private void initListener() {
        /**
         * 设置下拉刷新的监听
         */
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while refreshing so the two requests don't overlap;
                // getColumnList turns it back on after a success.
                liveBroadcastAdapter.setEnableLoadMore(false);
                page = 1;
                getColumnList(true);
                isfenxiao();
            }
        });
        // 上拉加载更多的监听
        liveBroadcastAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is allowed only while the adapter reports it is loading and
                // load-more is enabled; otherwise it is disabled during the load-more request.
                if (liveBroadcastAdapter.isLoading() && liveBroadcastAdapter.isLoadMoreEnable()) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                // The page is advanced before the request, and onError takes it back if the
                // request fails.
                page++;
                getColumnList(false);
            }
        }, recyclerView);
    }

    /**
     * Requests 10 items of the current page. With isRefresh true, the result replaces the list and
     * fills the header; with false, it is appended to the grid.
     */
    public void getColumnList(final boolean isRefresh) {
        OkGo.<String>get(SoonkUserHttpUtil.getListByAppCode())
                .params("appCode", "fsyx")
                .params("page", page)
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""))
                .params("pageSize", "10")
                .params("status", "")
                .params("showWare", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e(TAG, response.body());
                        // Any successful response turns pull-to-refresh and load-more back on and
                        // stops the spinner.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        liveBroadcastAdapter.setEnableLoadMore(true);
                        List<LiveBean> shortvideoList = LiveBean.getShortVideo(response);

                        if (isRefresh) {
                            liveBeanList.clear();
                            // An empty first page hides the list and shows the empty view.
                            // Otherwise item 0 fills the header and the rest go to the grid; for
                            // example, 10 items give 1 header and 9 grid cells.
                            if (shortvideoList == null || shortvideoList.size() == 0) {
                                ll_base_map.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setVisibility(View.GONE);
                            } else {
                                setHeadView(shortvideoList.get(0));
                                shortvideoList.remove(0);
                                liveBeanList.addAll(shortvideoList);
                                ll_base_map.setVisibility(View.GONE);
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                liveBroadcastAdapter.setNewData(liveBeanList);
                                // The library stops load-more when the loaded items do not fill
                                // the screen.
                                liveBroadcastAdapter.disableLoadMoreIfNotFullPage();
                            }

                        } else {
                            // On load-more, an empty page ends paging with loadMoreEnd. A
                            // non-empty page is appended, and load-more stays ready for the next
                            // page.
                            if (shortvideoList != null && shortvideoList.size() != 0) {
                                liveBroadcastAdapter.addData(shortvideoList);
                                liveBroadcastAdapter.loadMoreComplete();
                            } else {
                                liveBroadcastAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        WinToast.toast(mainActivity, R.string.error_net);
                        // A failed load-more takes page back so the retry asks for the same page;
                        // for example, page 3 fails, page becomes 2, and the next load-more asks
                        // for 3 again. A failed refresh only stops the spinner.
                        if (!isRefresh) {
                            --page;
                            liveBroadcastAdapter.loadMoreFail();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        swipeRefreshLayout.setEnabled(true);
                    }
                });
    }

    /**
     * Fills the header card from one item and sets its click action. Status "2" is a preview, "1"
     * is live, and any other value is a replay; status must be non-null, because equals is called
     * on it.
     */
    private void setHeadView(LiveBean item) {
        tv_articleTitle.setText(item.title);
        tv_nickName.setText("" + item.authorUserName);
        tv_shareRemark.setText(item.createTime);
        Glide.with(mainActivity).load(item.logo).apply(UserApplication.getRequestOptions()).into(iv_titlePicUrl);
        Glide.with(mainActivity).load(item.authorUserHeadImg).apply(UserApplication.getRequestOptions()).into(iv_headImg);
        // The shop cover is loaded only when the item has at least one ware, using the first
        // ware's media.
        if (item.wareList != null && item.wareList.size() > 0) {
            Glide.with(mainActivity).load(item.wareList.get(0).mediaUrl).apply(UserApplication.getRequestOptions()).into(iv_shopCover);
        }

        if (item.status.equals("2")) {
            tv_Status.setText("预告");
            tv_Status.setBackgroundResource(R.drawable.extview_round5dp_ff5ccb);
            if (!TextUtils.isEmpty(item.planStartTime)) {
                // The planned start time is parsed to milliseconds and formatted by the adapter;
                // when it is empty, the read count is shown instead.
                String planStartTime = liveBroadcastAdapter.getDateToString(PinterestLiveAdapter.stringToTimeMillis(item.planStartTime));
                readCount.setText(planStartTime);
            } else {
                readCount.setText("人气" + item.readCount);
            }
        } else if (item.status.equals("1")) {
            tv_Status.setText("直播中");
            readCount.setText("人气" + item.readCount);
            tv_Status.setBackgroundResource(R.drawable.extview_round5dp_ff5fcb);
        } else {
            tv_Status.setText("回看");
            readCount.setText("人气" + item.readCount);
            tv_Status.setBackgroundResource(R.drawable.extview_round5dp_ffc208);
        }
        // The listener is replaced on every refresh and captures the item it was built for.
        iv_titlePicUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mainActivity, VideoUI.class);
                intent.putExtra("jumptype", jumptype);
                intent.putExtra("mchId", item.mchId);
                intent.putExtra("ispLatform", "1");
                intent.putExtra("live_id", Integer.valueOf(item.liveId));
                // A preview is handed to the adapter's getJumpType, and the intent built above is
                // not started. Live opens VideoUI with videoType 2. A replay with playback "1"
                // opens it with videoType 1. Otherwise a toast says the replay file is not ready
                // yet.
                if (item.status.equals("2")) {

                    liveBroadcastAdapter.getJumpType(item.liveId, item.mchId, jumptype);
                } else if (item.status.equals("1")) {
                    intent.putExtra("videoType", 2);
                    mainActivity.startActivity(intent);
                } else if (item.playback.equals("1")) {
                    intent.putExtra("videoType", 1);
                    mainActivity.startActivity(intent);
                } else {
                    WinToast.toast(mainActivity, "直播回看文件生成中,请稍后");
                }
            }
        });
    }
}
