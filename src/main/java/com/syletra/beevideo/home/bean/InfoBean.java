/*
 * Carries only status and msg; no data payload is read from this reply.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/authoruser/info.
 */
public class InfoBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
