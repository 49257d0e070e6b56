/*
 * Holds the follow check reply with getters only; status and msg stay strings, and follow is 0
 * unless it is set.
 */
package com.syletra.beevideo.video.bean;

/**
 * Reply of mobile/authoruser/isFollow: data.follow 1 means following.
 */
public class IsFollowBean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int follow;

        public int getFollow() {
            return follow;
        }
    }
}
