/*
 * Keeps one public string, sum, set at creation and exposed by getSum.
 */
package com.syletra.beevideo.home.bean;

public class NoticeEvent {

    public String sum;

    public NoticeEvent(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
