/*
 * Carries one private string, num, set by the constructor; getNum is its only accessor.
 */
package com.syletra.beevideo.home.bean;

/**
 * 我的直播公告
 */

public class MyLiveAnnouncementEvent {


    private String num;

    public MyLiveAnnouncementEvent(String num){
        this.num=num;
    }

    public String getNum() {
        return num;
    }
}
