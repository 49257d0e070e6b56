/*
 * Holds the reply of saving user details: only a string status and a message, with no data.
 */
package com.syletra.beevideo.login.bean;

/**
 * Reply of app/user/saveUserDetailInfo.
 */
public class UserInfoSaveBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
