package com.syletra.alipush.bean;

/**
 * One follower of the live (FollowListBean).
 */
public class mList {
    private String headImg;
    private String userName;

    public String getHeadImg() {
        return headImg;
    }

    public String getUserName() {
        return userName;
    }
}
