/*
 * Only status and msg are parsed from the reply; no data payload is kept.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/live/reStart.
 */
public class ReconnectFailBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
