/*
 * Holds a single string, sum, set on construction and returned by getSum.
 */
package com.syletra.beevideo.home.bean;

/**
 * 我的直播
 */

public class MyLiveEvent {

    public String sum;

    public MyLiveEvent(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
