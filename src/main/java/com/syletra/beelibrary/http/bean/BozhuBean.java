package com.syletra.beelibrary.http.bean;

/**
 * Reply of checkUserCommunicator: "100" means an approved anchor.
 */
public class BozhuBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
