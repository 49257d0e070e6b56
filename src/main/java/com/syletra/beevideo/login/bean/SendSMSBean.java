/*
 * Holds the reply of sending an SMS code: only a string status and a message, with no data.
 */
package com.syletra.beevideo.login.bean;

/**
 * Reply of mobile/phonemessage/sendAppSMS.
 */
public class SendSMSBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
