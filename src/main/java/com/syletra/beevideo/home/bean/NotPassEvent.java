/*
 * Wraps one string, sum, given to the constructor and read through getSum.
 */
package com.syletra.beevideo.home.bean;

public class NotPassEvent {

    public String sum;

    public NotPassEvent(String sum) {
        this.sum = sum;
    }

    public String getSum() {
        return sum;
    }
}
