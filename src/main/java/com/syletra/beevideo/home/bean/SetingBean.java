/*
 * Both fields are read-only here, with getters and no setters.
 */
package com.syletra.beevideo.home.bean;

/**
 * Status-and-message reply.
 */
public class SetingBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
