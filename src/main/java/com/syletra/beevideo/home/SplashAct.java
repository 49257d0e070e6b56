/*
 * Shows a full-screen startup image picked by window height, asks for camera, audio and storage
 * permissions, and requests ad content keyed by a position code also derived from the height.
 * Whichever way that request ends, a five-second countdown starts. When it finishes, unless the
 * activity is already finishing, a version check runs: it stores the returned data object under
 * "BaseSetting"/"updateInfor" and then shows an update dialog or opens MainUI. A tap on the image
 * opens MainUI at once. The update dialogs either start UpdateService with the parsed UpdateBean
 * and open MainUI, or record the user's refusal.
 */
package com.syletra.beevideo.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.bean.MData;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.JsonUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.StartPageBean;
import com.syletra.beevideo.home.mine.UsageProtocolUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.upgrade.ActivitiesManagers;
import com.syletra.beevideo.upgrade.NetworkUtils;
import com.syletra.beevideo.upgrade.SPManagerUtil;
import com.syletra.beevideo.upgrade.TipsForFindNewVersion;
import com.syletra.beevideo.upgrade.TipsForForceUpdate;
import com.syletra.beevideo.upgrade.TipsForNotWifi;
import com.syletra.beevideo.upgrade.UpdateBean;
import com.syletra.beevideo.upgrade.UpdateService;
import com.syletra.beevideo.utils.UIShowUtils;
import com.syletra.beevideo.utils.UiUtils;
import com.tencent.liteav.demo.videouploader.videopublish.util.PermissionUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashAct extends AppCompatActivity {
    private static final String TAG = "StartPageUI";
    /**
     * Holds the ad position code that loadImg builds from the window height before calling
     * getCmpyAdContent; it stays empty until then.
     */
    private String adPositionCode = "";
    private ImmersionBar mImmersionBar;

    /**
     * Holds the image resource id chosen in initData; the ad callbacks in loadImg load it into
     * gg_tv again.
     */
    int drawable;
    private ImageView gg_tv;
    private boolean isCreate;
    /**
     * Created in initData before loadImg runs, so the ad callbacks always have a timer to start.
     * onDestroy cancels it so that onFinish cannot run after the activity is gone.
     */
    private MyCountDownTimer mCountDownTimer;
    private BaseLoader baseLoader = new BaseLoader();
    List<MData> infos;
    ImageView img;
    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    final int PERMISSION_REQUEST_CODE = 1000;
    String[] permission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    boolean isExecution = false;
    /**
     * Showdialog keeps the last privacy dialog here so it can dismiss that one before it builds a
     * new one.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("启动", "sssssssssss");
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes before the
        // bars, views or timer are set up. That is why onDestroy null-checks mImmersionBar and
        // mCountDownTimer.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hideBottomUIMenu();
        setContentView(R.layout.start_page_ui);
        // initViews must run first, because initData loads the image into gg_tv, which is only
        // looked up there.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void initViews() {
        gg_tv = findViewById(R.id.gg_tv);
        ActivitiesManagers.getAppManager().addActivity(this);
        // The permission request is asynchronous, and its outcome only decides whether the
        // settings dialog appears. The splash, ad request and timer go on either way.
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, permission);
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, permission, PERMISSION_REQUEST_CODE);
        }

        // A tap leaves the splash at once. Because finish() makes isFinishing() true, a later
        // timer finish skips the update check.
        gg_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMainActivity();
            }
        });
    }

    /**
     * The type is passed to startAnimotion after startActivity. Showdialog passes 3, which falls
     * into the default branch, so no custom transition is set.
     */
    public void openActivity(Class<?> pClass, Bundle bundle, int type) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        startAnimotion(type);
    }

    /**
     * @param animotionType 1为渐变动画，2为打开动画，其他为没有动画
     */
    protected void startAnimotion(int animotionType) {
        // overridePendingTransition only works right after startActivity or finish, which is why
        // openActivity calls this last.
        switch (animotionType) {
            case 1:
                overridePendingTransition(R.anim.abc_fade_in,
                        R.anim.abc_fade_out);
                break;
            case 2:
                overridePendingTransition(R.anim.img_open, R.anim.no_anim);
                break;
            default:
                break;

        }
    }

    // 6.0 需要手动开启存储权限、相机权限、录音权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the request was interrupted, grantResults is empty, isAllGranted stays true and no
        // dialog is shown.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (!isAllGranted) {
                // 弹出对话框告诉用户需要权限的原因, 并引导用户去应用权限管理中手动打开权限按钮
                showPermissionDialog();
            }
        }
    }


    /**
     * Replaces any previous privacy dialog. "Agree" stores privacy = "1" and opens MainUI,
     * "Disagree" only finishes the activity, and the protocol link opens UsageProtocolUI on top of
     * the dialog.
     */
    public void Showdialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.dialog_choose2);
        View views = LayoutInflater.from(this).inflate(R.layout.activity_basic_web, null);
        views.findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SplashAct.this.openActivity(UsageProtocolUI.class, null, 3);
            }
        });
        views.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit() writes synchronously, so the preference is saved before MainUI starts
                // and this activity finishes.
                AppContext.getInstance().getSharedPreferences().edit().putString("privacy", "1").commit();
                startActivity(new Intent(SplashAct.this, MainUI.class));
                finish();
            }
        });
        views.findViewById(R.id.tv_submit2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        dialog.setContentView(views);

        // Width and height are set to WRAP_CONTENT and written back with setAttributes, so the
        // dialog's window sizes itself to the inflated layout.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setDimAmount(0.0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(params);
        // Returning true consumes every key, back included. Together with
        // setCanceledOnTouchOutside(false), this means the dialog can only be left through its
        // buttons.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return true;
            }
        });
        dialog.show();
    }


    /**
     * Built once and kept, so repeated permission denials reuse the first AlertDialog instead of
     * stacking new ones.
     */
    AlertDialog openAppDetDialog = null;

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The builder is created on every call, but only the first one is turned into the kept
        // dialog.
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI with this app's package name opens the system details page
                // for this app, where its permissions can be changed.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setCancelable(false);
        // The listener is empty; AlertDialog dismisses itself when a button is pressed, so this
        // button only closes the prompt.
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        // isShowing() stops a second show() when the denial is handled while the dialog is still
        // up.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }

    /**
     * 删除一个文件夹及其子文件夹
     *
     * @param filePath 目录路径
     * @return boolean
     */
    public boolean deleteDirectory(String filePath) {
        // Deletes depth-first. For a directory holding file a and subdirectory b with file c, it
        // deletes a, recurses into b (deleting c, then b), and finally the directory itself. It
        // stops at the first failure and returns false, leaving whatever was not yet deleted.
        boolean flag;
        // The trailing separator is appended before the File is built, so paths given with or
        // without it are treated alike.
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // This calls the override below, which takes an absolute path instead of a name in
                // the app's private file area.
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (flag) {
            return dirFile.delete();
        } else {
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return boolean
     */
    @Override
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths return false without touching anything.
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }


    protected void initData() {
        try {
            // Picks the image by the bucket the value from UiUtils.getWindowHeight falls into. For
            // example, 1920 gives default1080_1920, 2200 gives default1080_2280, and anything
            // above 2280, such as 2400, gives default1080_2340.
            if (UiUtils.getWindowHeight(this) <= 800) {
                drawable = R.mipmap.default480_800;
            } else if (UiUtils.getWindowHeight(this) > 800 && UiUtils.getWindowHeight(this) <= 1280) {
                drawable = R.mipmap.default720_1280;
            } else if (UiUtils.getWindowHeight(this) > 1280 && UiUtils.getWindowHeight(this) <= 1920) {
                drawable = R.mipmap.default1080_1920;
            } else if (UiUtils.getWindowHeight(this) > 1920 && UiUtils.getWindowHeight(this) <= 2160) {
                drawable = R.mipmap.default1080_2160;
            } else if (UiUtils.getWindowHeight(this) > 2160 && UiUtils.getWindowHeight(this) <= 2280) {
                drawable = R.mipmap.default1080_2280;
            } else {
                drawable = R.mipmap.default1080_2340;
            }
            // The request asks for exactly the window width and height and center-crops, so the
            // image fills gg_tv without distortion. Decoded resources are cached on disk.
            Glide.with(this).load(drawable).
                    apply(new RequestOptions().override(UiUtils.getWindowWidth(this), UiUtils.getWindowHeight(this))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop())
                    .into(gg_tv);

        } catch (Exception e) {

        }
        // 5000 ms in total with 1000 ms ticks. The timer is only created here; one of the
        // callbacks in loadImg starts it.
        mCountDownTimer = new MyCountDownTimer(1000 * 5, 1000);
        loadImg();
    }

    private void loadImg() {
        // Uses the same height buckets as initData, so the code matches the chosen image. For
        // example, a height of 1280 gives "an720x1280".
        if (UiUtils.getWindowHeight(this) <= 800) {
            adPositionCode = "an480x800";
        } else if (UiUtils.getWindowHeight(this) > 800 && UiUtils.getWindowHeight(this) <= 1280) {
            adPositionCode = "an720x1280";
        } else if (UiUtils.getWindowHeight(this) > 1280 && UiUtils.getWindowHeight(this) <= 1920) {
            adPositionCode = "an1080x1920";
        } else if (UiUtils.getWindowHeight(this) > 1920 && UiUtils.getWindowHeight(this) <= 2160) {
            adPositionCode = "an1080x2160";
        } else if (UiUtils.getWindowHeight(this) > 2160 && UiUtils.getWindowHeight(this) <= 2280) {
            adPositionCode = "an1080x2280";
        } else {
            adPositionCode = "an1080x2340";
        }
        // Retrofit delivers these callbacks on the main thread on Android, so they can start the
        // timer and drive Glide directly.
        baseLoader.getCmpyAdContent(adPositionCode).enqueue(new Callback<StartPageBean>() {
            @Override
            public void onResponse(Call<StartPageBean> call, Response<StartPageBean> response) {
                // The timer starts before the body is read. A null body or status throws inside
                // the try, is swallowed, and the countdown is already running.
                mCountDownTimer.start();
                try {
                    // For any status other than "100", the fallback image is loaded again. For
                    // "100", this callback leaves the view as it is.
                    if (!response.body().getStatus().equals("100")) {
                        Glide.with(SplashAct.this).load(drawable).
                                apply(new RequestOptions().override(UiUtils.getWindowWidth(SplashAct.this), UiUtils.getWindowHeight(SplashAct.this))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop())
                                .into(gg_tv);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<StartPageBean> call, Throwable t) {
                // A network failure also starts the countdown, so the splash always moves on after
                // five seconds.
                mCountDownTimer.start();
                try {
                    Glide.with(SplashAct.this).load(drawable).
                            apply(new RequestOptions().override(UiUtils.getWindowWidth(SplashAct.this), UiUtils.getWindowHeight(SplashAct.this))
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop())
                            .into(gg_tv);
                } catch (Exception e) {

                }

            }
        });
    }


    private static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's "status_bar_height" dimension by name and returns 0 when the
        // resource id is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void hideBottomUIMenu() {
        // Gives a transparent status bar and hides the navigation bar, so the splash image can use
        // the whole screen.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColor(R.color.mpage)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR);
        mImmersionBar.init();
    }


    @Override
    protected void onDestroy() {
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The splash ends in onFinish, which runs the update check unless the splash was already left
     * by a tap. onTick has nothing to do.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Skips the update check if the activity is already finishing, for example after the
            // tap in initViews.
            if (!isFinishing()) {
                checkIsNeedUpdate();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * 打开主页面
     */
    private void toMainActivity() {
        // finish() removes the splash from the back stack, so pressing back in MainUI does not
        // return here.
        startActivity(new Intent(this, MainUI.class));
        finish();
    }

    /**
     * 检测是否需要升级
     */
    private void checkIsNeedUpdate() {
        String versionCode;
        try {
            PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // replace removes every "v", so a versionName of "v1.2.3" is sent as "1.2.3". If the
            // lookup throws, MainUI opens without a check.
            versionCode = pi.versionName.replace("v", "").trim();
        } catch (Exception e) {
            e.printStackTrace();
            //打开正常页面
            toMainActivity();
            return;
        }
        // Sends appCode, versionNumber and type "1" as query parameters. The callbacks then decide
        // between the update dialogs and MainUI.
        OkGo.<String>get(SoonkUserHttpUtil.checkEditionInfo())
                .params("appCode", SoonkUserHttpUtil.APPCODE2)
                .params("versionNumber", versionCode)
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n" + "请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.e(TAG, response.body());
                        //解析
                        try {
                            JSONObject object = new JSONObject(response.body());
                            // Only status "100" leads to a dialog. Any other status, and a missing
                            // "data" or "versionDesc" (which throws JSONException), opens MainUI.
                            if ("100".equals(object.getString("status"))) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // The data object must be stored first, because checkUpdate parses
                                // the UpdateBean back from this preference, not from the response.
                                SPManagerUtil.setStringData("BaseSetting", "updateInfor", jsonObject.toString());
                                // isForce is always "1" here, so checkUpdate takes the
                                // forced-dialog branch whenever versionDesc is non-empty.
                                checkUpdate("1", jsonObject.getString("versionDesc"));
                            } else {
                                //打开正常页面
                                toMainActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toMainActivity();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        // A failed request opens MainUI, so the user is never left on the splash.
                        super.onError(response);
                        //打开正常页面
                        toMainActivity();
                    }
                });
    }

    /**
     * 是否升级
     *
     * @param isForce:       1 强制升级;其他 提醒升级
     * @param updateContent
     */
    private void checkUpdate(String isForce, String updateContent) {
        // The stored value falls back to "" when the key is absent.
        UpdateBean bean = JsonUtil.parseJsonToBean(SPManagerUtil.getStringData("BaseSetting", "updateInfor", ""), UpdateBean.class);
        // A dialog appears only when versionDesc is non-empty; otherwise the main page opens. bean
        // comes from the stored JSON, not from updateContent.
        if (!TextUtils.isEmpty(updateContent)) {
            if ("1".equals(isForce)) {//强制升级
                showForceUpdateDialog(bean);
            } else {
                //显示弹窗
                showCanCancleUpdateDialog(bean);
            }
        } else {
            toMainActivity();
        }
    }


    //显示强制升级Dialog
    private void showForceUpdateDialog(UpdateBean bean) {
        // On OK, with Wi-Fi, the download starts and MainUI opens. With a connection but no Wi-Fi,
        // the not-Wi-Fi prompt appears. With no connection, only a toast shows and the dialog
        // stays. Cancel stores isShow = 0 and the declined versionNumber, then opens MainUI.
        TipsForForceUpdate tipsForForceUpdate = new TipsForForceUpdate(this);
        tipsForForceUpdate.setOnClickButtonListener(bean.versionDesc, new TipsForForceUpdate.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                if (NetworkUtils.isConnected(SplashAct.this)) {
                    if (NetworkUtils.isWifiConnected(SplashAct.this)) {
                        UIShowUtils.showToastL("开始下载最新版本app");
                        startUpdate(bean);
                    } else {
                        showTipsNotWifiForForce(bean);
                    }
                } else {
                    UIShowUtils.showToastL("网络连接不可用");
                }
            }

            @Override
            public void onCancle() {
                SPManagerUtil.setIntData("BaseSetting", "isShow", 0);
                SPManagerUtil.setStringData("BaseSetting", "noUpdateVersion", bean.versionNumber);
                toMainActivity();
            }
        });
    }

    //显示可取消的升级
    private void showCanCancleUpdateDialog(UpdateBean bean) {
        // Handles OK and cancel the same way as the forced dialog. The difference is that its
        // not-Wi-Fi prompt returns to MainUI when cancelled, instead of exiting.
        TipsForFindNewVersion newVersion = new TipsForFindNewVersion(this, bean.versionDesc);
        newVersion.setOnClickButtonListener(new TipsForFindNewVersion.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                if (NetworkUtils.isConnected(SplashAct.this)) {
                    if (NetworkUtils.isWifiConnected(SplashAct.this)) {
                        UIShowUtils.showToastL("开始下载最新版本app");
                        startUpdate(bean);
                    } else {
                        showTipsForNotWifi(bean);
                    }
                } else {
                    UIShowUtils.showToastL("网络连接不可用");
                }
            }

            @Override
            public void onCancle() {
                SPManagerUtil.setIntData("BaseSetting", "isShow", 0);
                SPManagerUtil.setStringData("BaseSetting", "noUpdateVersion", bean.versionNumber);
                toMainActivity();
            }
        });
    }

    //开始下载最新版本
    private void startUpdate(UpdateBean bean) {
        // putSerializable takes the bean as a Serializable extra under "update" for UpdateService.
        // The splash then hands over to MainUI while the service runs.
        Intent intent = new Intent(this, UpdateService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("update", bean);
        intent.putExtras(bundle);
        startService(intent);
        toMainActivity();
    }

    //停止升级服务
    private void stopUpdateService() {
        // Stops UpdateService by class through an explicit intent, with no extras needed.
        Intent intent = new Intent(this, UpdateService.class);
        stopService(intent);
    }

    //后台升级
    private void updateOnBackground(UpdateBean bean) {
        // Starts the download only on a connected Wi-Fi network; in every other state it does
        // nothing.
        if (NetworkUtils.isConnected(this)) {
            if (NetworkUtils.isWifiConnected(this)) {
                startUpdate(bean);
            }
        }
    }

    //显示网络不是Wifi提醒
    private void showTipsNotWifiForForce(UpdateBean bean) {
        //显示弹框
        TipsForNotWifi tipsForNotWifi = new TipsForNotWifi(this);
        // OK starts the download over the current non-Wi-Fi network. Cancel stores isShow = 1,
        // stops UpdateService and exits through ActivitiesManagers.AppExit instead of opening
        // MainUI.
        tipsForNotWifi.setOnClickButtonListener(new TipsForNotWifi.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                UIShowUtils.showToastL("开始下载最新版本app");
                startUpdate(bean);
            }

            @Override
            public void onCancle() {
                SPManagerUtil.setIntData("BaseSetting", "isShow", 1);
                stopUpdateService();
                ActivitiesManagers.getAppManager().AppExit(SplashAct.this);
            }
        });
    }

    //显示网络不是Wifi提醒
    private void showTipsForNotWifi(UpdateBean bean) {
        //显示弹框
        TipsForNotWifi tipsForNotWifi = new TipsForNotWifi(this);
        // OK starts the download over the current network. Cancel stores isShow = 1, stops
        // UpdateService and continues to MainUI.
        tipsForNotWifi.setOnClickButtonListener(new TipsForNotWifi.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                UIShowUtils.showToastL("开始下载最新版本app");
                startUpdate(bean);
            }

            @Override
            public void onCancle() {
                SPManagerUtil.setIntData("BaseSetting", "isShow", 1);
                stopUpdateService();
                toMainActivity();
            }
        });
    }


}
