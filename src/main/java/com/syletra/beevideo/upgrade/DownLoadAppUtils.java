/*
 * Downloads an update APK and starts its installation. checkSDCardAndDo first requires mounted
 * external storage with free space of at least appSize. It then creates PermissionForSDUtils,
 * whose constructor requests the storage permission at once, and builds the progress notification.
 * Once the permission is granted, beginDownLoad uses OkGo to save the file as
 * video<versionCode>.apk under /shortvideo on external storage. It updates notification 1 as bytes
 * arrive and calls installApk when the download succeeds. installApk rebuilds that same path, so
 * the file name rule must match in both places.
 */
package com.syletra.beevideo.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.MainUI;
import com.syletra.beevideo.utils.NotificationClickReceiver;
import com.syletra.beevideo.utils.UIShowUtils;

import java.io.File;

public class DownLoadAppUtils {

    private static final String TAG = "DownLoadAppUtils";
    private Context context;
    private String versionCode;
    private String url;
    /**
     * Expected download size in bytes, compared with the free space on external storage.
     */
    private long appSize;
    private File appFile;
    private int progressInt;
    /**
     * Public flag that is true while progress callbacks arrive and false after success or error.
     */
    public boolean isLoading = false;
    private PermissionForSDUtils sdUtils;
    private NotificationCompat.Builder builder;
    private NotificationManager manger;

    public DownLoadAppUtils(Context context, String url, long appSize, String versionCode) {
        this.context = context;
        this.url = url;
        this.appSize = appSize;
        this.versionCode = versionCode;
    }

    public void checkSDCardAndDo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            UIShowUtils.showToastL("未检测到内存卡,无法下载最新版本的app");
            return;
        } else if (Environment.getExternalStorageDirectory().getFreeSpace() < appSize) {
            UIShowUtils.showToastL("您的手机sd卡存储空间不足，请删除一些无用的文件!");
            return;
        } else {
            //创建notification
            initListener();
            initNotification();
        }
    }

    private void initListener() {
        // The permission request starts inside this constructor, so the onSuccess callback can
        // trigger a download at any point after this line.
        sdUtils = new PermissionForSDUtils(context, new PermissionForSDUtils.OnSDPermissionResultListener() {
            @Override
            public void onSuccess() {
                beginDownLoad();
            }

            @Override
            public void onFail() {
                // On a refusal only a toast is shown, and no download or notification follows.
                UIShowUtils.showToastL("没有SD权限,更新app失败");
                return;
            }
        });
    }

    /**
     * 初始化通知功能
     */
    private void initNotification() {
        // The pending intent reopens MainUI with its parent stack, so tapping the notification
        // returns to the app.
        Intent intent = new Intent(context, MainUI.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainUI.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        manger = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id "default" must match the channel created below on Android O and later;
        // otherwise the notification is not shown there.
        builder = new NotificationCompat.Builder(context, "default");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setContentTitle("蜂商视频版本更新");
        builder.setContentText("下载中...");
        Intent notificationIntent = new Intent(context, NotificationClickReceiver.class);
        int requestCode = (int) (System.currentTimeMillis() / 1000);
        builder.setContentIntent(resultPendingIntent);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Minimum importance keeps the progress notification quiet and low in the shade.
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel channel = new NotificationChannel("default", "default", importance);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setShowBadge(false);
            manger.createNotificationChannel(channel);
        }
    }


    // 开始下载新version的apk文件
    public void beginDownLoad() {
        // Expects builder and manger to be set by initNotification, because every progress
        // callback uses them.
        progressInt = 0;
        appFile = new File(Environment.getExternalStorageDirectory() + "/shortvideo", "video" + versionCode + ".apk");
        Log.e(TAG, "文件位置:" + Environment.getExternalStorageDirectory() + "/shortvideo" + "文件名称:finance" + versionCode + ".apk");
        OkGo.<File>get(url).execute(new FileCallback(Environment.getExternalStorageDirectory() + "/shortvideo", appFile.getName()) {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                isLoading = true;
                // fraction runs from 0.0 to 1.0 and is truncated. For example, 0.457 gives 45,
                // shown as "45%".
                progressInt = (int) (progress.fraction * 100);
                Log.e(TAG, "文件下载进度是:" + "progress::" + progress +
                        ",progressInt::" + progressInt);
                builder.setProgress(100, progressInt, false);
                builder.setContentInfo(progressInt + "%");
                // Every update reuses id 1, so the single notification is replaced rather than
                // stacked.
                manger.notify(1, builder.build());
            }

            @Override
            public void onSuccess(Response<File> response) {
                Log.e(TAG, "app升级版本下载成功了");
                isLoading = false;
                UIShowUtils.showToastL("App更新成功，即将自动安装");
                builder.setContentText("下载完成")
                        .setProgress(100, 100, false);
                Notification notification = builder.build();
                manger.notify(1, notification);
                installApk();
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                isLoading = false;
                UIShowUtils.showToastL("App更新下载失败，请检查网络后重试");
                builder.setContentText("下载失败")
                        .setProgress(0, 0, false)
                        .setContentInfo(null);
                manger.notify(1, builder.build());
            }
        });
    }


    // 调用安装系统方法，安装下载好的apk文件
    public void installApk() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(Intent.ACTION_VIEW);
        // Below Android N a plain file URI is used; from N on, a content URI from FileProvider is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory() + "/shortvideo",
                    "video" + versionCode + ".apk")),
                    "application/vnd.android.package-archive");
        } else {
            // getUriForFile throws if this authority, or the /shortvideo path, is not configured
            // for a provider.
            Uri apkUri = FileProvider.getUriForFile(context, "com.syletra.beevideo.fileProvider",
                    new File(Environment
                            .getExternalStorageDirectory() + "/shortvideo",
                            "video" + versionCode + ".apk"));
            // setFlags replaces the flags added earlier, so NEW_TASK is set again here before the
            // read grant is added.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

}
