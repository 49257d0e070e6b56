package com.syletra.beelibrary.http.bean;

/**
 * EventBus event carrying one text frame of the room WebSocket.
 */
public class TestEvent {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
