/*
 * Carries one string, sum, passed to the constructor; getSum returns it unchanged.
 */
package com.syletra.beevideo.home.bean;

public class LookBackEvent {

    public String sum;

    public LookBackEvent(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
