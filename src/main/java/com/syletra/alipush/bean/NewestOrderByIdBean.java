/*
 * Here data is a bare long rather than an object, and a missing or null value parses to 0.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/video/getNewestOrderById: the newest order id.
 */
public class NewestOrderByIdBean {
    private String status;
    private String msg;
    private long data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getData() {
        return data;
    }
}
