/*
 * Android Service that keeps one WebSocket connection through WsManager, opened or closed on each
 * start request. onStartCommand hands the intent to a new mBroadcastReceiver's onReceive directly.
 * For action "serverwss", type "0" connects for the given liveid and the stored userId, and any
 * other type stops the connection. Text messages containing braces are reposted on EventBus as
 * TestEvent. Each start schedules a single "test client" send 30 seconds later, which closing,
 * failure and onDestroy cancel.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.syletra.beelibrary.http.bean.TestEvent;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class heartbeatLookServer extends Service {

    /**
     * task and timer are recreated by each start and cleared by the close callbacks and by
     * onDestroy.
     */
    TimerTask task;
    Timer timer;
    WsManager wsManager;
    String TAG = "WebSocket";
    String liveid = "";
    String userid = "";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only by start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The receiver is called as a plain object and not registered, so it only sees intents
        // delivered through startService.
        new mBroadcastReceiver().onReceive(this, intent);
        // After the system kills the service, it is not recreated unless new start requests are
        // pending.
        return START_NOT_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("serveronDestroy", "-stop");
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * An empty userid falls back to the device serial. The URL joins the id and the current
     * milliseconds with no separator, e.g. id "u1" and millis 1234 with liveid "L" give base +
     * "/www/u11234/L".
     */
    public void start(String userid, String liveid) {
        if (TextUtils.isEmpty(userid)) {
            userid = getDeviceSN();
        }
        String wss_url = SoonkUserHttpUtil.WSS_QINIU_URL + "/www/" + userid + System.currentTimeMillis() + "/" + liveid;
        // The old listener is detached before stopping. Otherwise the old connection's close
        // callbacks could arrive later and cancel the timer and task created below.
        if (wsManager != null) {
            wsManager.setWsStatusListener(null);
            wsManager.stopConnect();
        }
        if (timer != null) {
            timer.cancel();
        }
        // OkHttp pings every 15 seconds and retries failed connections, and WsManager is asked to
        // reconnect.
        wsManager = new WsManager.Builder(getBaseContext())
                .client(
                        new OkHttpClient().newBuilder()
                        .pingInterval(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true)
                .wsUrl(wss_url)
                .build();
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();

        task = new TimerTask() {
            @Override
            public void run() {
                wsManager.sendMessage("test client");
            }
        };
        timer = new Timer();
        // schedule with a delay runs the task once, 30 seconds after start, and does not repeat.
        timer.schedule(task, 30000);
    }

    public static String getDeviceSN() {
        String serialNumber = Build.SERIAL;
        return serialNumber;
    }

    public class mBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored.
            if ("serverwss".equals(intent.getAction())){
                String type = intent.getStringExtra("type");
                Log.e("serverwss","type："+type);
                if("0".equals(type)){
                    String liveid = intent.getStringExtra("liveid");
                    // The user id comes from shared preferences, with a default of "", in which
                    // case start falls back to the serial.
                    String userid = AppContext.getInstance().getSharedPreferences().getString("userId","");
                    start(userid,liveid);
                }else{
                    if (wsManager != null) {
                        wsManager.stopConnect();
                        wsManager = null;
                    }
                }
            }
        }

    }

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
            Log.e(TAG, "WsManager-----onOpen");
        }

        @Override
        public void onMessage(String text) {
            super.onMessage(text);
            Log.e(TAG, "onMessage-----" + text);
            // Only text containing both "{" and "}" somewhere is posted; anything else is just
            // logged.
            if (text.lastIndexOf("{") != -1 && text.lastIndexOf("}") != -1) {
                TestEvent t = new TestEvent();
                t.setData(text);
                EventBus.getDefault().post(t);
            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
            Log.e(TAG, "WsManager-----onMessage");
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
            Log.e(TAG, "WsManager-----onReconnect");
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
            Log.e(TAG, "WsManager-----onClosing");
            // Closing, closed and failure all cancel the pending send, so it never runs on a dead
            // connection.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            Log.e(TAG, "WsManager-----onClosed");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
            Log.e(TAG, "WsManager-----onFailure");
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        }
    };

}
