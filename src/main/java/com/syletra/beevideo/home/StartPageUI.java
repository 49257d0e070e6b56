/*
 * Splash screen that shows a bundled launch image chosen by screen height, asks for camera,
 * microphone and storage permissions, and requests ad content for a size-based position code.
 * Whether that request answers or fails, a 5-second countdown starts; when it ends, the app's
 * version code is sent to a version-check endpoint. A status of "100" saves the returned update
 * data in preferences and opens an update dialog; any other outcome opens MainUI and finishes this
 * activity. Update dialogs either start UpdateService, fall through to MainUI, or exit the app,
 * and tapping the image skips straight to MainUI.
 */
package com.syletra.beevideo.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.JsonUtil;
import com.syletra.beevideo.R;
import com.syletra.beevideo.base.BaseAppActivity;
import com.syletra.beevideo.home.bean.StartPageBean;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StartPageUI extends BaseAppActivity {
    private static final String TAG = "StartPageUI";
    /**
     * Provides the Retrofit call used by loadImg for the start-page content.
     */
    private BaseLoader baseLoader = new BaseLoader();

    private ImageView gg_tv;
    private MyCountDownTimer mCountDownTimer;

    /**
     * Holds the bundled launch image chosen in initData; the network callbacks in loadImg reuse
     * it, so initData must set it before they run.
     */
    int drawableId;
    /**
     * Position code sent to the server, derived from the window height with the same thresholds
     * used for drawableId.
     */
    private String adPositionCode;

    /**
     * Applies the system UI flags whenever the layout id is requested, so the bars are hidden
     * before the page content is shown.
     */
    @Override
    protected int getLayoutId() {
        hideBottomUIMenu();
        return R.layout.start_page_ui;
    }

    /**
     * Registers this activity with the shared ActivitiesManagers list so that AppExit can close
     * it, then requests the permissions below only if the group check fails.
     */
    @Override
    protected void initViews() {
        gg_tv = (ImageView) findView(R.id.gg_tv);
        ActivitiesManagers.getAppManager().addActivity(this);
        //判断是否有 权限
        boolean checkResult = PermissionUtils.checkPermissionsGroup(this, permission);
        if (!checkResult){
            PermissionUtils.requestPermissions(this, permission,PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Must match the case in onRequestPermissionsResult; any other request code is ignored there.
     */
    final int PERMISSION_REQUEST_CODE = 1000;
    String[] permission =
            new String[]{
                    Manifest.permission.CAMERA,//允许应用程序访问相机设备。
                    Manifest.permission.RECORD_AUDIO,//允许应用程序录制声音通过手机或耳机的麦克。
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };


    /**
     * Shows the settings dialog if any single result is not granted; an empty grantResults array
     * leaves grand true, so no dialog appears in that case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean grand = true;
                for (int res : grantResults) {
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        grand = false;
                        break;
                    }
                }
                if (!grand) {
                    showPermissionDialog();
                }
                break;
        }

    }

    /**
     * Cached so that repeated denials reuse one dialog instead of stacking new ones.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * Only the first builder is turned into a dialog; later calls build a new builder but show the
     * cached dialog again, and only if it is not already on screen.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI makes the settings screen open on this app's own details
                // page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        // Not cancelable by back or outside touch, so the user must pick one of the two buttons;
        // the negative button just dismisses.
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
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        // Recursion example: for a folder holding a.txt and sub/b.txt, a.txt is deleted, the
        // recursive call deletes b.txt and then sub, and finally the folder itself; the first
        // failure stops the loop and returns false, leaving the remaining entries in place.
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Overrides Context.deleteFile but treats the argument as a full path rather than a private
     * file name; returns false when the path is missing or is a directory.
     */
    @Override
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且存在则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Makes the launch image the only clickable view; processClick handles it.
     */
    @Override
    protected void initListener() {
        setOnClick(gg_tv);
    }

    /**
     * Example: a height of 1920 is not above 1920, so it takes default1080_1920, while 2200 takes
     * default1080_2280; anything above 2280 uses default1080_2340. Exceptions from measuring or
     * loading are swallowed, leaving the view empty.
     */
    @Override
    protected void initData() {
        try {
            if (UiUtils.getWindowHeight(this) <= 800) {
                drawableId = R.mipmap.default480_800;
            } else if (UiUtils.getWindowHeight(this) > 800 && UiUtils.getWindowHeight(this) <= 1280) {
                drawableId = R.mipmap.default720_1280;
            } else if (UiUtils.getWindowHeight(this) > 1280 && UiUtils.getWindowHeight(this) <= 1920) {
                drawableId = R.mipmap.default1080_1920;
            } else if (UiUtils.getWindowHeight(this) > 1920 && UiUtils.getWindowHeight(this) <= 2160) {
                drawableId = R.mipmap.default1080_2160;
            } else if (UiUtils.getWindowHeight(this) > 2160 && UiUtils.getWindowHeight(this) <= 2280) {
                drawableId = R.mipmap.default1080_2280;
            } else {
                drawableId = R.mipmap.default1080_2340;
            }
            // Resized to the window size and center-cropped, so the image fills the screen without
            // distortion; RESOURCE caches the decoded, resized result on disk.
            Glide.with(this).load(drawableId).apply(new RequestOptions().override(UiUtils.getWindowWidth(StartPageUI.this), UiUtils.getWindowHeight(StartPageUI.this)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop()).into(gg_tv);
        } catch (Exception e) {

        }

        // The timer must exist before loadImg runs, because both network callbacks call start on
        // it.
        mCountDownTimer = new MyCountDownTimer(5000, 1000);
        loadImg();
    }

    /**
     * Tapping the image finishes the activity, so the timer's onFinish sees isFinishing and skips
     * the version check.
     */
    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.gg_tv) {
            //进入主页
            openActivity(MainUI.class, null, 3);
            finish();
        }
    }


    /**
     * 获取开始页面图片
     */
    private void loadImg() {
        //图片规格

        if (UiUtils.getWindowHeight(StartPageUI.this) <= 800) {
            // Same height bands as initData, e.g. a height of 1280 yields "an720x1280" and 1281
            // yields "an1080x1920".
            adPositionCode = "an480x800";
        } else if (UiUtils.getWindowHeight(StartPageUI.this) > 800 && UiUtils.getWindowHeight(this) <= 1280) {
            adPositionCode = "an720x1280";
        } else if (UiUtils.getWindowHeight(StartPageUI.this) > 1280 && UiUtils.getWindowHeight(this) <= 1920) {
            adPositionCode = "an1080x1920";
        } else if (UiUtils.getWindowHeight(StartPageUI.this) > 1920 && UiUtils.getWindowHeight(this) <= 2160) {
            adPositionCode = "an1080x2160";
        } else if (UiUtils.getWindowHeight(StartPageUI.this) > 2160 && UiUtils.getWindowHeight(this) <= 2280) {
            adPositionCode = "an1080x2280";
        } else {
            adPositionCode = "an1080x2340";
        }
        // The timer starts in both callbacks, so the splash always advances whether the server
        // answers, fails or is unreachable.
        baseLoader.getCmpyAdContent(adPositionCode).enqueue(new retrofit2.Callback<StartPageBean>() {
            @Override
            public void onResponse(Call<StartPageBean> call, Response<StartPageBean> response) {
                // Started before the try block so that a null body or missing status, which throws
                // and is swallowed, cannot stall the splash.
                mCountDownTimer.start();
                try {
                    // For status "100" this callback leaves the image that initData loaded; any
                    // other status reloads the bundled image.
                    if (!response.body().getStatus().equals("100")) {
                        Glide.with(StartPageUI.this).load(drawableId).apply(new RequestOptions().override(UiUtils.getWindowWidth(StartPageUI.this), UiUtils.getWindowHeight(StartPageUI.this)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop()).into(gg_tv);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<StartPageBean> call, Throwable t) {
                //如果网络不能访问
                mCountDownTimer.start();
                try {
                    Glide.with(StartPageUI.this).load(drawableId).apply(new RequestOptions().override(UiUtils.getWindowWidth(StartPageUI.this), UiUtils.getWindowHeight(StartPageUI.this)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).centerCrop()).into(gg_tv);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 隐藏固定的虚拟按键
     */
    @SuppressLint("InlinedApi")
    protected void hideBottomUIMenu() {
        // On API 12 to 18 the hide request is passed as View.GONE; on 19 and above the navigation
        // and status bars are hidden with sticky immersive mode, so a swipe shows them only
        // briefly. Lower API levels are left unchanged.
        try {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT >= 19) {
                // for new api versions.
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } catch (Exception e) {
        }
    }

    //倒计时 实现类
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时总的时间
         * @param countDownInterval 时间的间隔
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            // Built in initData with 5000 ms total and 1000 ms ticks; ticks do nothing, so only
            // the end of the countdown matters.
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        /**
         * Skips the version check when the activity is already finishing, e.g. after the user
         * tapped the image, so MainUI is not opened twice.
         */
        @Override
        public void onFinish() {
            if (!isFinishing()) {
                checkIsNeedUpdate();
            }
        }
    }

    /**
     * Cancelling here stops onFinish from firing after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every exit path from the splash to the main screen goes through here; finish removes the
     * splash from the back stack.
     */
    private void toMainActivity() {
        openActivity(MainUI.class, null, 3);
        finish();
    }

    /**
     * The installed versionCode is sent as a string along with the app code and type "1"; if the
     * package cannot be found, the check is skipped and MainUI opens.
     */
    private void checkIsNeedUpdate() {
        String versionCode;
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            toMainActivity();
            return;
        }

        OkGo.<String>get(SoonkUserHttpUtil.checkEditionInfo())
                .params("appCode", SoonkUserHttpUtil.APPCODE2)
                .params("versionNumber", versionCode)
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // Any other status, a body that is not valid JSON, or a missing "data" or
                        // "versionDesc" key falls through to MainUI.
                        Log.e(TAG, response.body());
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if ("100".equals(object.getString("status"))) {
                                //更新的json数据保存
                                JSONObject jsonObject = object.getJSONObject("data");
                                // Must be written before checkUpdate, which reads this same
                                // preference key back to build the UpdateBean.
                                SPManagerUtil.setStringData("BaseSetting", "updateInfor", jsonObject.toString());
                                checkUpdate("1", jsonObject.getString("versionDesc"));
                            } else {
                                //进入主页面
                                toMainActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toMainActivity();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // A network or server error also leads to MainUI, so a failed version
                        // check never blocks startup.
                        toMainActivity();
                    }
                });

    }

    //检测 app 更新
    private void checkUpdate(String isForce, String updateContent) {
        // The bean is parsed from the saved preference rather than from the response object;
        // isForce "1" picks the force-update dialog, any other value the cancelable one.
        final UpdateBean bean = JsonUtil.parseJsonToBean(SPManagerUtil.getStringData("BaseSetting", "updateInfor", ""), UpdateBean.class);

        // When versionDesc is empty, neither dialog is shown and MainUI opens.
        if (!TextUtils.isEmpty(updateContent)) {
            if ("1".equals(isForce)) {
                showForceUpdateDialog(bean);
            } else {
                showCanCancleUpdateDialog(bean);
            }
        } else {
            toMainActivity();
        }

    }


    //显示强制更新的弹框
    private void showForceUpdateDialog(final UpdateBean bean) {
        // On OK the choice depends on connectivity: Wi-Fi starts the download, another connection
        // asks for mobile-data confirmation, and no connection only shows a toast and stays on
        // this dialog. Cancel records versionNumber under "noUpdateVersion", sets "isShow" to 0,
        // and opens MainUI.
        TipsForForceUpdate tipsForForceUpdate = new TipsForForceUpdate(this);
        tipsForForceUpdate.setOnClickButtonListener(bean.versionDesc, new TipsForForceUpdate.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                if (NetworkUtils.isConnected(StartPageUI.this)) {
                    if (NetworkUtils.isWifiConnected(StartPageUI.this)) {
                        UIShowUtils.showToastL("开始下载最新版本app");
                        startUpdate(bean);
                    } else {
                        //提示当前网络非wifi，是否更新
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

    //显示可以取消的更新弹框
    private void showCanCancleUpdateDialog(final UpdateBean bean) {
        // Same flow as the force dialog, except that a non-Wi-Fi connection goes to
        // showTipsForNotWifi, whose cancel continues to MainUI instead of exiting the app.
        TipsForFindNewVersion newVersion = new TipsForFindNewVersion(this, bean.versionDesc);
        newVersion.setOnClickButtonListener(new TipsForFindNewVersion.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                if (NetworkUtils.isConnected(StartPageUI.this)) {
                    if (NetworkUtils.isWifiConnected(StartPageUI.this)) {
                        UIShowUtils.showToastL("开始下载最新版本app");
                        startUpdate(bean);
                    } else {
                        //提示当前网络非wifi，是否更新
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

    //开启更新服务
    private void startUpdate(UpdateBean versionInfo) {

        // The bean travels to UpdateService as a Serializable extra under "update"; MainUI opens
        // right away while the service handles the download.
        Intent serviceIntent = new Intent(StartPageUI.this, UpdateService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("update", versionInfo);
        serviceIntent.putExtras(bundle);
        startService(serviceIntent);
        toMainActivity();
    }

    //关闭更新服务
    private void stopUpdateService() {

        // Stops UpdateService by component, whether or not it was started.
        Intent serviceIntent = new Intent(StartPageUI.this, UpdateService.class);
        stopService(serviceIntent);
    }

    //非强制更新，进入后台更新
    private void updateOnBackground(UpdateBean versionInfo) {
        // Starts the download only on Wi-Fi; with no connection or mobile data, nothing happens.
        if (NetworkUtils.isConnected(StartPageUI.this)) {
            if (NetworkUtils.isWifiConnected(StartPageUI.this)) {
                startUpdate(versionInfo);
            }
        }
    }

    //显示当前网络非wifi，强制更新
    private void showTipsNotWifiForForce(final UpdateBean versionInfo) {
        // Confirm starts the download over mobile data; declining sets "isShow" to 1, stops
        // UpdateService and closes the app through AppExit rather than opening MainUI.
        TipsForNotWifi tipsForNotWifi = new TipsForNotWifi(this);
        tipsForNotWifi.setOnClickButtonListener(new TipsForNotWifi.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                UIShowUtils.showToastL("开始下载最新版本app");
                startUpdate(versionInfo);
            }

            @Override
            public void onCancle() {
                SPManagerUtil.setIntData("BaseSetting", "isShow", 1);

                stopUpdateService();
                ActivitiesManagers.getAppManager().AppExit(StartPageUI.this);
            }
        });
    }


    //提示当前网络非wifi
    private void showTipsForNotWifi(final UpdateBean versionInfo) {
        // Confirm starts the download over mobile data; declining sets "isShow" to 1, stops
        // UpdateService and still opens MainUI.
        TipsForNotWifi tipsForNotWifi = new TipsForNotWifi(this);
        tipsForNotWifi.setOnClickButtonListener(new TipsForNotWifi.OnClickButtonListener() {
            @Override
            public void onClickOk() {
                UIShowUtils.showToastL("开始下载最新版本app");
                startUpdate(versionInfo);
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
