package com.syletra.beevideo.home.bean;

/**
 * Status-and-message reply shared by the simple calls.
 */
public class PublicBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
