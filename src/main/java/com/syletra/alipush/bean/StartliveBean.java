/*
 * Keeps just status and msg; any other key in the reply is ignored.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/live/start.
 */
public class StartliveBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
