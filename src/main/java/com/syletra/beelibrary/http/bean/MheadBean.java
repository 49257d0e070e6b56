/*
 * Pairs a head image with a main user id, two nullable strings with a getter and setter each.
 */
package com.syletra.beelibrary.http.bean;

public class MheadBean {
    String headImg;
    String mainUserId;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }


}
