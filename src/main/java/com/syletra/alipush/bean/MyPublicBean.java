package com.syletra.alipush.bean;

/**
 * Status-and-message reply of the live room calls.
 */
public class MyPublicBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
