/*
 * Carries one string, sum, set by the constructor and read through getSum or the public field.
 */
package com.syletra.beevideo.home.bean;

public class DraftEvent {

    public String sum;

    public DraftEvent(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
