/*
 * Package-private contract for managing an OkHttp WebSocket: status get and set, start and stop,
 * connection check, and text or binary sends.
 */
package com.syletra.beelibrary.http.utils;

import okhttp3.WebSocket;

import okio.ByteString;

interface IWsManager {

    WebSocket getWebSocket();

    void setCurrentStatus(int currentStatus);

    int getCurrentStatus();

    void startConnect();

    void stopConnect();

    boolean isWsConnected();

    boolean sendMessage(String msg);

    boolean sendMessage(ByteString byteString);
}
