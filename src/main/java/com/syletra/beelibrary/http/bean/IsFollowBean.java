package com.syletra.beelibrary.http.bean;

/**
 * Reply of mobile/authoruser/isFollow (read by the app through the beevideo twin).
 */
public class IsFollowBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
