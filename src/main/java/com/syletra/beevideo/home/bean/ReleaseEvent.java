/*
 * Carries one string, sum, set once by the constructor and returned by getSum.
 */
package com.syletra.beevideo.home.bean;

public class ReleaseEvent {

    public String sum;

    public ReleaseEvent(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
