/*
 * Reads just status and msg; any other field in the reply is not kept.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/live/runLiveByAuthorUserId.
 */
public class RunLiveByAuthorBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
