/*
 * Runs the anchor's side of a live broadcast: it inflates a portrait or landscape layout, counts
 * down on screen, then either registers the live with the server through startLive and pushes, or
 * pushes at once in the direct mode, using a TXLivePusher and view supplied from outside. Nearly
 * all timed work funnels through the main-thread Handler startTimehandler, whose message codes
 * drive the countdown, the elapsed-time label, the order/cart banner queue, the two ordinary gift
 * slots, the big gift queue, the minute refresh and the profit check. Room traffic arrives as
 * EventBus TestEvent JSON and is sorted into those queues by type, while Retrofit and OkGo calls
 * poll follower counts, goods, orders and live info. setmLivePusher, setPusherView and setActivity
 * must be called before onFragmentFirstVisible, which uses the pusher directly. onDestroy stops
 * the push, timers and subscriptions and unregisters from EventBus.
 */
package com.syletra.alipush.fragment;

import com.syletra.beevideo.base.BaseFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.syletra.alipush.R;
import com.syletra.alipush.adapter.LiveBarrageAdapter;
import com.syletra.alipush.adapter.PurchaseRecordAdapter;
import com.syletra.alipush.bean.CheckProfit;
import com.syletra.alipush.bean.FollowListBean;
import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.alipush.bean.HdBean;
import com.syletra.alipush.bean.InfoBean;
import com.syletra.alipush.bean.MyPublicBean;
import com.syletra.alipush.bean.MyWareRelationBean;
import com.syletra.alipush.bean.NewestOrderByIdBean;
import com.syletra.alipush.bean.PushLiveBean;
import com.syletra.alipush.bean.PushMsgBean;
import com.syletra.alipush.bean.PushOrderDealListBean;
import com.syletra.alipush.bean.ReconnectFailBean;
import com.syletra.alipush.bean.StartliveBean;
import com.syletra.alipush.bean.UserRelationBean;
import com.syletra.alipush.bean.mList;
import com.syletra.alipush.http.BaseLoader;
import com.syletra.alipush.utils.DialogUtils;
import com.syletra.alipush.utils.FollowDialog;
import com.syletra.alipush.utils.GiftDialog;
import com.syletra.alipush.utils.InteractionDialog;
import com.syletra.alipush.utils.SharedPreferenceUtils;
import com.syletra.alipush.view.PushBeautyDialog;
import com.syletra.beelibrary.http.adapter.LivePushAdapter;
import com.syletra.beelibrary.http.bean.GiftNumberBean;
import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.bean.MData;
import com.syletra.beelibrary.http.bean.MheadBean;
import com.syletra.beelibrary.http.bean.TestEvent;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.ContributionDialog;
import com.syletra.beelibrary.http.utils.LiveChannelDialog;
import com.syletra.beelibrary.http.utils.SentimentRankingDialog;
import com.syletra.beelibrary.http.utils.ShareRankingDialog;
import com.syletra.beelibrary.http.utils.UserDetailsDialog;
import com.syletra.beelibrary.http.utils.VideoSuccessDialog;
import com.syletra.beelibrary.http.utils.VideoloadlDialog;
import com.syletra.beelibrary.http.utils.heartbeatServer;
import com.syletra.beelibrary.http.utils.mDialogUtils;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beelibrary.http.widget.WinToast;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.lvb.camerapush.PusherBeautyKit;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for the live push screen; it is its own push, BGM and recording listener for the
 * TXLivePusher, and its run() from Runnable has an empty body.
 */
public class mLivePushFragment extends BaseFragment implements Runnable, ITXLivePushListener, TXLivePusher.OnBGMNotify, TXRecordCommon.ITXVideoRecordListener {

    private static final String TAG = "LivePushFragment";

    /**
     * Argument keys read back in onCreate; newInstance writes every key except URL_KEY, so
     * mPushUrl and mTempUrl stay null unless the caller's Bundle adds it.
     */
    private static final String URL_KEY = "url_key";
    private static final String ASYNC_KEY = "async_key";
    private static final String AUDIO_ONLY_KEY = "audio_only_key";
    private static final String VIDEO_ONLY_KEY = "video_only_key";
    private static final String PRIVACY_KEY = "privacy_key";
    private static final String AUTH_TIME = "auth_time";
    private static final String QUALITY_MODE_KEY = "quality_mode_key";
    private static final String MIX_EXTERN = "mix_extern";
    private static final String MIX_MAIN = "mix_main";
    private static final String FLASH_ON = "flash_on";
    private static final String CAMERA_ID = "camera_id";
    /**
     * Static copy of the stream URL written by every newInstance call, so it holds the value from
     * the most recent instance, not necessarily this one's.
     */
    static String msendStreamUrl = "";
    TextView TextFoot;
    View guanzhu_click;
    View danmufoot;
    /**
     * Created in onCreateView; every REST request in the fragment goes through it, so nothing that
     * calls it may run before the view exists.
     */
    private BaseLoader baseLoader;
    /**
     * Subscription of timer1, kept so a merged combo in dinaryGiftInsertOne can cancel the pending
     * hide of slot 1 before restarting it.
     */
    private Disposable mDisposable;
    /**
     * Subscription of timer12, the slot 2 counterpart of mDisposable, cancelled by cance2.
     */
    private Disposable mDisposable2;
    private ImageView iv_Overturn;
    private DialogUtils.ChooseCommodityDialog chooseCommodityDialog;
    private DialogUtils.CommitEditDialog commitEditDialog;
    private DialogUtils.CloseDialogBuilder closeDialogBuilder;
    private DialogUtils.RecommendGoods recommendGoods;
    private DialogUtils.LiveCenterDialog liveCenterDialog;
    private CircleImageView head_iv;
    private LiveBarrageAdapter liveBarrageAdapter;
    private LivePushAdapter livePushAdapter;
    private LoadingDialog loadingDialog;
    private RecyclerView head_live_list;
    private RecyclerView live_danmu_rv;
    private RecyclerView purchase_record_rv;
    private LinearLayout shezhi_iv;
    private LinearLayout close_iv;
    ImageView gift;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager LayoutManager;
    private String live_id;
    private String liveType;
    private String sendStreamUrl;
    private String mchId;
    TextView likeCount;
    private TextView relatedGoods;
    private ImageView red_bg_iv;
    private TextView numberOfPurchases_tv;
    private View shopping_ll;
    View view;
    String mainUserId;
    View headbg;
    /**
     * Page index for the purchase record list: reset to 1 when the panel opens and incremented by
     * the adapter's load-more callback before each getOrderDetalList.
     */
    private int page;
    private RelativeLayout edit_bottom_rl;
    private LinearLayout edit_ll;
    private LinearLayout purchase_record_click;
    private PurchaseRecordAdapter purchaseRecordAdapter;
    private TextView id_card_tv;
    private TextView tv_no_data;
    TextView tv_guanzhu;
    /**
     * Backing list handed to purchaseRecordAdapter in initView; getOrderDetalList appends each
     * page to it and the panel click clears it before reloading page 1.
     */
    private List<PushOrderDealListBean.DataBean.OrderListBean> push_order_deallist_items = new ArrayList<>();
    /**
     * Goods currently recommended in this live: replaced from the server when the shopping entry
     * opens, merged with chooser picks, and joined into the wareIds that CommitEditGoods uploads.
     */
    private List<FsYxShopBean.DataBean.FsyxListBean> fsyxListBeanList = new ArrayList<>();
    /**
     * Accumulated chooser pages from getGoods; page 1 clears it, later pages append, and it is
     * cleared again whenever the chooser is opened.
     */
    private List<FsYxShopBean.DataBean.FsyxListBean> listBeans = new ArrayList<>();
    /**
     * Decides what the shared edit dialog sends: 1 (set by edit_ll) sends a chat message, 2 (set
     * by the settings "content" item) publishes a notice.
     */
    private int typt = 1;
    private TextView name_tv;
    private RelativeLayout timer_rl;
    private RelativeLayout title_rl;
    private LinearLayout dianzan_ll;
    private TextView dianzan_number_tv;
    private Switch network_image;
    ContributionDialog contributionDialog;
    UserDetailsDialog userDetailsDialog;
    SentimentRankingDialog sentimentRankingDialog;
    LiveChannelDialog liveChannelDialog;
    /**
     * Keeps ismeiyan in step with the beauty switch so the next PushBeautyDialog opens with the
     * current state.
     */
    private BeautyListener mBeautyListener = new BeautyListener() {
        @Override
        public void onBeautySwitch(boolean enable) {
            ismeiyan = enable;
        }
    };
    TextView tv_focal;
    ImageView order_img;
    private boolean ismeiyan = true;
    private Bitmap mWaterMarkBitmap;
    private SurfaceView mSurfaceView;
    String logo;
    String title;
    String name;
    String authorUserId;
    ImageView img_sub, img_sub_back, img_start;
    /**
     * True while a clip is being recorded; the start button, onRecordProgress's time limit and the
     * overlay exit all clear it.
     */
    boolean isRecord = false;
    /**
     * Barrage history and live chat; getMsgList and type 1 events append to it, and scroll
     * positions use its size.
     */
    private List<PushMsgBean.DataBean> msgList = new ArrayList<>();
    TextView tv_lp_time, tv_send_name1, tv_send_giftname, giftnumber1, tv_send_name2, tv_send_giftname2, giftnumber2, send_name, tv_sub_back;
    View view_lp, llview2, ll_record, llview3, base_view, ll_pb, img_out, ll_sub, rl_lp;
    ProgressBar pbrecord;
    private String mPushUrl = null;
    /**
     * Query suffix built by getAuthString: expiry seconds, two zeros and the MD5 hex of
     * mMd5String.
     */
    private String mAuthString = "?auth_key=%1$d-%2$d-%3$d-%4$s";
    /**
     * Text that is hashed for the auth query: path of the push URL, expiry seconds, two zeros and
     * mPrivacyKey, joined with dashes.
     */
    private String mMd5String = "%1$s-%2$d-%3$d-%4$d-%5$s";
    private String mTempUrl = null;
    private String mAuthTime = "";
    private String mPrivacyKey = "";
    private boolean mAsync = false; // 是否异步执行
    private boolean mAudio = false;
    private boolean mVideoOnly = false;
    private boolean isPushing = false;
    private int mCameraId = 1;
    private boolean isFlash = false;
    private boolean mMixExtern = false;
    private boolean mMixMain = false;
    /**
     * Counts the four bad-network push events in onPushEvent; on the third the reconnect dialog
     * opens and the count restarts at 0.
     */
    int i = 0;
    private boolean flashState = true;
    private int mQualityMode = 0;
    CircleImageView send_head;
    TextView tvadd_gz;
    View rl_send_title;
    int screen = 1; // 1 竖屏  0 横屏
    GifImageView tianqi_bg;
    private TextView Number;
    TextView text_fsb;
    private TextView mTvNetBusyTips;
    /**
     * Shared 3000 ms throttle with lastClickTime for the follow list and gift buttons, so a tap on
     * one also blocks the other for three seconds.
     */
    private static final int MIN_CLICK_DELAY_TIME = 3000;
    private long lastClickTime;
    ImageView img_tips;
    TextView tv_danmu_head;
    TextView send_gift_name;
    View rl_gift1, rl_gift2;
    ImageView gift2, gift3;
    /**
     * Queue of type 3 and type 5 events; handler code 185 always shows and removes the last entry,
     * so the newest event is shown first.
     */
    List<PushMsgBean.DataBean> orderAndshopping;
    TextView tv_gift, ch_text;
    /**
     * File from the latest snapshot; null until a snapshot succeeds, and ll_sub refuses to share
     * while it is null.
     */
    File imgpath = null;
    private TextView timerView;
    /**
     * Minutes part of the elapsed live time, written from the liveTimer thread on every tick.
     */
    private String mm;
    private Activity activity;
    /**
     * 0 means a server-managed live: full UI, server calls and startLive after the countdown; any
     * other value hides the room UI in onFragmentFirstVisible and pushes sendStreamUrl directly.
     */
    private int isZhijietuiliu;
    /**
     * Live info from the last successful getLiveInfoReface; both share buttons call methods on it,
     * so sharing needs that response to have arrived.
     */
    PushLiveBean.DataBean pb;
    mDialogUtils.shareDialog sh = null;

    /**
     * The Activity used for finish(), Glide loads and broadcasts in several callbacks; those paths
     * dereference it, so it must be set right after creating the fragment.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Looks the status bar height up by its system resource name and returns 0 when the resource
     * is missing; initView uses it as the title bar's top margin, full in portrait and a quarter
     * in landscape.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Builds the fragment with its live identifiers plus fixed defaults: asynchronous mode, camera
     * 1, flash off, and empty auth time and privacy key, which make getAuthString return the bare
     * URL. It also overwrites the static msendStreamUrl as a side effect.
     */
    public static mLivePushFragment newInstance(String liveId, String sendStreamUrl, String mchId, String liveType, int isZhijietuiliu, int screen) {
        mLivePushFragment livePushFragment = new mLivePushFragment();
        msendStreamUrl = sendStreamUrl;
        Bundle bundle = new Bundle();
        bundle.putInt("screen", screen);
        bundle.putString("liveId", liveId);
        bundle.putString("sendStreamUrl", sendStreamUrl);
        bundle.putString("mchId", mchId);
        bundle.putBoolean(ASYNC_KEY, true);
        bundle.putBoolean(AUDIO_ONLY_KEY, false);
        bundle.putBoolean(VIDEO_ONLY_KEY, false);
        bundle.putInt(QUALITY_MODE_KEY, 0);
        bundle.putInt(CAMERA_ID, 1);
        bundle.putBoolean(FLASH_ON, false);
        bundle.putString(AUTH_TIME, "");
        bundle.putString(PRIVACY_KEY, "");
        bundle.putBoolean(MIX_EXTERN, false);
        bundle.putBoolean(MIX_MAIN, false);
        bundle.putString("liveType", liveType);
        bundle.putInt("isZhijietuiliu", isZhijietuiliu);
        livePushFragment.setArguments(bundle);
        return livePushFragment;
    }

