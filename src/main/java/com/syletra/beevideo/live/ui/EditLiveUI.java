/*
 * Runs the screen where a user sets up a broadcast: a TXLivePusher camera preview sits behind a
 * form for title, description, cover image, background colour, goods, city and exhibit, and the
 * screen either publishes a scheduled entry or goes live. Submitting runs sendVideo, then
 * upDataFile uploads a local cover, then either getSigParams and TxUpload send a chosen video or
 * creat/creat2 send the form to the server directly. A successful create calls register and then
 * either closes the screen or calls startLive, whose answer feeds AddLiveView, which hands the
 * same pusher and preview view to an mLivePushFragment. Fields such as title_s, path_s, video_url,
 * mThumbnailPath and fsyxListBeanList carry data across these asynchronous callbacks. Once
 * mFragment is non-null, touch, zoom and back-key handling switch over to the fragment.
 */
package com.syletra.beevideo.live.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.syletra.alipush.bean.FsYxShopBean;
import com.syletra.alipush.fragment.mLivePushFragment;
import com.syletra.alipush.utils.DialogUtils.RecommendGoods;
import com.syletra.alipush.utils.SharedPreferenceUtils;
import com.syletra.alipush.view.PushBeautyDialog;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.CalendarUtils;
import com.syletra.beelibrary.http.utils.LiveChannelDialog;
import com.syletra.beelibrary.http.utils.StatusBarUtil;
import com.syletra.beelibrary.http.utils.WheelViewUtils;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.AppUiManager;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.ExhibitBean;
import com.syletra.beevideo.home.mine.LiveBroadcastTypeUI;
import com.syletra.beevideo.home.mine.UsageProtocolUI;
import com.syletra.beevideo.home.mine.VideohelpActivity;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.http.UrlContentStringUtils;
import com.syletra.beevideo.live.bean.Create;
import com.syletra.beevideo.live.bean.LiveInfoBean;
import com.syletra.beevideo.live.bean.RegisterBean;
import com.syletra.beevideo.live.bean.StartliveBean;
import com.syletra.beevideo.login.bean.UpdateFileHeadBean;
import com.syletra.beevideo.utils.Glide4Engine;
import com.syletra.beevideo.utils.PictureUtil;
import com.syletra.beevideo.utils.UiUtils;
import com.syletra.beevideo.view.DialogUtils;
import com.syletra.beevideo.view.ExhibitionD;
import com.syletra.beevideo.view.WinToast;
import com.tencent.liteav.demo.videoediter.TCVideoPickerActivity;
import com.tencent.liteav.demo.videouploader.videopublish.VideoUrEvent;
import com.tencent.liteav.demo.videouploader.videopublish.util.PermissionUtils;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublish;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublishTypeDef;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.TXLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@RuntimePermissions
public class EditLiveUI extends BaseAppActivity {
    private static final String TAG = "EditLiveUI";
    RelativeLayout baseview;
    RelativeLayout check_rl;
    private RelativeLayout commed_rl;
    private ImageView close_iv;
    private EditText code_et;
    /**
     * Checkmarks over the four colour swatches; each swatch selection shows its own checkmark and
     * hides the other three, matching colorPoistion.
     */
    private ImageView e32d49_iv, e098ABA_iv, e681EE2_iv, e348610_iv;
    private LinearLayout s_E32D49, s_098ABA, s_681EE2, s_348610;
    private TextView live_tv, live_immediately_tv;
    private Button login__login_btn;
    private TextView time_tv, xieyi_tv;
    private ImageView add_iv;
    private ImageView add_video_iv;
    private EditText jinajie_et;
    /**
     * Background colours in swatch order. sendVideo uses colorPoistion as the index into this
     * array, and getLiveInfo searches it to map a stored colour back to its swatch.
     */
    private final String[] colorStr = {"#E32D49", "#098ABA", "#681EE2", "#348610"};
    /**
     * Index into colorStr, set only to 0 to 3 by the swatch handlers; the default 0 selects the
     * first colour when the user never taps a swatch.
     */
    private int colorPoistion = 0;
    private int selectPoistion = 0;    // 选择的是什么类型的  0 直播  1预告
    private RelativeLayout time_rl;
    private RelativeLayout jiajie_rl;
    /**
     * Copies of the submitted values. TxUpload finishes asynchronously after the video upload, and
     * it reads these to call creat or creat2. liveDesc_s starts as "", and videoId stays null
     * until an upload returns one.
     */
    private String position_s, background_s, wareIds_s, liveDesc_s = "", videoId;
    private TextView address_tv, goods_tv;
    private BaseLoader baseLoader = new BaseLoader();
    /**
     * Goods attached to the broadcast. getWareRelation fills it, the choose dialog extends it with
     * duplicates removed by id, and recommendGoods shows it. sendVideo joins it into the
     * comma-separated wareIds it submits.
     */
    private List<FsYxShopBean.DataBean.FsyxListBean> fsyxListBeanList = new ArrayList<>();
    View back_iv;
    private DialogUtils.ChooseCommodityDialog chooseCommodityDialog;
    private String type;
    private String mchId;
    /**
     * Cover image source. An empty value blocks submission, upDataFile uploads a local path, and a
     * value starting with "http" (as set by getLiveInfo) is sent as it is.
     */
    private String imgUrl = "";
    private RecommendGoods recommendGoods;
    /**
     * Default 1, so a screen that never touches the location switch sends the city shown in
     * address_tv.
     */
    private int poistion_city = 1;
    /**
     * Cover image for an uploaded video, set from a VideoUrEvent or from the frame saved in
     * onActivityResult. It is passed to TxUpload as coverPath, and its file is deleted after a
     * scheduled entry is published.
     */
    private String mThumbnailPath = "";
    private String title_s, path_s;
    View add_rl, sp_prompt, img_sp_zb_view;
    /**
     * Holds the "exhibitid" extra as text, which reads "-1" when the extra is absent. creat and
     * creat2 turn "-1" into "" unless an exhibit was picked in exhibitionD.
     */
    String exhibitId = "";
    /**
     * 1 for portrait and 0 for landscape, taken from the "screen" extra with 1 as default;
     * initViews checks rb2 for 0 and rb1 otherwise.
     */
    int screen = 1;
    View rl_zb_view;
    View rl_yg;
    View view_1, view_2;
    ImageView img_loaction;
    ImageView img_style_zb;
    private TextView tv_loaction_switch;
    View commed_zh;
    List<ExhibitBean.mdata> infos;
    ExhibitionD exhibitionD;
    File cropFile;
    TXCloudVideoView pusherTxCloudView;
    TXLivePusher mLivePusher;
    TXLivePushConfig mLivePushConfig;
    private int mBeautyStyle = 0;
    /**
     * Written by setPushScene for each quality type. initPusher copies the current value into the
     * config before setPushScene(7, true) runs and reloads the config from the pusher.
     */
    private int mCurrentVideoResolution = 2;
    RelativeLayout rl_title;
    TextView tv_zoom;
    boolean iszoom = true;
    private String live_id;
    View hr_2;
    /**
     * 0 is the normal edit flow and 1 edits a preview; both show the first-run guide. 2 jumps
     * straight into pushing.
     */
    int editAndLiveType = 0;
    /**
     * Flipped on each camera switch and saved under "switchCameras"; it starts true before any
     * switch.
     */
    Boolean switchCamera = true; //判断前置或者后置
    public static final int PERMISSION_REQUEST_CODE = 1000; // 系统权限管理页面的参数
    /**
     * All four must be granted before initPusher starts the camera preview; initViews requests
     * them under PERMISSION_REQUEST_CODE.
     */
    String permission[] = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}; //监听权限
    Boolean islocation = true;
    /**
     * Stays null until AddLiveView adds the push fragment. Once set, touches go to the fragment's
     * scale detector, the preview's own pinch zoom stops, and onKeyDown no longer handles keys.
     */
    mLivePushFragment mFragment = null;
    /**
     * Time of the last accepted tap on the submit button; a tap within TIME_INTERVAL of it is
     * ignored.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 5000L;
    private List<FsYxShopBean.DataBean.FsyxListBean> listBeans = new ArrayList<>();
    /**
     * Built once by showPermissionDialog and reused, so repeated denials show the same dialog
     * instead of stacking new ones.
     */
    AlertDialog openAppDetDialog = null;


    /**
     * Static, so the 1500 ms window in isFastClick is shared by every instance of this activity in
     * the process.
     */
    private static long lastClickTime;

    /**
     * Looks up the platform's status_bar_height dimension by name. When the resource is not found,
     * the identifier is 0 and the method returns 0, which leaves the title bar with no top offset.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Besides returning the layout id, sets full-screen and hidden-navigation window flags chosen
     * by API level.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= 16) {
            if (Build.VERSION.SDK_INT >= 21) {
                this.getWindow().getDecorView().setSystemUiVisibility(5894);
            } else {
                this.getWindow().getDecorView().setSystemUiVisibility(4);
            }
        }

        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtil.setFullScreen(this);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // API 12 to 18 set hide-navigation plus full-screen on the decor view; API 19 and up write
        // hide-navigation plus immersive into the window attributes instead.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            Window _window = this.getWindow();
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;

            _window.setAttributes(params);
        }

        return R.layout.edit_live_ui;
    }


    /**
     * Called through EventBus (registered in initListener) when a video is chosen elsewhere.
     * Setting video_url makes a scheduled submission go through the video upload. The thumbnail
     * skips Glide's memory and disk caches so a reused path shows the new image.
     */
    @Subscribe
    public void onEvent(VideoUrEvent event) {
        video_url = event.getUrl_video();
        Glide.with(this).load(event.getUrl_logo()).apply(new RequestOptions()
            .transforms(new CenterCrop(), new RoundedCorners(10))
            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(add_video_iv);
        mThumbnailPath = event.getUrl_logo();
    }


    /**
     * Local path of the chosen video. When it is non-empty in scheduled mode, upDataFile goes to
     * startVideoUpload instead of creating directly.
     */
    String video_url;

    /**
     * Starts the video path by fetching an upload signature; TxUpload later reads title_s, path_s
     * and the other fields that sendVideo and upDataFile stored beforehand.
     */
    private void startVideoUpload(String title, String background, String position, String wareIds, String videoUrl, String liveDesc, String path) {
        getSigParams();
    }

    /**
     * Reads the launch extras, builds the pusher and requests camera permissions. It also shows
     * the first-run guide and chooses between live mode, scheduled mode and direct pushing.
     */
    @Override
    protected void initViews() {
        screen = getIntent().getIntExtra("screen", 1);
        exhibitId = "" + getIntent().getIntExtra("exhibitid", -1);
        editAndLiveType = getIntent().getIntExtra("editAndLiveType", 0);
        pusherTxCloudView = findViewById(R.id.pusher_tx_cloud_view);
        mLivePusher = new TXLivePusher(this);
        mLivePushConfig = new TXLivePushConfig();
        // When any permission is missing, the preview is not started here;
        // onRequestPermissionsResult calls initPusher once all are granted.
        boolean isCheckPermission = PermissionUtils.checkPermissionsGroup(this, permission);
        if (!isCheckPermission) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        } else {
            initPusher();
        }
        // The guide stays up until img_views7 stores "1" under "Liveguide", and processClick
        // ignores clicks until then. The empty click listener makes the guide consume taps so they
        // do not reach the form beneath.
        String Liveguide = AppContext.getInstance().getSharedPreferences().getString("Liveguide", "");
        if (TextUtils.isEmpty(Liveguide) && editAndLiveType != 2) {
            (findViewById(R.id.view_help)).setVisibility(View.VISIBLE);  //引导界面
            (findViewById(R.id.view_help)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        mScaleGestureDetector = new ScaleGestureDetector(this, mScaleGestureListener);
        exhibitionD = new ExhibitionD();
        // A missing extra becomes "-1", so only a real id preselects the exhibit in exhibitionD.
        if (!"".equals(exhibitId) && !"-1".equals(exhibitId)) {
            exhibitionD.loadid = Integer.valueOf(exhibitId);
        }
        rb1 = (RadioButton) findView(R.id.rb1);
        rb2 = (RadioButton) findView(R.id.rb2);
        // rb1 stands for portrait and rb2 for landscape; creat later sends screen 0 when rb2 is
        // checked and 1 otherwise.
        if (screen == 0) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }
        hr_2 = findViewById(R.id.hr_2);
        add_rl = findViewById(R.id.add_rl);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        img_loaction = (ImageView) findViewById(R.id.img_loaction);
        check_rl = (RelativeLayout) findViewById(R.id.check_rl);
        img_sp_zb_view = findViewById(R.id.img_sp_zb_view);
        sp_prompt = findViewById(R.id.sp_prompt);
        back_iv = findViewById(R.id.back_iv);
        // Moves the title bar down by the status bar height so it does not sit under the status
        // bar.
        int statusBarHeight = getStatusBarHeight(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        rl_title.setLayoutParams(lp);
        tv_zoom = findViewById(R.id.tv_zoom);
        baseview = findViewById(R.id.base_views);
        img_style_zb = (ImageView) findViewById(R.id.img_style_zb);
        rl_yg = findViewById(R.id.rl_yg);
        rl_zb_view = findViewById(R.id.rl_zb_view);
        view_1 = findViewById(R.id.view_1);
        view_2 = findViewById(R.id.view_2);
        tv_loaction_switch = findViewById(R.id.tv_loaction_switch);
        commed_zh = findViewById(R.id.commed_zh);
        close_iv = findView(R.id.close_iv);
        commed_rl = findView(R.id.commed_rl);
        e32d49_iv = findView(R.id.e32d49_iv);
        e098ABA_iv = findView(R.id.e098ABA_iv);
        e681EE2_iv = findView(R.id.e681EE2_iv);
        e348610_iv = findView(R.id.e348610_iv);
        s_348610 = findView(R.id.s_348610);
        s_681EE2 = findView(R.id.s_681EE2);
        jinajie_et = findView(R.id.jinajie_et);
        time_tv = findView(R.id.time_tv);
        add_iv = findView(R.id.add_iv);
        xieyi_tv = findView(R.id.xieyi_tv);
        s_098ABA = findView(R.id.s_098ABA);
        address_tv = findView(R.id.address_tv);
        goods_tv = findView(R.id.goods_tv);
        add_video_iv = findView(R.id.add_video_iv);
        s_E32D49 = findView(R.id.s_E32D49);
        time_rl = findView(R.id.time_rl);
        jiajie_rl = findView(R.id.jiajie_rl);
        code_et = findView(R.id.code_et);
        live_tv = findView(R.id.live_tv);
        live_immediately_tv = findView(R.id.live_immediately_tv);
        login__login_btn = findView(R.id.login__login_btn);
        type = getIntent().getStringExtra("type");
        mchId = getIntent().getStringExtra("mchId");
        live_id = getIntent().getStringExtra("live_id");
        setOnClick(findViewById(R.id.img_sxt));
        setOnClick(findView(R.id.img_my));
        // Mode 2 skips the form. Orientation and home orientation follow screen, the form is
        // hidden, and the push fragment is added at once from the intent's stream extras.
        if (editAndLiveType == 2) {
            String liveid = getIntent().getStringExtra("liveId");
            String sendStreamUrl = getIntent().getStringExtra("sendStreamUrl");
            String liveType = getIntent().getStringExtra("liveType");
            String mchId = getIntent().getStringExtra("mchId");
            if (screen == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//直播竖屏
                mLivePushConfig.setHomeOrientation(1);
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.setRenderRotation(0);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//直播横屏
                mLivePushConfig.setHomeOrientation(0);
                mLivePusher.setConfig(mLivePushConfig);
                mLivePusher.setRenderRotation(0);
            }
            findViewById(R.id.mbaseview).setVisibility(View.GONE);
            findViewById(R.id.frameLayout).setVisibility(View.VISIBLE);
            AddLiveView(liveid, sendStreamUrl, mchId, liveType, getIntent().getIntExtra("isZhijietuiliu", 0), screen);
        } else {
            // A live_id means an existing scheduled entry is being edited. Scheduled mode is
            // forced, the live/scheduled switch is hidden and getLiveInfo fills the form.
            if (live_id != null && !"".equals(live_id)) {
                selectPoistion = 1;
                yugaoView();
                check_rl.setVisibility(View.INVISIBLE);
                getLiveInfo();
            } else {
                selectPoistion = 0;
                check_rl.setVisibility(View.VISIBLE);
                liveView();
            }
        }


        baseview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(code_et.getWindowToken());
                hideSoftInput(jinajie_et.getWindowToken());
            }
        });
        // Requests coarse location and, once it is granted, runs cityData to fill address_tv with
        // the current city.
        EditLiveUIPermissionsDispatcher.cityDataWithCheck(this);
        // First guide page leads to the second; the last page, img_views7, closes the guide.
        findViewById(R.id.img_views1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (findViewById(R.id.view_help1)).setVisibility(View.GONE);
                (findViewById(R.id.view_help2)).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.img_views7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (findViewById(R.id.view_help)).setVisibility(View.GONE);
                AppContext.getInstance().getSharedPreferences().edit().putString("Liveguide", "1").commit();
            }
        });
        // v is the preview view here, so the keyboard is hidden on every touch. The pinch detector
        // runs only until the push fragment exists; after that, dispatchTouchEvent feeds the
        // fragment's detector instead.
        pusherTxCloudView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!(v instanceof EditText)) { //点击键盘以外其他区域，隐藏键盘
                    hideSoftInput(code_et.getWindowToken());
                    hideSoftInput(jinajie_et.getWindowToken());
                }
                if (mFragment == null) {
                    return mScaleGestureDetector.onTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Feeds every touch to the fragment's scale detector before normal dispatch, so pinch zoom
     * keeps working over the fragment's own views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFragment != null) {
            mFragment.mScaleGestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * A null token, as when the field has no window, is skipped.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs only after the camera and audio permissions are granted. It applies the beauty levels
     * saved by SharedPreferenceUtils, orientation from screen, mirroring and push options, then
     * setPushScene. The camera preview starts last so it uses the finished configuration.
     */
    private void initPusher() {
        mLivePushConfig.setVideoEncodeGop(5);
        mLivePusher.setExposureCompensation(1.0f);
        mLivePusher.setConfig(mLivePushConfig);
        pusherTxCloudView.setVisibility(View.VISIBLE);
        mLivePushConfig.setVideoResolution(mCurrentVideoResolution);
        int mBeautyLevel = SharedPreferenceUtils.getBeautyLevel(this);
        int mWhiteningLevel = SharedPreferenceUtils.getWhiteningLevel(this);
        int mRuddyLevel = SharedPreferenceUtils.getRuddyLevel(this);
        mLivePusher.setBeautyFilter(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel
        );
        mLivePusher.setMute(false);
        // screen 1 sets home orientation 1 for portrait, and anything else sets 0 for landscape;
        // render rotation stays 0 in both.
        if (screen == 1) {
            mLivePushConfig.setHomeOrientation(1);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
        } else {
            mLivePushConfig.setHomeOrientation(0);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
        }
        mLivePusher.setMirror(true);
        mLivePushConfig.setTouchFocus(false);
        mLivePushConfig.setEnableZoom(false);
        mLivePushConfig.enablePureAudioPush(false);
        mLivePushConfig.enableAudioEarMonitoring(false);
        mLivePushConfig.enableAudioEarMonitoring(false);
        mLivePushConfig.enablePureAudioPush(false);
        mLivePusher.setConfig(mLivePushConfig);
        // setPushScene re-reads the pusher's config into mLivePushConfig, so later orientation
        // changes edit the config the quality setting produced.
        setPushScene(7, true);
        //启动摄像头预览
        mLivePusher.startCameraPreview(pusherTxCloudView);
    }

    /**
     * 设置直播质量类型
     */
    public void setPushScene(int type, boolean enableAdjustBitrate) {
        // Passes type straight to setVideoQuality with automatic resolution off and records the
        // matching mCurrentVideoResolution. A type outside 1 to 7 changes neither and only reloads
        // mLivePushConfig.
        Log.i(TAG, "setPushScene: type = " + type + " enableAdjustBitrate = " + enableAdjustBitrate);
        boolean autoBitrate = enableAdjustBitrate;
        boolean autoResolution = false;
        switch (type) {
            case 1:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(1,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 0;
                }
                break;
            case 2:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(2,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 1;
                }
                break;
            case 3:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(3,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 2;
                }
                break;
            case 4:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(4,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 1;
                }
                break;
            case 5:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(5,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 6;
                }
                break;
            case 6:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(6,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 0;
                }
                break;
            case 7:
                if (mLivePusher != null) {
                    mLivePusher.setVideoQuality(7,
                        autoBitrate,
                        autoResolution);
                    mCurrentVideoResolution = 30;
                }
                break;
            default:
                break;
        }
        // Replaces the local config with the pusher's, so later setConfig calls do not undo what
        // setVideoQuality applied.
        mLivePushConfig = mLivePusher.getConfig();
    }


    /**
     * Registers for EventBus events, matched by the unregister in onDestroy. It also routes the
     * form's views to processClick and wires the location switch.
     */
    @Override
    protected void initListener() {
        EventBus.getDefault().register(this);
        setOnClick(close_iv);
        setOnClick(commed_rl);
        setOnClick(login__login_btn);
        setOnClick(s_E32D49);
        setOnClick(s_098ABA);
        setOnClick(s_681EE2);
        setOnClick(s_348610);
        setOnClick(live_immediately_tv);
        setOnClick(live_tv);
        setOnClick(time_rl);
        setOnClick(add_video_iv);
        setOnClick(xieyi_tv);
        setOnClick(img_style_zb);
        setOnClick(add_iv);
        setOnClick(back_iv);
        setOnClick(img_sp_zb_view);
        setOnClick(findViewById(R.id.img_help));
        // Switching location off hides the city and asks for a new fix through the permission
        // check. Switching it on only shows address_tv again with its last text.
        tv_loaction_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (islocation) {
                    address_tv.setVisibility(View.GONE);
                    img_loaction.setImageResource(R.drawable.iocation_icon_no);
                    tv_loaction_switch.setText("定位开启");
                    islocation = false;
                    WinToast.toast(EditLiveUI.this, "关闭");
                    // Turning location off sets poistion_city to 2, so creat sends an empty
                    // position, and asks for a new fix. Turning it on sets 1 and sends the city.
                    poistion_city = 2;
                    EditLiveUIPermissionsDispatcher.cityDataWithCheck(EditLiveUI.this);
                } else {
                    address_tv.setVisibility(View.VISIBLE);
                    img_loaction.setImageResource(R.drawable.iocation_icon_yes);
                    tv_loaction_switch.setText("定位关闭");
                    islocation = true;
                    WinToast.toast(EditLiveUI.this, "打开");
                    poistion_city = 1;
                }
            }
        });
    }

    /**
     * Current zoom step, kept between 1 and the pusher's maximum zoom and saved under
     * "scaleFactors".
     */
    private float scaleFactor = 1f;

    /**
     * Wires the two goods dialogs. RecommendGoods shows the chosen list, and its select button
     * opens ChooseCommodityDialog, which pages shop goods through getGoods and hands picks back to
     * be merged into fsyxListBeanList. getWareRelation then loads goods already linked to live_id.
     */
    @Override
    protected void initData() {
        chooseCommodityDialog = new DialogUtils.ChooseCommodityDialog(this);
        recommendGoods = new RecommendGoods(this, 1);
        recommendGoods.commodityGoodsAdapter.type = type;
        chooseCommodityDialog.chooseCommoDityAdapter.type = type;
        // On confirm, the count label and sp_prompt show whether any goods are attached.
        recommendGoods.setSureClick(new RecommendGoods.sureClick() {
            @Override
            public void onSureClick() {
                goods_tv.setText("" + fsyxListBeanList.size());
                if (fsyxListBeanList != null && fsyxListBeanList.size() > 0) {
                    sp_prompt.setVisibility(View.VISIBLE);
                } else {
                    sp_prompt.setVisibility(View.GONE);
                }
            }
        });
        // Opening the chooser clears earlier results and reloads from page 1 with an empty name
        // filter.
        recommendGoods.setSelectGoodsClick(new RecommendGoods.selectGoodsClick() {
            @Override
            public void selectGoodsClick() {
                chooseCommodityDialog.chooseCommoDityAdapter().getData().size();
                chooseCommodityDialog.showView();
                listBeans.clear();
                getGoods(1, "");
            }
        });
        chooseCommodityDialog.setGetDataInterFace(new DialogUtils.ChooseCommodityDialog.getDataInterFace() {
            @Override
            public void getData(int queryPage, String wareName) {
                getGoods(queryPage, wareName);
            }
        });
        // Appends the picks, then removes later duplicates by id, keeping the earlier copy.
        // Example: ids [1, 2] plus picks [2, 3] give [1, 2, 2, 3]. For i = 0 nothing matches 1.
        // For i = 1, j = 3 holds 3 and j = 2 holds 2, which is removed, leaving [1, 2, 3].
        chooseCommodityDialog.setVoidBean(new DialogUtils.ChooseCommodityDialog.voidBean() {
            @Override
            public void getCopyBean(List<FsYxShopBean.DataBean.FsyxListBean> fsyxListBean) {
                if (fsyxListBeanList.size() == 0) { //如果fsyxListBeanList集合为空，则直接赋值
                    fsyxListBeanList.clear();
                    fsyxListBeanList.addAll(fsyxListBean);
                } else if (fsyxListBeanList.size() > 0) { //否则先添加，再遍历过滤重复元素，重复则删除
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
        getWareRelation();
    }

    /**
     * Checks the form in a fixed order and shows only the first failure: title, then description
     * (scheduled mode only), then cover, then start time (scheduled mode only). When all pass, it
     * stores the values in the *_s fields and hands them to upDataFile.
     */
    private void sendVideo() {
        if (code_et.getText().toString().equals("")) {
            WinToast.toast(this, "请输入主题");
        } else if (selectPoistion == 1 && jinajie_et.getText().toString().equals("")) {
            WinToast.toast(this, "请输入简介");
        } else if (imgUrl.equals("")) {
            WinToast.toast(this, "请选择封面图");
        } else if (selectPoistion == 1 && time_tv.getText().toString().equals("")) {
            WinToast.toast(this, "请选择直播开始的时间");
        } else {
            // Joins the goods' ware ids with commas, e.g. ids 11 and 12 give "11,12"; no goods
            // gives "".
            String wareIds = "";
            if (fsyxListBeanList.size() > 0) {
                for (int i = 0; i < fsyxListBeanList.size(); i++) {
                    if (i == 0) {
                        wareIds = "" + (fsyxListBeanList.get(i).getWareId());
                    } else {
                        wareIds = wareIds + "," + (fsyxListBeanList.get(i).getWareId());
                    }
                }
            }
            title_s = code_et.getText().toString();
            background_s = colorStr[colorPoistion];
            position_s = address_tv.getText().toString();
            wareIds_s = wareIds;
            if (TextUtils.isEmpty(jinajie_et.getText().toString())) {
                liveDesc_s = "";
            } else {
                liveDesc_s = jinajie_et.getText().toString();
            }
            // imgUrl is passed as the path, so a local cover gets uploaded and an "http" one is
            // reused.
            upDataFile(code_et.getText().toString(), colorStr[colorPoistion], address_tv.getText().toString(), wareIds, video_url, liveDesc_s, imgUrl);
        }
    }


    /**
     * Shows the loading dialog, which the failure branches here and the create callbacks hide. A
     * cover starting with "http" is already on the server; otherwise the file is posted as form
     * part "uploadFiles" and the returned URL becomes path_s. Then scheduled mode with a video
     * goes to the video upload, scheduled mode without one goes to creat or creat2, and live mode
     * goes to creat.
     */
    private void upDataFile(String title, String background, String position, String wareIds, String videoUrl, String liveDesc, String path) {
        showLoadingDialog(getResources().getString(R.string.data_loading));
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (path.startsWith("http")) {
            path_s = path;
            if (selectPoistion == 1) {
                if (videoUrl != null && !"".equals(videoUrl)) {
                    startVideoUpload(title, background, position, wareIds, videoUrl, liveDesc, path);
                } else {
                    creat2(title, background, position, wareIds, videoId, liveDesc, path);
                }
            }
        } else {
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("uploadFiles", file.getName(), body);
            // Only the first part of the built body is sent, which is the file part added just
            // above.
            List<MultipartBody.Part> parts = builder.build().parts();
            baseLoader.updateFile(parts.get(0)).enqueue(new Callback<UpdateFileHeadBean>() {
                @Override
                public void onResponse(Call<UpdateFileHeadBean> call, Response<UpdateFileHeadBean> response) {
                    try {
                        // "100" is the success status checked by every server call in this screen.
                        if (response.body().getStatus().equals("100")) {
                            path_s = response.body().getData().getUrl();
                            if (selectPoistion == 1) {
                                if (videoUrl != null && !"".equals(videoUrl)) {
                                    startVideoUpload(title, background, position, wareIds, videoUrl, liveDesc, response.body().getData().getUrl());
                                } else {
                                    // An empty live_id means a new entry and goes to creat; an
                                    // existing one goes to creat2 with the same fields.
                                    if (TextUtils.isEmpty(live_id)) {
                                        creat(title, background, position, wareIds, videoId, liveDesc, response.body().getData().getUrl());
                                    } else {
                                        creat2(title, background, position, wareIds, videoId, liveDesc, response.body().getData().getUrl());
                                    }
                                }
                            } else {
                                creat(title, background, position, wareIds, videoId, liveDesc, response.body().getData().getUrl());
                            }
                        } else {
                            hideLoadingDialog();
                            WinToast.toast(EditLiveUI.this, "封面图上传失败");
                        }
                    } catch (Exception e) {
                        // A missing body or data throws inside the try and ends here, with the
                        // dialog hidden and the generic network toast.
                        hideLoadingDialog();
                        WinToast.toast(EditLiveUI.this, R.string.error_net);
                    }
                }

                @Override
                public void onFailure(Call<UpdateFileHeadBean> call, Throwable t) {
                    hideLoadingDialog();
                    WinToast.toast(EditLiveUI.this, R.string.error_net);
                }
            });
        }
    }


    /**
     * An exhibit picked in exhibitionD overrides exhibitId, using its index into infos, which
     * ExhibitionInfo fills; otherwise "-1" or "" are sent as "". type must be non-null: "1" gives
     * liveType 1, anything else 2.
     */
    private void creat(String title, String background, String position, String wareIds, String videoUrl, String liveDesc, String picUrl) {
        if (exhibitionD != null && exhibitionD.selectPoistion != -1) {
            exhibitId = "" + infos.get(exhibitionD.selectPoistion).getExhibitId();
        } else if ("".equals(exhibitId) || "-1".equals(exhibitId)) {
            exhibitId = "";
        }
        int liveType;
        if (type.equals("1")) {
            liveType = 1;
        } else {
            liveType = 2;
        }
        String s;
        // poistion_city 2 sends an empty position even though address_tv may still hold a city.
        if (poistion_city == 1) {
            s = address_tv.getText().toString();
        } else {
            s = "";
        }
        // The picker fills time_tv as "yyyy-MM-dd HH:mm", so appending ":00" adds seconds. An
        // empty time, as in live mode, is sent empty.
        String time = time_tv.getText().toString();
        if (!time.equals("")) {
            time = time_tv.getText().toString() + ":00";
        }
        // wareIds and mchId go through StringTransformat so null becomes "". The author id is
        // whatever register last stored, "" before the first successful register.
        GetRequest<String> ongo = OkGo.<String>get(UrlContentStringUtils.getCreate())// 请求方式和请求url
            .params("title", title, new boolean[0])// 这里可以上传参数
            .params("appCode", SoonkUserHttpUtil.APPCODE, new boolean[0])// 这里可以上传参数
            .params("authorUserId", AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), new boolean[0])// 这里可以上传参数
            .params("picUrl", picUrl, new boolean[0])// 这里可以上传参数
            .params("background", background, new boolean[0])// 这里可以上传参数
            .params("position", s, new boolean[0])// 这里可以上传参数
            .params("wareIds", StringTransformat(wareIds), new boolean[0])
            .params("aliyunVideoId", videoUrl, new boolean[0])// 这里可以上传参数
            .params("liveDesc", liveDesc, new boolean[0])// 这里可以上传参数
            .params("liveType", liveType, new boolean[0])// 这里可以上传参数
            .params("planStartTime", time, new boolean[0])
            .params("exhibitId", exhibitId, new boolean[0])// 这里可以上传参数
            .params("screen", rb2.isChecked() ? 0 : 1, new boolean[0])// 这里可以上传参数
            .params("mchId", StringTransformat(mchId), new boolean[0]);// 这里可以上传参数
        // liveId is added only when editing an existing entry.
        if (!TextUtils.isEmpty(live_id)) {
            ongo.params("liveId", live_id, new boolean[0]);
        }
        ongo.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    Log.e("StringCallback", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Gson g = new Gson();
                    final Create create = g.fromJson(response.body(), new TypeToken<Create>() {
                    }.getType());
                    hideLoadingDialog();
                    try {
                        // On success, register refreshes authorUserId, then the button text picks
                        // the outcome. The text "发布预告", set by yugaoView, closes this screen and
                        // LiveBroadcastTypeUI and deletes the thumbnail file. Any other text
                        // starts the broadcast with the returned liveId.
                        if (create.getStatus().equals("100")) {
                            register();
                            if (login__login_btn.getText().toString().equals("发布预告")) {
                                WinToast.toast(EditLiveUI.this, "发布预告成功");
                                AppUiManager.getInstance().finishActivity(LiveBroadcastTypeUI.class);
                                close(EditLiveUI.this, 2);
                                File file = new File(mThumbnailPath);
                                file.delete();
                            } else {
                                startLive(create.getData().getLiveId());
                            }
                        } else {
                            // A failure status shows the server's message, or the generic network
                            // text when there is none.
                            if (create.getMsg() != null) {
                                WinToast.toast(EditLiveUI.this, create.getMsg());
                            } else {
                                WinToast.toast(EditLiveUI.this, R.string.error_net);
                            }
                        }
                    } catch (Exception e) {
                        if (create.getMsg() != null) {
                            WinToast.toast(EditLiveUI.this, create.getMsg());
                        } else {
                            WinToast.toast(EditLiveUI.this, R.string.error_net);
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    hideLoadingDialog();
                    WinToast.toast(EditLiveUI.this, R.string.error_net);
                }
            }
        );
    }


    /**
     * Same flow as creat but against the create2 endpoint; planStartTime is sent as shown in
     * time_tv, without the ":00" that creat appends.
     */
    private void creat2(String title, String background, String position, String wareIds, String videoUrl, String liveDesc, String picUrl) {
        if (exhibitionD != null && exhibitionD.selectPoistion != -1) {
            exhibitId = "" + infos.get(exhibitionD.selectPoistion).getExhibitId();
        } else if ("".equals(exhibitId) || "-1".equals(exhibitId)) {
            exhibitId = "";
        }
        int liveType;
        if (type.equals("1")) {
            liveType = 1;
        } else {
            liveType = 2;
        }
        String s;
        if (poistion_city == 1) {
            s = address_tv.getText().toString();
        } else {
            s = "";
        }
        GetRequest<String> ongo = OkGo.<String>get(UrlContentStringUtils.getCreate2())// 请求方式和请求url
            .params("title", title, new boolean[0])// 这里可以上传参数
            .params("appCode", SoonkUserHttpUtil.APPCODE, new boolean[0])// 这里可以上传参数
            .params("authorUserId", AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), new boolean[0])// 这里可以上传参数
            .params("picUrl", picUrl, new boolean[0])// 这里可以上传参数
            .params("background", background, new boolean[0])// 这里可以上传参数
            .params("position", s, new boolean[0])// 这里可以上传参数
            .params("wareIds", StringTransformat(wareIds), new boolean[0])
            .params("aliyunVideoId", videoUrl, new boolean[0])// 这里可以上传参数
            .params("liveDesc", liveDesc, new boolean[0])// 这里可以上传参数
            .params("liveType", liveType, new boolean[0])// 这里可以上传参数
            .params("exhibitId", exhibitId, new boolean[0])// 这里可以上传参数
            .params("planStartTime", time_tv.getText().toString(), new boolean[0])
            .params("screen", rb2.isChecked() ? 0 : 1, new boolean[0])// 这里可以上传参数
            .params("mchId", StringTransformat(mchId), new boolean[0]);// 这里可以上传参数
        if (!TextUtils.isEmpty(live_id)) {
            ongo.params("liveId", live_id, new boolean[0]);
        }
        ongo.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    Log.e("StringCallback", "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    Gson g = new Gson();
                    final Create create = g.fromJson(response.body(), new TypeToken<Create>() {
                    }.getType());
                    hideLoadingDialog();
                    try {
                        if (create.getStatus().equals("100")) {
                            register();
                            if (login__login_btn.getText().toString().equals("发布预告")) {
                                WinToast.toast(EditLiveUI.this, "发布预告成功");
                                AppUiManager.getInstance().finishActivity(LiveBroadcastTypeUI.class);
                                close(EditLiveUI.this, 2);
                                File file = new File(mThumbnailPath);
                                file.delete();
                            } else {
                                startLive(create.getData().getLiveId());
                            }
                        } else {
                            if (create.getMsg() != null) {
                                WinToast.toast(EditLiveUI.this, create.getMsg());
                            } else {
                                WinToast.toast(EditLiveUI.this, R.string.error_net);
                            }
                        }
                    } catch (Exception e) {
                        if (create.getMsg() != null) {
                            WinToast.toast(EditLiveUI.this, create.getMsg());
                        } else {
                            WinToast.toast(EditLiveUI.this, R.string.error_net);
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    hideLoadingDialog();
                    WinToast.toast(EditLiveUI.this, R.string.error_net);
                }
            }
        );
    }


    /**
     * 注册并保存authorUserId
     */
    private void register() {
        // The author id saved here is read by creat, creat2, startLive, getGoods and TxUpload.
        // This runs only after a create succeeds, so it affects later requests only. Failures and
        // exceptions are ignored.
        baseLoader.register().enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        SharedPreferences.Editor edit = AppContext.getInstance().getSharedPreferences().edit();
                        edit.putString("authorUserId", "" + response.body().getData().getAuthorUserId());
                        edit.apply();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
            }
        });
    }


    /**
     * 开始直播
     *
     * @param liveId
     */
    private void startLive(int liveId) {
        // Asks the server to start the broadcast. On "100", a title entity with status 3 only
        // shows a LiveChannelDialog; otherwise the form is hidden and AddLiveView gets the stream
        // URL, mchId and the server's screen value. On "110", a message containing "限制" or "客服"
        // shows the same dialog, and any other message is toasted.
        baseLoader.startLive(liveId, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), "1").enqueue(new Callback<StartliveBean>() {
            @Override
            public void onResponse(Call<StartliveBean> call, Response<StartliveBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {

                        // Same rule as creat: type "1" gives 1 and anything else 2, passed on as
                        // text.
                        int liveType;
                        if (type.equals("1")) {
                            liveType = 1;
                        } else {
                            liveType = 2;
                        }


                        if (response.body().getData().getLiveTitleEntity().getStatus() == 3) {
                            final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(EditLiveUI.this);
                            liveChannelDialog.buildDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((liveChannelDialog.dialog_bottom) != null) {
                                        (liveChannelDialog.dialog_bottom).dismiss();
                                    }
                                }
                            });
                        } else {
                            int screen = response.body().getData().getLiveTitleEntity().getScreen();
                            findViewById(R.id.mbaseview).setVisibility(View.GONE);
                            findViewById(R.id.frameLayout).setVisibility(View.VISIBLE);
                            AddLiveView(liveId + "", response.body().getData().getSendStreamUrl(), response.body().getData().getMchId(), liveType + "", 0, screen);
                            AppUiManager.getInstance().finishActivity(LiveBroadcastTypeUI.class);
                        }
                    } else if (response.body().getStatus().equals("110")) {
                        if (response.body().getMsg().contains("限制") || response.body().getMsg().contains("客服")) {
                            final LiveChannelDialog liveChannelDialog = new LiveChannelDialog(EditLiveUI.this);
                            liveChannelDialog.buildDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((liveChannelDialog.dialog_bottom) != null) {
                                        (liveChannelDialog.dialog_bottom).dismiss();
                                    }
                                }
                            });
                        } else {
                            WinToast.toast(EditLiveUI.this, response.body().getMsg());
                        }

                    } else {
                        WinToast.toast(EditLiveUI.this, R.string.error_net);
                    }
                } catch (Exception e) {
                    WinToast.toast(EditLiveUI.this, R.string.error_net);
                }
            }

            @Override
            public void onFailure(Call<StartliveBean> call, Throwable t) {
                WinToast.toast(EditLiveUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Closes this screen through AppUiManager rather than calling finish() directly.
     */
    public void finishActivity() {
        AppUiManager.getInstance().finishActivity(EditLiveUI.class);
    }


    /**
     * 将视图添加到直播fragment
     *
     * @param live_id
     * @param sendStreamUrl
     * @param mchId
     * @param liveType
     * @param isZhijietuiliu
     */
    public void AddLiveView(String live_id, String sendStreamUrl, String mchId, String liveType, int isZhijietuiliu, int screen) {
        // Creates the push fragment and gives it this activity's pusher and preview view, so the
        // running camera preview carries on into the broadcast. commitAllowingStateLoss lets the
        // commit happen from a network callback even after the activity state is saved. From here
        // on mFragment is non-null, which changes touch and key handling.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //动画效果
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out);
        mFragment = new mLivePushFragment();
        mFragment = mLivePushFragment.newInstance(live_id, sendStreamUrl, mchId, liveType, isZhijietuiliu, screen);
        mFragment.setPusherView(pusherTxCloudView);
        mFragment.setmLivePusher(mLivePusher);
        mFragment.setActivity(this);
        fragmentTransaction.add(R.id.frameLayout, mFragment, "mLivePushFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Every click is ignored until the guide has been dismissed once ("Liveguide" non-empty); each
     * branch then matches one view id.
     */
    @Override
    protected void processClick(View v) {
        String Liveguide = AppContext.getInstance().getSharedPreferences().getString("Liveguide", "");
        if (!TextUtils.isEmpty(Liveguide)) {
            // Closing first returns to portrait, then stops pushing and the camera preview, then
            // calls close with code 1.
            if (v.getId() == R.id.close_iv) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }
                stopPusher();
                close(this, 1);
            } else if (v.getId() == R.id.commed_rl) {
                recommendGoods.showView();
            } else if (v.getId() == R.id.login__login_btn) {
                // Debounces submission by 5000 ms. Example: taps at 0 s and 3 s send once, and a
                // tap at 6 s sends again. A tap that then fails validation still restarts the
                // window.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    sendVideo();
                }
            } else if (v.getId() == R.id.s_E32D49) {
                // Each swatch sets colorPoistion to its index into colorStr and shows only its own
                // checkmark.
                colorPoistion = 0;
                e32d49_iv.setVisibility(View.VISIBLE);
                e098ABA_iv.setVisibility(View.GONE);
                e681EE2_iv.setVisibility(View.GONE);
                e348610_iv.setVisibility(View.GONE);
            } else if (v.getId() == R.id.s_098ABA) {
                colorPoistion = 1;
                e32d49_iv.setVisibility(View.GONE);
                e098ABA_iv.setVisibility(View.VISIBLE);
                e681EE2_iv.setVisibility(View.GONE);
                e348610_iv.setVisibility(View.GONE);
            } else if (v.getId() == R.id.s_681EE2) {
                colorPoistion = 2;
                e32d49_iv.setVisibility(View.GONE);
                e098ABA_iv.setVisibility(View.GONE);
                e681EE2_iv.setVisibility(View.VISIBLE);
                e348610_iv.setVisibility(View.GONE);

            } else if (v.getId() == R.id.s_348610) {
                colorPoistion = 3;
                e32d49_iv.setVisibility(View.GONE);
                e098ABA_iv.setVisibility(View.GONE);
                e681EE2_iv.setVisibility(View.GONE);
                e348610_iv.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.live_immediately_tv) {
                // live_immediately_tv switches to scheduled mode and live_tv back to live mode;
                // selectPoistion drives sendVideo's checks and upDataFile's routing.
                selectPoistion = 1;
                yugaoView();
            } else if (v.getId() == R.id.live_tv) {
                selectPoistion = 0;
                liveView();
            } else if (v.getId() == R.id.time_rl) {
                //禁止用户快速点击
                if (!isFastClick()) {
                    // The wheel's left value holds the date followed by a space and more text;
                    // only the part before the first space is reformatted to yyyy-MM-dd and joined
                    // with the hour (middle) and minute (right).
                    WheelViewUtils.showDateWheelWithWeek(this, new WheelViewUtils.OnWheelViewSeletedListener<String>() {
                        @Override
                        public void onWheelViewSelected(String left, String middle, String right) {
                            String year = CalendarUtils.StringToDate(left.split(" ")[0], "yyyy年MM月dd日", "yyyy-MM-dd");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                            try {
                                long millionSeconds = sdf.parse(year + " " + middle + ":" + right + ":00").getTime();
                                // Only values below now plus 600000 ms are refused. Example: at
                                // 12:00, picking 12:05 is rejected and 12:10 is accepted.
                                if (millionSeconds < System.currentTimeMillis() + (10 * 60 * 1000)) {
                                    WinToast.toast(EditLiveUI.this, "预告时间需要大于当前时间10分钟");
                                } else {
                                    time_tv.setText(year + " " + middle + ":" + right);
                                }
                            } catch (ParseException e) {
                                // An unparsable value is only logged, and time_tv keeps its old
                                // text.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } else if (v.getId() == R.id.add_video_iv) {//跳到视频
                EditLiveUIPermissionsDispatcher.selectVideoWithCheck(this);
            } else if (v.getId() == R.id.xieyi_tv) {
                openActivity(UsageProtocolUI.class, null, 3);
            } else if (v.getId() == R.id.img_style_zb) { //切换横竖屏
                // Flips orientation and adjusts the layout to match. Going to portrait sets home
                // orientation 1, a 30 dp button margin, the title below the status bar and rb1.
                // Going to landscape sets 0, a 15 dp margin, a 36 dp title offset and rb2. rb1 and
                // rb2 decide the screen value that creat sends.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                    mLivePushConfig.setHomeOrientation(1);
                    mLivePusher.setConfig(mLivePushConfig);
                    mLivePusher.setRenderRotation(0);
                    int statusBarHeight = getStatusBarHeight(this);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login__login_btn.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, UiUtils.dip2px(this, 30));
                    login__login_btn.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                    lp.setMargins(0, statusBarHeight, 0, 0);
                    back_iv.setVisibility(View.GONE);
                    close_iv.setVisibility(View.VISIBLE);
                    img_style_zb.setImageResource(R.drawable.camera_transverse_icon);
                    rb1.setChecked(true);
                    RelativeLayout.LayoutParams check_rllp = (RelativeLayout.LayoutParams) check_rl.getLayoutParams();
                    check_rllp.bottomMargin = UiUtils.dip2px(this, 40);
                    check_rl.setLayoutParams(check_rllp);
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//直播竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//直播横屏
                    mLivePushConfig.setHomeOrientation(0);
                    mLivePusher.setConfig(mLivePushConfig);
                    mLivePusher.setRenderRotation(0);
                    back_iv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login__login_btn.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, UiUtils.dip2px(this, 15));
                    login__login_btn.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                    lp.setMargins(0, UiUtils.dip2px(this, 36), 0, 0);
                    close_iv.setVisibility(View.GONE);
                    img_style_zb.setImageResource(R.drawable.camera_vertical_icon);
                    rb2.setChecked(true);
                    RelativeLayout.LayoutParams check_rllp = (RelativeLayout.LayoutParams) check_rl.getLayoutParams();
                    check_rllp.bottomMargin = UiUtils.dip2px(this, 20);
                    check_rl.setLayoutParams(check_rllp);
                }
            } else if (v.getId() == R.id.img_my) {
                // The dialog edits beauty settings on the same pusher and gets 0 for landscape or
                // 1 for portrait.
                PushBeautyDialog pushBeautyDialog = PushBeautyDialog.newInstance(true);
                pushBeautyDialog.setAlivcLivePusher(mLivePusher);
                pushBeautyDialog.setScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1);
                FragmentManager manager = getSupportFragmentManager();
                pushBeautyDialog.show(manager, "beautyDialog");
            } else if (v.getId() == R.id.add_iv) {//封面图
                EditLiveUIPermissionsDispatcher.startMatisseWithCheck(this);
            } else if (v.getId() == R.id.back_iv) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }
                stopPusher();
                close(this, 1);
            } else if (v.getId() == R.id.img_sxt) {
                // switchCamera starts true and is inverted after each switch, then saved under
                // "switchCameras".
                mLivePusher.switchCamera();
                if (switchCamera) {
                    switchCamera = false;
                } else {
                    switchCamera = true;
                }
                AppContext.getInstance().getSharedPreferences().edit().putBoolean("switchCameras", switchCamera).commit();
            } else if (v.getId() == R.id.img_sp_zb_view) {
                recommendGoods.showView();
            } else if (v.getId() == R.id.img_help) {
                startActivity(new Intent(EditLiveUI.this, VideohelpActivity.class));
            }
        }
    }

    /**
     * 防止快速重复点击
     *
     * @return
     */
    public boolean isFastClick() {
        // Returns true for a call within 1500 ms of the last call that returned false; only false
        // results move the timestamp. Example: calls at 0, 1000 and 1600 ms return false, true,
        // false.
        long time = System.currentTimeMillis();
        if ((time - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 得到商品
     *
     * @param page
     * @param wareName
     */
    private void getGoods(int page, String wareName) {
        // Loads one page of shop goods for mchId, filtered by wareName. Page 1 starts a fresh
        // list, each page is appended, and any item whose id is already in RecommendGoods is
        // marked selected. A page with fewer than 10 items, say 7, ends paging; otherwise more may
        // load. Exceptions are dropped.
        baseLoader.getFsYxShop(page, wareName, AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""), mchId).enqueue(new Callback<FsYxShopBean>() {
            @Override
            public void onResponse(Call<FsYxShopBean> call, Response<FsYxShopBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (page == 1) {
                            listBeans.clear();
                        }
                        List<FsYxShopBean.DataBean.FsyxListBean> list = recommendGoods.commodityGoodsAdapter.getData();
                        listBeans.addAll(response.body().getData().getFsyxList());
                        for (int i = 0; i < list.size(); i++) {
                            long id = list.get(i).getId();
                            for (int k = 0; k < listBeans.size(); k++) {
                                if (id == listBeans.get(k).getId()) {
                                    listBeans.get(k).setSelect(true);
                                }
                            }
                        }
                        chooseCommodityDialog.setSelectGoodsNumber(list.size());
                        chooseCommodityDialog.setData(listBeans);
                        if (response.body().getData().getFsyxList().size() < 10) {
                            if ((chooseCommodityDialog.chooseCommoDityAdapter()) != null) {
                                (chooseCommodityDialog.chooseCommoDityAdapter()).loadMoreEnd();
                            }
                        } else {
                            if ((chooseCommodityDialog.chooseCommoDityAdapter()) != null) {
                                chooseCommodityDialog.chooseCommoDityAdapter().loadMoreComplete();
                            }
                        }
                    } else {
                        WinToast.toast(EditLiveUI.this, R.string.error_net);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<FsYxShopBean> call, Throwable t) {
                WinToast.toast(EditLiveUI.this, R.string.error_net);
            }
        });
    }

    /**
     * Sets up scheduled mode: forces portrait, hides the camera preview and the live panel, and
     * shows the scheduled panel. It also sets the button text that creat and creat2 check after a
     * successful create.
     */
    private void yugaoView() {
        iszoom = false;
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {//横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        hr_2.setVisibility(View.VISIBLE);
        add_rl.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        close_iv.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.GONE);
        login__login_btn.setText("发布预告");
        view_2.setVisibility(View.VISIBLE);
        view_1.setVisibility(View.INVISIBLE);
        pusherTxCloudView.setVisibility(View.GONE);
        rl_zb_view.setVisibility(View.GONE);
        rl_yg.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up live mode: orientation and home orientation follow rb1, the preview and live panel
     * are shown, and the button text changes so a successful create calls startLive.
     */
    private void liveView() {
        iszoom = true;//设置可以缩放
        if (rb1.isChecked()) {
            //竖屏
            mLivePushConfig.setHomeOrientation(1);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            img_style_zb.setImageResource(R.drawable.camera_transverse_icon);
            close_iv.setVisibility(View.VISIBLE);
            back_iv.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            close_iv.setVisibility(View.GONE);
            back_iv.setVisibility(View.VISIBLE);
            mLivePushConfig.setHomeOrientation(0);
            mLivePusher.setConfig(mLivePushConfig);
            mLivePusher.setRenderRotation(0);
            img_style_zb.setImageResource(R.drawable.camera_vertical_icon);
        }

        hr_2.setVisibility(View.GONE);
        add_rl.setBackgroundResource(R.drawable.live_title_bg);//直播
        login__login_btn.setText("开始直播");
        view_1.setVisibility(View.VISIBLE);
        view_2.setVisibility(View.INVISIBLE);
        pusherTxCloudView.setVisibility(View.VISIBLE);
        rl_zb_view.setVisibility(View.VISIBLE);
        rl_yg.setVisibility(View.GONE);


    }


    /**
     * Results other than RESULT_OK are ignored; code 0 comes from startMatisse and code 105 from
     * selectVideo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 0:
                    // Only the first picked path is used; maxSelectable(1) in startMatisse allows
                    // just one.
                    final List<String> path = Matisse.obtainPathResult(data);
                    // Tells the media scanner about the picked file so gallery apps list it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path.get(0)))));
                    imgUrl = path.get(0);
                    Glide.with(this)
                        .load(imgUrl).apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(10))).into(add_iv);
                    // Compression runs in the background, so imgUrl names the original file until
                    // onSuccess swaps in the compressed copy under external Pictures. Files under
                    // the ignoreBy threshold stay as they are.
                    Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(Environment.getExternalStorageDirectory() + "/Pictures/")
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Empty paths and GIFs are kept out of compression.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Log.e(TAG, "压缩后的路径为:" + file.getAbsolutePath() + "真实路径为一般" + file.getPath());
                                imgUrl = file.getPath();
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
                    break;
                // The picker returns the file path in "videopath". A frame from the video is saved
                // as a JPEG and becomes both the shown thumbnail and the video's cover.
                case 105:
                    if (resultCode == -1 && data != null) {
                        String p = data.getStringExtra("videopath");
                        videoPath = p;
                        video_url = p;
                        Bitmap bitmap = getVideoThumb(p);
                        mThumbnailPath = saveImageToGallery(bitmap);
                        Glide.with(this).load(mThumbnailPath).apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10))
                            .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(add_video_iv);
                    }
                    // Returns straight away; nothing runs after the switch for this request code.
                    return;
            }
        }

    }

    private String videoPath;

    /**
     * Opens the file with MediaMetadataRetriever and returns the frame the framework picks.
     * release runs in finally, so the retriever is freed even when setDataSource throws.
     */
    public Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the "erweima16" folder under external storage,
     * named by the current time to the second, so two saves in the same second share a name. The
     * file is announced to the media scanner and its path returned; a write failure returns "".
     */
    public String saveImageToGallery(Bitmap bmp) {
        // 首先保存图片
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "erweima16";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long timeStamp;
        timeStamp = System.currentTimeMillis();
        //把时间戳转换为时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String sd = sdf.format(new Date(timeStamp));
        String fileName = sd + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Opens a single-image picker that can also take a photo; the result comes back to
     * onActivityResult under code 0. It is reached through startMatisseWithCheck so the
     * permissions are checked first. Errors opening the picker are ignored.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void startMatisse() {
        try {
            Matisse.from(this)
                .choose(MimeType.ofImage())//选择图片类型
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .capture(true)//是否允许拍照
                .captureStrategy(new CaptureStrategy(true, "com.meiqu.pianxin.ui.publish.MyFileProvider", null))
                .maxSelectable(1)//可选的最大数
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new Glide4Engine())
                .forResult(0);//自定义参数
        } catch (Exception e) {

        }
    }

    /**
     * Crops uri to a 1:1 square, with bottom controls hidden, into a new time-stamped file in
     * PictureUtil's directory; a file with the same name is deleted first.
     */
    public void startPhotoCrop(Uri uri) {
        Log.d(TAG, "Uri = " + uri.toString());
        cropFile = new File(PictureUtil.getMyPetRootDirectory(), System.currentTimeMillis() + "crop.jpg");
        try {
            if (cropFile.exists()) {
                cropFile.delete();
                Log.e(TAG, "delete");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);  //设置是否显示底部
        options.setFreeStyleCropEnabled(false);  //设置是否可裁剪
        Uri cropUri = Uri.fromFile(cropFile);
        UCrop uCrop = UCrop.of(uri, cropUri)
            .withOptions(options);
        uCrop.withAspectRatio(1, 1);
        uCrop.start(this);
    }

    /**
     * Stops streaming and the camera preview together; the close button, back button and back key
     * call it before close.
     */
    public void stopPusher() {

        mLivePusher.stopPusher();
        mLivePusher.stopCameraPreview(true);
    }

    /**
     * Once the push fragment exists, every key returns false here without calling super. Otherwise
     * back returns to portrait, stops the pusher and calls close before the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mFragment != null) {
            return false;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                }
                stopPusher();
                close(this, 1);
            }
            return super.onKeyDown(keyCode, event);
        }
    }


    public interface VideoSelect {
        void videoSelect();
    }


    private ScaleGestureDetector mScaleGestureDetector;

    /**
     * Each scale event steps the zoom instead of scaling it: spreading adds 0.5, pinching
     * subtracts 2, and the result is clamped to 1..getMaxZoom(). setZoom gets the truncated value,
     * so 1.5 zooms at 1 and 2.0 at 2. A pinch from 3.5 goes to 1.5 and zooms at 1.
     */
    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (detector.getScaleFactor() > 1) {
                scaleFactor += 0.5;//放大
            } else {
                scaleFactor -= 2;//缩小
            }
            if (scaleFactor <= 1) { //如果滚动到最小值 scaleFactor  等于 1
                scaleFactor = 1;
            }
            if (scaleFactor > mLivePusher.getMaxZoom()) { //如果滚动到滚动到刻度支持的最大值滑动后 scaleFactor 继续=最大值
                scaleFactor = mLivePusher.getMaxZoom();
            }
            Log.e("Gesture", "onScale: " + scaleFactor);
            tv_zoom.setText("" + scaleFactor);
            mLivePusher.setZoom((int) scaleFactor);
            AppContext.getInstance().getSharedPreferences().edit().putFloat("scaleFactors", scaleFactor).commit();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }
    };


    /**
     * Replaces any earlier location client, so repeated calls do not leave two running, then asks
     * for one high-accuracy fix. Only a fix with error code 0 writes the city; failures leave
     * address_tv as it was.
     */
    @NeedsPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    public void cityData() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        address_tv.setText(amapLocation.getCity());
                    }
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    /**
     * 获取视频
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    public void selectVideo() {
        // Opens the video picker; its result arrives in onActivityResult under code 105. It is
        // reached through selectVideoWithCheck.
        Intent intent = new Intent(this, TCVideoPickerActivity.class);
        intent.putExtra("TITLE", "选择视频");
        intent.putExtra("TYPE", "1");
        startActivityForResult(intent, 105);
    }


    /**
     * Created by cityData and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;// 定位客户端
    //声明mListener对象，定位监听器
    public AMapLocationListener mLocationListener = null;//高德地图
    //声明AMapLocationClientOption对象，定位参数
    public AMapLocationClientOption mLocationOption = null;


    /**
     * 权限监听
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the generated dispatcher first so its own requests complete, then handles
        // only PERMISSION_REQUEST_CODE from initViews. If all are granted, initPusher runs; any
        // denial shows showPermissionDialog. An empty grantResults leaves isAllGranted true and so
        // also runs initPusher.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditLiveUIPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        } else {
            boolean isAllGranted = true;
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                initPusher();
            } else {
                showPermissionDialog();
            }
        }
    }

    /**
     * 重新赋予权限
     */
    private void showPermissionDialog() {
        // The dialog cannot be dismissed by tapping outside it. "去设置" opens this app's details
        // page as a new task kept out of history and recents, and "暂不设置" only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * 相关监听
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRecordDenied() {
        // Shown when the storage or camera permission needed by the image picker or video
        // selection is denied.
        Toast.makeText(this, "请开启相册权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * "好的" continues the permission request and "不给" cancels it, which leads to showRecordDenied.
     */
    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void showRationaleForRecord(final PermissionRequest request) {
        new android.app.AlertDialog.Builder(this)
            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    request.proceed();
                }
            })
            .setNegativeButton("不给", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    request.cancel();
                }
            })
            .setCancelable(false)
            .setMessage("选择头像需要开启相册权限")
            .show();
    }

    /**
     * The confirm button opens this app's system settings page; cancel only closes the dialog.
     */
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
    void onRecordNeverAskAgain() {
        new android.app.AlertDialog.Builder(this)
            .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            })
            .setCancelable(false)
            .setMessage("您已经禁止了相册权限,是否现在去开启")
            .show();
    }

    /**
     * Unregisters from EventBus to match initListener, and stops and releases the location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    /**
     * 判断String为null或空
     */
    public String StringTransformat(String text) {
        // Turns null or "" into "" so request parameters always carry a string; any other text is
        // returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    /**
     * 签名信息
     */
    void getSigParams() {
        // Fetches a signature for the video upload and passes data.sig to TxUpload on status
        // "100". Other statuses and parse errors are only logged, while a network error hides the
        // loading dialog and shows a toast.
        GetRequest<String> ongo = OkGo.<String>get(SoonkUserHttpUtil.getCreateUploadVideoByTencent());
        ongo.execute(new StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.getString("status").equals("100")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String sig = jsonObject1.getString("sig");
                            TxUpload(sig);
                            Log.e(TAG, "签名信息已获取");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "错误原因" + e.getMessage());
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    hideLoadingDialog();
                    WinToast.toast(EditLiveUI.this, R.string.error_net);
                }
            }
        );
    }

    private TXUGCPublish mTXugcPublish;

    /**
     * Uploads video_url with mThumbnailPath as cover and title_s as file name. On retCode 0 it
     * sends the saved form values: an empty videoId goes to creat, a non-empty one to creat2. Any
     * other code hides the dialog and reports failure.
     */
    public void TxUpload(String sig) {
        mTXugcPublish = new TXUGCPublish(getApplicationContext(), AppContext.getInstance().getSharedPreferences().getString("authorUserId", ""));
        TXLog.d(TAG, "onPublishProgress [开始视频上传ing]");
        mTXugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // 发布成功
                if (result.retCode == 0) {
                    Toast.makeText(EditLiveUI.this, "上传视频成功", Toast.LENGTH_LONG).show();
                    // creat and creat2 send this value as the aliyunVideoId parameter; it also
                    // stays set for later direct create calls from upDataFile.
                    videoId = result.videoId;
                    if (TextUtils.isEmpty(videoId)) {
                        creat(title_s, background_s, position_s, wareIds_s, videoId, liveDesc_s, path_s);
                    } else {
                        creat2(title_s, background_s, position_s, wareIds_s, videoId, liveDesc_s, path_s);
                    }
                } else {
                    hideLoadingDialog();
                    Toast.makeText(EditLiveUI.this, "上传视频失败", Toast.LENGTH_LONG).show();
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sig;
        param.videoPath = video_url;
        param.coverPath = mThumbnailPath;
        param.fileName = title_s;
        mTXugcPublish.publishVideo(param);
    }


    /**
     * 请求展会 数据
     */
    void ExhibitionInfo() {
        // Loads exhibits for mchId. Only when total > 0 and the list is non-empty does it store
        // infos, which creat indexes with exhibitionD.selectPoistion, and show commed_zh to open
        // the exhibit picker.
        baseLoader.getExhibitionInfo(mchId).enqueue(new Callback<ExhibitBean>() {
            @Override
            public void onResponse(Call<ExhibitBean> call, Response<ExhibitBean> response) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().getStatus())) {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().getTotal() > 0) {
                            if (response.body().getData().getList().size() > 0) {
                                infos = response.body().getData().getList();
                                commed_zh.setVisibility(View.VISIBLE);
                                commed_zh.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exhibitionD.buidDialog(EditLiveUI.this, response.body().getData().getList());
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ExhibitBean> call, Throwable t) {
                Log.e("onFailure", call.toString());
            }
        });
    }

    /**
     * rb1 is portrait and rb2 landscape; creat and creat2 send screen 0 when rb2 is checked.
     */
    RadioButton rb1, rb2;

    /**
     * Loads goods already linked to live_id and copies each into an unselected FsyxListBean. It
     * replaces fsyxListBeanList with them and updates the count and sp_prompt. Errors and failures
     * are ignored, leaving the list as it was.
     */
    private void getWareRelation() {
        baseLoader.getWareRelationV2S(live_id, 2).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, Response<WareRelationBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            sp_prompt.setVisibility(View.VISIBLE);
                        } else {
                            sp_prompt.setVisibility(View.GONE);
                        }
                        goods_tv.setText("" + response.body().getData().size());
                        fsyxListBeanList.clear();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            FsYxShopBean.DataBean.FsyxListBean fsyxListBean = new FsYxShopBean.DataBean.FsyxListBean();
                            fsyxListBean.setSelect(false);
                            fsyxListBean.setCeilingPriceStr(response.body().getData().get(i).getCeilingPriceStr());
                            fsyxListBean.setCmpyName(response.body().getData().get(i).getCmpyName());
                            fsyxListBean.setCommissionMaxStr(response.body().getData().get(i).getCommissionMaxStr());
                            fsyxListBean.setCommissionMinStr(response.body().getData().get(i).getCommissionMinStr());
                            fsyxListBean.setCoverImageUrl(response.body().getData().get(i).getCoverImageUrl());
                            fsyxListBean.setId(response.body().getData().get(i).getId());
                            fsyxListBean.setFreightAmountStr(response.body().getData().get(i).getFreightAmountStr());
                            fsyxListBean.setMaxPriceStr("" + response.body().getData().get(i).getMaxPriceStr());
                            fsyxListBean.setMinPriceStr("" + response.body().getData().get(i).getMinPriceStr());
                            fsyxListBean.setWareName(response.body().getData().get(i).getWareName());
                            fsyxListBean.setWareId(response.body().getData().get(i).getWareId());
                            fsyxListBean.setWareTypeId(response.body().getData().get(i).getWareTypeId());
                            fsyxListBean.setSaleType(response.body().getData().get(i).getSaleType());
                            fsyxListBeanList.add(fsyxListBean);
                        }
                        recommendGoods.setData(fsyxListBeanList);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {

            }
        });
    }


    /**
     * 请求直播间资料
     */
    private void getLiveInfo() {
        // Fills the form from a stored entry. The logo becomes imgUrl, and because it is a server
        // URL, upDataFile reuses it instead of uploading again. The background is matched against
        // colorStr, stopping at the first match; an unknown colour keeps the current swatch.
        baseLoader.getLiveInfoDATA(live_id).enqueue(new Callback<LiveInfoBean>() {
            @Override
            public void onResponse(Call<LiveInfoBean> call, Response<LiveInfoBean> response) {
                try {
                    if (response.body().getStatus().equals("100")) {
                        code_et.setText(response.body().getData().getTitle());
                        jinajie_et.setText(response.body().getData().getLiveDesc());
                        Glide.with(EditLiveUI.this).load(response.body().getData().getLogo()).apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10))).into(add_iv);
                        Glide.with(EditLiveUI.this).load(response.body().getData().getVideoPicUrl()).apply(new RequestOptions()
                            .transforms(new CenterCrop(), new RoundedCorners(10))
                            .error(R.drawable.add).placeholder(R.drawable.add)).into(add_video_iv);
                        imgUrl = response.body().getData().getLogo();
                        time_tv.setText(response.body().getData().getPlanStartTime());
                        address_tv.setText(response.body().getData().getPosition());
                        for (int i = 0; i < colorStr.length; i++) {
                            if (colorStr[i].equals(response.body().getData().getBackground())) {
                                selectBackground(i);
                                break;
                            }
                        }
                    } else {
                        WinToast.toast(EditLiveUI.this, R.string.error_net);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<LiveInfoBean> call, Throwable t) {
                WinToast.toast(EditLiveUI.this, R.string.error_net);
            }
        });
    }

    /**
     * 选择背景颜色
     *
     * @param poistionColor
     */
    private void selectBackground(int poistionColor) {
        // Same effect as tapping a swatch; values outside 0 to 3 change nothing.
        if (poistionColor == 0) {
            colorPoistion = 0;
            e32d49_iv.setVisibility(View.VISIBLE);
            e098ABA_iv.setVisibility(View.GONE);
            e681EE2_iv.setVisibility(View.GONE);
            e348610_iv.setVisibility(View.GONE);
        } else if (poistionColor == 1) {
            colorPoistion = 1;
            e32d49_iv.setVisibility(View.GONE);
            e098ABA_iv.setVisibility(View.VISIBLE);
            e681EE2_iv.setVisibility(View.GONE);
            e348610_iv.setVisibility(View.GONE);

        } else if (poistionColor == 2) {
            colorPoistion = 2;
            e32d49_iv.setVisibility(View.GONE);
            e098ABA_iv.setVisibility(View.GONE);
            e681EE2_iv.setVisibility(View.VISIBLE);
            e348610_iv.setVisibility(View.GONE);
        } else if (poistionColor == 3) {
            colorPoistion = 3;
            e32d49_iv.setVisibility(View.GONE);
            e098ABA_iv.setVisibility(View.GONE);
            e681EE2_iv.setVisibility(View.GONE);
            e348610_iv.setVisibility(View.VISIBLE);
        }
    }


    /**
     * * 根据手机的分辨率从px转成dip
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the screen density and adds 0.5 before truncating, which rounds. Example: 100
        // px at density 3.0 gives 33.33 + 0.5 = 33.83, returned as 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
