/*
 * Holds one public string, sum, assigned in the constructor and read back by getSum.
 */
package com.syletra.beevideo.home.bean;

public class Live3DBean {

    public String sum;

    public Live3DBean(String sum){
        this.sum=sum;
    }

    public String getSum() {
        return sum;
    }
}
