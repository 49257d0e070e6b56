/*
 * A started service that hands the versionUrl and versionNumber of the UpdateBean in the "update"
 * extra to a DownLoadAppUtils bound to the live SplashAct. It ignores the start if the intent, its
 * extras, the bean or the SplashAct instance is missing. The first valid start creates the
 * DownLoadAppUtils and calls checkSDCardAndDo. Later starts reuse that instance: they call it
 * again only while isLoading is false, and otherwise show a toast saying the new version is
 * downloading.
 */
package com.syletra.beevideo.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syletra.beevideo.UserApplication;
import com.syletra.beevideo.home.SplashAct;

public class UpdateService extends Service {
    private static final String TAG ="UpdateService" ;
    /**
     * This field lives as long as the service, so repeated starts share one DownLoadAppUtils and
     * its isLoading flag.
     */
    private DownLoadAppUtils appUtils;

    public UpdateService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;//必须实现的方法
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //服务创建的时候调用，只执行一次

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null&&intent.getExtras()!=null) {
            UpdateBean bean = (UpdateBean) intent.getExtras().get("update");

            if (bean==null) {
                return super.onStartCommand(intent, flags, startId);
            }
            // The DownLoadAppUtils needs the running SplashAct; if the manager has none
            // registered, the start is dropped.
            SplashAct act = (SplashAct) ActivitiesManagers.getAppManager().getActivity(SplashAct.class);
            if (act==null) {
                return super.onStartCommand(intent, flags, startId);
            }
            if (appUtils == null) {
                appUtils = new DownLoadAppUtils(act, bean.versionUrl, 80L, bean.versionNumber);
                appUtils.checkSDCardAndDo();
                Log.e(TAG,"下载了");
            } else {
                if (!appUtils.isLoading) {
                    appUtils.checkSDCardAndDo();
                } else {
                    showToast("app新版本正在下载中", Toast.LENGTH_SHORT);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public static Toast toast;
    /**
     * Creates one static Toast on first use with the application context and later only swaps its
     * text. The duration passed on the first call therefore stays for every later call. Empty text
     * creates the toast but shows nothing.
     */
    private static void showToast(String text, int longOrshort) {
        if (toast == null) {
            toast = Toast.makeText(UserApplication.getContext().getApplicationContext(), text, longOrshort);
        }
        if (!TextUtils.isEmpty(text)) {
            toast.setText(text);
            toast.show();
        }
    }
}
