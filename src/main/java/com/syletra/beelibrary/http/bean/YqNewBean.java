package com.syletra.beelibrary.http.bean;

/**
 * Status-and-message reply of the host invitation.
 */
public class YqNewBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
