package com.syletra.beelibrary.http.utils;

import okhttp3.Response;

import okio.ByteString;

/**
 * Callbacks of a WsManager, all delivered on the main thread; override the ones you need.
 */
public abstract class WsStatusListener {

    public void onOpen(Response response) {
    }

    public void onMessage(String text) {
    }

    public void onMessage(ByteString bytes) {
    }

    public void onReconnect() {
    }

    public void onClosing(int code, String reason) {
    }

    public void onClosed(int code, String reason) {
    }

    public void onFailure(Throwable t, Response response) {
    }
}
