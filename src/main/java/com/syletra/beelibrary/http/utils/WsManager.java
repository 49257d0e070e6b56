/*
 * Keeps one OkHttp WebSocket and a status of DISCONNECTED, CONNECTING, CONNECTED or RECONNECT.
 * startConnect clears the manual-close flag and calls buildConnect, which opens a socket only when
 * the network is up and no socket is already connected or connecting. OkHttp's listener callbacks
 * arrive on its own threads; each is re-posted to the main looper before it reaches the
 * WsStatusListener, and a close or failure of the current socket leads to tryReconnect.
 * stopConnect sets the manual-close flag and disconnects, which stops further retries.
 */
package com.syletra.beelibrary.http.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket client on OkHttp. Status and messages go to the WsStatusListener on the main thread;
 * with needReconnect, a failed or dropped socket is reopened after a delay that grows with each try.
 */
public class WsManager implements IWsManager {

    /**
     * These status codes are held in mCurrentStatus; only CONNECTED lets send go ahead.
     */
    public static final int CONNECTED = 1;
    public static final int CONNECTING = 0;
    public static final int RECONNECT = 2;
    public static final int DISCONNECTED = -1;

    /**
     * Each retry waits reconnectCount times this interval, capped at RECONNECT_MAX_TIME.
     */
    private static final long RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private Context mContext;
    private String wsUrl;
    /**
     * This is the current socket; callbacks from any other socket are ignored when deciding on a
     * reconnect.
     */
    private WebSocket mWebSocket;
    private OkHttpClient mOkHttpClient;
    private Request mRequest;
    private int mCurrentStatus = DISCONNECTED;
    private boolean isNeedReconnect;
    private boolean isManualClose;
    private WsStatusListener wsStatusListener;
    /**
     * Posts listener calls and reconnect attempts onto the main thread.
     */
    private Handler wsMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts retries since the last successful open or disconnect; the back-off delay grows with
     * it.
     */
    private int reconnectCount = 0;

    /**
     * Runs on the main thread after the back-off delay, reports onReconnect, then tries
     * buildConnect again.
     */
    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    private WebSocketListener mWebSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // The status is set on OkHttp's thread before the post, so isWsConnected turns true
            // before the listener hears onOpen.
            mWebSocket = webSocket;
            setCurrentStatus(CONNECTED);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A successful open drops any pending retry and resets the back-off count to
                    // zero.
                    cancelReconnect();
                    if (wsStatusListener != null) {
                        wsStatusListener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the peer's close frame with the same code, so the close handshake completes
            // and onClosed follows.
            webSocket.close(code, reason);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(final WebSocket webSocket, final int code, final String reason) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosed(code, reason);
                    }
                    // A socket that was replaced, or cleared by disconnect, no longer equals
                    // mWebSocket, so its late close does not start a reconnect.
                    if (webSocket == mWebSocket) {
                        tryReconnect();
                    }
                }
            });
        }

        @Override
        public void onFailure(final WebSocket webSocket, final Throwable t, final Response response) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onFailure(t, response);
                    }
                    if (webSocket == mWebSocket) {
                        tryReconnect();
                    }
                }
            });
        }
    };

    public WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    /**
     * The client and request are made once and then reused, so the URL read at the first connect
     * stays fixed.
     */
    private void initWebSocket() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        if (mRequest == null) {
            mRequest = new Request.Builder().url(wsUrl).build();
        }
        // Cancels every queued and running call on this client's dispatcher, including the other
        // calls of a client handed in through Builder.client.
        mOkHttpClient.dispatcher().cancelAll();
        mWebSocket = mOkHttpClient.newWebSocket(mRequest, mWebSocketListener);
    }

    @Override
    public WebSocket getWebSocket() {
        return mWebSocket;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public synchronized boolean isWsConnected() {
        return mCurrentStatus == CONNECTED;
    }

    @Override
    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    @Override
    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    @Override
    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    @Override
    public void stopConnect() {
        isManualClose = true;
        disconnect();
    }

    private void tryReconnect() {
        // DISCONNECTED is set first so the status is right even when no retry follows.
        setCurrentStatus(DISCONNECTED);
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        setCurrentStatus(RECONNECT);
        // The delay grows 0, 10 s, 20 s and so on; from reconnectCount 12 onward it stays at 120
        // s.
        long delay = Math.min(reconnectCount * RECONNECT_INTERVAL, RECONNECT_MAX_TIME);
        wsMainHandler.postDelayed(reconnectRunnable, delay);
        reconnectCount++;
    }

    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void disconnect() {
        // Pending retries are cancelled first, so a scheduled reconnect cannot reopen the socket
        // after a manual stop.
        cancelReconnect();
        if (mCurrentStatus == DISCONNECTED) {
            return;
        }
        // close returns false when the socket is already closing or closed; in that case
        // onClosed(1001) is called here directly, on the caller's thread, not through the main
        // handler.
        if (mWebSocket != null && !mWebSocket.close(1000, "normal close") && wsStatusListener != null) {
            wsStatusListener.onClosed(1001, "abnormal close");
        }
        // Clearing mWebSocket makes this socket's later onClosed or onFailure skip tryReconnect.
        mWebSocket = null;
        setCurrentStatus(DISCONNECTED);
    }

    /**
     * Synchronized so that two threads cannot both see a non-connecting status and open two
     * sockets.
     */
    private synchronized void buildConnect() {
        // With no network, no socket is tried; tryReconnect schedules the next attempt, when
        // allowed, with the usual back-off.
        if (!isNetworkConnected()) {
            tryReconnect();
            return;
        }
        switch (getCurrentStatus()) {
            case CONNECTED:
            case CONNECTING:
                break;
            // Only DISCONNECTED or RECONNECT reach here. CONNECTING is set before initWebSocket,
            // so repeat calls during the handshake do nothing.
            default:
                setCurrentStatus(CONNECTING);
                initWebSocket();
        }
    }

    @Override
    public boolean sendMessage(String msg) {
        return send(msg);
    }

    @Override
    public boolean sendMessage(ByteString byteString) {
        return send(byteString);
    }

    private boolean send(Object msg) {
        // Sending is refused unless the status is CONNECTED; OkHttp's send also returns false when
        // its queue is full or the socket is closing.
        if (mWebSocket == null || !isWsConnected()) {
            return false;
        }
        // msg is always a String or a ByteString, since only the two sendMessage overloads call
        // send.
        return msg instanceof String ? mWebSocket.send((String) msg) : mWebSocket.send((ByteString) msg);
    }

    private boolean isNetworkConnected() {
        // A missing ConnectivityManager, or no active network, counts as offline.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Holds the settings for WsManager; reconnecting is on by default, and the client is optional
     * because one is built on the first connect.
     */
    public static final class Builder {

        private Context mContext;
        private String wsUrl;
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