    /**
     * Copies the arguments into fields; a missing "screen" defaults to portrait (1), while missing
     * int keys such as CAMERA_ID read as 0, and flashState starts equal to isFlash.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPushUrl = getArguments().getString(URL_KEY);
            mTempUrl = mPushUrl;
            screen = getArguments().getInt("screen", 1);
            mAsync = getArguments().getBoolean(ASYNC_KEY, false);
            mAudio = getArguments().getBoolean(AUDIO_ONLY_KEY, false);
            mVideoOnly = getArguments().getBoolean(VIDEO_ONLY_KEY, false);
            mCameraId = getArguments().getInt((CAMERA_ID));
            isFlash = getArguments().getBoolean(FLASH_ON, false);
            mMixExtern = getArguments().getBoolean(MIX_EXTERN, false);
            mMixMain = getArguments().getBoolean(MIX_MAIN, false);
            mQualityMode = getArguments().getInt(QUALITY_MODE_KEY);
            mAuthTime = getArguments().getString(AUTH_TIME);
            mPrivacyKey = getArguments().getString(PRIVACY_KEY);
            live_id = getArguments().getString("liveId");
            sendStreamUrl = getArguments().getString("sendStreamUrl");
            mchId = getArguments().getString("mchId");
            liveType = getArguments().getString("liveType");
            isZhijietuiliu = getArguments().getInt("isZhijietuiliu");
            flashState = isFlash;
        }
    }

    /**
     * Builds the recording path under external storage in Movies/HBRecorder. mkdir creates only
     * the last directory, so it relies on the parent existing; the name has one-second resolution,
     * so two recordings started in the same second share a file name.
     */
    private String generateFileName() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Movies/HBRecorder";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The pattern contains no spaces, so replace only guards against a format that would add
        // one.
        return storePath + "/" + formatter.format(curDate).replace(" ", "") + ".mp4";
    }

    /**
     * Registers for EventBus before anything else, so TestEvents can arrive as soon as the view
     * exists; onDestroy unregisters.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//订阅
        View view;
        // screen was read from the arguments in onCreate and selects the portrait or landscape
        // layout; every view id bound later must exist in both layouts.
        if (screen == 1) {
            Log.e("onCreateView", "竖屏");
            view = inflater.inflate(R.layout.push_fragment, container, false);
        } else {
            Log.e("onCreateView", "横屏");
            view = inflater.inflate(R.layout.push_fragment_horizontal, container, false);
        }
        baseLoader = new BaseLoader();
        initView(view);
        return view;
    }

    /**
     * Shows the factor with a "+" and passes it to the pusher cut down to an int, so 2.5 shows
     * "2.5+" but zooms to 2.
     */
    public void setZoom(float scale) {
        if (tv_focal != null) {
            tv_focal.setText(scale + "+");
        }
        mLivePusher.setZoom((int) scale);
    }

    /**
     * Returns the pusher's maximum zoom, which the pinch listener uses as its upper clamp.
     */
    public float getZoom() {
        return mLivePusher.getMaxZoom();
    }

    /**
     * Binds every view, sets up the recording and snapshot overlay, share and dialog entry points,
     * and creates the dialog helpers that initListener later wires; laile and orderAndshopping are
     * created first because EventBus events and Forcoming read them.
     */
    private void initView(View view) {
        orderAndshopping = new ArrayList<>();
        laile = new ArrayList<>();
        this.view = view;
        // The sender header exists only in the portrait layout, so in landscape these fields stay
        // null and loadImgs checks them before use.
        if (screen == 1) {
            rl_send_title = view.findViewById(R.id.rl_send_title);
            send_head = view.findViewById(R.id.send_head);
            send_name = view.findViewById(R.id.send_name);
            send_gift_name = view.findViewById(R.id.send_gift_name);
        }
        img_out = view.findViewById(R.id.img_out);
        ll_pb = view.findViewById(R.id.ll_pb);
        llview3 = view.findViewById(R.id.llview3);
        tv_lp_time = view.findViewById(R.id.tv_lp_time);
        img_tips = view.findViewById(R.id.img_tips);
        ll_record = view.findViewById(R.id.ll_record);
        tv_sub_back = view.findViewById(R.id.tv_sub_back);
        img_sub_back = view.findViewById(R.id.img_sub_back);
        pbrecord = view.findViewById(R.id.pbrecord);
        llview2 = view.findViewById(R.id.llview2);
        img_sub = view.findViewById(R.id.img_sub);
        ll_sub = view.findViewById(R.id.ll_sub);
        img_start = view.findViewById(R.id.img_start);
        view_lp = view.findViewById(R.id.view_lp);
        base_view = view.findViewById(R.id.base_view);
        rl_lp = view.findViewById(R.id.rl_lp);
        // Opens the recording overlay in its idle state: snapshot-share mode, the timer hidden at
        // 00:00, the not-recording icon, and the progress bar reset to 1 for the next upload-style
        // progress run.
        rl_lp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base_view.setVisibility(View.GONE);
                view_lp.setVisibility(View.VISIBLE);
                ll_sub.setVisibility(View.GONE);
                img_sub_back.setImageResource(R.drawable.record_sub);
                tv_sub_back.setText("截屏分享");
                llview2.setVisibility(View.VISIBLE);
                img_tips.setVisibility(View.VISIBLE);
                tv_lp_time.setVisibility(View.GONE);
                tv_lp_time.setText("00:00");
                img_start.setImageResource(com.syletra.alipush.R.drawable.record_no);
                ll_record.setVisibility(View.VISIBLE);
                pbrecord.setProgress(1);
                llview3.setVisibility(View.VISIBLE);
                ll_pb.setVisibility(View.GONE);
            }
        });
        // Leaves the overlay. isnormalOut is cleared before stopRecord so the resulting
        // onRecordComplete does not start the post-recording progress run.
        llview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_lp_time.setText("00:00");
                isnormalOut = false;
                mLivePusher.stopRecord();
                isRecord = false;
                view_lp.setVisibility(View.GONE);
                base_view.setVisibility(View.VISIBLE);
            }
        });
        // While recording, this button restarts the recording into a new file, with isnormalOut
        // false so the discarded clip's completion is ignored; otherwise it takes a snapshot and
        // shows the share tile.
        llview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecord) {
                    isnormalOut = false;
                    tv_lp_time.setText("00:00");
                    mLivePusher.stopRecord();
                    mLivePusher.startRecord(generateFileName());
                } else {
                    mLivePusher.snapshot(new TXLivePusher.ITXSnapshotListener() {
                        @Override
                        public void onSnapshot(Bitmap bitmap) {
                            // Runs when the pusher delivers the frame; saveBitmap returns null on
                            // I/O failure, which leaves ll_sub refusing to share.
                            imgpath = saveBitmap(bitmap);
                            Glide.with(activity).load(imgpath).into(img_sub);
                        }
                    });
                    ll_sub.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sharing needs a saved snapshot; without one the user is told to tap the snapshot button
        // first.
        ll_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgpath != null) {
                    mDialogUtils.sharePicture(getActivity(), imgpath);
                } else {
                    Toast.makeText(getActivity(), "请您点击截图按钮再分享", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Long press does exactly what a tap does, so recording toggles either way.
        img_start.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (isRecord) {
                    // A stop from this button marks the clip as kept, so onRecordComplete runs
                    // luzhisuccess and shows the progress run.
                    isnormalOut = true;
                    isRecord = false;
                    tv_lp_time.setText("00:00");
                    img_start.setImageResource(R.drawable.record_no);
                    mLivePusher.stopRecord();
                } else {
                    // Clears the abandon flag so a new progress run in jindu is not cancelled by a
                    // choice made during an earlier one.
                    isfangqi = false;
                    isRecord = true;
                    ll_sub.setVisibility(View.GONE);
                    img_tips.setVisibility(View.GONE);
                    tv_lp_time.setVisibility(View.VISIBLE);
                    img_sub_back.setImageResource(R.drawable.recordagain);
                    tv_sub_back.setText("重新录制");
                    img_start.setImageResource(R.drawable.record_yes);
                    tv_lp_time.setText("00:00");
                    mLivePusher.startRecord(generateFileName());
                }
                return true;
            }
        });
        // Toggles recording: starting hides the snapshot tile and tips, switches the side button
        // to "重新录制" and records into a new generateFileName path; stopping keeps the clip.
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecord) {
                    isnormalOut = true;
                    isRecord = false;
                    tv_lp_time.setText("00:00");
                    img_start.setImageResource(R.drawable.record_no);
                    mLivePusher.stopRecord();
                } else {
                    isfangqi = false;
                    isRecord = true;
                    ll_sub.setVisibility(View.GONE);
                    img_tips.setVisibility(View.GONE);
                    tv_lp_time.setVisibility(View.VISIBLE);
                    img_sub_back.setImageResource(R.drawable.recordagain);
                    tv_sub_back.setText("重新录制");
                    img_start.setImageResource(R.drawable.record_yes);
                    tv_lp_time.setText("00:00");
                    mLivePusher.startRecord(generateFileName());

                }
            }
        });


        // Once the progress bar reaches 100 the overlay simply closes; before that a confirmation
        // dialog opens whose second button abandons the run.
        img_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pbrecord.getProgress() >= 100) {
                    view_lp.setVisibility(View.GONE);
                    base_view.setVisibility(View.VISIBLE);
                } else {
                    // Any previous confirmation dialog is dismissed and dropped before a new one
                    // is built, so only one is on screen.
                    if (videoloadlDialog != null) {
                        if (videoloadlDialog.dialog_bottom != null) {
                            videoloadlDialog.dialog_bottom.dismiss();
                            videoloadlDialog.dialog_bottom = null;
                            videoloadlDialog = null;
                        }
                    }
                    videoloadlDialog = new VideoloadlDialog(getActivity());
                    videoloadlDialog.buildDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            videoloadlDialog.dialog_bottom.dismiss();
                            videoloadlDialog.dialog_bottom = null;
                            videoloadlDialog = null;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Abandoning sets isfangqi and disposes the ticker at once, so no
                            // success dialog follows, then the overlay closes.
                            isfangqi = true;
                            if (jindu != null) {
                                if (!jindu.isDisposed()) {
                                    jindu.dispose();
                                }
                            }
                            view_lp.setVisibility(View.GONE);
                            base_view.setVisibility(View.VISIBLE);
                            videoloadlDialog.dialog_bottom.dismiss();
                            videoloadlDialog.dialog_bottom = null;
                            videoloadlDialog = null;
                        }
                    });
                }
            }
        });

        order_img = view.findViewById(R.id.order_img);
        tv_danmu_head = view.findViewById(R.id.tv_danmu_head);
        tv_danmu_head.setTextColor(getContext().getResources().getColor(R.color.white));
        headbg = view.findViewById(R.id.danmu_head);
        danmufoot = view.findViewById(R.id.bg_ll);
        // Arrival banner stays hidden until Forcoming first has names to show.
        danmufoot.setVisibility(View.GONE);
        danmufoot.setBackgroundResource(R.drawable.foot_dm_gg);
        TextFoot = view.findViewById(R.id.userName_tv);
        TextFoot.setTextColor(getContext().getResources().getColor(android.R.color.white));
        TextFoot.setText("");
        text_fsb = view.findViewById(R.id.text_fsb);
        tvadd_gz = view.findViewById(R.id.tvadd_gz);
        likeCount = view.findViewById(R.id.likeCount);
        mTvNetBusyTips = view.findViewById(R.id.pusher_tv_net_error_warning);
        rl_gift1 = view.findViewById(R.id.rl_gift1);
        tv_send_name1 = view.findViewById(R.id.tv_send_name1);
        tv_send_giftname = view.findViewById(R.id.tv_send_giftname);
        giftnumber1 = view.findViewById(R.id.giftnumber1);
        gift2 = view.findViewById(R.id.gift2);
        rl_gift2 = view.findViewById(R.id.rl_gift2);
        tv_send_name2 = view.findViewById(R.id.tv_send_name2);
        tv_send_giftname2 = view.findViewById(R.id.tv_send_giftname2);
        giftnumber2 = view.findViewById(R.id.giftnumber2);
        gift3 = view.findViewById(R.id.gift3);
        tv_gift = view.findViewById(R.id.tv_gift);
        gift = view.findViewById(R.id.gift);
        tianqi_bg = view.findViewById(R.id.tianqi_bg);
        tv_focal = view.findViewById(R.id.tv_focal);
        head_live_list = view.findViewById(R.id.head_live_list);
        live_danmu_rv = view.findViewById(R.id.live_danmu_rv);
        shezhi_iv = view.findViewById(R.id.shezhi_iv);
        close_iv = view.findViewById(R.id.close_iv);
        shopping_ll = view.findViewById(R.id.shopping_ll);
        guanzhu_click = view.findViewById(R.id.guanzhu_click);
        ch_text = view.findViewById(R.id.ch_text);
        head_iv = view.findViewById(R.id.head_iv);
        purchase_record_rv = view.findViewById(R.id.purchase_record_rv);
        purchase_record_ll = view.findViewById(R.id.purchase_record_ll);
        purchase_record_click = view.findViewById(R.id.purchase_record_click);
        purchase_record_iv = view.findViewById(R.id.purchase_record_iv);
        timerView = view.findViewById(R.id.timerView);
        iv_Overturn = view.findViewById(R.id.iv_Overturn);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        name_tv = view.findViewById(R.id.name_tv);
        edit_bottom_rl = view.findViewById(R.id.edit_bottom_rl);
        edit_ll = view.findViewById(R.id.edit_ll);
        purchase_record_click = view.findViewById(R.id.purchase_record_click);
        id_card_tv = view.findViewById(R.id.id_card_tv);
        timer_rl = view.findViewById(R.id.timer_rl);
        dianzan_ll = view.findViewById(R.id.dianzan_ll);
        dianzan_number_tv = view.findViewById(R.id.dianzan_number_tv);
        title_rl = view.findViewById(R.id.title_rl);
        // Pushes the title bar below the status bar: full height in portrait, a quarter of it in
        // landscape.
        int statusBarHeight = getStatusBarHeight(getContext());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title_rl.getLayoutParams();
        if (screen == 1) {
            lp.setMargins(0, statusBarHeight, 0, 0);
        } else {
            lp.setMargins(0, statusBarHeight / 4, 0, 0);
        }
        network_image = view.findViewById(R.id.network_image);
        Number = view.findViewById(R.id.Number);
        red_bg_iv = view.findViewById(R.id.red_bg_iv);
        relatedGoods = view.findViewById(R.id.relatedGoods);
        numberOfPurchases_tv = view.findViewById(R.id.numberOfPurchases_tv);
        // Horizontal avatar strip of contributors and viewers; getLiveInfoReface fills it first
        // and type 4 and type 9 events later replace its list.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        head_live_list.setLayoutManager(linearLayoutManager);
        livePushAdapter = new LivePushAdapter(getActivity());
        livePushAdapter.setType(1);
        head_live_list.setAdapter(livePushAdapter);
        tv_guanzhu = view.findViewById(R.id.tv_guanzhu);

        LayoutManager = new LinearLayoutManager(getActivity());
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        live_danmu_rv.setLayoutManager(LayoutManager);
        // Vertical barrage list; it is fed msgList through setNewData and also gets gift lines
        // appended directly to its data.
        liveBarrageAdapter = new LiveBarrageAdapter(R.layout.live_barrage_items);
        live_danmu_rv.setAdapter(liveBarrageAdapter);
        //购买记录
        LinearLayoutManager mylayoutManager = new LinearLayoutManager(getActivity());
        mylayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        purchase_record_rv.setLayoutManager(mylayoutManager);
        // The adapter shares push_order_deallist_items, so clearing or appending to that list
        // changes what it shows after the next setNewData.
        purchaseRecordAdapter = new PurchaseRecordAdapter(R.layout.push_order_deallist_items, push_order_deallist_items);
        purchase_record_rv.setAdapter(purchaseRecordAdapter);
        // These dialogs are created once here and receive their callbacks in initListener, so
        // initView must run before onFragmentFirstVisible.
        loadingDialog = new LoadingDialog(getActivity());
        recommendGoods = new DialogUtils.RecommendGoods(getActivity(), screen);
        recommendGoods.type = liveType;
        chooseCommodityDialog = new DialogUtils.ChooseCommodityDialog(getActivity(), screen);
        commitEditDialog = new DialogUtils.CommitEditDialog(getActivity()).setScreen(screen);
        closeDialogBuilder = new DialogUtils.CloseDialogBuilder(getActivity());
        liveCenterDialog = new DialogUtils.LiveCenterDialog(getActivity());
        View number_ll = view.findViewById(R.id.number_ll);
        // Each click reads the orientation from the current Configuration into a local that hides
        // the field screen, so the dialog follows the device's actual orientation.
        number_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration mConfiguration = getResources().getConfiguration();
                int screen;
                if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screen = 0;
                } else {
                    screen = 1;
                }
                // Closes the previous ranking dialog before building a new one, so repeated taps
                // never stack them.
                if (sentimentRankingDialog != null) {
                    sentimentRankingDialog.close();
                    sentimentRankingDialog = null;
                }
                sentimentRankingDialog = new SentimentRankingDialog(getContext());
                sentimentRankingDialog.buildDialog(screen, "" + live_id);
            }
        });

        // Opens the anchor's details with mainUserId, which stays null until getLiveInfoReface has
        // succeeded once.
        head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration mConfiguration = mLivePushFragment.this.getResources().getConfiguration();
                int screen;
                if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screen = 0;
                } else {
                    screen = 1;
                }
                if (userDetailsDialog != null) {
                    userDetailsDialog.close();
                    userDetailsDialog = null;
                }
                userDetailsDialog = new UserDetailsDialog(getContext());
                userDetailsDialog.buildDialog(screen, mainUserId, 1, "" + live_id, "1");
            }
        });
        View rl_fsb = view.findViewById(R.id.rl_fsb);
        // Both branches create and show a fresh contribution dialog; the only difference is that
        // an existing one is dismissed first. authorUserId comes from the live info response.
        rl_fsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Configuration mConfiguration = mLivePushFragment.this.getResources().getConfiguration();
                int screen;
                if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screen = 0;
                } else {
                    screen = 1;
                }
                if (contributionDialog != null) {
                    contributionDialog.dismiss();
                    contributionDialog = null;
                    contributionDialog = ContributionDialog.newInstance().setScreen(screen).setZbid(authorUserId).setLiveid("" + live_id);
                    contributionDialog.show(getChildFragmentManager(), "contributionDialog");
                } else {
                    contributionDialog = ContributionDialog.newInstance().setScreen(screen).setZbid(authorUserId).setLiveid("" + live_id);
                    contributionDialog.show(getChildFragmentManager(), "contributionDialog");
                }
            }
        });

        View img_fxb = view.findViewById(R.id.img_fxb);
        img_fxb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share ranking dialog's button closes it and opens the same share dialog that
                // rl_fx opens.
                final ShareRankingDialog shareRankingDialog = new ShareRankingDialog(getContext());
                shareRankingDialog.buildDialog(true, screen, live_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareRankingDialog.close();
                        sh = new mDialogUtils.shareDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (sh != null) {
                                    // anchorstate is set to 1 just before senWx is called with
                                    // livetype, and onResume sets it back to 0.
                                    anchorstate = 1;
                                    sh.senWx(livetype);
                                }
                            }
                        }, screen);
                        // liveType must be a numeric string because Integer.parseInt throws
                        // otherwise, and pb must already hold live info since several values come
                        // from it.
                        sh.setType(2).setId("" + live_id)
                                .setShare_img_url(logo)
                                .setShare_title(title)
                                .setShare_name(name)
                                .setShare_type(4)
                                .setLiveType(Integer.parseInt(liveType), mchId)
                                .setMchId(mchId)
                                .setShare_title(title)
                                .setShare_name(pb.getLiveDesc())
                                .setHeadurl(pb.getAuthorUserHeadImg())
                                .setAuthorid(pb.getAuthorUserId())
                                .setAauthorname(pb.getAuthorUserName());
                        sh.showView();
                    }
                });
            }
        });
        View rl_skin_care = view.findViewById(R.id.rl_skin_care);
        rl_skin_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The beauty dialog gets the live pusher so its changes apply straight to the
                // stream, and it opens with the current ismeiyan state.
                final PushBeautyDialog pushBeautyDialog = PushBeautyDialog.newInstance(ismeiyan);
                pushBeautyDialog.setAlivcLivePusher(mLivePusher);
                pushBeautyDialog.setScreen(screen);
                pushBeautyDialog.show(getFragmentManager(), "beautyDialog");
            }
        });

        View rl_camera_change = view.findViewById(R.id.rl_camera_change);
        rl_camera_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After switching camera the mirror flag is reapplied so the settings choice stays
                // in force; any exception from the pusher is swallowed.
                try {
                    mLivePusher.switchCamera();
                    mLivePusher.setMirror(isopenjx);
                } catch (Exception e) {
                }
            }
        });
        View rl_fx = view.findViewById(R.id.rl_fx);
        rl_fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a share card from the cached title, logo and name plus the anchor fields
                // of pb, then shows it.
                sh = new mDialogUtils.shareDialog(mLivePushFragment.this.getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sh != null) {
                            anchorstate = 1;
                            sh.senWx(livetype);
                        }
                    }
                }, screen);
                sh.setType(2).setId("" + live_id)
                        .setShare_img_url(logo)
                        .setShare_title(title)
                        .setShare_name(name)
                        .setShare_type(4)
                        .setLiveType(Integer.parseInt(liveType), mchId)
                        .setMchId(mchId)
                        .setShare_title(title)
                        .setShare_name(pb.getLiveDesc())
                        .setHeadurl(pb.getAuthorUserHeadImg())
                        .setAuthorid(pb.getAuthorUserId())
                        .setAauthorname(pb.getAuthorUserName());
                sh.showView();
            }
        });
    }

    /**
     * Writes the bitmap as a full-quality JPEG into the erweima16 directory of external storage,
     * named by the current time to the second, and broadcasts a media scan so galleries pick it
     * up. Returns null on any I/O error; the stream is always closed in finally.
     */
    public File saveBitmap(Bitmap bm) {
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String dirName = "erweima16";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long timeStamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Subscription of the progress ticker started by jindu; onDestroy, the abandon button and the
     * ticker itself dispose it.
     */
    Disposable jindu;

    /**
     * Called from onRecordComplete; it acts only when the clip was stopped to be kept
     * (isnormalOut), switching the overlay to the progress view and starting the ticker.
     */
    public void luzhisuccess() {
        if (isnormalOut) {
            isnormalOut = false;
            ll_sub.setVisibility(View.GONE);
            llview2.setVisibility(View.GONE);
            ll_record.setVisibility(View.GONE);
            llview3.setVisibility(View.GONE);
            ll_pb.setVisibility(View.VISIBLE);
            pbrecord.setProgress(1);
            isfangqi = false;
            jindu();
        }
    }

    /**
     * Ticks once a second adding 15 to the bar: from 1 it reads 16, 31, 46, 61, 76, 91, and the
     * seventh tick reaches the bar's maximum, so the success dialog appears about seven seconds
     * after the clip completes.
     */
    public void jindu() {
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        jindu = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        pbrecord.setProgress(pbrecord.getProgress() + 15);
                        // On reaching 100 the ticker stops itself, closes any abandon dialog still
                        // open, replaces any old success dialog and shows a new one whose button
                        // closes the overlay.
                        if (pbrecord.getProgress() >= 100) {
                            if (jindu != null) {
                                if (!jindu.isDisposed()) {
                                    jindu.dispose();
                                }
                            }
                            if (videoloadlDialog != null) {
                                if (videoloadlDialog.dialog_bottom != null) {
                                    videoloadlDialog.dialog_bottom.dismiss();
                                    videoloadlDialog.dialog_bottom = null;
                                    videoloadlDialog = null;
                                }
                            }
                            if (videoSuccessDialog != null) {
                                if (videoSuccessDialog.dialog_bottom != null) {
                                    videoSuccessDialog.dialog_bottom.dismiss();
                                    videoSuccessDialog.dialog_bottom = null;
                                    videoSuccessDialog = null;
                                }
                            }
                            videoSuccessDialog = new VideoSuccessDialog(getActivity());


                            videoSuccessDialog.buildDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    videoSuccessDialog.dialog_bottom.dismiss();
                                    videoSuccessDialog.dialog_bottom = null;
                                    videoSuccessDialog = null;
                                    view_lp.setVisibility(View.GONE);
                                    base_view.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // Checked on every tick, so an abandon choice stops the ticker on its next
                        // second even if it was not disposed directly.
                        if (isfangqi) {
                            if (jindu != null) {
                                if (!jindu.isDisposed()) {
                                    jindu.dispose();
                                }
                            }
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


    io.reactivex.disposables.Disposable iscoming = null;
    /**
     * Buffer of type 6 arrival events, drained every four seconds by Forcoming.
     */
    List<PushMsgBean.DataBean> laile;

    /**
     * Every four seconds turns the buffered arrivals into one banner line and empties the buffer;
     * three buffered arrivals led by A give "A等3人来了", one gives "A来了", and an empty buffer leaves
     * the banner as it was.
     */
    public void Forcoming() {
        Observable.interval(4000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        iscoming = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (laile.size() > 0) {
                            PushMsgBean.DataBean m = laile.get(0);
                            String s;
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
     * Stops the arrival ticker; stopRTMPPush calls it so no banner updates run after the push
     * ends.
     */
    public void comingcancel() {
        if (iscoming != null) {
            if (!iscoming.isDisposed()) {
                iscoming.dispose();
            }
        }
    }

    GiftDialog giftDialog = null;

    /**
     * First-visible setup. A server-managed live wires its listeners, sizes the barrage, starts
     * the info, history and goods loads; the direct mode only hides the room UI. Both modes then
     * wire camera, follow and gift buttons, start the countdown, restore the saved zoom and attach
     * this fragment as the pusher's listeners, so mLivePusher must already be set.
     */
    @Override
    protected void onFragmentFirstVisible() {
        if (isZhijietuiliu == 0) {
            initListener();
            setHight();
            setOnclick();
            getLiveInfoReface();
            getMsgList();
            getShopNumber();

        } else {
            title_rl.setVisibility(View.GONE);
            timer_rl.setVisibility(View.GONE);
            dianzan_ll.setVisibility(View.GONE);
            shopping_ll.setVisibility(View.GONE);
            purchase_record_click.setVisibility(View.GONE);
            network_image.setVisibility(View.GONE);
            edit_ll.setVisibility(View.GONE);
        }
        iv_Overturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mLivePusher.switchCamera();
                    mLivePusher.setMirror(isopenjx);
                } catch (Exception e) {

                }
            }
        });

        // Opens the follow list at most once every three seconds, and isopen blocks a second
        // request while one is in flight; both callbacks clear it.
        guanzhu_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    if (!isopen) {
                        isopen = true;
                        lastClickTime = currentTime;
                        baseLoader.getLiveFollowList(live_id, 1, 10).enqueue(new Callback<FollowListBean>() {
                            @Override
                            public void onResponse(Call<FollowListBean> call, Response<FollowListBean> response) {
                                if (response.body() != null) {
                                    if ("100".equals(response.body().getStatus())) {
                                        List<mList> list = response.body().getData().getList();
                                        FollowDialog dg = new FollowDialog(getContext()).setScreen(screen);
                                        dg.buildDialog(list);
                                    }
                                }
                                isopen = false;
                            }

                            @Override
                            public void onFailure(Call<FollowListBean> call, Throwable t) {
                                System.out.println(call.toString());
                                isopen = false;
                            }
                        });
                    }
                }
            }
        });

        view.findViewById(R.id.gift_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open gift dialog is dismissed on every tap, even when the throttle then stops
                // a new one from opening.
                if (giftDialog != null) {
                    giftDialog.dismiss();
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                    lastClickTime = currentTime;
                    giftDialog = new GiftDialog(getContext());
                    giftDialog.buildDialog(live_id);
                }
            }
        });
        // Local copy read from preferences that hides the field of the same name; only the profile
        // ID request uses it.
        String authorUserId = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        baseLoader.info(authorUserId).enqueue(new Callback<InfoBean>() {
            @Override
            public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    id_card_tv.setText("ID:" + response.body().getData().getFsNumber());
                }
            }

            @Override
            public void onFailure(Call<InfoBean> call, Throwable t) {

            }
        });
        shuaxinFollow();
        // Starts the minute loop r, which first runs one minute after the room becomes visible.
        startTimehandler.postDelayed(r, 1000 * 60);
        view.findViewById(R.id.focal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sliding GIF plays only after the countdown text reads "0" and when it is not
                // already running; it is stopped four seconds later.
                String text = ch_text.getText().toString();
                if ("0".equals(text)) {
                    if (gifFromResource != null) {
                        if (!gifFromResource.isRunning()) {
                            gifFromResource.start();
                            tianqi_bg.setVisibility(View.VISIBLE);
                            startTimehandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    StopImg();
                                }
                            }, 4000);
                        }
                    }
                }
            }
        });
        // Gift queues are created here, while EventBus was registered back in onCreateView, so
        // type 4 events rely on this method having run.
        infos = new ArrayList<>();
        infoordinary = new LinkedList<>();
        Thecountdown();
        mScaleGestureDetector = new ScaleGestureDetector(getActivity(), mScaleGestureListener);
        // Restores the last saved zoom factor, 1 by default, through setZoom.
        float d = AppContext.getInstance().getSharedPreferences().getFloat("scaleFactors", 1f);
        setZoom(d);
        mLivePusher.setPushListener(this);
        mLivePusher.setVideoRecordListener(this);
        Forcoming();
    }


    /**
     * Shows the warning for five seconds; the isShown check keeps repeated calls from stacking
     * more delayed hides.
     */
    private void showNetBusyTips() {
        if (!mTvNetBusyTips.isShown()) {
            mTvNetBusyTips.setVisibility(View.VISIBLE);
            mTvNetBusyTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvNetBusyTips.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    public TXCloudVideoView getmPusherView() {
        return mPusherView;
    }

    public void setPusherView(TXCloudVideoView mPusherView) {
        this.mPusherView = mPusherView;
    }

    TXCloudVideoView mPusherView;

    TXLivePusher mLivePusher;
    TXLivePushConfig mLivePushConfig;


    public void setmLivePusher(TXLivePusher mLivePusher) {
        this.mLivePusher = mLivePusher;
    }

    /**
     * Creates and configures a pusher for mPusherView: GOP, exposure, pause image, resolution,
     * beauty from stored levels, orientation by screen, the stored filter, mirror on, then scene
     * 7, and finally starts the preview, switching camera when the "switchCameras" preference is
     * false. The resolution applied here is the field's value before setPushScene(7) changes it.
     */
    private void initPusher() {
        mLivePusher = new TXLivePusher(getContext());
        mLivePushConfig = new TXLivePushConfig();
        mLivePushConfig.setVideoEncodeGop(5);
        mLivePusher.setExposureCompensation(1.0f);
        mLivePusher.setConfig(mLivePushConfig);
        mPusherView.setVisibility(View.VISIBLE);
        mLivePusher.setPushListener(this);
        mLivePusher.setBGMNofify(this);
        Bitmap bitmap = decodeResource(getResources(), com.tencent.liteav.demo.lvb.R.drawable.pause_publish);
        mLivePushConfig.setPauseImg(bitmap);
        mLivePushConfig.setPauseImg(300, 5);
        mLivePushConfig.setPauseFlag(1);
        mLivePushConfig.setVideoResolution(mCurrentVideoResolution);
        // These locals hide the fields of the same names, so the stored preference levels, not the
        // field defaults, reach setBeautyFilter.
        int mBeautyLevel = SharedPreferenceUtils.getBeautyLevel(getContext());
        int mWhiteningLevel = SharedPreferenceUtils.getWhiteningLevel(getContext());
        int mRuddyLevel = SharedPreferenceUtils.getRuddyLevel(getContext());
        mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
        mLivePusher.setMute(false);
        if (screen == 1) {
            mLivePushConfig.setHomeOrientation(1);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
        } else {
            mLivePushConfig.setHomeOrientation(0);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
        }
        //filter
        int mytype = AppContext.getInstance().getSharedPreferences().getInt("ljtype", 1);
        Bitmap bmp = PushBeautyDialog.getFilterBitmapByIndex(mytype, getContext());
        BeautyParams mBeautyParams = new BeautyParams();
        mBeautyParams.mFilterBmp = bmp;
        mBeautyParams.mFilterIndex = mytype;
        PusherBeautyKit manager = new PusherBeautyKit(mLivePusher);
        if (manager != null) {
            manager.setFilter(bmp, mytype);
            manager.setFilterStrength(5.0f);
        }
        mLivePusher.setMirror(true);
        mLivePushConfig.setTouchFocus(false);//是否手动聚焦，默认自动聚焦
        mLivePushConfig.setEnableZoom(false);//设置false即可关闭画面缩放功能。
        mLivePushConfig.enablePureAudioPush(false);//启动纯音频推流。
        mLivePushConfig.enableAudioEarMonitoring(false);//是否开始耳返
        mLivePushConfig.enableAudioEarMonitoring(false);//启动/关闭耳返功能。
        mLivePushConfig.enablePureAudioPush(false);//启动纯音频推流。
        // Config is applied again after all flags are set, because the setters only change the
        // config object until setConfig is called.
        mLivePusher.setConfig(mLivePushConfig);
        setPushScene(7, true);
        //启动相机预览
        mLivePusher.startCameraPreview(mPusherView);
        boolean switchCameras = AppContext.getInstance().getSharedPreferences().getBoolean("switchCameras", true);
        if (switchCameras == false) {
            mLivePusher.switchCamera();
        }
    }

    /**
     * Default beauty values; initPusher reads its levels into locals, so of these fields only
     * mBeautyStyle and mCurrentVideoResolution are read in the code here.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 3;
    private int mRuddyLevel = 2;
    private int mBeautyStyle = 0;
    private int mCurrentVideoResolution = 1;

    /**
     * Passes the mode to setVideoQuality with the bitrate flag and records a resolution index per
     * mode; a mode outside 1 to 7 changes nothing. The last line reads the config back from the
     * pusher unconditionally, so mLivePusher must not be null.
     */
    public void setPushScene(int mode, boolean adjustBitrate) {
        Log.i(TAG, "setPushScene: type = " + mode + " enableAdjustBitrate = " + adjustBitrate);
        switch (mode) {
            case 1: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(1, adjustBitrate, false);
                    mCurrentVideoResolution = 0;
                }
                break;
            }
            case 2: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(2, adjustBitrate, false);
                    mCurrentVideoResolution = 1;
                }
                break;
            }
            case 3: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(3, adjustBitrate, false);
                    mCurrentVideoResolution = 2;
                }
                break;
            }
            case 4: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(4, adjustBitrate, false);
                    mCurrentVideoResolution = 1;
                }
                break;
            }
            case 5: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(5, adjustBitrate, false);
                    mCurrentVideoResolution = 6;
                }
                break;
            }
            case 6: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(6, adjustBitrate, false);
                    mCurrentVideoResolution = 0;
                }
                break;
            }
            case 7: {
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(7, adjustBitrate, false);
                    mCurrentVideoResolution = 30;
                }
                break;
            }
            default:
                break;
        }
        mLivePushConfig = mLivePusher.getConfig();
    }

    /**
     * Opens the raw resource only to learn its stored density, then decodes with inTargetDensity
     * set to it, so the bitmap keeps its pixel size instead of being scaled for the screen.
     */
    private Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        InputStream rawStream = resources.openRawResource(id, value);
        try {
            rawStream.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    GifDrawable gifFromResource = null;
    boolean isopen = false;

    /**
     * Stops the sliding GIF if it runs and hides its view; startLive and the focal click schedule
     * it four seconds after starting the animation.
     */
    public void StopImg() {
        if (gifFromResource != null) {
            if (gifFromResource.isRunning()) {
                gifFromResource.stop();
            }
        }
        tianqi_bg.setVisibility(View.GONE);
    }

    /**
     * Loads the sliding GIF into tianqi_bg; if loading throws, gifFromResource keeps its previous
     * value and the focal click's null check skips playback.
     */
    public void TopsImg() {
        try {
            gifFromResource = new GifDrawable(getContext().getResources(), R.drawable.sliding);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tianqi_bg.setImageDrawable(gifFromResource);
    }

    /**
     * Refreshes the follower count label as "关注(n)"; failures leave the old text.
     */
    public void shuaxinFollow() {
        baseLoader.getLiveFollowListLotal(live_id).enqueue(new Callback<UserRelationBean>() {
            @Override
            public void onResponse(Call<UserRelationBean> call, Response<UserRelationBean> response) {
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    tv_guanzhu.setText("关注(" + response.body().getData().getTotal() + ")");
                }
            }

            @Override
            public void onFailure(Call<UserRelationBean> call, Throwable t) {

            }
        });
    }

    /**
     * MD5 of the UTF-8 bytes as lowercase hex, padding bytes below 0x10 with a zero so byte 0x0a
     * gives "0a" and every digest gives 32 characters; returns null if the algorithm or charset is
     * missing.
     */
    private String getMD5(String content) {
        String str = null;
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
        StringBuilder hex;
        hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        str = hex.toString();
        return str;
    }

    private String getUri(String url) {
        String tempSt = "";
        String temp = url.substring(7);
        if (temp != null && !temp.isEmpty()) {
            tempSt = temp.substring(temp.indexOf("/"));
        }
        return tempSt;
    }

    /**
     * With both authTime (milliseconds) and the privacy key present, the expiry is now plus
     * authTime in seconds: now 1,000,000 ms and "3600000" give 4600. The path, that time, two
     * zeros and the key are hashed, and "?auth_key=4600-0-0-<md5>" is appended to mPushUrl;
     * otherwise the plain URL is used. authTime must be numeric.
     */
    private String getAuthString(String authTime) {
        if (!authTime.isEmpty() && !mPrivacyKey.isEmpty()) {
            long tempTime = (System.currentTimeMillis() + Integer.valueOf(authTime)) / 1000;

            String tempprivacyKey = String.format(mMd5String, getUri(mPushUrl),
                    tempTime, 0, 0, mPrivacyKey);
            String authString = String.format(mAuthString, tempTime, 0, 0, getMD5(tempprivacyKey));
            mTempUrl = mPushUrl + authString;
        } else {
            mTempUrl = mPushUrl;
        }
        return mTempUrl;
    }

    Timer mTimer = null;

    /**
     * Timer thread reading ch_text every second after a 1.3 s delay and posting its text as
     * message 2; the handler counts down and writes the next value back. Starting at "3", ticks
     * turn it into 2, 1 and 0, and the fourth tick, about 4.3 s in, sees "0" and starts the push.
     */
    public void Thecountdown() {
        mTimer = new Timer("");
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                String text = ch_text.getText().toString();
                //创建消息
                Message msg = startTimehandler.obtainMessage();
                msg.what = 2;
                msg.obj = text;
                startTimehandler.sendMessage(msg);
            }
        }, 1300, 1000);
    }

    /**
     * Joins the recommended ware ids with commas, e.g. 11 and 12 give "11,12" and an empty list
     * gives "", and uploads them; on success the goods count shows the local list size.
     */
    private void CommitEditGoods() {
        String wareIds = "";
        if (fsyxListBeanList.size() > 0) {
            for (int i = 0; i < fsyxListBeanList.size(); i++) {
                if (i == 0) {
                    wareIds = fsyxListBeanList.get(i).getWareId() + "";
                } else
                    wareIds = wareIds + "," + fsyxListBeanList.get(i).getWareId();
            }
        }
        baseLoader.updateWare(live_id, 2, wareIds).enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        likeCount.setText(fsyxListBeanList.size() + "");
                    } else
                        WinToast.toast(getActivity(), R.string.error_net);
                } catch (Exception e) {
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }

    private void initListener() {
        // Checking the switch hides the barrage and unchecking shows it; this is separate from the
        // isCheckedDm toggle in settings.
        network_image.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    live_danmu_rv.setVisibility(View.GONE);
                } else {
                    live_danmu_rv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Load more fetches the next page, which getOrderDetalList appends to the shared list.
        purchaseRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getOrderDetalList();
            }
        }, purchase_record_rv);
        recommendGoods.setSureClick(new DialogUtils.RecommendGoods.sureClick() {
            @Override
            public void onSureClick() {
                CommitEditGoods();

            }
        });
        // Opening the chooser clears its previous results and loads page 1 with no keyword.
        recommendGoods.setSelectGoodsClick(new DialogUtils.RecommendGoods.selectGoodsClick() {
            @Override
            public void selectGoodsClick() {
                chooseCommodityDialog.showView();
                listBeans.clear();
                getGoods(1, "");
            }
        });
        chooseCommodityDialog.setGetDataInterFace(new DialogUtils.ChooseCommodityDialog.getDataInterFace() {
            @Override
            public void getData(int page, String wareName) {
                getGoods(page, wareName);
            }
        });
        // Appends the chooser's picks, then removes later entries whose id matches an earlier one,
        // keeping the first: [A,B] plus [B,C] becomes [A,B,B,C] and then [A,B,C]. The result
        // replaces the recommend dialog's data; nothing is uploaded until its confirm button.
        chooseCommodityDialog.setVoidBean(new DialogUtils.ChooseCommodityDialog.voidBean() {
            @Override
            public void getCopyBean(List<FsYxShopBean.DataBean.FsyxListBean> fsyxListBean) {
                if (fsyxListBeanList.size() == 0) {
                    fsyxListBeanList.clear();
                    fsyxListBeanList.addAll(fsyxListBean);
                } else if (fsyxListBeanList.size() > 0) {
                    fsyxListBeanList.addAll(fsyxListBean);
                    for (int i = 0; i < fsyxListBeanList.size() - 1; i++) {
                        for (int j = fsyxListBeanList.size() - 1; j > i; j--) {
                            if (fsyxListBeanList.get(j).getId() == fsyxListBeanList.get(i).getId()) {
                                fsyxListBeanList.remove(j);
                            }
                        }
                    }
                }

                recommendGoods.setData(fsyxListBeanList);
            }
        });


        edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitEditDialog.showView();
                typt = 1;
            }
        });
        commitEditDialog.setSendContent(new DialogUtils.CommitEditDialog.SendContent() {
            @Override
            public void sendContent(String content) {
                // Blank or whitespace-only input is rejected; otherwise typt sends it as chat (1)
                // or as a notice (2).
                if (content.trim().equals("")) {
                    WinToast.toast(getActivity(), "请输入内容~~");
                } else {
                    if (typt == 1) {
                        sendMsg(content);
                    } else {
                        publishNotice(content);
                    }
                }
            }
        });
        // Closing goes through two steps: the close dialog's button opens the centre dialog, whose
        // confirm ends the live.
        closeDialogBuilder.setCloseLiveButton(new DialogUtils.CloseDialogBuilder.closeLiveButton() {
            @Override
            public void closeLive() {
                liveCenterDialog.showView();
            }
        });
        liveCenterDialog.setSureEndLiveOnclick(new DialogUtils.LiveCenterDialog.SureEndLiveOnclick() {
            @Override
            public void onclick() {
                // Ending stops the heartbeat service first. A server-managed live waits for the
                // close request before stopping and finishing, while the direct mode stops the
                // push and finishes at once.
                getActivity().stopService(new Intent(getContext(), heartbeatServer.class));
                if (isZhijietuiliu == 0) {
                    closeOnLive();
                } else {
                    stopRTMPPush();
                    activity.finish();
                }

            }
        });
    }

    /**
     * Resets the share marker, resumes the preview view, and resumes background music only if
     * startPush succeeded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (anchorstate == 1) {
            anchorstate = 0;
        }
        if (mPusherView != null) {
            mPusherView.onResume();
        }
        if (mIsPushing) {
            if (mLivePusher != null) {
                mLivePusher.resumeBGM();
            }
        }
    }

    /**
     * Pauses the preview view and background music; onResume undoes both.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPusherView != null) {
            mPusherView.onPause();
        }
        if (mIsPushing) {
            if (mLivePusher != null) {
                mLivePusher.pauseBGM();
            }
        }
    }

    /**
     * Publishes a notice as the stored author; success hides the edit dialog, and a failed status
     * shows the server message or a network hint. Exceptions from the body are swallowed.
     */
    private void publishNotice(String stromg) {
        baseLoader.publishNotice(stromg, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), live_id).enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        commitEditDialog.hideView();
                        WinToast.toast(getActivity(), "公告发送成功");
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), "发送失败,请检查您的网络");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
                WinToast.toast(getActivity(), "发送失败,请检查您的网络");
            }
        });

    }

    /**
     * Sends the text as a chat message from the stored userId (not authorUserId); success only
     * hides the dialog, with no local echo into msgList here.
     */
    private void sendMsg(String stromg) {
        baseLoader.sendMsg(AppContext.getInstance().getSharedPreferences().getString("userId", ""), stromg, live_id).enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        commitEditDialog.hideView();
                    } else {
                        if (response.body().getMsg() != null) {
                            WinToast.toast(getActivity(), response.body().getMsg());
                        } else {
                            WinToast.toast(getActivity(), "发送失败,请检查您的网络");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
                WinToast.toast(getActivity(), "发送失败,请检查您的网络");
            }
        });

    }

    /**
     * Requests a page of goods for the stored author; a mchId of "0" is sent as empty. Page 1
     * replaces listBeans, other pages append, and goods already in the recommend dialog are marked
     * selected. A page shorter than 10 ends load more.
     */
    private void getGoods(int page, String keyword) {
        baseLoader.getFsYxShop(page, keyword, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), mchId.equals("0") ? "" : mchId).enqueue(new Callback<FsYxShopBean>() {
            @Override
            public void onResponse(Call<FsYxShopBean> call, Response<FsYxShopBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1)
                            listBeans.clear();
                        listBeans.addAll(response.body().getData().getFsyxList());

                        // 已推荐的商品在列表中标记为选中
                        if (recommendGoods.commodityGoodsAdapter.getData().size() > 0) {
                            for (int i = 0; i < recommendGoods.commodityGoodsAdapter.getData().size(); i++) {
                                long id = recommendGoods.commodityGoodsAdapter.getData().get(i).getId();
                                for (int k = 0; k < listBeans.size(); k++) {
                                    if (id == listBeans.get(k).getId()) {
                                        listBeans.get(k).setSelect(true);
                                    }
                                }
                            }

                        }
                        chooseCommodityDialog.setSelectNumber(recommendGoods.commodityGoodsAdapter.getData().size());
                        chooseCommodityDialog.setData(listBeans);
                        if (response.body().getData().getFsyxList().size() < 10) {
                            chooseCommodityDialog.chooseCommoDityAdapter().loadMoreEnd();
                        } else {
                            chooseCommodityDialog.chooseCommoDityAdapter().loadMoreComplete();
                        }
                    } else
                        WinToast.toast(getActivity(), R.string.error_net);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<FsYxShopBean> call, Throwable t) {
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });

    }


    /**
     * Loads live info into the header, counters and cached share fields, builds the avatar strip
     * on the first success only, and ends every path (success, other status, exception, failure)
     * in sendMessage, which schedules the next WHAT_HIDE refresh one minute later; that refresh
     * calls this method again.
     */
    private void getLiveInfoReface() {
        baseLoader.getLiveInfoDATA(live_id + "").enqueue(new Callback<PushLiveBean>() {
            @Override
            public void onResponse(Call<PushLiveBean> call, Response<PushLiveBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        pb = response.body().getData();
                        RequestBuilder<Drawable> ddd = Glide.with(getActivity()).load(response.body().getData().getAuthorUserHeadImg());
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        ddd.apply(RequestOptions.bitmapTransform(new RoundedCorners(50)).centerCrop())
                                .into(head_iv);

                        name_tv.setText(response.body().getData().getAuthorUserName());
                        livePushAdapter.setZbid(response.body().getData().getAuthorUserId());
                        livePushAdapter.setLiveid("" + response.body().getData().getLiveId());

                        // Counts from 10000 are shown in units of ten thousand with a "W" suffix;
                        // if getReadCount returns an integer type the division truncates first, so
                        // 25000 shows "人气2.0W".
                        if (response.body().getData().getReadCount() >= 10000) {
                            double mnumber = response.body().getData().getReadCount() / 10000;
                            Number.setText("人气" + mnumber + "W");
                        } else {
                            Number.setText("人气" + response.body().getData().getReadCount());
                        }

                        text_fsb.setText(response.body().getData().getFsb() + "");

                        tvadd_gz.setText("新增关注：" + response.body().getData().getAddFollowCount());
                        likeCount.setText(response.body().getData().getWareCount() + "");
                        dianzan_number_tv.setText(response.body().getData().getLikeCount() + "");

                        mainUserId = response.body().getData().getMainUserId();
                        logo = response.body().getData().getLogo();
                        livetype = response.body().getData().getLiveType();
                        title = response.body().getData().getTitle();
                        name = response.body().getData().getAuthorUserName();
                        authorUserId = response.body().getData().getAuthorUserId();
                        // The avatar strip is built only on the first successful response; later
                        // changes come from type 9 and type 4 events.
                        if (mindex == 0) {
                            mindex++;
                            List<HeadBean> infos = response.body().getData().getReportLiveRewardList();
                            List<MheadBean> list = response.body().getData().getUserStreamMediaReadRecordList();
                            List<HeadBean> mlist = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                HeadBean hb = new HeadBean(list.get(i).getHeadImg(), 1);
                                hb.setRewardUserId(list.get(i).getMainUserId());
                                mlist.add(hb);
                            }
                            List<HeadBean> listmr = new ArrayList<>();
                            // Pads with placeholder avatars so contributors, placeholders and
                            // viewers together reach four when there are fewer: one contributor
                            // and one viewer add two placeholders, giving [contributor,
                            // placeholder, placeholder, viewer]. Placeholders go before the
                            // viewers.
                            if (infos.size() > 0) {
                                if (infos.size() == 1) {
                                    if (mlist.size() == 0) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    } else if (mlist.size() == 1) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    } else if (mlist.size() == 2) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    }
                                } else if (infos.size() == 2) {
                                    if (mlist.size() == 0) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    } else if (mlist.size() == 1) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    }
                                } else if (infos.size() == 3) {
                                    if (mlist.size() == 0) {
                                        listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    }
                                }
                            } else {
                                if (mlist.size() == 0) {
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                } else if (mlist.size() == 1) {
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                } else if (mlist.size() == 2) {
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                } else if (mlist.size() == 3) {
                                    listmr.add(new HeadBean("https://img.example/avatar.png", 1));
                                }
                            }
                            listmr.addAll(mlist);
                            infos.addAll(listmr);
                            // The strip shows at most four avatars, taken from the front, so
                            // contributors win over placeholders and placeholders over viewers.
                            if (infos.size() > 4) {
                                List<HeadBean> data = infos.subList(0, 4);
                                livePushAdapter.setList(data);
                            } else {
                                livePushAdapter.setList(infos);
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
            public void onFailure(Call<PushLiveBean> call, Throwable t) {
                sendMessage();
            }
        });
    }

    /**
     * Shows gift slot 1. A fresh gift (isadd false) reloads its icon without memory cache and
     * slides the slot in; a combo merge only keeps the slot visible so the animation does not
     * restart.
     */
    public void loadGifpt1(MData m, boolean isadd) {
        rl_gift1.setVisibility(View.VISIBLE);
        if (!isadd) {
            //如果是叠加则不走glide
            RequestOptions options = new RequestOptions()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true);
            Glide.with(getContext())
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
                    })
                    .apply(options).into(gift2);
            rl_gift1.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_in);
            rl_gift1.startAnimation(animation);
        }
    }

    /**
     * Slot 2 counterpart of loadGifpt1, drawing into gift3 and animating rl_gift2.
     */
    public void loadGifpt2(MData m, boolean isadd) {
        rl_gift2.setVisibility(View.VISIBLE);
        if (!isadd) {
            RequestOptions options = new RequestOptions()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true);
            Glide.with(getContext())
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
                    })
                    .apply(options).into(gift3);
            rl_gift2.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_in);
            rl_gift2.startAnimation(animation);
        }
    }

    /**
     * Queue of ordinary gifts (group 1) waiting for one of the two slots; codes 585 and 685 take
     * from its end.
     */
    LinkedList<MData> infoordinary;
    /**
     * Queue of other gifts for the single large display; code 485 shows the last entry and 486
     * removes it.
     */
    List<MData> infos;

    public void Test() {
        Log.e("isExecution", "0");
    }

    /**
     * Merges a repeat of slot 1's gift: the pending hide is cancelled, counts are added (X3 plus 2
     * shows X5), the new event carrying the total replaces the slot data, and a new hide timer
     * starts with the new event's duration. The caller checks that slot 1 holds data.
     */
    public void dinaryGiftInsertOne(MData m) {
        int number;
        cancel();
        isExecutionpt1 = true;
        number = m.getNumber() + mDatadinary1.getNumber();
        m.setNumber(number);
        mDatadinary1 = m;
        giftnumber1.setText("X" + mDatadinary1.getNumber());
        loadGifpt1(mDatadinary1, true);
        timer1(mDatadinary1.getGifTimeLength());
    }

    /**
     * Slot 2 merge, the same as dinaryGiftInsertOne but also refreshing the sender and gift names.
     */
    public void dinaryGiftInsertTo(MData m) {
        int number;
        cance2();
        isExecutionpt2 = true;
        number = m.getNumber() + mDatadinary2.getNumber();
        m.setNumber(number);
        mDatadinary2 = m;
        tv_send_name2.setText(mDatadinary2.getSendMainUserNickname());
        tv_send_giftname2.setText(mDatadinary2.getGiftName());
        giftnumber2.setText("X" + mDatadinary2.getNumber());
        isExecutionpt2 = true;
        loadGifpt2(mDatadinary2, true);
        timer12(mDatadinary2.getGifTimeLength());
    }

    /**
     * One-shot timer of l milliseconds; when it fires, slot 1 is freed and message 587 hides it
     * and asks the scheduler for the next gift. The subscription is kept so a merge can cancel it.
     */
    public void timer1(long l) {
        Observable.timer(l, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // 到时间执行移除
                        mDatadinary1 = null;
                        isExecutionpt1 = false;
                        startTimehandler.sendEmptyMessage(587);
                        Log.e("onNext", "执行");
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

    /**
     * Slot 2 timer, freeing the slot and sending 687 when it fires.
     */
    public void timer12(long l) {
        Observable.timer(l, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable2 = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // 到时间执行移除
                        mDatadinary2 = null;
                        isExecutionpt2 = false;
                        startTimehandler.sendEmptyMessage(687);
                        Log.e("onNext2", "执行");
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

    public void cancel() {
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                mDisposable.dispose();
                Log.e("onNext", "取消订阅");
            }
        }
    }

    public void cance2() {
        if (mDisposable2 != null) {
            if (!mDisposable2.isDisposed()) {
                mDisposable2.dispose();
                Log.e("onNext2", "取消订阅");
            }
        }
    }

    int livetype = 0;

    /**
     * Every room message first refreshes the gift coin total, then strips all backslashes so
     * escaped JSON parses, and dispatches on "type": 6 arrivals, 3 and 5 order or cart banners, 1
     * chat, 9 avatar updates, 4 gifts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TestEvent event) throws JSONException {
        SelectGiftNumber();
        if (!TextUtils.isEmpty(event.getData())) {
            Gson gson = new Gson();
            String json = event.getData().replace("\\", "");
            JSONObject jsonObject = new JSONObject(json);
            int type = jsonObject.getInt("type");
            if (type == 6) {
                PushMsgBean.DataBean dmdata = gson.fromJson(json, PushMsgBean.DataBean.class);
                laile.add(dmdata);
            } else if ((type == 3) || (type == 5)) {
                PushMsgBean.DataBean dmdata = gson.fromJson(json, PushMsgBean.DataBean.class);
                orderAndshopping.add(dmdata);
                // The banner chain is started only when no banner is showing; a running chain
                // picks new entries up through message 188.
                if (!isShowOrderCart) {
                    if (orderAndshopping.size() > 0) {
                        startTimehandler.post(OrderRunnable);
                    }
                }
            } else if (type == 1) {
                PushMsgBean.DataBean dmdata = gson.fromJson(json, PushMsgBean.DataBean.class);
                msgList.add(dmdata);
                // Chat messages go into msgList, which is handed to the adapter again, and the
                // list scrolls to the newest line.
                liveBarrageAdapter.setNewData(msgList);
                live_danmu_rv.scrollToPosition(msgList.size() - 1);
            } else if (type == 9) {//关注助力
                // Splits the strip into viewers (type 1) and contributors (type 0). A viewer
                // already present is moved to the end; otherwise the first viewer is dropped and
                // the new one appended, so viewers [A,B,C] with B become [A,C,B] and with D become
                // [B,C,D]. Contributors stay in front.
                List<HeadBean> hbpt = new ArrayList<>();
                List<HeadBean> hbgxb = new ArrayList<>();
                String headImg = jsonObject.getString("headImg");
                String rewardUserId = jsonObject.getString("mainUserId");
                HeadBean hb = new HeadBean(headImg, 1);
                hb.setRewardUserId(rewardUserId);
                if (livePushAdapter.list != null) {
                    for (int i = 0; i < livePushAdapter.list.size(); i++) {
                        if (livePushAdapter.list.get(i).getType() == 1) {
                            hbpt.add(livePushAdapter.list.get(i));
                        } else if (livePushAdapter.list.get(i).getType() == 0) {
                            hbgxb.add(livePushAdapter.list.get(i));
                        }
                    }
                    for (int i = 0; i < hbpt.size(); i++) {
                        if ((hb.getRewardUserId()).equals(hbpt.get(i).getRewardUserId())) {
                            hbpt.remove(i);
                            hbpt.add(hb);
                            if (hbgxb.size() > 0) {
                                hbgxb.addAll(hbpt);
                                livePushAdapter.setList(hbgxb);
                                return;
                            } else {
                                livePushAdapter.setList(hbpt);
                                return;
                            }
                        }
                    }
                    hbpt.remove(0);
                    hbpt.add(hb);
                    if (hbgxb.size() > 0) {
                        hbgxb.addAll(hbpt);
                        livePushAdapter.setList(hbgxb);
                        return;
                    } else {
                        livePushAdapter.setList(hbpt);
                        return;
                    }
                }
            } else if (type == 4) {
                // The gift itself is a JSON string nested in "content"; liveId, sender id and gift
                // id concatenated form the key that identifies a combo of the same gift from the
                // same sender.
                String mjson = jsonObject.getString("content");
                MData mData = gson.fromJson(mjson, MData.class);
                String key = mData.getLiveId() + mData.getSendMainUserId() + mData.getGiftId();
                String gxb = jsonObject.getString("reportLiveRewardEntities");
                List<HeadBean> reportLiveRewardEntities = gson.fromJson(gxb, new TypeToken<List<HeadBean>>() {
                }.getType());
                // When the event carries the contributor ranking it replaces the front of the
                // strip, viewers are trimmed by the rules below so the total stays at four, and
                // the joined list is cut to four.
                if (reportLiveRewardEntities.size() > 0) {
                    List<HeadBean> hbpt = new ArrayList<>();
                    for (int i = 0; i < livePushAdapter.list.size(); i++) {
                        if (livePushAdapter.list.get(i).getType() == 1) {
                            hbpt.add(livePushAdapter.list.get(i));
                        }
                    }
                    if (reportLiveRewardEntities.size() == 1) {//后台贡献榜前三名只有一个用户
                        if (hbpt.size() == 4) {
                            //普通头像已满四个时移除第一个头像
                            hbpt.remove(0);
                        }
                    } else if (reportLiveRewardEntities.size() == 2) {//后台贡献榜前三名只有二个用户
                        if (hbpt.size() == 4) {
                            //普通头像已满四个时移除前两个头像
                            HeadBean bb1 = hbpt.get(0);
                            HeadBean bb2 = hbpt.get(1);
                            hbpt.remove(bb1);
                            hbpt.remove(bb2);
                        } else if (hbpt.size() == 3) {
                            //普通头像有三个时移除第一个头像
                            HeadBean bb1 = hbpt.get(0);
                            hbpt.remove(bb1);
                        }
                    } else if (reportLiveRewardEntities.size() == 3) {
                        //贡献榜已有三个头像，普通头像只保留最后一个
                        HeadBean bb1 = hbpt.get(hbpt.size() - 1);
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

                // Adds a "送来一个 <gift>" line under the sender's name straight into the barrage
                // adapter's data.
                PushMsgBean.DataBean b = new PushMsgBean().new DataBean();
                b.setContent("送来一个 " + mData.getGiftName());
                b.setUserName(mData.getSendMainUserNickname());
                b.setMainUserId(mData.getSendMainUserId());
                liveBarrageAdapter.getData().add(b);
                liveBarrageAdapter.notifyDataSetChanged();
                live_danmu_rv.scrollToPosition(msgList.size() - 1);
                Log.e("TestEvent", mData.toString());
                // Group 1 gifts use the two combo slots; all other gifts go to the large display
                // queue, which message 488 starts only when nothing is showing.
                if (mData.getGiftGroupId() == 1) {
                    // While a slot is busy, a gift matching slot 1's or slot 2's key is merged
                    // into that slot and the method returns; any other gift is queued and message
                    // 588 asks the scheduler to place it.
                    if (isExecutionpt1 || isExecutionpt2) {
                        boolean isaction = false;
                        if (mDatadinary1 != null) {
                            String keyone = mDatadinary1.getLiveId() + mDatadinary1.getSendMainUserId() + mDatadinary1.getGiftId();
                            if (key.equals(keyone)) {
                                Log.e("onEventkeyone", "插入1");
                                dinaryGiftInsertOne(mData);
                                return;
                            }
                        }
                        if (mDatadinary2 != null) {
                            String keyto = mDatadinary2.getLiveId() + mDatadinary2.getSendMainUserId() + mDatadinary2.getGiftId();
                            if (key.equals(keyto)) {
                                Log.e("onEventkeyto", "插入2");
                                dinaryGiftInsertTo(mData);
                                return;
                            }
                        }
                        if (!isaction) {
                            Log.e("onEventkey", "正常加入");
                            infoordinary.add(mData);
                            if (infoordinary.size() > 0) {
                                startTimehandler.sendEmptyMessage(588);
                            }
                        }
                    } else {
                        Log.e("onEventkey", "1 2未执行正常加入");
                        infoordinary.add(mData);
                        if (infoordinary.size() > 0) {
                            startTimehandler.sendEmptyMessage(588);
                        }
                    }
                } else {
                    infos.add(mData);
                    if (!isExecution) {
                        if (infos.size() > 0) {
                            startTimehandler.sendEmptyMessage(488);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a large gift only while pushing; the portrait sender header is filled when its views
     * exist, then the gift image is loaded.
     */
    public void loadImgs(MData mData) {
        if (isPushing) {
            if (screen == 1) {
                if (rl_send_title != null) {
                    if (send_head != null && send_name != null && send_gift_name != null) {
                        Glide.with(this).load(mData.getSendMainUserHead()).into(send_head);
                        send_name.setText(mData.getSendMainUserNickname());
                        send_gift_name.setText("送出一个" + mData.getGiftName());
                        rl_send_title.setVisibility(View.VISIBLE);
                    }
                }
            }
            load2Img(mData.getGiftPic());
        }
    }

    /**
     * True while a large gift is on screen; set by message 485 and cleared by 486.
     */
    boolean isExecution = false;
    /**
     * Reposts message 488, which keeps polling the large gift queue once a second while it has
     * items.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startTimehandler.sendEmptyMessage(488);
        }
    };

    /**
     * Loads the gift image at high priority without memory cache, with a system error icon on
     * failure; the listener returns false, so Glide still sets the result on the view.
     */
    public void load2Img(String url) {
        RequestOptions options = new RequestOptions()
                .error(android.R.drawable.stat_notify_error)
                .priority(Priority.HIGH)
                .skipMemoryCache(true);
        Glide.with(this)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options).into(gift);
        gift.setVisibility(View.VISIBLE);
    }

    // 开机计时的基准时间
    private long baseTimer;
    /**
     * Elapsed-time timer started by startTimer and cancelled in onDestroy.
     */
    private Timer liveTimer;

    /**
     * Every second, off the main thread, formats time since baseTimer as hh:mm:ss and posts it as
     * message 1. 3,725,000 ms gives 3725 s, so 01:02:05. elapsedRealtime keeps the count right if
     * the wall clock changes.
     */
    private void startTimer() {
        // 获取系统开机至今所经过的毫秒数
        baseTimer = SystemClock.elapsedRealtime();
        Timer timer = new Timer("开机计时器");
        liveTimer = timer;
        // 使用定时器根据系统开机时间刷新显示[相差时间]
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 获取系统相差的毫秒数
                long mss = SystemClock.elapsedRealtime() - baseTimer;
                int time = (int) (mss / 1000);
                String hh = new DecimalFormat("00").format(time / 3600);
                mm = new DecimalFormat("00").format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);
                String timeFormat = new String(hh + ":" + mm + ":" + ss);
                // 创建消息
                Message msg = startTimehandler.obtainMessage();
                msg.what = 1;
                msg.obj = timeFormat;
                startTimehandler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    /**
     * Stops the arrival ticker, marks the push stopped, drops every pending handler message and
     * callback (refresh loop, gift and banner queues, profit checks), then stops BGM, preview,
     * screen capture and the pusher and hides the view. mLivePusher and mPusherView must be set.
     */
    private void stopRTMPPush() {
        comingcancel();
        isPushing = false;
        startTimehandler.removeCallbacksAndMessages(null);
        mLivePusher.stopBGM();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mPusherView.setVisibility(View.GONE);
    }

    /**
     * Asks the server whether the live has ended. An end status of 1 stops the push, shows the
     * channel dialog and stops polling; otherwise it checks again in a minute. A non-100 status
     * shows the dialog but keeps polling, and exceptions and failures also reschedule.
     */
    private void checkProfit() {
        baseLoader.checkProfit(live_id).enqueue(new Callback<CheckProfit>() {
            @Override
            public void onResponse(Call<CheckProfit> call, Response<CheckProfit> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().getEndStatus() == 1) {
                            stopRTMPPush();
                            // The previous channel dialog is dismissed before a new one replaces
                            // it; its button closes the live on the server and finishes the
                            // Activity.
                            if (liveChannelDialog != null) {
                                liveChannelDialog.dialog_bottom.dismiss();
                            }
                            liveChannelDialog = new LiveChannelDialog(getContext());
                            liveChannelDialog.buildDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (liveChannelDialog.dialog_bottom != null) {
                                        liveChannelDialog.dialog_bottom.dismiss();
                                        liveChannelDialog = null;
                                        closeOnLive();
                                        getActivity().finish();
                                    }
                                }
                            });
                            removeCheckProfitMessage();
                        } else {
                            checkProfitMessage();
                        }
                    } else {
                        if (liveChannelDialog != null) {
                            liveChannelDialog.dialog_bottom.dismiss();
                        }
                        liveChannelDialog = new LiveChannelDialog(getContext());
                        liveChannelDialog.buildDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (liveChannelDialog.dialog_bottom != null) {
                                    liveChannelDialog.dialog_bottom.dismiss();
                                    liveChannelDialog = null;
                                    closeOnLive();
                                    getActivity().finish();
                                }
                            }
                        });
                        checkProfitMessage();
                    }
                } catch (Exception e) {
                    checkProfitMessage();
                }
            }

            @Override
            public void onFailure(Call<CheckProfit> call, Throwable t) {
                checkProfitMessage();
            }
        });
    }

    /**
     * Short toast centred on screen and lowered by 100 pixels.
     */
    public void ShowToast(String sss) {
        Toast toast = Toast.makeText(getContext(), sss, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
    }

    /**
     * 0 until the first live info success builds the avatar strip.
     */
    int mindex = 0;
    DialogUtils.Builder1 mdialo;

    /**
     * Settings items arrive as string keys: "jingxiang" toggles mirror on the pusher, "zbhudong"
     * loads the interaction list, "danmu" toggles the barrage, and "content" opens the edit dialog
     * in notice mode (typt 2). The dialog is reopened with the current mirror and barrage states.
     */
    private void setOnclick() {
        shezhi_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialo = new DialogUtils.Builder1(getActivity(), screen);
                mdialo.setOpenImage(isopenjx);
                mdialo.setIsDanmu(isCheckedDm);
                mdialo.setOnItemClick(new DialogUtils.Builder1.OnItemClick() {
                    @Override
                    public void voidContent(String str) {
                        if ("jingxiang".equals(str)) {
                            if (isopenjx) {
                                isopenjx = false;
                                ShowToast("镜像模式关闭");
                            } else {
                                ShowToast("镜像模式开启");
                                isopenjx = true;
                            }
                            mLivePusher.setMirror(isopenjx);
                            mdialo.setOpenImage(isopenjx);
                        } else if ("zbhudong".equals(str)) {
                            baseLoader.getHdLive(live_id, 1, 10, "").enqueue(new Callback<HdBean>() {
                                @Override
                                public void onResponse(Call<HdBean> call, Response<HdBean> response) {
                                    if (response != null) {
                                        if ("100".equals(response.body().getStatus())) {
                                            // An open interaction dialog is dismissed and replaced
                                            // with one built on the first page of ten items.
                                            if (it != null) {
                                                it.dismiss();
                                                it = null;
                                            }
                                            it = new InteractionDialog(getContext());
                                            it.buildDialog(response.body().getData().getVideoInfolist(), 1, 10, baseLoader, live_id);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<HdBean> call, Throwable t) {

                                }
                            });
                        } else if (str.equals("danmu")) {
                            if (isCheckedDm) {
                                isCheckedDm = false;
                                live_danmu_rv.setVisibility(View.GONE);
                            } else {
                                isCheckedDm = true;
                                live_danmu_rv.setVisibility(View.VISIBLE);
                            }
                            mdialo.setIsDanmu(isCheckedDm);
                        } else if (str.equals("content")) {
                            commitEditDialog.showView();
                            typt = 2;
                        }
                    }
                }).showView();
            }
        });
        // Closing is allowed only once the countdown text reads "0", so the live cannot be closed
        // during the countdown.
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String text = ch_text.getText().toString();
                    if ("0".equals(text)) {
                        closeDialogBuilder.showView();
                    }
                } catch (Exception e) {
                }
            }
        });

        // Shows the recommend dialog at once and reloads the live's current wares, copying each
        // into a selected FsyxListBean that replaces fsyxListBeanList, so chooser picks made later
        // merge into the server's list.
        shopping_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                recommendGoods.showView();
                baseLoader.getWareRelationV2(live_id, 2, 1, 1).enqueue(new Callback<MyWareRelationBean>() {
                    @Override
                    public void onResponse(Call<MyWareRelationBean> call, Response<MyWareRelationBean> response) {
                        try {
                            if (response.body().getStatus().equals("100")) {
                                fsyxListBeanList.clear();
                                for (int i = 0; i < response.body().getData().size(); i++) {
                                    FsYxShopBean.DataBean.FsyxListBean fsyxListBean = new FsYxShopBean.DataBean.FsyxListBean();
                                    fsyxListBean.setSelect(true);
                                    fsyxListBean.setCeilingPriceStr(response.body().getData().get(i).getCeilingPriceStr());
                                    fsyxListBean.setCmpyName(response.body().getData().get(i).getCmpyName());
                                    fsyxListBean.setCommissionMaxStr(response.body().getData().get(i).getCommissionMaxStr());
                                    fsyxListBean.setCommissionMinStr(response.body().getData().get(i).getCommissionMinStr());
                                    fsyxListBean.setCoverImageUrl(response.body().getData().get(i).getCoverImageUrl());
                                    fsyxListBean.setId(response.body().getData().get(i).getId());
                                    fsyxListBean.setFreightAmountStr(response.body().getData().get(i).getFreightAmountStr());
                                    fsyxListBean.setMaxPriceStr(response.body().getData().get(i).getMaxPriceStr() + "");
                                    fsyxListBean.setMinPriceStr(response.body().getData().get(i).getMinPriceStr() + "");
                                    fsyxListBean.setWareId(response.body().getData().get(i).getWareId() + "");
                                    fsyxListBean.setWareName(response.body().getData().get(i).getWareName());
                                    fsyxListBean.setWareTypeId(response.body().getData().get(i).getWareTypeId());
                                    fsyxListBean.setSaleType(response.body().getData().get(i).getSaleType());
                                    fsyxListBeanList.add(fsyxListBean);
                                }
                                recommendGoods.setData(fsyxListBeanList);
                            } else
                                WinToast.toast(getActivity(), R.string.error_net);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure(Call<MyWareRelationBean> call, Throwable t) {
                        WinToast.toast(getActivity(), R.string.error_net);
                    }
                });
            }
        });

        // Opening the panel starts over at page 1 with an empty list and clears the new-order red
        // dot.
        purchase_record_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_record_ll.setVisibility(View.VISIBLE);
                page = 1;
                push_order_deallist_items.clear();
                red_bg_iv.setVisibility(View.GONE);
                getOrderDetalList();
            }
        });
        purchase_record_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase_record_ll.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Updates the goods count from the server list size; an empty list leaves the label's existing
     * text.
     */
    void getShopNumber() {
        baseLoader.getWareRelationV2(live_id, 2, 1, 1).enqueue(new Callback<MyWareRelationBean>() {
            @Override
            public void onResponse(Call<MyWareRelationBean> call, Response<MyWareRelationBean> response) {
                if (response.body().getStatus().equals("100"))
                    if (response.body().getData().size() > 0) {
                        likeCount.setText(response.body().getData().size() + "");
                    }
            }

            @Override
            public void onFailure(Call<MyWareRelationBean> call, Throwable t) {

            }
        });
    }

    /* 隐藏系统底部虚拟按键 */
    protected void hideBottomMenu() {
        // API 12 to 18 use setSystemUiVisibility on the decor view; 19 and above put
        // hide-navigation and immersive flags into the window attributes.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window _window = getActivity().getWindow();
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            _window.setAttributes(params);
        }
    }

    /**
     * Sizes the barrage list to a third of the screen height in portrait and half minus 40 pixels
     * in landscape: 1920 gives 640, 1080 gives 500. Then it scrolls to the newest message if there
     * is one.
     */
    private void setHight() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams params = live_danmu_rv.getLayoutParams();
        int h;
        if (screen == 1) {
            h = 3;
        } else {
            h = 2;
        }
        params.height = dm.heightPixels / h - (screen == 1 ? 0 : 40);
        live_danmu_rv.setLayoutParams(params);
        if (msgList.size() > 0) {
            live_danmu_rv.scrollToPosition(msgList.size() - 1);
        }
    }

    @Override
    public void run() {

    }

    /**
     * Posts the toast to the main looper and checks the Activity again when it runs, because the
     * fragment may have detached in between.
     */
    private void showToast(final String text) {
        if (getActivity() == null || text == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * The reconnect dialog; Showdialog dismisses the old one before creating the next.
     */
    private Dialog mdialogs;


    private void showDialog(final String message) {
        if (getActivity() == null || message == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle("提示");
                    dialog.setMessage(message);
                    dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void showDialogReconnectFail() {
        Showdialog();
    }

    /**
     * Builds the reconnect dialog with three actions: close, retry (toast plus getNewest) and end
     * live. It ignores outside touches and its key listener consumes every key, so Back cannot
     * dismiss it.
     */
    public void Showdialog() {
        if (mdialogs != null) {
            mdialogs.dismiss();
        }
        mdialogs = new Dialog(getContext(), R.style.dialog_choose4);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View views = inflater.inflate(R.layout.reconnection_layout, null);
        views.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialogs.dismiss();
            }
        });
        views.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastShort(getString(R.string.reconnect_start));
                getNewest();
            }
        });
        views.findViewById(R.id.tv_submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialogs.dismiss();
                closeOnLive();
            }
        });
        mdialogs.setContentView(views);
        WindowManager.LayoutParams params = mdialogs.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mdialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mdialogs.getWindow().setDimAmount(0.0f);
        mdialogs.setCanceledOnTouchOutside(false);
        mdialogs.getWindow().setGravity(Gravity.CENTER);
        mdialogs.getWindow().setAttributes(params);
        mdialogs.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        mdialogs.show();
    }

    /**
     * Fetches the coin total of gifts for this live with OkGo and shows it as "蜂商币(n)"; it runs on
     * every room message.
     */
    public void SelectGiftNumber() {
        OkGo.<String>get(SoonkUserHttpUtil.getSumGiftFsb())
                .params("liveId", "" + live_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Gson gson = new Gson();
                        GiftNumberBean giftNumberBean = gson.fromJson(response.body(), GiftNumberBean.class);
                        if ("100".equals(giftNumberBean.getStatus())) {
                            tv_gift.setText("蜂商币(" + giftNumberBean.getData().getSum() + ")");
                        }
                    }
                });
    }

    /**
     * Sends the retry request for the stored author; the response is only logged.
     */
    private void getNewest() {
        baseLoader.getNewestOrderById(live_id, AppContext.getInstance().getSharedPreferences().getString("authorUserId", "")).enqueue(new Callback<ReconnectFailBean>() {
            @Override
            public void onResponse(Call<ReconnectFailBean> call, Response<ReconnectFailBean> response) {
                Log.e(TAG, "onResponse: 重连重连" );
            }

            @Override
            public void onFailure(Call<ReconnectFailBean> call, Throwable t) {

            }
        });
    }


    /**
     * Alert with OK and reconnect buttons whose handlers do nothing beyond the default dismiss.
     */
    private void showNetWorkDialog(final String message) {
        if (getActivity() == null || message == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    dialog.setTitle(getString(R.string.dialog_title));
                    dialog.setMessage(message);
                    dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    dialog.setNeutralButton(getString(R.string.reconnect), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private void showToastShort(final String text) {
        if (getActivity() == null || text == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }


    /**
     * Handler codes outside the gift and banner range: WHAT_HIDE drives the one-minute refresh,
     * MSG is scheduled by the barrage methods but does nothing, and CHECK_WANT runs checkProfit;
     * DELAY_TIME is the one-minute delay for both.
     */
    private final int WHAT_HIDE = 0;
    private final int DELAY_TIME = 1000 * 60;
    private final int MSG = 9;
    /**
     * Barrage visibility and mirror state as toggled in settings; both start on.
     */
    boolean isCheckedDm = true;
    boolean isopenjx = true;
    VideoSuccessDialog videoSuccessDialog;
    VideoloadlDialog videoloadlDialog;
    InteractionDialog it = null;
    /**
     * True only when a clip was stopped to be kept; luzhisuccess reads and clears it to decide
     * whether to show the progress run.
     */
    boolean isnormalOut = false;

    /**
     * Pusher events: any negative event toasts its message; 1001 announces the start; 1102 opens
     * the reconnect dialog; the four listed codes toast a network hint and every third one opens
     * the dialog; 1101 only toasts the hint.
     */
    @Override
    public void onPushEvent(int event, Bundle bundle) {
        String msg = bundle.getString("EVT_MSG");
        String pushEventLog = "receive event: " + event + ", " + msg;
        Log.d("LivePushFragment", pushEventLog);
        if (event < 0) {
            Toast.makeText(getContext(), bundle.getString("EVT_MSG"), Toast.LENGTH_SHORT).show();
        }
        if (event == 1001) {
            showToast("开始直播");
        } else if (event == 1102) {
            showDialogReconnectFail();
        } else if (event == -1307 || event == -1313 || event == -1301 || event == -1302) {
            showToast("当前网络质量很糟糕，建议您拉近离路由器的距离，避免WiFi穿墙！");
            // The counter is not reset by other events, so three of these events open the dialog
            // even when they are not consecutive.
            i++;
            if (i == 3) {
                i = 0;
                showDialogReconnectFail();
            }
        } else {
            if (event == 1101) {
                showToast("当前网络质量很糟糕，建议您拉近离路由器的距离，避免WiFi穿墙！");
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }

    @Override
    public void onBGMStart() {
    }

    @Override
    public void onBGMProgress(long l, long l1) {
    }

    @Override
    public void onBGMComplete(int i) {
    }

    SimpleDateFormat formatters = null;
    SimpleDateFormat formattersto = null;

    @Override
    public void onRecordEvent(int i, Bundle bundle) {
    }

    /**
     * Shows the elapsed record time as mm:ss in UTC so it formats as a duration (65,000 ms gives
     * 01:05). Once the minutes reach 5 the clip stops as a kept clip, which caps recordings at
     * five minutes.
     */
    @Override
    public void onRecordProgress(long l) {
        if (formatters == null) {
            formatters = new SimpleDateFormat("mm:ss", Locale.getDefault());
            formattersto = new SimpleDateFormat("mm", Locale.getDefault());
            formatters.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattersto.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        Date curDate = new Date(l);
        tv_lp_time.setText(formatters.format(curDate));
        if (Integer.parseInt(formattersto.format(curDate)) >= 5) {
            isnormalOut = true;
            isRecord = false;
            tv_lp_time.setText("00:00");
            img_start.setImageResource(R.drawable.record_no);
            mLivePusher.stopRecord();
        }
        Log.e("onRecordProgress", formatters.format(curDate));
    }

    /**
     * Starts the post-recording progress (only for kept clips) and asks the media scanner to index
     * the new video file.
     */
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult txRecordResult) {
        luzhisuccess();
        getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + txRecordResult.videoPath)));
    }

    /**
     * Id of the last barrage message loaded; getMsgList sends it and updates it from the newest
     * entry.
     */
    private int maxId;

    /**
     * Loads barrage history once and appends it to msgList; every path schedules a MSG tick, which
     * the handler ignores.
     */
    private void getMsgList() {
        baseLoader.getMsgList(live_id + "", maxId, "1").enqueue(new Callback<PushMsgBean>() {
            @Override
            public void onResponse(Call<PushMsgBean> call, Response<PushMsgBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        sendMessageBarrage();
                        msgList.addAll(response.body().getData());
                        if (msgList.size() > 0) {
                            maxId = msgList.get(msgList.size() - 1).getId();
                            liveBarrageAdapter.setNewData(msgList);
                            live_danmu_rv.scrollToPosition(msgList.size() - 1);
                        }
                    } else {
                        sendMessageBarrage();
                    }
                } catch (Exception e) {
                    sendMessageBarrage();
                }
            }

            @Override
            public void onFailure(Call<PushMsgBean> call, Throwable t) {
                sendMessageBarrage();
            }
        });
    }

    // 每分钟安排一次关注等数据的刷新
    Runnable r = new Runnable() {
        @Override
        public void run() {
            // sendMessage only schedules WHAT_HIDE for another minute later, and it clears any
            // pending one, so at most one refresh waits at a time.
            sendMessage();
            startTimehandler.postDelayed(this, 1000 * 60);
        }
    };


    /**
     * Removes duplicates by equals while keeping first occurrences in order, then writes the
     * result back into the same list and returns it.
     */
    public List<PushMsgBean.DataBean> Remove(List<PushMsgBean.DataBean> list) {
        List<PushMsgBean.DataBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            boolean isContains = newList.contains(list.get(i));
            if (!isContains) {
                newList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(newList);
        return list;
    }

    /**
     * Replaces any pending refresh with one due in DELAY_TIME.
     */
    private void sendMessage() {
        startTimehandler.removeMessages(WHAT_HIDE);
        startTimehandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    /**
     * Replaces any pending MSG tick with one due in BARRAGE_TIME (3000 ms).
     */
    private void sendMessageBarrage() {
        startTimehandler.removeMessages(MSG);
        startTimehandler.sendEmptyMessageDelayed(MSG, BARRAGE_TIME);
    }

    private final int BARRAGE_TIME = 3000;
    private final int CHECK_WANT = 10;
    /**
     * Replaces any pending profit check with one a minute away; removeCheckProfitMessage cancels
     * it after an end is detected.
     */
    private void checkProfitMessage() {
        startTimehandler.removeMessages(CHECK_WANT);
        startTimehandler.sendEmptyMessageDelayed(CHECK_WANT, DELAY_TIME);
    }

    private void removeCheckProfitMessage() {
        startTimehandler.removeMessages(CHECK_WANT);
    }


    /**
     * live_id must be numeric because it is parsed as an int. Each page is appended to the shared
     * list and the total amount goes into the title; a page shorter than 10 ends load more and
     * shows the empty label only when that page had no orders.
     */
    private void getOrderDetalList() {
        baseLoader.getOrderDealList(Integer.parseInt(live_id), 2, page).enqueue(new Callback<PushOrderDealListBean>() {
            @Override
            public void onResponse(Call<PushOrderDealListBean> call, Response<PushOrderDealListBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        numberOfPurchases_tv.setText("购买记录(" + response.body().getData().getTotalPrice() + "元)");
                        push_order_deallist_items.addAll(response.body().getData().getOrderList());
                        purchaseRecordAdapter.setNewData(push_order_deallist_items);
                        if (response.body().getData().getOrderList().size() < 10) {
                            purchaseRecordAdapter.loadMoreEnd();
                            if (response.body().getData().getOrderList().size() > 0) {
                                tv_no_data.setVisibility(View.GONE);
                            } else {
                                tv_no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            purchaseRecordAdapter.loadMoreComplete();
                            tv_no_data.setVisibility(View.GONE);
                        }
                    } else
                        WinToast.toast(getActivity(), R.string.error_net);
                } catch (Exception e) {
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<PushOrderDealListBean> call, Throwable t) {
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });
    }


    /**
     * Tells the server the live is over. A 100 status or any server message stops the push and
     * finishes; a failed status without a message stops the push but stays with a toast;
     * exceptions and network failures only toast, so the push continues.
     */
    private void closeOnLive() {
        baseLoader.closelive(live_id, AppContext.getInstance().getSharedPreferences().getString("authorUserId", "")).enqueue(new Callback<MyPublicBean>() {
            @Override
            public void onResponse(Call<MyPublicBean> call, Response<MyPublicBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        stopRTMPPush();
                        activity.finish();
                    } else {
                        if (response.body().getMsg() != null) {
                            stopRTMPPush();
                            activity.finish();
                        } else {
                            stopRTMPPush();
                            WinToast.toast(getActivity(), R.string.error_net);
                        }
                    }
                } catch (Exception e) {
                    WinToast.toast(getActivity(), R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<MyPublicBean> call, Throwable t) {
                WinToast.toast(getActivity(), R.string.error_net);
            }
        });

    }

    private void closeOnLive1() {
    }

    /**
     * Stops the heartbeat service, the push, the elapsed timer, the progress ticker and the
     * preview view, drops all handler work and unregisters from EventBus; it needs the fragment
     * still attached for getActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        getActivity().stopService(new Intent(getContext(), heartbeatServer.class));
        stopRTMPPush();
        if (liveTimer != null) {
            liveTimer.cancel();
        }
        if (jindu != null && !jindu.isDisposed()) {
            jindu.dispose();
        }
        if (mPusherView != null) {
            mPusherView.onDestroy();
        }
        try {
            startTimehandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Last newest-order value seen; starts at 0, so the first positive value lights the red dot.
     */
    private long data = 0;
    boolean mIsPushing = false;

    /**
     * Polled on each refresh; the red dot appears only when the value rises, and any change is
     * stored so a drop is absorbed silently.
     */
    private void getNewestOrderById() {

        baseLoader.getNewestOrderById(live_id).enqueue(new Callback<NewestOrderByIdBean>() {
            @Override
            public void onResponse(Call<NewestOrderByIdBean> call, Response<NewestOrderByIdBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {

                        if (response.body().getData() != data) {
                            if (response.body().getData() > data) {
                                red_bg_iv.setVisibility(View.VISIBLE);
                            }

                            data = response.body().getData();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<NewestOrderByIdBean> call, Throwable t) {
            }
        });

    }

    /**
     * Pushes to the trimmed URL. A result of -5, reported here as a license check failure, shows a
     * dialog with a tappable guide link whose OK stops the push; any other result resets reverb
     * and voice changer to 0 and marks BGM-capable pushing.
     */
    private void startPush(String playUrl) {
        int result = mLivePusher.startPusher(playUrl.trim());
        if (result == -5) {
            String errInfo = "License 校验失败";
            // Span bounds come from string lengths, so the blue clickable part covers exactly the
            // text inside the brackets.
            int start = (errInfo + " 详情请点击[").length();
            int end = (errInfo + " 详情请点击[License 使用指南").length();
            SpannableStringBuilder spannableStrBuidler = new SpannableStringBuilder(errInfo + " 详情请点击[License 使用指南]");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String licenseGuide = "https://cloud.tencent.com/document/product/454/34750";
                    Uri content_url = Uri.parse(licenseGuide);
                    intent.setData(content_url);
                    startActivity(intent);
                }
            };
            spannableStrBuidler.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStrBuidler.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            TextView tv = new TextView(getContext());
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(spannableStrBuidler);
            tv.setPadding(20, 0, 20, 0);

            android.app.AlertDialog.Builder dialogBuidler = new android.app.AlertDialog.Builder(getContext());
            dialogBuidler.setTitle("推流失败")
                    .setView(tv)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            stopRTMPPush();
                        }
                    });
            dialogBuidler.show();
        } else {
            mLivePusher.setReverb(0);
            mLivePusher.setVoiceChangerType(0);
            mIsPushing = true;
        }
    }

    /**
     * Registers the start with the server before pushing. On success it marks pushing, starts the
     * push, plays the sliding GIF for four seconds, starts the order poll, elapsed timer,
     * heartbeat service and coin total, then begins profit checks. Any other status toasts the
     * status and message (or HTTP code) and finishes after one second; a network failure finishes
     * at once.
     */
    void startLive() {
        baseLoader.startLive(Integer.valueOf(live_id), AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), "").enqueue(new Callback<StartliveBean>() {
            @Override
            public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                if (response.body() != null && "100".equals(response.body().getStatus())) {
                    try {
                        isPushing = true;
                        startPush(sendStreamUrl);
                        TopsImg();
                        getNewestOrderById();
                        startTimer();
                        Intent intent = new Intent(getContext(), heartbeatServer.class);
                        intent.putExtra("liveid", live_id);
                        getContext().startService(intent);
                        SelectGiftNumber();
                        startTimehandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                StopImg();
                            }
                        }, 4000);
                        checkProfit();
                    } catch (Exception e) {
                    }
                } else {
                    Toast.makeText(getContext(), "推流失败" + (response.body() != null ? response.body().getStatus() + "-" + response.body().getMsg() : response.code()), Toast.LENGTH_SHORT).show();
                    startTimehandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<StartliveBean> call, Throwable t) {
                Toast.makeText(getContext(), "推流失败(数据有误)", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        });
    }

    /**
     * Created with the no-argument Handler while the fragment object is built, so it runs on that
     * thread's looper. The first chain handles the countdown, banners and gift queues; the second
     * if handles refresh, barrage tick and profit check, whose codes do not overlap the first.
     */
    Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows the newest order (type 3) or cart event with its icon, text and background,
            // removes it, and slides the banner in; after the animation plus four seconds the
            // banner hides and 188 looks for the next one.
            if (msg.what == 185) {
                if (orderAndshopping.size() > 0) {
                    Log.e("isShowOrderCart", "1");
                    isShowOrderCart = true;
                    PushMsgBean.DataBean m = orderAndshopping.get(orderAndshopping.size() - 1);
                    if (m.getType() == 3) {
                        order_img.setImageResource(R.drawable.img_order);
                        tv_danmu_head.setText(m.getUserName() + "迫不及待下单了");
                        headbg.setBackgroundResource(R.drawable.order_dm_gg);
                    } else {
                        order_img.setImageResource(R.drawable.img_cart);
                        tv_danmu_head.setText(m.getUserName() + "正在去购买");
                        headbg.setBackgroundResource(R.drawable.cart_dm_gg);
                    }
                    orderAndshopping.remove(orderAndshopping.size() - 1);
                    headbg.setVisibility(View.VISIBLE);
                    live_danmu_rv.scrollToPosition(msgList.size() - 1);
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_left_in);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Log.e("isShowOrderCart", "2");
                            // 开始移除本条
                            Observable.timer(4000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {

                                        }

                                        @Override
                                        public void onNext(@NonNull Long aLong) {
                                            Log.e("isShowOrderCart", "3");
                                            headbg.setVisibility(View.GONE);
                                            isShowOrderCart = false;
                                            startTimehandler.sendEmptyMessage(188);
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
                if (orderAndshopping != null) {
                    if (orderAndshopping.size() > 0) {
                        if (!isShowOrderCart) {
                            // 检测是否再找下一个数据，有就取出执行 没有结束
                            startTimehandler.sendEmptyMessage(185);
                        } else {
                            startTimehandler.postDelayed(OrderRunnable, 1000);
                        }
                    } else {
                        //没有再弹的数据，取消执行
                        headbg.setVisibility(View.GONE);
                        isShowOrderCart = false;
                        this.removeCallbacks(OrderRunnable);
                    }
                } else {
                    //没有再弹的数据，取消执行
                    headbg.setVisibility(View.GONE);
                    isShowOrderCart = false;
                    this.removeCallbacks(OrderRunnable);
                }
            } else if (msg.what == 1) {
                if (timerView != null) {
                    timerView.setText((String) msg.obj);
                }
            } else if (msg.what == 2) {
                String text = (String) msg.obj;
                if (!TextUtils.isEmpty(text)) {
                    Integer counr = Integer.valueOf(text);
                    if (counr == 0) {
                        if (mTimer != null) {
                            mTimer.cancel();
                            mTimer = null;
                        }
                        ch_text.setVisibility(View.GONE);
                        // 启动推流: a direct push has no live on the server, so it pushes at once
                        if (isZhijietuiliu == 0) {
                            startLive();
                        } else {
                            startPush(sendStreamUrl);
                        }
                    } else {
                        if (counr >= 1) {
                            counr = counr - 1;
                        }
                        ch_text.setText(counr + "");
                    }
                }
            } else if (msg.what == 485) {
                if (infos.size() > 0) {
                    Log.e("isExecution", "2");
                    isExecution = true;
                    final MData mData = infos.get(infos.size() - 1);
                    loadImgs(mData);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("isExecution", "3");
                            startTimehandler.sendMessage(startTimehandler.obtainMessage(486, mData));
                        }
                    }, mData.getGifTimeLength());
                }
            } else if (msg.what == 486) {
                Log.e("isExecution", "4");
                if (infos.size() > 0) {
                    infos.remove(msg.obj);
                }
                if (screen == 1) {
                    if (rl_send_title != null) {
                        rl_send_title.setVisibility(View.GONE);
                    }
                }
                gift.setVisibility(View.GONE);
                isExecution = false;
                startTimehandler.sendEmptyMessage(488);
            } else if (msg.what == 488) {
                Log.e("isExecution", "1");
                if (infos.size() > 0) {
                    if (!isExecution) {
                        startTimehandler.sendEmptyMessage(485);
                    }
                    startTimehandler.postDelayed(mRunnable, 1000);
                } else {
                    Log.e("isExecution", "5");
                    this.removeCallbacks(mRunnable);
                }
            } else if (msg.what == 585) {
                Log.e("xxxxxxxxxx", "585");
                if (infoordinary.size() > 0) {
                    mDatadinary1 = infoordinary.get(infoordinary.size() - 1);
                    tv_send_name1.setText(mDatadinary1.getSendMainUserNickname());
                    tv_send_giftname.setText(mDatadinary1.getGiftName());
                    giftnumber1.setText("X" + mDatadinary1.getNumber());
                    isExecutionpt1 = true;
                    loadGifpt1(mDatadinary1, false);
                    timer1(mDatadinary1.getGifTimeLength());
                    infoordinary.remove(infoordinary.size() - 1);
                }
            } else if (msg.what == 587) {
                Log.e("xxxxxxxxxx", "587");
                rl_gift1.setVisibility(View.GONE);
                isExecutionpt1 = false;
                startTimehandler.sendEmptyMessage(588);
            } else if (msg.what == 588) {
                Log.e("xxxxxxxxxx", "588");
                if (infoordinary.size() > 0) {
                    if (!isExecutionpt1) {
                        startTimehandler.sendEmptyMessage(585);
                    }
                    if (!isExecutionpt2) {
                        startTimehandler.sendEmptyMessage(685);
                    }
                    this.postDelayed(mRunnable2, 1000);
                } else {
                    this.removeCallbacks(mRunnable2);
                }
            } else if (msg.what == 685) {
                Log.e("xxxxxxxxxx", "585");
                if (infoordinary.size() > 0) {
                    mDatadinary2 = infoordinary.get(infoordinary.size() - 1);
                    tv_send_name2.setText(mDatadinary2.getSendMainUserNickname());
                    tv_send_giftname2.setText(mDatadinary2.getGiftName());
                    giftnumber2.setText("X" + mDatadinary2.getNumber());
                    isExecutionpt2 = true;
                    loadGifpt2(mDatadinary2, false);
                    timer12(mDatadinary2.getGifTimeLength());
                    infoordinary.remove(infoordinary.size() - 1);
                }
            } else if (msg.what == 687) {
                Log.e("xxxxxxxxxx", "687");
                rl_gift2.setVisibility(View.GONE);
                isExecutionpt2 = false;
                startTimehandler.sendEmptyMessage(588);
            }


            // Minute refresh of followers, live info, newest order and goods count;
            // getLiveInfoReface schedules the next one.
            if (msg.what == WHAT_HIDE) {
                shuaxinFollow();
                getLiveInfoReface();
                getNewestOrderById();
                getShopNumber();
            } else if (msg.what == MSG) {
            } else if (msg.what == CHECK_WANT) {
                checkProfit();
            }
        }
    };
    /**
     * Set to 1 just before the share dialog calls senWx and reset in onResume.
     */
    int anchorstate = 0;

    /**
     * Reposts message 588 so the ordinary gift scheduler keeps polling.
     */
    Runnable mRunnable2 = new Runnable() {
        @Override
        public void run() {
            startTimehandler.sendEmptyMessage(588);
        }
    };
    /**
     * Banner busy flag and the busy flags of the two ordinary gift slots.
     */
    boolean isShowOrderCart = false;
    boolean isExecutionpt1 = false;
    boolean isExecutionpt2 = false;
    /**
     * Gifts shown in slots 1 and 2, set by 585 and 685 and set to null when their timers fire;
     * merges compare against their keys.
     */
    MData mDatadinary1, mDatadinary2;
    /**
     * Reposts message 188 to continue the banner chain.
     */
    Runnable OrderRunnable = new Runnable() {
        @Override
        public void run() {
            startTimehandler.sendEmptyMessage(188);
        }
    };

    /**
     * Saves the view's drawing cache as a PNG (the quality argument does not affect PNG) in the
     * dearxy directory named by milliseconds, and broadcasts a media scan. Returns null when
     * compress fails or anything throws.
     */
    public File shotScreen(View v) {
        String storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        View tView = v;
        tView.setDrawingCacheEnabled(true);
        tView.buildDrawingCache();
        Bitmap bitmap = tView.getDrawingCache();
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();

            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (!isSuccess) {
                file = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * Callback for the beauty switch state; mBeautyListener implements it.
     */
    public interface BeautyListener {
        void onBeautySwitch(boolean isCheck);
    }

    private LinearLayout purchase_record_ll;
    private ImageView purchase_record_iv;

    private float scaleFactor = 1.0f;
    /**
     * Each pinch-out event adds 0.5 and each pinch-in event subtracts 2, clamped between 1 and the
     * pusher's maximum: 1 goes to 1.5 and 2.0, and pinching in from 2.0 gives 0, clamped to 1.
     * scaleFactor starts at 1.0 whatever zoom was restored from preferences.
     */
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            if (detector.getScaleFactor() > 1.0f) { //放大
                scaleFactor = (float) (scaleFactor + 0.5);
            } else { //缩小
                scaleFactor = scaleFactor - 2;
            }
            if (scaleFactor <= 1) {
                scaleFactor = 1;
            }
            if (scaleFactor > getZoom()) {
                scaleFactor = getZoom();
            }
            setZoom(scaleFactor);

            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };
    /**
     * Created in onFragmentFirstVisible; it reacts only to MotionEvents passed to its
     * onTouchEvent, which nothing in this class does.
     */
    public ScaleGestureDetector mScaleGestureDetector;
    /**
     * Set when the user abandons the progress run; the jindu ticker checks it on every tick and
     * stops.
     */
    boolean isfangqi = false;
}
