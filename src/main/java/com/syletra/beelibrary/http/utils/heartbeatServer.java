/*
 * A started service that keeps one WebSocket open for a live room and forwards text frames that
 * look like JSON to EventBus as a TestEvent. Each start command tears down the previous manager
 * and timer, then builds a new WsManager on an OkHttp client with a 15 second ping and retry on
 * connection failure. A one-shot TimerTask sends a text frame 30 seconds after the start. One
 * listener object serves every connection, and its closing, closed and failure callbacks cancel
 * the timer and task, as onDestroy also does.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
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

public class heartbeatServer extends Service {

    WsManager wsManager;
    String TAG = "WebSocket";
    String liveid = "";
    String userid = "";
    Timer timer;
    TimerTask task;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        liveid = intent.getStringExtra("liveid");
        userid = AppContext.getInstance().getSharedPreferences().getString("authorUserId", "");
        // The user id and the current milliseconds are joined with no separator, e.g. userid "u7",
        // millis 1000 and liveid "L9" give WSS_QINIU_URL + "/www/u71000/L9".
        String url = SoonkUserHttpUtil.WSS_QINIU_URL + "/www/" + userid + System.currentTimeMillis() +"/" +liveid;
        // The shared listener is detached before the old connection is stopped, because its close
        // callbacks cancel and clear the timer fields that this call is about to replace.
        if (wsManager != null) {
            wsManager.setWsStatusListener(null);
            wsManager.stopConnect();
        }
        // Timer.cancel also discards the task still scheduled on it, so a send pending from the
        // previous start never fires.
        if (timer != null) {
            timer.cancel();
        }
        wsManager = new WsManager.Builder(getBaseContext())
                .client(
                        new OkHttpClient().newBuilder()
                                .pingInterval(15, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build()
                )
                .needReconnect(true)
                .wsUrl(url)
                .build();
        wsManager.setWsStatusListener(wsStatusListener);
        wsManager.startConnect();
        task = new TimerTask() {
            // Reads the wsManager field when it runs, so the message goes through whichever
            // manager is current at that moment.
            public void run() {
                wsManager.sendMessage("test client");
            }
        };
        timer=new Timer();
        // The single-delay overload runs the task once, 30000 ms after scheduling; only a new
        // start command creates another timer.
        timer.schedule(task, 1000 * 30);
        // Not sticky: a restart after the process is killed would come with no intent and no live id.
        return START_NOT_STICKY;
    }


    /**
     * Shared by every connection this service creates, so the fields it clears are always the
     * current timer and task.
     */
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
            // Only checks that a '{' and a '}' appear somewhere, in any order: "}{" passes,
            // "hello" is logged but not posted.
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
            if(timer!=null){
                timer.cancel();
                timer = null;
            }
            if(task != null){
                task.cancel();
                task=null;
            }
            Log.e(TAG, "WsManager-----onClosing");
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
            if(timer!=null){
                timer.cancel();
                timer = null;
            }
            if(task != null){
                task.cancel();
                task=null;
            }
            Log.e(TAG, "WsManager-----onClosed");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            // Nothing in this class schedules the send again after this; the next onStartCommand
            // is the only place a timer is created.
            super.onFailure(t, response);

            if(timer!=null){
                timer.cancel();
                timer = null;
            }
            if(task != null){
                task.cancel();
                task=null;
            }
            Log.e(TAG, "WsManager-----onFailure");
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks also cover fields a close or failure callback has already cleared.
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
}
