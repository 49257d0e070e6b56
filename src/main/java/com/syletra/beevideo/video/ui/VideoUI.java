/*
 * Plays one room of a streaming app, either as a live stream (videoType 2) or as a replay
 * (videoType 1), and lays chat, gift, follow, like, share and shopping overlays over the player.
 * getLiveInfo loads the room details, picks the play URL and then chains the follow-up requests. A
 * 10-second WHAT_HIDE loop on mHideHandler keeps the counters fresh through getLiveInfoReface.
 * Push messages arrive as EventBus TestEvent JSON payloads and are sorted by type into queues:
 * arrivals, order banners, barrage rows, two small-gift slots and one large-gift queue, which
 * mHideHandler drains through numbered messages. Swiping to a random room, closing, or pressing
 * back in portrait first tears this per-room state down through stopWss, the Rx disposables and
 * removeCallbacksAndMessages.
 */
package com.syletra.beevideo.video.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.beelibrary.http.adapter.LivePushAdapter;
import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.bean.MData;
import com.syletra.beelibrary.http.bean.MheadBean;
import com.syletra.beelibrary.http.bean.TestEvent;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.ClearScreenLayout;
import com.syletra.beelibrary.http.utils.ContributionDialog;
import com.syletra.beelibrary.http.utils.JsonUtil;
import com.syletra.beelibrary.http.utils.ShareRankingDialog;
import com.syletra.beelibrary.http.utils.StarViewGroup;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beelibrary.http.utils.UserDetailsDialog;
import com.syletra.beelibrary.http.utils.heartbeatLookServer;
import com.syletra.beelibrary.http.widget.WinToast;
import com.syletra.beevideo.R;
import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.adapter.Rc_MviewAdapter;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseActivity;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.Rc_myBean;
import com.syletra.beevideo.home.bean.identityBean;
import com.syletra.beevideo.home.mine.RegisteredAgentUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.http.UrlContentStringUtils;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.utils.UIShowUtils;
import com.syletra.beevideo.utils.UiUtils;
import com.syletra.beevideo.video.baseadapter.BarrageAdapter;
import com.syletra.beevideo.video.baseadapter.MediaResourceBroadcastingAdapter;
import com.syletra.beevideo.video.bean.IsFollowBean;
import com.syletra.beevideo.video.bean.MsgListBean;
import com.syletra.beevideo.video.bean.NoticeListBean;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.RecommendProductDialog;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.controller.TCControllerFullScreen;
import com.tencent.liteav.demo.play.controller.TCControllerWindow;
import com.tencent.liteav.demo.player.server.VideoDataMgr;
import com.tencent.liteav.demo.videouploader.videopublish.SelectProductDialog;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * All per-room state lives in fields. Request callbacks, touch listeners, Rx timers and
 * mHideHandler all share live_id, videoType, the queues and the disposables, and they update views
 * directly, so they rely on running on the main thread.
 */
public class VideoUI extends BaseAppActivity {

    private static final String TAG = "VideoUI";
    /**
     * Retrofit-style loader used for room info, wares, notices, barrage history, follow, like and
     * message-send calls; each call is enqueued asynchronously.
     */
    private BaseLoader baseLoader = new BaseLoader();

    /**
     * wareRelationData refills list with only the wares whose isShow is "1" and refills warelist
     * with every ware; warelist is what the product dialog receives.
     */
    private List<WareRelationBean.DataBean> list = new ArrayList<>();
    private List<WareRelationBean.DataBean> warelist = new ArrayList<>();

    private String mchIds;
    /**
     * Id of the room on screen. Nearly every request and startWss read it. getRandomLive replaces
     * it, so anything that captures it must read it after a switch.
     */
    public int live_id;
    /**
     * 1 selects the replay path (playback URL, "回看" label, no online-user timer) and 2 the live
     * path (RTMP URL, online-user reporting). It starts from the intent extra and is reassigned
     * from the room status in getRandomLive.
     */
    private int videoType;
    /**
     * Toggled by the quanping_iv click to show or hide barrage_ll.
     */
    private boolean barrageState = true;
    private String shopName = "1";
    /**
     * Mirrors the follow state. isFollow and addAbout set it, and the about_ll click uses it to
     * choose state 2 (unfollow) or state 1 (follow).
     */
    private boolean isAbout = false;
    /**
     * Set by checkLikeLiveVideo. While false, each successful addUserLikes call re-checks the like
     * state so the icon can switch once the first like lands.
     */
    private boolean isZan = false;


    /**
     * Backing list of barrageAdapter. Notice rows are added with mstate 1, and getMsgList checks
     * the first row's mstate to decide whether notices must be prepended again.
     */
    private List<MsgListBean.DataBean> barrageList = new ArrayList<>();

    private View table;
    private boolean isToch = true;

    private Transition transition;
    public static final String IMG_TRANSITION = "IMG_TRANSITION";
    public static final String TRANSITION = "TRANSITION";
    /**
     * Read from the TRANSITION extra; it defaults to false when the launcher did not set it.
     */
    private boolean isTransition = false;

    private RelativeLayout bottom_rl;
    private SuperPlayerView jzvd_video1;
    /**
     * Screen layout value from the room info. 0 gives a 250dp player with the fullscreen button
     * and bar; any other value fills the parent. initTransition and showPortrait both branch on
     * it.
     */
    private int screen;
    private ImageView iv_close;
    private ImageView iv_kefu;
    private ImageView iv_public_address;
    private ImageView iv_card;

    private TextView city_tv;

    private TextView tv_title;

    private ImageView iv_fullscreen;
    private View bar;

    /**
     * Touch coordinates shared by the danmu_rv and mview touch listeners; each gesture overwrites
     * them.
     */
    float x1 = 0, x2 = 0;
    float y1 = 0, y2 = 0;

    private EditText edit_commit_et;
    private String planStartTime;
    private String logo;
    private String liveDesc;
    private String name;
    private String title;
    private String readNumber;
    private CircleImageView head_iv;
    String mainUserId;

    TextView tv_name, tv_signature;
    private TextView send_content_tv;
    private String logo_url;
    private String code_url;
    com.syletra.beelibrary.http.widget.CircleImageView mhead_iv;
    private LinearLayout share_ll;
    private RelativeLayout edit_bottom_rl;
    private LinearLayout right_ll;
    private View aixin_ll;

    private TextView about_ll;

    private String authorUserId;
    private LinearLayout edit_iv;
    private LinearLayout edit_Operation;
    RecyclerView head_live_list;
    private LinearLayoutManager linearLayoutManager;
    private LivePushAdapter livePushAdapter;
    private TextView text_fsb;
    View img_fxb;
    private String customerUrl;
    private String publicNumberUrl;
    /**
     * Bitmap captured from the QR image when the user taps save in initDialog.
     */
    private Bitmap b;
    private String simpCmpyName = "";
    private String cardId;
    private String cardUserId;
    private String mchId;
    ClearScreenLayout clearScreenLayout;
    private RecyclerView mview;
    View rl_return, rl_return2, rl_send_title;
    private View topBar;
    View layout;
    View rl_gift1, rl_gift2;
    private TextView live_statue_tv;
    private TextView live_statue_tv2;
    TextView mlive_statue_tv, mlive_statue_tv2;
    RelativeLayout linearlayout;
    com.syletra.beelibrary.http.widget.CircleImageView send_head;
    TextView tv_send_name1, tv_send_giftname;
    LiveInfoBean.DataBean lb;
    private OrientationUtils orientationUtils;
    /**
     * Set from the room's isWare flag ("1" means true). wareRelationData only shows the shop icon
     * when this is true.
     */
    private boolean isWare = true;
    /**
     * True when the viewer is the room's author, unless the ispLatform extra is "1". It makes
     * getWareRelation call the getWareRelationV2 overload that takes the extra argument 1.
     */
    private boolean isOneself = false;
    /**
     * Time of the first qualifying swipe-up; a second one within 2000 ms switches rooms. 0 means
     * no swipe is pending, so the first swipe always only records the time.
     */
    private long firstTime = 0;
    boolean issliding = false;
    List<MsgListBean.DataBean> noticeInfos;


    private TextView likeCount;
    public DialogUtils.CommitEditDialog commitEditDialog;
    ImmersionBar mImmersionBar;

    private RecyclerView danmu_rv;
    private LinearLayoutManager danmu_manager;
    private Dialog dialog;
    private RelativeLayout barrage_ll;
    private ImageView likeCount_tv;

    /**
     * mHideHandler codes: WHAT_HIDE (0) triggers the room refresh DELAY_TIME (10000 ms) after
     * sendMessage, and MSG (1) fires BARRAGE_TIME (3000 ms) after sendMessageBarrage.
     */
    private static final int WHAT_HIDE = 0;
    private static final int DELAY_TIME = 10000;
    private static final int MSG = 1;
    private TextView readCount_tv2;
    heartbeatLookServer.mBroadcastReceiver broadcastReceiver;
    private BarrageAdapter barrageAdapter;
    private static final int BARRAGE_TIME = 3000;

    private TextView iv_shop;
    TextView send_name, send_gift_name, giftnumber1, tv_send_giftname2, tv_send_name2, giftnumber2;
    private boolean isdd;
    /**
     * Read from the fxtype extra (default 0) and handed unchanged to the share dialog.
     */
    int fxtype = 0;
    /**
     * Local like count. Local taps raise it at once, and getLiveInfoReface adopts the server count
     * only when the server's is higher.
     */
    int likenumber = 0;
    Intent intentServer;

    /**
     * Set to 10000 in doInitViews. The fsb value is divided by it for the "万" display once it is
     * strictly greater.
     */
    BigDecimal decimal;

    ImageView gift, gift2, gift3;
    /**
     * 2 when the room's liveType is 2, otherwise 1. The share and product dialogs receive it along
     * with mchId.
     */
    private int liveType;


    /**
     * Only puts videoType, live_id and mchId into the intent, so fxtype defaults to 0, TRANSITION
     * to false and ispLatform to null when the activity is opened this way.
     */
    public static void startVideoUI(Context context, int videoType, int live_id, String live_mchIds) {
        Intent intent = new Intent(context, VideoUI.class);
        intent.putExtra("videoType", videoType);
        intent.putExtra("live_id", live_id);
        intent.putExtra("mchId", live_mchIds);
        context.startActivity(intent);
    }

