/*
 * Holds only status and msg; any data key in the reply is dropped during parsing.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/liveuserrelation/prohibitUserSpeak.action.
 */
public class InteractionBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
