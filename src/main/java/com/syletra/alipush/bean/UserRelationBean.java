/*
 * The count sits in data.total as an int, so a missing key reads as 0, and a missing data object
 * leaves getData() null.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/live/getLiveFollowListLotal.action: the live's follower count.
 */
public class UserRelationBean {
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
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