    /**
     * The queues and the receiver are created before startWss runs at the end of this method, so
     * pushes for the new room always find non-null collections.
     */
    protected void doInitViews() {
        laile = new ArrayList<>();
        orderAndshopping = new LinkedList<>();
        likezan = new LinkedList<>();
        decimal = new BigDecimal(10000);
        // The receiver is an inner-class instance of heartbeatLookServer. It is registered for the
        // "serverwss" action here and unregistered in onDestroy, so the two calls must stay
        // paired.
        broadcastReceiver = new heartbeatLookServer().new mBroadcastReceiver();
        // 定义IntentFilter过滤条件
        IntentFilter intentFilter = new IntentFilter();
        // 动作
        intentFilter.addAction("serverwss");
        registerReceiver(broadcastReceiver,intentFilter);
        headbg = findViewById(R.id.danmu_head);
        headText = findViewById(R.id.tv_danmu_head);
        order_img = findViewById(R.id.order_img);
        headText.setTextColor(getResourcesColor(android.R.color.white));
        fsjjr=findViewById(R.id.fsjjr);
        danmufoot = findViewById(R.id.bg_ll);
        danmufoot.setVisibility(View.GONE);
        danmufoot.setBackgroundResource(R.drawable.foot_dm_gg);
        TextFoot = findViewById(R.id.userName_tv);
        TextFoot.setTextColor(getResourcesColor(android.R.color.white));
        TextFoot.setText("");
        // Without a stored sessionId the tap leads to login; otherwise it opens the registration
        // screen.
        fsjjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")){
                    startActivity(new Intent(VideoUI.this, LoginUI.class));
                }else{
                    startActivity(new Intent(VideoUI.this, RegisteredAgentUI.class));
                }
            }
        });
        rl_gz = findViewById(R.id.rl_gz);
        rl_mps = findViewById(R.id.rl_mps);
        mview = findViewById(R.id.rl_mview);

        // mview gets 50 generated strings, "i0" to "i49", as adapter data. clearScreenLayout
        // receives the same RecyclerView through setMview.
        RecyclerView.LayoutManager manager=new LinearLayoutManager(this);
        mview.setLayoutManager(manager);
        List<String> items=new ArrayList<>();
        for (int i=0;i<50;i++){
            items.add("i"+i);
        }
        Rc_MviewAdapter rc_mviewAdapter=new Rc_MviewAdapter(R.layout.rc_mview_layout);
        mview.setAdapter(rc_mviewAdapter);
        rc_mviewAdapter.setNewData(items);
        rl_hd = findViewById(R.id.rl_hd);
        clearScreenLayout = findViewById(R.id.clearScreenLayout);
        // clearScreenLayout slides rl_hd out to the right. The swipe handlers read its ifCleared
        // flag to choose between out() and Enter().
        clearScreenLayout.setSwitchSliding(true);
        clearScreenLayout.addClearViews(rl_hd);
        clearScreenLayout.setSlideDirection(ClearScreenLayout.SlideDirection.RIGHT);
        clearScreenLayout.setMview(mview);
        mhead_iv=findViewById(R.id.mhead_iv);
        tv_name = findViewById(R.id.tv_name);
        tv_signature = findViewById(R.id.tv_signature);
        tv_gz = findViewById(R.id.tv_gz);
        linearlayout = findViewById(R.id.linearlayout);
        rl_hr1 = findViewById(R.id.rl_hr1);
        rl_hr1.setVisibility(View.GONE);
        rl_hr2 = findViewById(R.id.rl_hr2);
        rl_return2 = findViewById(R.id.rl_return2);
        rl_return = findViewById(R.id.rl_return);
        mlive_statue_tv =findViewById(R.id.mlive_statue_tv);
        mlive_statue_tv2 =findViewById(R.id.mlive_statue_tv2);
        tv_location=findViewById(R.id.tv_location);
        topBar=findViewById(R.id.topBar);
        layout=findViewById(R.id.layout);
        table=findViewById(R.id.table);
        table.setOnClickListener(this);
        text_fsb=findViewById(R.id.text_fsb);
        rl_send_title=findViewById(R.id.rl_send_title);
        send_head=findViewById(R.id.send_head);
        send_name=findViewById(R.id.send_name);
        send_gift_name=findViewById(R.id.send_gift_name);
        gift3=findViewById(R.id.gift3);
        rl_gift2=findViewById(R.id.rl_gift2);
        tv_send_name2=findViewById(R.id.tv_send_name2);
        tv_send_giftname2=findViewById(R.id.tv_send_giftname2);
        giftnumber2=findViewById(R.id.giftnumber2);
        tv_send_name1=findViewById(R.id.tv_send_name1);
        tv_send_giftname=findViewById(R.id.tv_send_giftname);
        giftnumber1=findViewById(R.id.giftnumber1);
        gift2 =findViewById(R.id.gift2);
        rl_gift1=findViewById(R.id.rl_gift1);
        rl_gift1.setVisibility(View.GONE);
        // Extras are read before anything that depends on videoType or live_id. A missing int
        // extra becomes 0, and a missing mchId becomes null.
        fxtype = getIntent().getIntExtra("fxtype", 0);
        videoType = getIntent().getIntExtra("videoType", 0);
        live_id = getIntent().getIntExtra("live_id", 0);
        mchIds = getIntent().getStringExtra("mchId");
        // One Dialog instance is reused by initDialog for both the customer-service and the
        // public-account QR codes.
        dialog = new Dialog(this, R.style.dialog_choose);
        isdd = false;
        edit_commit_et = findView(R.id.edit_commit_et);
        share_ll = findView(R.id.share_ll);
        edit_bottom_rl = findView(R.id.edit_bottom_rl);
        right_ll = findView(R.id.right_ll);
        about_ll = findView(R.id.about_ll);
        edit_Operation = findView(R.id.ll_edit_operation);

        edit_iv = findView(R.id.edit_iv);
        iv_shop = findView(R.id.iv_shop);
        likeCount_tv = findView(R.id.likeCount_tv);
        likeCount = findView(R.id.likeCount);
        head_iv = findView(R.id.head_iv);
        aixin_ll = findView(R.id.aixin_ll);
        tv_title = findView(R.id.tv_video_title);
        barrage_ll = findView(R.id.barrage_ll);
        live_statue_tv=findView(R.id.live_statue_tv);
        live_statue_tv2=findView(R.id.live_statue_tv2);
        readCount_tv2=findView(R.id.readCount_tv2);
        send_content_tv=findView(R.id.send_content_tv);
        iv_kefu = findView(R.id.iv_kefu);
        iv_public_address = findView(R.id.iv_public_address);
        iv_card = findView(R.id.iv_card);
        head_live_list = findViewById(R.id.head_live_list);
        city_tv = findView(R.id.city_tv);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        danmu_rv = findView(R.id.danmu_rv);
        danmu_manager = new LinearLayoutManager(this);
        danmu_manager.setOrientation(LinearLayoutManager.VERTICAL);
        danmu_rv.setLayoutManager(danmu_manager);



        // The horizontal manager replaces the vertical one built above and is the one attached to
        // head_live_list, which shows the avatar row.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        head_live_list.setLayoutManager(linearLayoutManager);
        // The avatar adapter gets the room id as a string and the videoType. getLiveInfo and the
        // type 4 and type 9 push handlers later replace its list.
        livePushAdapter = new LivePushAdapter(this);
        livePushAdapter.setLiveid("" + live_id);
        livePushAdapter.setVideoType(videoType);
        livePushAdapter.setType(0);
        head_live_list.setAdapter(livePushAdapter);
        img_fxb = findViewById(R.id.img_fxb);
        img_fxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orientation is mapped to 0 for landscape and 1 otherwise; this is the screen
                // value the ranking dialog expects.
                Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                final int screen;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    screen =0;
                }else{
                    screen =1;
                }
                ShareRankingDialog shareRankingDialog=new ShareRankingDialog(VideoUI.this);
                // The ranking dialog's action closes the dialog and opens the share dialog, first
                // returning to portrait when needed. It reads name, logo, title and lb, so
                // getLiveInfo must have succeeded before.
                shareRankingDialog.buildDialog(false,screen, "" + live_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareRankingDialog.close();
                        if (videoType==1) {
                            // The replay share uses share type 3 and includes the read count. The
                            // live branch below uses type 4 and sets the title and name twice, and
                            // the later setShare_name(lb.getLiveDesc()) wins.
                            if (!name.equals("") && !logo.equals("")) {
                                Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                                int ori = mConfiguration.orientation; //获取屏幕方向
                                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                                    showPortrait();
                                }
                                new com.syletra.beevideo.view.DialogUtils.shareDialog(VideoUI.this).setType(2).setId("" + live_id).setShare_img_url(logo).setShare_title(title).setShare_number(readNumber).setShare_name(lb.getLiveDesc())
                                        .setShare_type(3).setLiveType(liveType, mchId).setHeadurl(lb.getAuthorUserHeadImg()).setAuthorid(lb.getAuthorUserId()).setAuthorname(lb.getAuthorUserName()).setFxtype(fxtype).setScreen(1).showView();


                            }
                        }else if (videoType==2){
                            if (!title.equals("") &&!logo.equals("")) {
                                Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                                int ori = mConfiguration.orientation; //获取屏幕方向
                                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                                    showPortrait();
                                }
                                new com.syletra.beevideo.view.DialogUtils.shareDialog(VideoUI.this).setType(2).setId("" + live_id).setShare_img_url(logo).setShare_title(title).setShare_name(name).setShare_type(4).setLiveType(liveType, mchId).setShare_title(title).setShare_name(lb.getLiveDesc())
                                        .setHeadurl(lb.getAuthorUserHeadImg()).setAuthorid(lb.getAuthorUserId()).setAuthorname(lb.getAuthorUserName()).setFxtype(fxtype).setScreen(1).showView();
                            }
                        }
                    }
                });
            }
        });
        findViewById(R.id.number_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        findViewById(R.id.rlvews_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the follow prompt; the 3-minute timer that showed it
                // has already fired.
                rl_gz.setVisibility(View.GONE);
            }
        });
        tv_gz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a session. After the request is sent the follow button and
                // prompt are hidden, and addAbout hides them again on success.
                if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                    openActivity(LoginUI.class,null,3);
                } else {
                    about_ll.setVisibility(View.GONE);
                    rl_gz.setVisibility(View.GONE);
                    addAbout(1, authorUserId);
                }
            }
        });
        findViewById(R.id.ll_bc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                final int screen;
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    screen =0;
                }else{
                    screen =1;
                }
                // Each tap dismisses any existing contribution dialog and shows a fresh one built
                // with the current orientation, author id and room id.
                if (contributionDialog != null) {
                    contributionDialog.dismiss();
                    contributionDialog = null;
                    contributionDialog = ContributionDialog.newInstance().setScreen(screen).setZbid(authorUserId).setLiveid(""+live_id);
                    contributionDialog.show(getSupportFragmentManager(), "contributionDialog");
                }else{
                    contributionDialog = ContributionDialog.newInstance().setScreen(screen).setZbid(authorUserId).setLiveid(""+live_id);
                    contributionDialog.show(getSupportFragmentManager(), "contributionDialog");
                }
            }
        });
        // Initial labels for the launch room; getRandomLive repeats the same logic after a switch.
        if (videoType == 1) {
            live_statue_tv.setText("回看");
            mlive_statue_tv.setText("回看");
            edit_iv.setVisibility(View.INVISIBLE);
            live_statue_tv.setVisibility(View.VISIBLE);
            edit_iv.setVisibility(View.GONE);
        } else {
            live_statue_tv.setText("直播中");
            live_statue_tv.setVisibility(View.GONE);
            edit_iv.setVisibility(View.VISIBLE);
        }
        infoordinary = new LinkedList<>();
        infos=new LinkedList<>();

        // live_id is already set from the intent, which startWss needs because it reads the field,
        // not its argument.
        startWss(""+ live_id);
        // A logged-in user with a stored authorUserId gets the server identity check for the fsjjr
        // button; anyone else sees the button.
        if (!AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("") && !AppContext.getInstance().getSharedPreferences().getString("authorUserId","").equals("")) {
            isfenxiao();
        }else{
            fsjjr.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Identity 3 hides fsjjr and any other identity shows it. A non-"100" status or an error
     * leaves the visibility as it was.
     */
    public void isfenxiao() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.identity())
                .params("mainUserId",userid)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {


                        Gson gson = new Gson();
                        identityBean setingBean = gson.fromJson(response.body(), identityBean.class);
                        if ("100".equals(setingBean.getStatus())) {
                            if (setingBean.getData().getIdentity() == 3) {
                                fsjjr.setVisibility(View.GONE);
                            }else{
                                fsjjr.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
    private void commitEdit() { //弹出键盘发送信息按钮
        // Builds the input dialog once. Its send callback rejects blank text with a toast;
        // otherwise it calls sendMsg, then hides the dialog and clears its text.
        commitEditDialog = new DialogUtils.CommitEditDialog(this);
        commitEditDialog.edit_dialog.setCanceledOnTouchOutside(true);
        commitEditDialog.setSendContent(new DialogUtils.CommitEditDialog.SendContent() {
            @Override
            public void sendContent(String content) {
                if (content.trim().equals("")) {
                    WinToast.toast(VideoUI.this, "请输入内容~~");
                } else {

                    // sendMsg reads the dialog text synchronously while building the request, so
                    // clearing the field two lines later does not empty the message.
                    sendMsg();
                    commitEditDialog.hideView();
                    commitEditDialog.edit_commit_et_dialog.setText("");
                }
            }
        });
    }
    /**
     * Switches to a random other room. It first resets everything tied to the current one: the
     * swipe timer, the barrage cursor, the arrival timer, the barrage rows, the online-user type,
     * the service and the timers, both gift queues and all handler messages. barrageAdapter and
     * gift must already exist.
     */
    private void getRandomLive() {
        firstTime=0;
        // A null maxId makes the next history request start from scratch instead of continuing the
        // old room's cursor.
        maxId=null;
        danmufoot.setVisibility(View.GONE);
        comingcancel();
        barrageList.clear();
        barrageAdapter.getData().clear();
        barrageAdapter.notifyDataSetChanged();
        // Reset to 1 so the first online-user report for the new room sends type 1 again.
        lineUsertype = 1;
        stopWss();
        gift.setVisibility(View.GONE);
        infoordinary.clear();
        infos.clear();
        if (mHideHandler != null) {
            Log.e("actionsize", "7");
            // Removing everything also stops the WHAT_HIDE refresh loop and the gift chains.
            // getLiveInfo(String) restarts the loop through sendMessage.
            mHideHandler.removeCallbacksAndMessages(null);
        }
        showLoadingDialog("请稍后");
        // Asks for one room with status 1 or 3, excluding the current live_id so the same room is
        // not returned.
        OkGo.<String>get(SoonkUserHttpUtil.randomLive())
                .params("mchId",  "")
                .params("appCode",  "fsyx")
                .params("userId",AppContext.getInstance().getSharedPreferences().getString("userId",""))
                .params("pageSize", "1")
                .params("showWare", "")
                .params("status", "1,3")
                .params("filterLiveIds", live_id)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Log.e(TAG, s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if ("100".equals(status)) {
                                JSONObject data = object.getJSONObject("data");
                                JSONArray liveTitleList= data.getJSONArray("liveTitleList");
                                // With an empty list nothing is reloaded, and the stopped state of
                                // the old room stays as it is.
                                if (liveTitleList.length()!=0){
                                    List<LiveInfoBean.DataBean> dataBeanList = (List<LiveInfoBean.DataBean>) JsonUtil.parseJsonToList(liveTitleList.toString(), new TypeToken<List<LiveInfoBean.DataBean>>() {}.getType());
                                    // Status 1 selects the live path (videoType 2) and status 3
                                    // the replay path (videoType 1); any other status keeps the
                                    // previous videoType.
                                    if (dataBeanList.get(0).getStatus()==1){
                                        videoType=2;
                                    }else if (dataBeanList.get(0).getStatus()==3){
                                        videoType=1;
                                    }
                                    // live_id is updated before getLiveInfo and startWss, because
                                    // both read it for the new room. Forcoming restarts the
                                    // arrival timer that comingcancel stopped.
                                    live_id=dataBeanList.get(0).getLiveId();
                                    getLiveInfo(""+live_id);
                                    startWss(""+ live_id);
                                    Forcoming();
                                    if (videoType==1){
                                        mlive_statue_tv.setText("回看");
                                        live_statue_tv.setText("回看");
                                        live_statue_tv.setVisibility(View.VISIBLE);
                                        edit_iv.setVisibility(View.GONE);
                                    }else{
                                        live_statue_tv.setText("直播中");
                                        live_statue_tv.setVisibility(View.GONE);
                                        edit_iv.setVisibility(View.VISIBLE);
                                    }
                                }
                                hideLoadingDialog();
                            } else {
                                hideLoadingDialog();
                            }
                        } catch (Exception e) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Besides returning the layout, it switches the window to full screen with the navigation bar
     * hidden, then starts heartbeatLookServer. intentServer is kept so onDestroy can stop the same
     * service.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setFullScreen(this);
        }
        // 隐藏状态栏和虚拟按键（全屏）
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // hide navigation bar
            window.setAttributes(params);

        }
        intentServer = new Intent(this, heartbeatLookServer.class);
        startService(intentServer);
        return R.layout.video_ui_full_screen;
    }

    Disposable iscoming = null;
    /**
     * Every 4 s it turns the batched arrivals in laile into one footer line and empties the batch.
     * Three arrivals show the first user's name followed by "等3人来了", and a single arrival shows
     * the name plus "来了".
     */
    public void Forcoming() {
        Observable.interval(4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // The subscription is kept in iscoming so comingcancel can stop it. A
                        // second Forcoming call without a cancel first would overwrite the handle
                        // of the running one.
                        iscoming = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        if (laile.size() > 0) {
                            String s="";
                            MsgListBean.DataBean m = laile.get(0);
                            if (laile.size() > 1) {
                                s = m.getUserName() + "等" + laile.size() + "人来了";
                            } else {
                                s = m.getUserName() + "来了";
                            }
                            TextFoot.setText(s);
                            danmufoot.setVisibility(View.VISIBLE);
                            laile.clear();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Stops the arrival timer, if running; getRandomLive calls it before restarting with
     * Forcoming.
     */
    public void comingcancel() {
        if (iscoming != null && !iscoming.isDisposed()) {
            iscoming.dispose();
        }
    }
    @Override
    protected void initViews() {
        // doInitViews must run first: it reads videoType from the intent, which initVideoSetting
        // branches on, and it creates the views the other two methods use.
        doInitViews();
        initVideoSetting();
        commitEdit();
    }

    @Override
    protected void initListener() {
        // Registers for TestEvent pushes; onDestroy unregisters. The gift view found below is only
        // non-null after this method, and stopWss callers and loadImgs rely on it.
        EventBus.getDefault().register(this);
        gift=findViewById(R.id.gift);
        setOnClick(edit_iv);
        setOnClick(right_ll);
        setOnClick(share_ll);
        setOnClick(iv_shop);
        setOnClick(about_ll);
        setOnClick(aixin_ll);
        setOnClick(iv_fullscreen);
        setOnClick(head_iv);
        setOnClick(iv_close);
        setOnClick(iv_kefu);
        setOnClick(iv_public_address);
        setOnClick(iv_card);
        // Flips send_content_tv between "取消" for empty input and "发送"; the right_ll click decides
        // between collapsing and sending by comparing that label.
        edit_commit_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    send_content_tv.setText("取消");
                } else {
                    send_content_tv.setText("发送");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter wraps barrageList directly, so rows added to that list show after a notify
        // or setNewData. This has to run before getLiveInfo, whose chain fills the list.
        barrageAdapter = new BarrageAdapter(R.layout.barrage_items_live, barrageList);
        barrageAdapter.setVideoType(videoType);
        danmu_rv.setAdapter(barrageAdapter);

        getLiveInfo();

        Forcoming();
    }

    /**
     * On status "100" it rebuilds both ware lists and updates the shop icon and view_dm_foot. An
     * empty list hides the icon, and in landscape the footer stays hidden. A null body or data
     * throws and the catch ignores it.
     */
    private void wareRelationData(retrofit2.Response<WareRelationBean> response) {
        try {
            if (response.body().getStatus().equals("100")) {
                list.clear();
                warelist.clear();
                for (int i = 0; i < response.body().getData().size(); i++) {
                    if ("1".equals(response.body().getData().get(i).getIsShow())) {
                        list.add(response.body().getData().get(i));
                    }
                }
                warelist.addAll(response.body().getData());
                if (response.body().getData().size() == 0) {
                    iv_shop.setVisibility(View.INVISIBLE);
                    if (videoType==1){
                    findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
                    }
                } else {
                    if (isWare){
                        if (VideoUI.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                        iv_shop.setVisibility(View.VISIBLE);
                        findViewById(R.id.view_dm_foot).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    com.syletra.beevideo.view.DialogUtils.shareDialog shareDialog;
    /**
     * The author's own room uses the overload with the extra argument 1; everyone else uses the
     * two-argument form. Both feed wareRelationData and ignore failures.
     */
    private void getWareRelation() {
        if (isOneself) {
            baseLoader.getWareRelationV2("" + live_id, 2, 1).enqueue(new retrofit2.Callback<WareRelationBean>() {
                @Override
                public void onResponse(Call<WareRelationBean> call, retrofit2.Response<WareRelationBean> response) {
                    wareRelationData(response);
                }

                @Override
                public void onFailure(Call<WareRelationBean> call, Throwable t) {
                }
            });
        } else {
            baseLoader.getWareRelationV2("" + live_id, 2).enqueue(new retrofit2.Callback<WareRelationBean>() {
                @Override
                public void onResponse(Call<WareRelationBean> call, retrofit2.Response<WareRelationBean> response) {
                    wareRelationData(response);
                }

                @Override
                public void onFailure(Call<WareRelationBean> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Records this viewer on this room with type "2" and ignores the result; creadSendMsg calls it
     * only after its arrival message succeeded.
     */
    private void addUserRecordLiveVideoInfo(){
        new com.syletra.alipush.http.BaseLoader().addUserRecordLiveVideoInfo("" + live_id,AppContext.getInstance().getSharedPreferences().getString("userId", ""),"2").enqueue(new retrofit2.Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, retrofit2.Response<MyPublicBean> response) {

            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {

            }
        });
    }

    /**
     * Finds the player views and sets the live flag on both controllers from videoType. It then
     * wires the controller swipes and the touch listeners that clear or restore the overlay and
     * switch rooms.
     */
    private void initVideoSetting() {
        isTransition = getIntent().getBooleanExtra(TRANSITION, false);
        bottom_rl = findView(R.id.bottom_rl);
        jzvd_video1 = findView(R.id.jzvd_video1);
        iv_close = findView(R.id.iv_close);
        bar = findView(R.id.bar);
        iv_fullscreen = findView(R.id.iv_fullscreen);
        if (videoType == 1) {
            isToch = true;
            setLive(false);
        } else if (videoType == 2) {
            isToch = false;
            setLive(true);
        }
        // Type 0 brings a cleared overlay back (Enter) and type 1 clears a visible one (out). The
        // ifCleared checks keep a second swipe in the same direction from repeating the animation.
        jzvd_video1.mControllerFullScreen.setSlidingLeftRight(new TCControllerFullScreen.SlidingLeftRight() {
            @Override
            public void sliding(int type) {
                if (type == 0&&clearScreenLayout.ifCleared) {
                    clearScreenLayout.Enter();
                    //左
                }else if (type == 1&&!clearScreenLayout.ifCleared){
                    clearScreenLayout.out();
                    //右
                }

            }
        });
        jzvd_video1.mControllerWindow.setSlidingLeftRight(new TCControllerWindow.SlidingLeftRight() {
            @Override
            public void sliding(int type) {
                if (type == 1&&!clearScreenLayout.ifCleared){
                    clearScreenLayout.out();
                }else if (type == 0&&clearScreenLayout.ifCleared){
                    clearScreenLayout.Enter();
                }
            }
        });
        // The window controller's random gesture switches rooms only in portrait, and only when a
        // loading dialog exists and is not showing. Before the first showLoadingDialog the dialog
        // is null, and no switch happens.
        jzvd_video1.mControllerWindow.setRandomListener(new TCControllerWindow.RandomListener() {
            @Override
            public void onRandomListener() {

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                        Log.e(TAG, "onRandomListener: 手势滑动");
                        getRandomLive();
                    }
                }
            }
        });

        // Horizontal moves over 50 px clear or restore the overlay. A vertical move over 50 px
        // switches rooms only when the list's last item is fully visible, in portrait, and no
        // loading dialog is showing. Returning true consumes the gesture.
        danmu_rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                      boolean b=false;
                        switch (event.getAction()){
                            // ACTION_DOWN deliberately falls through, so x2 and y2 equal x1 and
                            // y1. All differences are then 0 and a press alone never counts as a
                            // swipe.
                            case MotionEvent.ACTION_DOWN:
                                x1=event.getX();
                                y1=event.getY();
                                // falls through
                            case MotionEvent.ACTION_UP:
                                x2=event.getX();
                                y2=event.getY();
                                if (x2-x1>50){
                                    //右滑动
                                    clearScreenLayout.out();
                                    b=true;
                                } else if (x1-x2>50){
                                    //左滑动
                                    clearScreenLayout.Enter();
                                    b=true;
                                } else if (y1-y2>50){
                                    //上滑动
                                    if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) danmu_rv.getLayoutManager();
                                        //获取可视的第一个view
                                        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                                        Log.i(TAG, "firstCompletelyVisibleItemPosition: "+firstCompletelyVisibleItemPosition);
                                        // 获取可视的最后一个 view
                                        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                                        Log.i(TAG, "lastCompletelyVisibleItemPosition: "+lastCompletelyVisibleItemPosition);
                                        // The swipe-up needs the list scrolled to its end and two
                                        // swipes within 2000 ms. For example, a swipe 1500 ms
                                        // after the recorded one switches, while one 2500 ms later
                                        // only records a new time.
                                        if (lastCompletelyVisibleItemPosition==layoutManager.getItemCount() - 1) {
                                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                                if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                                                    long secondTime = System.currentTimeMillis();
                                                    if (secondTime - firstTime < 2000) {
                                                        getRandomLive();
                                                    } else {
                                                        firstTime = System.currentTimeMillis();
                                                    }
                                                    b=true;
                                                }
                                            }
                                        }
                                    }
                                }

                    default:
                                break;
                        }
                return b;
            }
        });
        // On this list only a left swipe of more than 50 px acts, and it restores the overlay.
        // Other gestures return false and go on to the RecyclerView.
        mview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean b = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        y1 = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        y2 = event.getY();
                        if (x1 - x2 > 50) {
                            //左滑
                            clearScreenLayout.Enter();
                            b =true;
                        }
                        break;
                    default:
                        break;
                }
                return b;
            }
        });
    }
    /**
     * Stops what is tied to the current room: the online-user timer, both small-gift slot timers,
     * and the service via a "serverwss" start intent with type "1". Message chains in mHideHandler
     * are not touched; callers remove those separately.
     */
    public void stopWss() {
       // Cleared to null so addLiveOnlineUser can tell that no timer is running.
       if (mDisposable4!=null && !mDisposable4.isDisposed()){
            mDisposable4.dispose();
            mDisposable4=null;
        }
        cancel();
        cance2();
        Intent intent = new Intent();
        intent.putExtra("type", "1");
        intent.setAction("serverwss");
        startService(intent.setClass(this, heartbeatLookServer.class));
    }
    /**
     * Sends the service type "0" with the room id taken from the live_id field, so callers must set
     * live_id first.
     */
    public void startWss(String liveid) {
       Intent intent = new Intent();
        intent.putExtra("type", "0");
        intent.putExtra("liveid", "" + live_id);
        intent.setAction("serverwss");
        startService(intent.setClass(this, heartbeatLookServer.class));
    }

    /**
     * Sizes the player from screen (0 gives 250dp high, anything else fills the parent) and sets
     * the live flag again, since videoType may have changed after a room switch. It then starts
     * playback of url.
     */
    private void initTransition(String url) {
        if (screen == 0) {
            iv_fullscreen.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jzvd_video1.getLayoutParams();
            // UiUtils.dip2px turns 250 dp into pixels for the current display density before it is
            // used as a layout height.
            params.height = UiUtils.dip2px(this, 250);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            jzvd_video1.setLayoutParams(params);
        } else {
            bar.setVisibility(View.GONE);
            iv_fullscreen.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jzvd_video1.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            jzvd_video1.setLayoutParams(params);
        }
        if (videoType == 1) {
            setLive(false);
        } else if (videoType == 2) {
            setLive(true);
        }
        SuperPlayerModel model = new SuperPlayerModel();
        model.url = url;
        jzvd_video1.playWithModel(model);
    }

    /**
     * Both the window and the full-screen controller get the flag, and each re-evaluates its
     * bottom layout right after, so their UI matches the mode.
     */
    private void setLive(boolean isLiveBroadcast) {
        jzvd_video1.mControllerWindow.isLiveBroadcast = isLiveBroadcast;
        jzvd_video1.mControllerFullScreen.isLiveBroadcast = isLiveBroadcast;
        jzvd_video1.mControllerWindow.IsShowLayoutBottom();
        jzvd_video1.mControllerFullScreen.IsShowLayoutBottom();
    }

    /**
     * First load for the launch room. It shows the loading dialog, fills the header, counters and
     * avatar row, checks whether viewing is allowed, picks the play URL and starts the dependent
     * requests. getLiveInfo(String) repeats the same steps for a room chosen by getRandomLive.
     */
    private void getLiveInfo() {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        baseLoader.getLiveInfoDATA("" + live_id).enqueue(new retrofit2.Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, retrofit2.Response<LiveInfoBean> response) {
                hideLoadingDialog();
                try {
                    // Everything sits in one try block; a null body, a missing field or a
                    // non-numeric read count ends the update silently once the dialog is hidden.
                    if (response.body().getStatus().equals("100")) {
                        city_tv.setText(response.body().getData().getPosition());
                        Glide.with(VideoUI.this).load(response.body().getData().getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(head_iv);

                        livePushAdapter.setZbid(response.body().getData().getAuthorUserId());
                        livePushAdapter.setLiveid("" + response.body().getData().getLiveId());
                        lb = response.body().getData();
                        // compareTo == 1 means strictly above 10000. An fsb of 25000 becomes 2.50,
                        // shown as "2.5万", while exactly 10000 is shown as "10000".
                        if (response.body().getData().getFsb().compareTo(decimal) == 1) {
                            text_fsb.setText(response.body().getData().getFsb().divide(decimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万");
                        } else {
                            text_fsb.setText(response.body().getData().getFsb() + "");
                        }

                        mainUserId = response.body().getData().getMainUserId();
                        // Counts of 10000 or more are shown with one decimal in 万: 12345 gives
                        // 1.2345, rounded half-up to "人气1.2万". Smaller counts show the raw string.
                        double rq = Double.parseDouble(response.body().getData().getReadCount());
                        if (rq >=10000) {
                            BigDecimal bg = new BigDecimal(rq / 10000);
                            double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            readCount_tv2.setText("人气" + f1+"万");
                        } else {
                            readCount_tv2.setText("人气" + response.body().getData().getReadCount());
                        }
                        live_statue_tv2.setText(response.body().getData().getTitle());
                        likeCount.setText(response.body().getData().getLikeCount() + "");
                        likenumber = response.body().getData().getLikeCount();
                        readNumber = response.body().getData().getReadCount();
                        title = response.body().getData().getTitle();
                        planStartTime = response.body().getData().getPlanStartTime();
                        logo = response.body().getData().getLogo();
                        liveDesc = response.body().getData().getLiveDesc();
                        name = response.body().getData().getAuthorUserName();
                        // screen goes both to this activity (for initTransition and showPortrait)
                        // and to clearScreenLayout.
                        screen = response.body().getData().getScreen();
                        clearScreenLayout.setScreen(screen);
                        mchId = response.body().getData().getMchId();
                        logo_url = response.body().getData().getLogo();
                        authorUserId = response.body().getData().getAuthorUserId();
                        tv_title.setText(response.body().getData().getAuthorUserName());
                        // Names of 15 or more characters keep their first 15 and get "..."
                        // appended. An exactly 15-character name therefore loses nothing but still
                        // gets the dots; signatures are cut at 27 the same way.
                        if (response.body().getData().getAuthorUserName().length() >= 15) {
                            tv_name.setText(response.body().getData().getAuthorUserName().substring(0, 15) + "...");
                        } else {
                            tv_name.setText(response.body().getData().getAuthorUserName());
                        }
                        if (!TextUtils.isEmpty(response.body().getData().getAuthorUserSign())) {
                            if (response.body().getData().getAuthorUserSign().length() > 27) {
                                tv_signature.setText(response.body().getData().getAuthorUserSign().substring(0, 27) + "...");
                            } else {
                                tv_signature.setText(response.body().getData().getAuthorUserSign());
                            }
                            tv_signature.setVisibility(View.VISIBLE);
                        } else {
                            tv_signature.setVisibility(View.GONE);
                        }
                        Glide.with(VideoUI.this).load(response.body().getData().getAuthorUserHeadImg()).into(mhead_iv);
                        if (!TextUtils.isEmpty(response.body().getData().getPosition())){
                            tv_location.setText(response.body().getData().getPosition());
                            tv_location.setVisibility(View.VISIBLE);
                        }else{
                            tv_location.setVisibility(View.GONE);
                        }
                        mlive_statue_tv2.setText(response.body().getData().getTitle());
                        // isOneself only changes when the stored authorUserId matches the room
                        // author; an ispLatform extra of "1" then forces it back to false.
                        if (authorUserId.equals(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""))) {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("ispLatform"))) {
                                if (getIntent().getStringExtra("ispLatform").equals("1")) {
                                    isOneself = false;
                                } else {
                                    isOneself = true;
                                }
                            } else {
                                isOneself = true;
                            }
                        }



                        // This local infos shadows the large-gift queue field of the same name;
                        // only the reward list is modified here.
                        List<HeadBean> infos = response.body().getData().getReportLiveRewardList();//奖励用户
                        List<MheadBean> list = response.body().getData().getUserStreamMediaReadRecordList();
                        List<HeadBean> mlist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            HeadBean hb = new HeadBean(list.get(i).getHeadImg(),1);
                            hb.setRewardUserId(list.get(i).getMainUserId());
                            mlist.add(hb);
                        }

                        // Fixed-image beans fill the row until rewards plus viewers reach four;
                        // with four or more, none are added. With 1 reward and 1 viewer, two are
                        // added, giving reward, filler, filler, viewer.
                        List<HeadBean> listmr = new ArrayList<>();
                        if (infos.size() > 0) {
                            if (infos.size() == 1) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 1) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 2) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            } else if (infos.size() == 2) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 1) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            } else if (infos.size() == 3) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            }
                        } else {
                            if (mlist.size() == 0) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 1) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 2) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 3) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            }
                        }
                        // The order is rewards, then fillers, then viewers, and only the first
                        // four reach the adapter. infos.addAll changes the list held by the
                        // response bean, and subList passes a view of it.
                        listmr.addAll(mlist);
                        infos.addAll(listmr);
                        if (infos.size() > 4) {
                            List<HeadBean> data = infos.subList(0, 4);
                            livePushAdapter.setList(data);
                        } else {
                            livePushAdapter.setList(infos);
                        }
                        // "1" shows the barrage list. Otherwise INVISIBLE is used, so the list
                        // keeps its layout space.
                        if ("1".equals(response.body().getData().getIsInteraction())) {
                            danmu_rv.setVisibility(View.VISIBLE);
                        } else {
                            danmu_rv.setVisibility(View.INVISIBLE);
                        }
                        if ("1".equals(response.body().getData().getIsWare())) {
                            isWare = true;
                        } else {
                            isWare = false;
                        }
                        // Runs after isOneself is set above, because getWareRelation picks its
                        // request overload from it.
                        getWareRelation();
                        if (videoType == 2) {
                            // A live room whose status is already 3 gets a dialog whose button
                            // closes the activity.
                            if (response.body().getData().getStatus()  == 3) {
                                new DialogUtils.checkProfit(VideoUI.this).sedMessage("本场直播已结束，去看看其他直播！").closeMessage("知道了").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                    @Override
                                    public void vloseOnClick() {
                                        BaseActivity.close(VideoUI.this,2);
                                    }
                                });
                                removeMessage();
                            }
                        } else {
                            // For replays, showIndex 1 means no restriction. Anyone but the author
                            // gets a closing dialog, with one message for showIndex 2 and another
                            // for every other value.
                            if (response.body().getData().getShowIndex() == 1) {
                                //不限制

                            } else {
                                if (!AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").equals(response.body().getData().getAuthorUserId())) {
                                    String title="";
                                    if (response.body().getData().getShowIndex() == 2) {
                                        title = "直播内容已不存在，逛逛其TA！";
                                    }else{
                                        title = "直播内容暂时已设置不允许观看，逛逛其TA！";
                                    }
                                        new DialogUtils.checkProfit(VideoUI.this).sedMessage(title).closeMessage("确认").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                            @Override
                                            public void vloseOnClick() {
                                                BaseActivity.close(VideoUI.this,2);
                                            }
                                        });
                                        removeMessage();
                                    }
                            }
                        }
                        String url="";
                        if (videoType == 1) {

                            // The ll_bc entry is hidden when fsb is strictly below 10, so exactly
                            // 10 still shows it.
                            if (response.body().getData().getFsb().compareTo(new BigDecimal(10))==-1){
                                findViewById(R.id.ll_bc).setVisibility(View.GONE);
                            }else{
                                findViewById(R.id.ll_bc).setVisibility(View.VISIBLE);
                            }
                            findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
                            setLive(false);
                           url=response.body().getData().getPalybackUrl();
                            mlive_statue_tv.setText("回看");
                        } else {
                            findViewById(R.id.view_dm_foot).setVisibility(View.VISIBLE);
                            // Only the live path starts the 5-second online-user reporting.
                            addLiveOnlineUser();
                            setLive(true);
                            url=response.body().getData().getLiveChannel().getReceiveRtmpStreamUrl();
                        }
                        if (response.body().getData().getLiveType() == 2) {
                            liveType = 2;
                        } else {
                            liveType = 1;
                        }
                        // Playback starts only when showIndex is 1 or the viewer is the author, so
                        // restricted replays never load their URL for other users.
                        if (response.body().getData().getShowIndex() == 1) {
                            initTransition(url);
                        } else {
                            if (AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").equals(response.body().getData().getAuthorUserId())) {
                                initTransition(url);
                            }
                        }

                        // Schedules WHAT_HIDE in 10 s. Its handler calls getLiveInfoReface, which
                        // calls sendMessage again, and so forms the refresh loop.
                        sendMessage();
                        // Follow-up requests for the loaded room. noticeList then loads the
                        // barrage history and posts the viewer's own arrival message.
                        isFollow(response.body().getData().getAuthorUserId());
                        checkLikeLiveVideo();
                        noticeList(live_id);
                    } else {
                        if (response.body().getMsg() != null) {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, response.body().getMsg());
                        } else {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                hideLoadingDialog();
                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Same steps as getLiveInfo() for the given id. It shows no loading dialog of its own, because
     * getRandomLive already showed one, and it hides that dialog on both success and failure.
     */
    private void getLiveInfo(String liveid) {
        baseLoader.getLiveInfoDATA(liveid).enqueue(new retrofit2.Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, retrofit2.Response<LiveInfoBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        city_tv.setText(response.body().getData().getPosition());
                        Glide.with(VideoUI.this).load(response.body().getData().getAuthorUserHeadImg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(head_iv);

                        livePushAdapter.setZbid(response.body().getData().getAuthorUserId());
                        livePushAdapter.setLiveid("" + response.body().getData().getLiveId());
                        lb = response.body().getData();
                        if (response.body().getData().getFsb().compareTo(decimal) == 1) {
                            text_fsb.setText(response.body().getData().getFsb().divide(decimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万");
                        } else {
                            text_fsb.setText(response.body().getData().getFsb() + "");
                        }
                        mainUserId = response.body().getData().getMainUserId();
                        double rq = Double.parseDouble(response.body().getData().getReadCount());
                        if (rq >=10000) {
                            BigDecimal bg = new BigDecimal(rq / 10000);
                            double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            readCount_tv2.setText("人气" + f1+"万");
                        } else {
                            readCount_tv2.setText("人气" + response.body().getData().getReadCount());
                        }
                        live_statue_tv2.setText(response.body().getData().getTitle());
                        likeCount.setText(response.body().getData().getLikeCount() + "");
                        likenumber = response.body().getData().getLikeCount();
                        readNumber = response.body().getData().getReadCount();
                        title = response.body().getData().getTitle();
                        planStartTime = response.body().getData().getPlanStartTime();
                        logo = response.body().getData().getLogo();
                        liveDesc = response.body().getData().getLiveDesc();
                        name = response.body().getData().getAuthorUserName();
                        // screen is refreshed here because the new room may use a different layout
                        // value than the previous one.
                        screen = response.body().getData().getScreen();
                        clearScreenLayout.setScreen(screen);
                        mchId = response.body().getData().getMchId();
                        logo_url = response.body().getData().getLogo();
                        authorUserId = response.body().getData().getAuthorUserId();
                        tv_title.setText(response.body().getData().getAuthorUserName());
                        if (response.body().getData().getAuthorUserName().length() >= 15) {
                            tv_name.setText(response.body().getData().getAuthorUserName().substring(0, 15) + "...");
                        } else {
                            tv_name.setText(response.body().getData().getAuthorUserName());
                        }
                        if (!TextUtils.isEmpty(response.body().getData().getAuthorUserSign())) {
                            if (response.body().getData().getAuthorUserSign().length() > 27) {
                                tv_signature.setText(response.body().getData().getAuthorUserSign().substring(0, 27) + "...");
                            } else {
                                tv_signature.setText(response.body().getData().getAuthorUserSign());
                            }
                            tv_signature.setVisibility(View.VISIBLE);
                        } else {
                            tv_signature.setVisibility(View.GONE);
                        }
                        Glide.with(VideoUI.this).load(response.body().getData().getAuthorUserHeadImg()).into(mhead_iv);
                        if (!TextUtils.isEmpty(response.body().getData().getPosition())){
                            tv_location.setText(response.body().getData().getPosition());
                            tv_location.setVisibility(View.VISIBLE);
                        }else{
                            tv_location.setVisibility(View.GONE);
                        }
                        mlive_statue_tv2.setText(response.body().getData().getTitle());
                        if (authorUserId.equals(AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""))) {
                            if (!TextUtils.isEmpty(getIntent().getStringExtra("ispLatform"))) {
                                if (getIntent().getStringExtra("ispLatform").equals("1")) {
                                    isOneself = false;
                                } else {
                                    isOneself = true;
                                }
                            } else {
                                isOneself = true;
                            }
                        }


                        // The local infos again shadows the gift queue field; the filler rule is
                        // the same four-slot rule as in getLiveInfo().
                        List<HeadBean> infos = response.body().getData().getReportLiveRewardList();//奖励用户
                        List<MheadBean> list = response.body().getData().getUserStreamMediaReadRecordList();
                        List<HeadBean> mlist = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            HeadBean hb = new HeadBean(list.get(i).getHeadImg(),1);
                            hb.setRewardUserId(list.get(i).getMainUserId());
                            mlist.add(hb);
                        }

                        List<HeadBean> listmr = new ArrayList<>();
                        if (infos.size() > 0) {
                            if (infos.size() == 1) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 1) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 2) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            } else if (infos.size() == 2) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                } else if (mlist.size() == 1) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            } else if (infos.size() == 3) {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                }
                            }
                        } else {
                            if (mlist.size() == 0) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 1) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 2) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            } else if (mlist.size() == 3) {
                                listmr.add(new HeadBean("https://img.example/default/avatar.png", 1));
                            }
                        }
                        listmr.addAll(mlist);
                        infos.addAll(listmr);
                        if (infos.size() > 4) {
                            List<HeadBean> data = infos.subList(0, 4);
                            livePushAdapter.setList(data);
                        } else {
                            livePushAdapter.setList(infos);
                        }
                        if ("1".equals(response.body().getData().getIsInteraction())) {
                            danmu_rv.setVisibility(View.VISIBLE);
                        } else {
                            danmu_rv.setVisibility(View.INVISIBLE);
                        }
                        if ("1".equals(response.body().getData().getIsWare())) {
                            isWare = true;
                        } else {
                            isWare = false;
                        }
                        // Runs after isOneself is updated, for the new room's author check.
                        getWareRelation();
                        if (videoType == 2) {
                            if ( response.body().getData().getStatus() == 3) {
                                    new DialogUtils.checkProfit(VideoUI.this).sedMessage("本场直播已结束，去看看其他直播！").closeMessage("知道了").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                    @Override
                                    public void vloseOnClick() {
                                        BaseActivity.close(VideoUI.this,2);
                                    }
                                });
                                removeMessage();
                            }
                        } else {
                            if (response.body().getData().getShowIndex() == 1) {
                                //不限制

                            } else {
                                if (!AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").equals(response.body().getData().getAuthorUserId())) {
                                    String title="";
                                    if (response.body().getData().getShowIndex() == 2) {
                                        title = "直播内容已不存在，逛逛其TA！";
                                    }else{
                                        title = "直播内容暂时已设置不允许观看，逛逛其TA！";
                                    }
                                    new DialogUtils.checkProfit(VideoUI.this).sedMessage(title).closeMessage("确认").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                        @Override
                                        public void vloseOnClick() {
                                            BaseActivity.close(VideoUI.this,2);
                                        }
                                    });
                                    removeMessage();
                                }
                            }
                        }
                        String url="";
                        if (videoType == 1) {
                            if (response.body().getData().getFsb().compareTo(new BigDecimal(10))==-1){
                                findViewById(R.id.ll_bc).setVisibility(View.GONE);
                            }else{
                                findViewById(R.id.ll_bc).setVisibility(View.VISIBLE);
                            }
                            findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
                            setLive(false);
                            url=response.body().getData().getPalybackUrl();
                            mlive_statue_tv.setText("回看");
                        } else {
                            findViewById(R.id.view_dm_foot).setVisibility(View.VISIBLE);
                            addLiveOnlineUser();
                            setLive(true);
                            // The live URL comes from the room's live channel; for replays the
                            // playback URL is used instead.
                            url=response.body().getData().getLiveChannel().getReceiveRtmpStreamUrl();
                        }
                        if (response.body().getData().getLiveType() == 2) {
                            liveType = 2;
                        } else {
                            liveType = 1;
                        }
                        if (response.body().getData().getShowIndex() == 1) {
                            initTransition(url);
                        } else {
                            if (AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").equals(response.body().getData().getAuthorUserId())) {
                                initTransition(url);
                            }
                        }

                        // Restarts the WHAT_HIDE loop that getRandomLive removed.
                        sendMessage();
                        isFollow(response.body().getData().getAuthorUserId());
                        checkLikeLiveVideo();
                        noticeList(live_id);
                    } else {
                        if (response.body().getMsg() != null) {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, response.body().getMsg());
                        } else {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                hideLoadingDialog();
                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
            }
        });
    }
    /**
     * mDisposable and mDisposable2 hold the pending timers of small-gift slots 1 and 2, which
     * cancel and cance2 dispose.
     */
    private Disposable mDisposable;
    private Disposable mDisposable2;
    private Disposable mDisposable3;

    /**
     * Disposes any earlier timer before subscribing, so repeated room loads do not stack timers.
     * The first report is sent after 5 s, then one every 5 s, until stopWss disposes it.
     */
    public void addLiveOnlineUser() {
        if (mDisposable4!=null && !mDisposable4.isDisposed()){
            mDisposable4.dispose();
            mDisposable4=null;
        }
        Observable.interval(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposable4 = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {

                        updateLiveOnlineUser();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * On status "100" it stores cardId and cardUserId, which the iv_card click puts into the
     * mini-program path, and shows the card icon; any other status hides it.
     */
    private void getUserCardInfo(String mchId) {
        OkGo.<String>get(UrlContentStringUtils.getUserCardInfo(mchId))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Log.e(TAG, "是否有名片信息：" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if ("100".equals(status)) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                cardId = jsonObject.getString("cardId");
                                cardUserId = jsonObject.getString("cardUserId");
                                iv_card.setVisibility(View.VISIBLE);
                            } else {
                                iv_card.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Stores the company short name used in the QR dialog titles. Each icon is shown only when its
     * URL key is present in the data; parse errors leave everything unchanged.
     */
    private void getCmpyCardCustomerUrl(String mchId) {
        OkGo.<String>get(UrlContentStringUtils.getCmpyCardCustomerUrl(mchId))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        Log.e(TAG, "二维码信息：" + s);
                        try {
                            JSONObject object = new JSONObject(s);
                            String status = object.getString("status");
                            if ("100".equals(status)) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (jsonObject.has("simpCmpyName")) {
                                    simpCmpyName = jsonObject.getString("simpCmpyName");
                                }
                                if (jsonObject.has("customerUrl")) {
                                    customerUrl = jsonObject.getString("customerUrl");
                                    iv_kefu.setVisibility(View.VISIBLE);
                                } else {
                                    iv_kefu.setVisibility(View.GONE);
                                }
                                if (jsonObject.has("publicNumberUrl")) {
                                    publicNumberUrl = jsonObject.getString("publicNumberUrl");
                                    iv_public_address.setVisibility(View.VISIBLE);
                                } else {
                                    iv_public_address.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
    private MediaResourceBroadcastingAdapter mediaResourceBroadcastingAdapter;
    /**
     * Reports whether the window has a shared-element enter transition and attaches a listener
     * that removes itself when the transition ends. Requires API 21.
     */
    @TargetApi(21)
    private boolean addTransitionListener() {
        transition = getWindow().getSharedElementEnterTransition();
        boolean returnBoolean;
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            returnBoolean = true;
        } else {
            returnBoolean = false;
        }
        return returnBoolean;
    }

    @Override
    protected void processClick(View v) {
        // Composing needs a session; the input dialog is shown and focused so the keyboard can
        // come up.
        if (v.getId() == R.id.edit_iv) { //发送评论


            if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                openActivity(LoginUI.class,null,3);
            } else {
                commitEditDialog.showView();
                commitEditDialog.edit_commit_et_dialog.requestFocus();

            }
        } else if (v.getId() == R.id.right_ll) { //发送信息
            if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                openActivity(LoginUI.class,null,3);
            } else {
                // "取消" means the inline input is empty, so the edit bar collapses and the keyboard
                // hides instead of sending.
                if (send_content_tv.getText().toString().equals("取消")) {
                    edit_bottom_rl.setVisibility(View.GONE);
                    edit_Operation.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_iv.getWindowToken(), 0);
                } else {
                    sendMsg();
                }
            }
        } else if (v.getId() == R.id.share_ll) { //分享
            if (videoType==1) {
                if (!name.equals("") && !logo.equals("")) {
                    Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                    int ori = mConfiguration.orientation; //获取屏幕方向
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        showPortrait();
                    }
                    // The previous share dialog is dismissed before a new one is built, so only
                    // one is on screen at a time.
                    if (shareDialog!=null&&shareDialog.share_dialog!=null){
                        shareDialog.share_dialog.dismiss();
                    }
                    shareDialog = new com.syletra.beevideo.view.DialogUtils.shareDialog(VideoUI.this);
                    shareDialog.setType(2).setId("" + live_id).setShare_img_url(logo).setShare_title(title).setShare_number(readNumber).setShare_name(lb.getLiveDesc())
                            .setShare_type(3).setLiveType(liveType, mchId).setHeadurl(lb.getAuthorUserHeadImg()).setAuthorid(lb.getAuthorUserId()).setAuthorname(lb.getAuthorUserName()).setFxtype(fxtype).setScreen(1).showView();
                }
            }else if (videoType==2){
                if (!title.equals("") &&!logo.equals("")) {
                    Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                    int ori = mConfiguration.orientation; //获取屏幕方向
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        showPortrait();
                    }
                    new com.syletra.beevideo.view.DialogUtils.shareDialog(VideoUI.this).setType(2).setId("" + live_id).setShare_img_url(logo).setShare_title(title).setShare_name(name).setShare_type(4).setLiveType(liveType, mchId).setShare_title(title).setShare_name(lb.getLiveDesc())
                            .setHeadurl(lb.getAuthorUserHeadImg()).setAuthorid(lb.getAuthorUserId()).setAuthorname(lb.getAuthorUserName()).setFxtype(fxtype).setScreen(1).showView();
                }
            }

        } else if (v.getId() == R.id.quanping_iv) {
            if (barrageState) {
                barrage_ll.setVisibility(View.GONE);
                barrageState = false;
            } else {
                barrage_ll.setVisibility(View.VISIBLE);
                barrageState = true;
            }
        } else if (v.getId() == R.id.about_ll) {
            if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                openActivity(LoginUI.class,null,3);
            } else {
                // The same button unfollows (state 2) when already following, or follows (state 1)
                // and hides the prompt.
                if (isAbout) {
                    addAbout(2, authorUserId);
                } else {
                    addAbout(1, authorUserId);
                    rl_gz.setVisibility(View.GONE);
                }
            }
        } else if (v.getId() == R.id.aixin_ll) {
            if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                openActivity(LoginUI.class,null,3);
            } else {

                // The count rises locally right away, without waiting for the server, and one star
                // animation plays. getLiveInfoReface later only adopts a higher server count.
                addUserLikes();
                likenumber = likenumber + 1;
                likeCount.setText(likenumber + "");
                timer15();


            }
        } else if (v.getId() == R.id.iv_shop) {
            // The product dialog gets the full warelist, not the isShow-filtered list.
            RecommendProductDialog recommendProductDialog = RecommendProductDialog.getInstance().setProperty(warelist, VideoUI.this, live_id, liveType, mchId, new SelectProductDialog.OnClcikChoiceListener() {
                @Override
                public void OnChoose(List<ShopBean> list) {

                }
            });
            recommendProductDialog.showDialog();
        } else if (v.getId() == R.id.table) {

            // Tapping table only acts in landscape, where it returns to portrait.
            if (VideoUI.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showPortrait();
                return;
            }
        } else if (v.getId() == R.id.iv_fullscreen) {
            if (VideoUI.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showPortrait();

            } else if (VideoUI.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait to landscape: restore the overlay, swap to the landscape header views,
                // switch the controller to full screen, request landscape, set the full-screen
                // window flags, stretch the player and bottom_rl, and tell the avatar adapter
                // screen 0.
                if (clearScreenLayout.ifCleared){
                    clearScreenLayout.Enter();
                }
                //竖屏变全屏
                findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
                rl_return.setVisibility(View.VISIBLE);
                rl_return2.setVisibility(View.GONE);
                rl_hr1.setVisibility(View.VISIBLE);
                rl_hr2.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                live_statue_tv.setVisibility(View.GONE);
                img_fxb.setVisibility(View.GONE);
                if (videoType==1){
                    mlive_statue_tv.setVisibility(View.VISIBLE);
                }else{
                    mlive_statue_tv.setVisibility(View.GONE);
                }

                jzvd_video1.mControllerWindow.fullscreen();
                jzvd_video1.mControllerWindow.IsShowLayoutBottom();
                jzvd_video1.mControllerFullScreen.IsShowLayoutBottom();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                getWindow().setAttributes(lp);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                bar.setVisibility(View.VISIBLE);
                iv_fullscreen.setVisibility(View.GONE);
                RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams)linearlayout.getLayoutParams();
                mparams.topMargin=UiUtils.dip2px(this,20);
                linearlayout.setLayoutParams(mparams);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jzvd_video1.getLayoutParams();
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                jzvd_video1.setLayoutParams(params);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bottom_rl.getLayoutParams();
                params2.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Replays keep a 100dp top margin on bottom_rl, while live rooms use 0.
                params2.topMargin = videoType==2?0:UiUtils.dip2px(this, 100);
                bottom_rl.setLayoutParams(params2);

                DisplayMetrics dpMetrics = new DisplayMetrics();
                getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
                gift.setPadding(0,0,0,0);
                livePushAdapter.setScreen(0);
                livePushAdapter.notifyDataSetChanged();
                // Scrolls to the last barrage row again, since the resize can change what is
                // visible.
                danmu_rv.scrollToPosition(barrageList.size() - 1);

                // Reloads the wares so wareRelationData can re-apply the shop icon and footer
                // rules for landscape.
                getWareRelation();
            }
        }else if (v.getId()==R.id.head_iv){
            final int screen;
            Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
               screen=0;
            }else{
               screen=1;
            }
            // Any open user dialog is closed before a new one opens with the author's mainUserId
            // and the current orientation.
            if (userDetailsDialog != null) {
                userDetailsDialog.close();
                userDetailsDialog = null;
            }
            userDetailsDialog = new UserDetailsDialog(VideoUI.this);
            userDetailsDialog.buildDialog(screen, mainUserId, 0, ""+live_id, ""+videoType);
        }else if (v.getId() == R.id.iv_close) {
            // Same teardown as the portrait back key: stop the service and timers, clear both gift
            // queues and all handler messages, then finish through AppUiManager.
            stopWss();
            gift.setVisibility(View.GONE);
            infoordinary.clear();
            infos.clear();
            if (mHideHandler != null) {
                Log.e("actionsize", "7");
                mHideHandler.removeCallbacksAndMessages(null);
            }
            AppUiManager.getInstance().finishActivity(VideoUI.class);
        } else if (v.getId() == R.id.iv_kefu) {
            initDialog(this, customerUrl, simpCmpyName + "的客服");
        } else if (v.getId() == R.id.iv_public_address) {
            initDialog(this, publicNumberUrl, simpCmpyName + "的公众号");
        } else if (v.getId() == R.id.iv_card) {
            // Opens the release mini-program with a path built from cardUserId and cardId, which
            // getUserCardInfo filled.
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_USERNAME";
            req.path = "/pages/shareIndex/shareIndex?fUserId=" + cardUserId + "&fCardId=" + cardId;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            UserApplication.getIWXAPI().sendReq(req);
        }
    }

    Disposable mDisposable6;
    /**
     * Sends one like for this room with media type 2. On success it re-checks the like state only
     * while isZan is false; errors are ignored because the count was already raised locally.
     */
    public void addUserLikes() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        OkGo.<String>get(SoonkUserHttpUtil.addUserLike())
                .params("userId", userid)
                .params("streamMediaId", live_id)
                .params("streamMediaType", 2)
                .params("sum", 1)
                .execute(new StringCallback() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isZan) {
                            checkLikeLiveVideo();
                        }
                    }
                });
    }

    /**
     * Fills the shared dialog with a fresh layout on every call and loads the QR image with Glide.
     * Nothing happens if dialog is null, which only occurs before doInitViews.
     */
    public void initDialog(Context mContxt, String url, String enterpriseName) {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            View views = LayoutInflater.from(mContxt).inflate(R.layout.dialog_layout_code, null);
            dialog.setContentView(views);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            TextView tv_conserve = (TextView) views.findViewById(R.id.tv_conserve);
            TextView textView = views.findViewById(R.id.tv_name);
            textView.setText(enterpriseName);
            ImageView iv_close = views.findViewById(R.id.iv_close);
            ImageView code_imageView = views.findViewById(R.id.iv_code);
            Glide.with(mContxt).load(url).into(code_imageView);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_conserve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The drawing cache is copied with createBitmap before it is disabled, because
                    // disabling it can release the cached bitmap.
                    code_imageView.setDrawingCacheEnabled(true);
                    b = Bitmap.createBitmap(code_imageView.getDrawingCache());
                    code_imageView.setDrawingCacheEnabled(false);

                    // The file name is "qrcode-" plus the formatted time. An existing file with
                    // the same name is deleted first, and after writing, a media-scan broadcast
                    // adds the file to the gallery.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SS");
                    String dateFormat = sdf.format(new Date());

                    File f = new File("/sdcard/", "qrcode-" + dateFormat + ".png");
                    if (f.exists()) {
                        f.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(f);
                        // PNG is lossless, so the quality value 90 has no effect on the output.
                        b.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        out.close();
                        UIShowUtils.showToastL("保存成功");
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/qrcode-" + dateFormat + ".png")));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
            }
            dialog.show();
        }
    }

    /**
     * Undoes the landscape layout: restores the overlay, sets the avatar adapter to screen 1,
     * swaps back the portrait header, resizes the player to 250dp and the gift view to full size,
     * and reloads the wares so the shop icon returns.
     */
    private void showPortrait() {
        if (clearScreenLayout.ifCleared){
            clearScreenLayout.Enter();
        }
        livePushAdapter.setScreen(1);
        livePushAdapter.notifyDataSetChanged();
        rl_return.setVisibility(View.GONE);
        rl_return2.setVisibility(View.VISIBLE);
        rl_hr1.setVisibility(View.GONE);
        rl_hr2.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        img_fxb.setVisibility(View.VISIBLE);
        // Replays show the "回看" label and hide the footer; live rooms show the footer.
        if (videoType==1){
            live_statue_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.view_dm_foot).setVisibility(View.GONE);
        }else{
            findViewById(R.id.view_dm_foot).setVisibility(View.VISIBLE);
        }
        bottom_rl.setPadding(UiUtils.dip2px(this, 0), UiUtils.dip2px(this, 50), 0, 0);
        danmu_rv.setPadding(0, 0, 0, 0);
        jzvd_video1.mControllerFullScreen.verticalScreen();
        jzvd_video1.mControllerWindow.IsShowLayoutBottom();
        jzvd_video1.mControllerFullScreen.IsShowLayoutBottom();
        if (screen == 0) {
            iv_fullscreen.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
        } else {
            iv_fullscreen.setVisibility(View.GONE);
            bar.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) jzvd_video1.getLayoutParams();
        params.height = UiUtils.dip2px(this, 250);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        jzvd_video1.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams= gift.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        gift.setLayoutParams(layoutParams);
        // Portrait gives the large-gift image 50dp of padding at the top and bottom; the landscape
        // branch sets it to 0.
        gift.setPadding(0,UiUtils.dip2px(this, 50),0,UiUtils.dip2px(this, 50));
        RelativeLayout.LayoutParams mparams = (RelativeLayout.LayoutParams)linearlayout.getLayoutParams();
        mparams.topMargin=UiUtils.dip2px(this,32);
        linearlayout.setLayoutParams(mparams);
        danmu_rv.scrollToPosition(barrageList.size() - 1);
        getWareRelation();
    }

    private void getCode() {
    }

    /**
     * Back goes first to the Jzvd player, then to the GSY full-window state; each returns early
     * when it consumed the press, and only then does the default back run.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused on stop unless the player is in play mode 3, where it keeps running.
        if (jzvd_video1.getPlayMode() != 3) {
            jzvd_video1.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the play state is 1, and moves mode 3 back to mode 1 on return.
        if (jzvd_video1.getPlayState() == 1) {
            Log.e(TAG, "onResume state :" + jzvd_video1.getPlayState());
            jzvd_video1.onResume();
            if(jzvd_video1.getPlayMode() == 3){
                jzvd_video1.requestPlayMode(1);
            }
        }

        // In play mode 2 the status and navigation bars are hidden again, with sticky immersive
        // mode on API 19 and later.
        if (jzvd_video1.getPlayMode() == 2) { // 隐藏状态栏和底部虚拟导航栏
            View decorView = getWindow().getDecorView();
            if(decorView != null){
                if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                    decorView.setSystemUiVisibility(View.GONE);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        }
    }

    //进入直播间 查看公告
    private void noticeList(int id) {
        baseLoader.noticeList("" + id).enqueue(new retrofit2.Callback<NoticeListBean>() {
            @Override
            public void onResponse(Call<NoticeListBean> call, retrofit2.Response<NoticeListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {

                        // Reset to a new empty list so the later addAll(noticeInfos) calls in the
                        // history loaders never get null.
                        noticeInfos = new ArrayList<>();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            MsgListBean.DataBean b = new MsgListBean().new DataBean();
                            b.setUserName(response.body().getData().get(i).getContent());
                            b.setAuthorStatus(1);
                            b.setMstate(1);
                            barrageList.add(b);
                        }
                        if (videoType == 2) {
                            getMsgList();
                        } else {
                            getMsgList100();
                        }
                        creadSendMsg();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<NoticeListBean> call, Throwable t) {
                Log.e(TAG, "公告获取失败");
            }
        });

    }

    /**
     * Reports "60" as the watch time for this room and only logs the reply; the live branch of the
     * WHAT_HIDE tick calls it.
     */
    private void addSeeTimeLength(int live_id) {
        baseLoader.addSeeTimeLength("" + live_id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), "60").enqueue(new retrofit2.Callback<NoticeListBean>() {
            @Override
            public void onResponse(Call<NoticeListBean> call, retrofit2.Response<NoticeListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                    }
                    Log.e(TAG, "请求数据" + response.body().toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<NoticeListBean> call, Throwable t) {
            }
        });
    }

    //加关注
    private void addAbout(int state, String authorUserId) {
        baseLoader.followByUserId(AppContext.getInstance().getSharedPreferences().getString("userId", ""), authorUserId, state, "" + live_id).enqueue(new retrofit2.Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (state == 2) {
                            isAbout = false;
                            about_ll.setVisibility(View.VISIBLE);
                        } else {
                            isAbout = true;
                            about_ll.setVisibility(View.GONE);
                            rl_gz.setVisibility(View.GONE);
                            if (mDisposable6 != null && !mDisposable6.isDisposed()) {
                                mDisposable6.dispose();
                            }
                        }
                    } else {
                        if (response.body().getMsg() != null) {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, response.body().getMsg());
                        } else {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
            }
        });
    }

    //是否关注
    private void isFollow(String authorUserId) {
        // follow 1 hides the follow button. Otherwise the button shows and isFollTime arms the
        // delayed prompt; failures leave both unchanged.
        baseLoader.isFollow(AppContext.getInstance().getSharedPreferences().getString("userId", ""), authorUserId).enqueue(new retrofit2.Callback<IsFollowBean>() {
            @Override
            public void onResponse(Call<IsFollowBean> call, retrofit2.Response<IsFollowBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().getFollow() == 1) {
                            isAbout = true;
                            about_ll.setVisibility(View.GONE);
                        } else {
                            isAbout = false;
                            about_ll.setVisibility(View.VISIBLE);
                            isFollTime();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<IsFollowBean> call, Throwable t) {
            }
        });
    }
    public void isFollTime() {
        // One-shot timer: 180000 ms (3 minutes) after a not-following result, it shows rl_gz.
        // mDisposable6 lets a successful follow cancel it first.
        Observable.timer(180000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposable6 = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        rl_gz.setVisibility(View.VISIBLE);
                        if (mDisposable6 != null && !mDisposable6.isDisposed()) {
                            mDisposable6.dispose();

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (mDisposable6 != null && !mDisposable6.isDisposed()) {
                            mDisposable6.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable6 != null && !mDisposable6.isDisposed()) {
                            mDisposable6.dispose();
                        }
                    }
                });
    }

    /**
     * False while an addUserLikeLiveVideoInfo request is pending; both callbacks set it back to
     * true.
     */
    private boolean isClickZan = true;

    //点赞
    private void addUserLikeLiveVideoInfo(int state) {
        showLoadingDialog("请稍候");
        isClickZan = false;
        baseLoader.addUserLikeLiveVideoInfo(live_id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 2, state).enqueue(new retrofit2.Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                isClickZan = true;
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (state == 2) {
                            isZan = false;
                            likeCount_tv.setImageResource(R.drawable.aixin);
                            if ("0".equals(likeCount.getText().toString())) {
                                likeCount.setText("0");
                            } else {
                                int number = Integer.parseInt(likeCount.getText().toString()) - 1;
                                likeCount.setText(number + "");
                            }
                            Toast.makeText(VideoUI.this, "取消点赞成功", Toast.LENGTH_SHORT).show();

                            likeCount_tv.setImageResource(R.drawable.zan_no);
                        } else {
                            isZan = true;
                            int number = Integer.parseInt(likeCount.getText().toString()) + 1;
                            Toast.makeText(VideoUI.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            likeCount_tv.setImageResource(R.drawable.zan_yes);
                            likeCount.setText(number + "");
                        }
                    } else {
                        if (response.body().getMsg() != null) {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, response.body().getMsg());
                        } else {
                            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, R.string.error_net);
                isClickZan = true;
            }
        });
    }

    //查看是否点赞
    private void checkLikeLiveVideo() {
        // Status "110" is the liked branch and shows zan_yes. Every other status, "100" included,
        // sets isZan false and shows zan_no; failures change nothing.
        baseLoader.checkLikeLiveVideo(""+live_id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 2).enqueue(new retrofit2.Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                try {
                    if (response.body().getStatus().equals("110")) {
                        isZan = true;
                        likeCount_tv.setImageResource(R.drawable.zan_yes);
                    } else {
                        isZan = false;
                        likeCount_tv.setImageResource(R.drawable.zan_no);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
            }
        });
    }

    //查看直播间信息
    private void getLiveInfoReface() {
        baseLoader.getLiveInfoDATA("" + live_id).enqueue(new retrofit2.Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, retrofit2.Response<LiveInfoBean> response) {
                hideLoadingDialog();
                try {
                    if (response.body().getStatus().equals("100")) {
                        double rq = Double.parseDouble(response.body().getData().getReadCount());
                        if (rq >=10000) {
                            BigDecimal bg = new BigDecimal(rq / 10000);
                            double f1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                            readCount_tv2.setText("人气" + f1+"万");
                        } else {
                            readCount_tv2.setText("人气" + response.body().getData().getReadCount());
                        }
                        // Only a higher server count is taken. Local 5 against server 8 plays ten
                        // star animations and shows 8; a lower server count is ignored, so local
                        // taps are not undone.
                        if(response.body().getData().getLikeCount()>likenumber){
                            timer13();
                            likenumber=response.body().getData().getLikeCount();
                            likeCount.setText(response.body().getData().getLikeCount() + "");

                        }
                        if (response.body().getData().getFsb().compareTo(decimal) == 1) {
                            text_fsb.setText(response.body().getData().getFsb().divide(decimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "万");
                        } else {
                            text_fsb.setText(response.body().getData().getFsb() + "");
                        }
                        livePushAdapter.setZbid(response.body().getData().getAuthorUserId());
                        livePushAdapter.setLiveid("" + response.body().getData().getLiveId());
                        if (!TextUtils.isEmpty(response.body().getData().getPosition())){
                            tv_location.setText(response.body().getData().getPosition());
                            tv_location.setVisibility(View.VISIBLE);
                        }else{
                            tv_location.setVisibility(View.GONE);
                        }
                        if (videoType == 2) {
                            if (response.body().getData().getStatus() == 3) {
                                new DialogUtils.checkProfit(VideoUI.this).sedMessage("本场直播已结束，去看看其他直播！").closeMessage("知道了").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                    @Override
                                    public void vloseOnClick() {
                                        BaseActivity.close(VideoUI.this,2);
                                    }
                                });
                                removeMessage();
                            }
                        } else {
                            if (response.body().getData().getFsb().compareTo(new BigDecimal(10))==-1){
                                findViewById(R.id.ll_bc).setVisibility(View.GONE);
                            }else {
                                findViewById(R.id.ll_bc).setVisibility(View.VISIBLE);
                            }
                            if (response.body().getData().getShowIndex() == 1) {
                                //不限制

                            } else {
                                if (!AppContext.getInstance().getSharedPreferences().getString("authorUserId", "").equals(response.body().getData().getAuthorUserId())) {
                                    String title="";
                                    if (response.body().getData().getShowIndex() == 2) {
                                        title = "直播内容已不存在，逛逛其TA！";
                                    }else{
                                        title = "直播内容暂时已设置不允许观看，逛逛其TA！";
                                    }
                                    new DialogUtils.checkProfit(VideoUI.this).sedMessage(title).closeMessage("确认").setCloseOnClick(new DialogUtils.checkProfit.CloseOnClick() {
                                        @Override
                                        public void vloseOnClick() {
                                            BaseActivity.close(VideoUI.this,2);
                                        }
                                    });
                                    removeMessage();
                                }
                            }
                        }
                        sendMessage();

                    } else {
                        sendMessage();
                    }
                } catch (Exception e) {
                    sendMessage();
                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                hideLoadingDialog();
                sendMessage();
            }
        });
    }

    private Disposable mDisposable4;
    /**
     * Starts at 1 and rises on each successful report, so the first report sends type 1 and every
     * later one sends type 2; getRandomLive resets it.
     */
    int lineUsertype = 1;
    public void updateLiveOnlineUser() {
        String userid = AppContext.getInstance().getSharedPreferences().getString("userId", "");
        GetRequest ok = OkGo.<String>get(SoonkUserHttpUtil.addLiveOnlineUser())
                .params("liveId", live_id)
                .params("mainUserId", userid)
                .params("type", lineUsertype != 1 ? 2 : 1);
        ok.execute(new StringCallback() {
                       @Override
                       public void onStart(Request<String, ? extends Request> request) {
                           super.onStart(request);
                           Log.e( "addLiveOnlineUser", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                       }

                       @Override
                       public void onError(Response<String> response) {
                           super.onError(response);
                       }

                       @Override
                       public void onSuccess(Response<String> response) {
                           lineUsertype = lineUsertype + 1;
                       }
                   });
    }

    /**
     * Merges a repeat of the gift already in slot 1 (same room, sender and gift id). Counts add
     * up, so X3 plus a new 2 shows X5, the slot timer restarts with the new gif length, and isadd
     * true skips reloading the image and its slide-in.
     */
    public void dinaryGiftInsertOne(MData m){
        cancel();
        isExecutionpt1=true;
        int number=m.getNumber() + mDatadinary1.getNumber();
        m.setNumber(number);
        mDatadinary1=m;
        giftnumber1.setText("X"+mDatadinary1.getNumber());
        loadGifpt1(mDatadinary1,true);
        timer1(mDatadinary1.getGifTimeLength());
    }
    /**
     * Same merge for slot 2; it also rewrites the name and gift labels from the new event.
     */
    public void dinaryGiftInsertTo(MData m){
        cance2();
        isExecutionpt2=true;
        int number=m.getNumber() + mDatadinary2.getNumber();
        m.setNumber(number);
        mDatadinary2=m;
        tv_send_name2.setText(mDatadinary2.getSendMainUserNickname());
        tv_send_giftname2.setText(mDatadinary2.getGiftName());
        giftnumber2.setText("X"+mDatadinary2.getNumber());
        isExecutionpt2=true;
        loadGifpt2(mDatadinary2,true);
        timer12(mDatadinary2.getGifTimeLength());
    }

    /**
     * Posts 588 so the small-gift queue is checked again; 588 re-posts it every second while items
     * are waiting.
     */
    Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            mHideHandler.sendEmptyMessage(588);
        }
    };
    /**
     * Once the gif length has passed, it posts 587 to clear slot 1. The disposable is kept so a
     * merge can cancel it and start a new timer.
     */
    public void timer1(long milliseconds) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposable= disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        mHideHandler.sendEmptyMessage(587);
                        Log.e("onNext","执行");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }
    public void timer12(long milliseconds) {
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        mDisposable2= disposable;
                    }

                    @Override
                    public void onNext(@NonNull Long number) {
                        mHideHandler.sendEmptyMessage(687);
                        Log.e("onNext2","执行");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cance2();
                    }

                    @Override
                    public void onComplete() {
                        cance2();
                    }
                });
    }
    /**
     * True while a small-gift slot is showing a gift; 588 only fills slots whose flag is false.
     */
    boolean isExecutionpt1 = false, isExecutionpt2 = false;
    public void cancel(){
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            Log.e("onNext","取消订阅");
        }

    }
    /**
     * One star animation per local like; timer13 plays ten when the server count has grown.
     */
    public void timer15() {
      rl_mps.action();
    }
    public void timer13() {
        for (int i = 0; i < 10; i++) {
            rl_mps.action();
        }
    }
    public void cance2() {

        if (mDisposable2 != null && !mDisposable2.isDisposed()) {
            mDisposable2.dispose();
            Log.e("onNext2","取消订阅");
        }
    }

    LinkedList<Rc_myBean> likezan;
    View rl_hd, rl_hr1, rl_hr2;
    ContributionDialog contributionDialog;

    TextView tv_gz;  TextView tv_location;

    View rl_gz;
    StarViewGroup rl_mps;

    /**
     * infos is the FIFO queue of large gifts, played one at a time. infoordinary holds small gifts
     * for the two slots, which take entries from its end, so the newest is shown first.
     */
    LinkedList<MData> infos, infoordinary;
    MData mDatadinary1 , mDatadinary2;

    public void clear()
    {
        infos.clear();
    }
    public boolean QueueEmpty()
    {
        return infos.isEmpty();
    }
    public void enQueue(MData o)
    {
        infos.addLast(o);
    }
    /**
     * Returns the removed head, or the string "队列为空" when empty; the 487 handler ignores the
     * result.
     */
    public Object deQueue()
    {
        if (!infos.isEmpty())
        {
            return infos.removeFirst();
        }
        else
        {
            return "队列为空";
        }
    }
    public int QueueLength()
    {
        return infos.size();
    }
    /**
     * LinkedList.getFirst throws NoSuchElementException on an empty queue, so callers must check
     * QueueEmpty first.
     */
    public Object QueuePeek()
    {
        return infos.getFirst();
    }
    /**
     * Shows the sender header for a large gift and starts the gift image; 485 calls it for the
     * queue head.
     */
    public void loadImgs(MData mData ){

        Glide.with(this).load(mData.getSendMainUserHead()).into(send_head);
       send_name.setText(mData.getSendMainUserNickname());
       send_gift_name.setText("送出一个"+mData.getGiftName());
        rl_send_title.setVisibility( View.VISIBLE);
        load2Img(mData.getGiftPic());
    }
    public void load2Img(String url){
        // The gift image skips the memory cache and loads at high priority with an error drawable.
        // The listeners return false, so Glide still puts the result or the error into the target.
        final RequestOptions options = new RequestOptions()
                .error(android.R.drawable.stat_notify_error)
                .priority(Priority.HIGH)
                .skipMemoryCache(true);
        Glide.with(this).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(options)
                .into(gift);
        gift.setVisibility(View.VISIBLE);

    }
    /**
     * Only a new gift (isadd false) loads its image into gift2 and slides rl_gift1 in. A merge
     * keeps the image on screen without replaying the animation.
     */
    public void loadGifpt1(MData m, boolean isadd){
        if (!isadd){
            final RequestOptions options = new RequestOptions()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true);
            Glide.with(this)
                    .load(m.getGiftPic())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).apply(options)
                    .into(gift2);
            rl_gift1.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(VideoUI.this, R.anim.anim_left_in);
            rl_gift1.startAnimation(animation);
        }
    }
    public void loadGifpt2(MData m, boolean isadd){
        if (!isadd){
            final RequestOptions options = new RequestOptions()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true);
            Glide.with(this)
                    .load(m.getGiftPic())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).apply(options)
                    .into(gift3);
            rl_gift2.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(VideoUI.this, R.anim.anim_left_in);
            rl_gift2.startAnimation(animation);
        }
    }




    /**
     * The pending WHAT_HIDE is removed before it is sent, so at most one refresh is queued and
     * repeated calls cannot start parallel refresh loops.
     */
    private void sendMessage() {
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    private void removeMessage() {
        mHideHandler.removeMessages(WHAT_HIDE);
    }

    /**
     * Same single-pending rule for MSG, which fires 3000 ms later.
     */
    private void sendMessageBarrage() {
        mHideHandler.removeMessages(MSG);
        mHideHandler.sendEmptyMessageDelayed(MSG, BARRAGE_TIME);
    }

    /**
     * Created on the activity's main thread, so every numbered message runs there. Codes 185/188
     * drive order banners, 485/487/488 large gifts, 585/587/685/687/588 the two small-gift slots,
     * and WHAT_HIDE the room refresh.
     */
    public Handler mHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shows the newest queued order or cart entry, taken from the list's end. Type 3 gets
            // the order image and text and any other type the cart ones. The entry is removed, and
            // the banner slides in.
            if (msg.what == 185) {
               if (orderAndshopping.size()>0){
                Log.e("isShowOrderCart","1");
                isShowOrderCart=true;
                MsgListBean.DataBean m=orderAndshopping.get(orderAndshopping.size()-1);
                if (m.getType()==3){
                    order_img.setImageResource(R.drawable.img_order);
                    headText.setText(m.getUserName()+"迫不及待下单了");
                    headbg.setBackgroundResource(R.drawable.order_dm_gg);
                }else{
                    order_img.setImageResource(R.drawable.img_cart);
                    headText.setText(m.getUserName()+"正在去购买");
                    headbg.setBackgroundResource(R.drawable.cart_dm_gg);
                }
                orderAndshopping.remove(orderAndshopping.size()-1);
                headbg.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(VideoUI.this, R.anim.anim_left_in);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Log.e("isShowOrderCart","2");
                        // The banner stays 4 s after its slide-in ends, then hides, clears
                        // isShowOrderCart and posts 188 to look for the next entry.
                        Observable.timer(4000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Long>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(@NonNull Long number) {
                                        Log.e("isShowOrderCart","3");
                                      headbg.setVisibility(View.INVISIBLE);
                                        isShowOrderCart=false;
                                        mHideHandler.sendEmptyMessage(188);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                });
                headbg.startAnimation(animation);
            }
            } else if (msg.what == 188) {
                Log.e("isExecution","1-size:"+infos.size());
                if (orderAndshopping.size()>0){
                    if (!isShowOrderCart){
                        mHideHandler.sendEmptyMessage(185);
                    }else{
                        mHideHandler.postDelayed(OrderRunnable, 1000);
                    }
                }else{
                    headbg.setVisibility(View.INVISIBLE);
                    isShowOrderCart=false;
                    removeCallbacks(OrderRunnable);}
            } else if (msg.what == WHAT_HIDE) {
                getLiveInfoReface();
                if (videoType==2){
                    getWareRelation();
                    addSeeTimeLength(live_id);

                }
            } else if (msg.what == MSG) {
                if (videoType==2){
                }
            } else if (msg.what == 485) {
                if (infos.size() > 0) {
                    Log.e("isExecution","2");
                    isExecution = true;
                    final MData mData= infos.getFirst();
                    loadImgs(mData);
                    Log.e("isExecution","2-loadimg");
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            mHideHandler.sendEmptyMessage(487);
                        }
                    };
                    Timer timer = new Timer();
                    timer.schedule(task, mData.getGifTimeLength());
                }
            } else if (msg.what == 487) {
                Log.e("actionsize", "执行完毕" + infos.size());
                deQueue();
                Log.e("actionsize", "执行完毕删除后的size:" + infos.size());
                rl_send_title.setVisibility(View.GONE);
                gift.setVisibility(View.GONE);
                isExecution=false;
                mHideHandler.sendEmptyMessage(488);
            }else if (msg.what == 488) {
                Log.e("isExecution","1-size:"+infos.size());
                if (infos.size() > 0) {
                    if (!isExecution){
                        mHideHandler.sendEmptyMessage(485);
                    }else{
                        mHideHandler.postDelayed(mRunnable, 1000);
                    }
                } else {
                    rl_send_title.setVisibility(View.GONE);
                    gift.setVisibility(View.GONE);
                    Log.e("isExecution","5");
                    removeCallbacks(mRunnable);
                }
            } else if (msg.what == 585) {
                Log.e("xxxxxxxxxx","585");
                if (infoordinary.size() > 0) {
                    mDatadinary1=infoordinary.get(infoordinary.size() - 1);
                    tv_send_name1.setText(mDatadinary1.getSendMainUserNickname());
                    tv_send_giftname.setText(mDatadinary1.getGiftName());
                    giftnumber1.setText("X"+mDatadinary1.getNumber());
                    isExecutionpt1=true;
                    loadGifpt1(mDatadinary1,false);
                    timer1(mDatadinary1.getGifTimeLength());
                    infoordinary.remove(infoordinary.size() - 1);
                }
            }else if (msg.what == 587) {
                mDatadinary1=null;
                Log.e("xxxxxxxxxx","587");
                rl_gift1.setVisibility(View.GONE);
                isExecutionpt1=false;
                mHideHandler.sendEmptyMessage(588);
            }else if (msg.what == 588) {
                Log.e("xxxxxxxxxx","588");
                if (infoordinary.size() > 0) {
                    if (!isExecutionpt1){
                       mHideHandler.sendEmptyMessage(585);
                    }
                    if (!isExecutionpt2){
                       mHideHandler.sendEmptyMessage(685);
                    }
                    postDelayed(mRunnable2, 1000);
                } else {
                    removeCallbacks(mRunnable2);
                }
            }else if (msg.what == 685) {
                Log.e("xxxxxxxxxx","585");
                if (infoordinary.size() > 0) {
                    mDatadinary2=infoordinary.get(infoordinary.size() - 1);
                    tv_send_name2.setText(mDatadinary2.getSendMainUserNickname());
                    tv_send_giftname2.setText(mDatadinary2.getGiftName());
                    giftnumber2.setText("X"+mDatadinary2.getNumber());
                    isExecutionpt2=true;
                    loadGifpt2(mDatadinary2,false);
                    timer12(mDatadinary2.getGifTimeLength());
                    infoordinary.remove(infoordinary.size() - 1);
                }
            }else if (msg.what == 687) {
                mDatadinary2=null;
                Log.e("xxxxxxxxxx","687");
                rl_gift2.setVisibility(View.GONE);
                isExecutionpt2=false;
                mHideHandler.sendEmptyMessage(588);
            }
        }
    };
    Runnable mRunnable = new Runnable() {
         @Override
        public void run() {
            mHideHandler.sendEmptyMessage(488);
        }
    };

   /**
    * Id of the last loaded barrage row, sent as the history cursor; null asks for the first page.
    */
   private String maxId;

    /**
     * Live history: when the list is empty, or its first row is not a notice (mstate != 1),
     * notices are prepended before the new rows. Every path schedules MSG.
     */
    private void getMsgList() {
        baseLoader.getMsgList("" + live_id, maxId, "1,4").enqueue(new retrofit2.Callback<MsgListBean>() {
            @Override
            public void onResponse(Call<MsgListBean> call, retrofit2.Response<MsgListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (barrageList.size() == 0) {
                            barrageList.addAll(noticeInfos);
                            barrageList.addAll(response.body().getData());
                            // An empty combined list makes get(-1) throw, and the catch turns that
                            // into a reschedule.
                            maxId = barrageList.get(barrageList.size() - 1).getId() + "";
                            barrageAdapter.setNewData(barrageList);
                            danmu_rv.scrollToPosition(barrageList.size() - 1);
                            sendMessageBarrage();
                        } else {

                            if (barrageList.get(0).getMstate() != 1) {
                                barrageList.addAll(noticeInfos);
                                barrageList.addAll(response.body().getData());
                                maxId = barrageList.get(barrageList.size() - 1).getId() + "";
                                barrageAdapter.setNewData(barrageList);
                                danmu_rv.scrollToPosition(barrageList.size() - 1);
                                sendMessageBarrage();
                            } else {
                                barrageList.addAll(response.body().getData());
                                maxId = barrageList.get(barrageList.size() - 1).getId() + "";
                                barrageAdapter.setNewData(barrageList);
                                danmu_rv.scrollToPosition(barrageList.size() - 1);
                                sendMessageBarrage();
                            }
                        }
                    } else {
                        sendMessageBarrage();
                    }
                } catch (Exception e) {
                    sendMessageBarrage();
                }
            }

            @Override
            public void onFailure(Call<MsgListBean> call, Throwable t) {
                sendMessageBarrage();
            }
        });
    }
    /**
     * Replay history: barrageList is replaced by a new list and handed to the adapter through
     * setNewData. The success path schedules no MSG; only a failure does.
     */
    private void getMsgList100() {
        baseLoader.getMsgList100("" + live_id, maxId, "1,4").enqueue(new retrofit2.Callback<MsgListBean>() {
            @Override
            public void onResponse(Call<MsgListBean> call, retrofit2.Response<MsgListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        barrageList = new ArrayList<>();
                        if (barrageAdapter.getData().size() != 0) {
                            barrageList.addAll(response.body().getData());
                            maxId = barrageList.get(barrageList.size() - 1).getId() + "";
                            barrageAdapter.setNewData(barrageList);
                            danmu_rv.scrollToPosition(barrageList.size() - 1);
                        } else {
                            barrageList.clear();
                            if (barrageList.size() == 0) {
                                barrageList.addAll(noticeInfos);
                            } else {
                                if (barrageList.get(0).getMstate() != 1) {
                                    barrageList.addAll(noticeInfos);
                                }
                            }
                            barrageList.addAll(response.body().getData());
                            barrageAdapter.setNewData(barrageList);
                            maxId = barrageList.get(barrageList.size() - 1).getId() + "";
                            danmu_rv.scrollToPosition(barrageAdapter.getData().size() - 1);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<MsgListBean> call, Throwable t) {
                sendMessageBarrage();
            }
        });
    }

    /**
     * Collapses the inline edit bar, restores the operation row and hides the keyboard using
     * edit_iv's window token.
     */
    private void hideEdit() {
        edit_bottom_rl.setVisibility(View.GONE);
        edit_Operation.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_iv.getWindowToken(), 0);
    }

    private void creadSendMsg() {
        // Posts "来了" as a type 6 message, the type the push handler treats as an arrival, and
        // records the view only when that succeeds.
        baseLoader.send(AppContext.getInstance().getSharedPreferences().getString("userId", ""), "来了", "" + live_id, 6).enqueue(new retrofit2.Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                try {

                    if (response.body().getStatus().equals("100")) {
                        addUserRecordLiveVideoInfo();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the text from the input dialog. The blank check repeats here because the right_ll
     * click calls this method directly. Success clears the inline field and collapses the edit
     * bar.
     */
    private void sendMsg() {
        if (commitEditDialog.edit_commit_et_dialog.getText().toString().trim().equals("")) {
            com.syletra.beevideo.view.WinToast.toast(VideoUI.this, "请输入内容~~");
        } else {
            showLoadingDialog(getResources().getString(R.string.data_loading));
            baseLoader.send(AppContext.getInstance().getSharedPreferences().getString("userId", ""), commitEditDialog.edit_commit_et_dialog.getText().toString(), "" + live_id).enqueue(new retrofit2.Callback<PublicBean>() {
                @Override
                public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                    hideLoadingDialog();
                    try {
                        if (response.body().getStatus().equals("100")) {
                            edit_commit_et.setText("");
                            hideEdit();
                        } else {
                            if (response.body().getMsg() != null) {
                                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, response.body().getMsg());
                            } else {
                                com.syletra.beevideo.view.WinToast.toast(VideoUI.this, "发送失败,请检查您的网络");
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<PublicBean> call, Throwable t) {
                    hideLoadingDialog();
                    com.syletra.beevideo.view.WinToast.toast(VideoUI.this, "发送失败,请检查您的网络");
                }
            });
        }
    }

    /**
     * orderAndshopping holds order and cart pushes for the banner (newest shown first); laile
     * batches arrivals until the next Forcoming tick.
     */
    List<MsgListBean.DataBean> orderAndshopping;
    List<MsgListBean.DataBean> laile;
    boolean isExecution = false;
    TextView headText;
     ImageView order_img;
    View headbg,danmufoot;
ImageView fsjjr;
    TextView TextFoot;

    /**
     * Posts 188; used both to start the banner chain and to re-check it every second while a
     * banner is showing.
     */
    Runnable OrderRunnable = new Runnable() {
        @Override
        public void run() {
            mHideHandler.sendEmptyMessage(188);
        }
    };
   /**
    * True from the moment 185 shows a banner until its 4-second hide.
    */
   boolean isShowOrderCart=false;
    /**
     * Runs on the main thread. Backslashes are stripped before parsing, and a payload that is
     * still not valid JSON makes JSONObject throw JSONException out of the subscriber. The integer
     * type decides which queue or view gets the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TestEvent event) throws JSONException {
        Log.e("onEventkey",event.getData());
        Gson gson=new Gson();
        if (!TextUtils.isEmpty(event.getData())) {
            String json =event.getData().replace("\\", "");
            //httpjson 转换json
            JSONObject jsonObject = new JSONObject(json);
            int type =jsonObject.getInt("type");
            if (type==6){
                final MsgListBean.DataBean dmdata=gson.fromJson(json,MsgListBean.DataBean.class);
                String userid=AppContext.getInstance().getSharedPreferences().getString("userId", "");
               // The viewer's own arrival is shown at once and scrolls the barrage to the end.
               // Other arrivals, and those without mainUserId, wait in laile for the next 4-second
               // batch.
               if (dmdata.getMainUserId()!=null){
                   if (userid.equals(dmdata.getMainUserId())){
                       String s = dmdata.getUserName() + "来了";
                       TextFoot.setText(s);
                       danmufoot.setVisibility(View.VISIBLE);
                       danmu_rv.scrollToPosition(barrageList.size() - 1);
               }else{
                       laile.add(dmdata);}
               }else{
                   laile.add(dmdata);
               }
            }else if (type==3||type==5){
                // Types 3 and 5 join the banner list; OrderRunnable starts the chain only when no
                // banner is showing, otherwise 188 picks them up later.
                final MsgListBean.DataBean dmdata=gson.fromJson(json,MsgListBean.DataBean.class);
                orderAndshopping.add(dmdata);
                if (!isShowOrderCart&&orderAndshopping.size()>0){
                    mHideHandler.post(OrderRunnable);
                }
            }else if (type==1){//普通弹幕
                MsgListBean.DataBean dmdata=gson.fromJson(json,MsgListBean.DataBean.class);

                // Plain barrage rows are appended to the adapter's data and scrolled into view.
                barrageAdapter.getData().add(dmdata);
                barrageAdapter.notifyDataSetChanged();
                danmu_rv.scrollToPosition(barrageAdapter.getData().size() - 1);
            }else if (type==9){
                // Splits the avatar row into type-1 viewer beans and type-0 beans. A viewer
                // already in the row is moved to the end with the new bean; otherwise the oldest
                // viewer is dropped and the new one appended. Type-0 beans always stay first.
                final List<HeadBean>hbpt=new ArrayList<>();//平台
                final List<HeadBean>hbgxb=new ArrayList<>();//贡献榜
                String headImg=jsonObject.getString("headImg");
                String rewardUserId=jsonObject.getString("mainUserId");
                jsonObject.getString("userName");
                HeadBean hb=new HeadBean(headImg,1);
                hb.setRewardUserId(rewardUserId);
                if (livePushAdapter.list!=null){
                    for (int i=0;i<livePushAdapter.list.size();i++){
                        if (livePushAdapter.list.get(i).getType()==1){
                            hbpt.add(livePushAdapter.list.get(i));
                        }else if (livePushAdapter.list.get(i).getType()==0){
                           hbgxb.add(livePushAdapter.list.get(i));
                        }
                    }

                    // With the row [R, V1, V2, V3] and a push for V2, the result is [R, V1, V3,
                    // V2]. A push for an unknown V4 gives [R, V2, V3, V4].
                    for (int i=0;i<hbpt.size();i++){
                        if (hb.getRewardUserId().equals(hbpt.get(i).getRewardUserId())){
                            hbpt.remove(i);
                            hbpt.add(hb);
                           if (hbgxb.size()>0){
                               hbgxb.addAll(hbpt);
                               livePushAdapter.setList(hbgxb);
                               return;
                           }
                            livePushAdapter.setList(hbpt);
                            return;
                        }
                    }
                        hbpt.remove(0);
                        hbpt.add(hb);
                    if (hbgxb.size()>0){
                     hbgxb.addAll(hbpt);
                     livePushAdapter.setList(hbgxb);
                     return;
                    }
                        livePushAdapter.setList(hbpt);
                        return;

                }
            }else if (type == 4) {
                String mjson = jsonObject.getString("content");
                String gxb = jsonObject.getString("reportLiveRewardEntities");
                List<HeadBean> reportLiveRewardEntities = gson.fromJson(gxb,new TypeToken<List<HeadBean>>(){}.getType());
                // The new reward list replaces all type-0 beans, and the oldest viewer beans are
                // trimmed to make room: 1 reward drops one of 4 viewers; 2 rewards drop two of 4
                // or one of 3; 3 rewards keep only the last viewer. Anything beyond four is cut.
                if (reportLiveRewardEntities.size()>0){
                    List<HeadBean>hbpt=new ArrayList<>();//平台
                    for (int i=0;i<livePushAdapter.list.size();i++){
                        if (livePushAdapter.list.get(i).getType()==1){
                            hbpt.add(livePushAdapter.list.get(i));
                        }
                    }

                        if (reportLiveRewardEntities.size()==1){
                            if (hbpt.size()==4){
                                hbpt.remove(0);
                            }
                        }else if (reportLiveRewardEntities.size()==2){
                            if (hbpt.size()==4){
                                HeadBean bb1=hbpt.get(0);
                                HeadBean bb2=hbpt.get(1);
                                hbpt.remove(bb1);
                                hbpt.remove(bb2);
                            }else if(hbpt.size()==3){
                                HeadBean bb1=hbpt.get(0);
                                hbpt.remove(bb1);
                            }

                        }else if (reportLiveRewardEntities.size()==3){
                            HeadBean bb1=hbpt.get(hbpt.size()-1);
                            hbpt.clear();
                            hbpt.add(bb1);
                        }
                    reportLiveRewardEntities.addAll(hbpt);
                    if (reportLiveRewardEntities.size() > 4) {
                        List<HeadBean> h1 = reportLiveRewardEntities.subList(0, 4);
                        livePushAdapter.setList(h1);
                    } else {
                        livePushAdapter.setList(reportLiveRewardEntities);
                    }
                }

                    final MData mData = gson.fromJson(mjson, MData.class);
                    // Gifts count as the same when room id, sender id and gift id, concatenated as
                    // strings, are equal; this key decides whether a push merges into a slot.
                    String key = mData.getLiveId() + "" + mData.getSendMainUserId() + "" + mData.getGiftId();
                    // Each gift also gets a barrage row with the sender's name and gift name.
                    MsgListBean.DataBean b = new MsgListBean().new DataBean();
                    b.setContent("送来一个 " + mData.getGiftName());
                    b.setUserName(mData.getSendMainUserNickname());
                    b.setMainUserId(mData.getSendMainUserId());
                    barrageAdapter.getData().add(b);
                    barrageAdapter.notifyDataSetChanged();
                    danmu_rv.scrollToPosition(barrageAdapter.getData().size() - 1);
                    // Group 1 gifts go to the small slots. While a slot is busy, a matching key
                    // merges into slot 1 first and then slot 2; otherwise the gift is appended to
                    // infoordinary and 588 starts the slots.
                    if (mData.getGiftGroupId() == 1) {
                       if (isExecutionpt1 ||isExecutionpt2){
                          boolean isaction=false;
                          if (mDatadinary1!=null){
                              String keyone = mDatadinary1.getLiveId() +""+ mDatadinary1.getSendMainUserId() +""+ mDatadinary1.getGiftId();
                              Log.e("onEventkeyone", keyone);
                              if (key.equals(keyone)) {
                                  dinaryGiftInsertOne(mData);
                                  return;
                              }
                          }

                          if (mDatadinary2!=null){
                              String keyto = mDatadinary2.getLiveId() +""+ mDatadinary2.getSendMainUserId() +""+ mDatadinary2.getGiftId();
                              Log.e("onEventkeyto", keyto);
                              if (key.equals(keyto)) {
                                  dinaryGiftInsertTo(mData);
                                  return;
                              }
                          }

                          if (!isaction){
                              Log.e("onEventkey","正常加入");
                              infoordinary.add(mData);//正常加入
                              if (infoordinary.size() > 0) {
                                  mHideHandler.sendEmptyMessage(588);

                              }
                          }
                        }else{
                           Log.e("onEventkey","正常加入");
                            infoordinary.add(mData);
                            if (infoordinary.size() > 0) {
                                mHideHandler.sendEmptyMessage(588);
                            }

                        }

                    } else {
                        Log.e("onEventkey","正常加入");
                        // Other gift groups go to the large queue; mRunnable starts it only when
                        // nothing is playing, since a running chain calls 488 itself.
                        enQueue(mData); //正常
                        if (!isExecution && infos.size() > 0) {
                            mHideHandler.post(mRunnable);
                        }
                    }

                }

        }

    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    public void ShowOrderShoppingCart() {
        isShowOrderCart=true;
        if (orderAndshopping.size()>0){
        }
    }
    UserDetailsDialog userDetailsDialog;
    /**
     * Tears down in order: unregister the receiver, send the stop intent, stop the service started
     * in getLayoutId, drop every handler message so none touches released views, release the
     * player (and reset it unless in play mode 3), clear the VideoDataMgr listener and unregister
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver); // 取消注册
        stopWss();
        stopService(intentServer);
        mHideHandler.removeCallbacksAndMessages(null);
        jzvd_video1.release();
        if (jzvd_video1.getPlayMode() != 3)
            jzvd_video1.resetPlayer();
        VideoDataMgr.getInstance().setGetVideoInfoListListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In landscape, back only returns to portrait and the event is consumed. In portrait it
        // runs the same teardown as iv_close before the default key handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                Configuration mConfiguration = VideoUI.this.getResources().getConfiguration(); //获取设置的配置信息
                int ori = mConfiguration.orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                    showPortrait();
                    return true;
                }else{
                    stopWss();
                    gift.setVisibility(View.GONE);
                    infoordinary.clear();
                    infos.clear();
                    if (mHideHandler != null) {
                        Log.e("actionsize", "7");
                        mHideHandler.removeCallbacksAndMessages(null);
                    }
                    AppUiManager.getInstance().finishActivity(VideoUI.class);
                }
        }
        return super.onKeyDown(keyCode, event);
    }

}
