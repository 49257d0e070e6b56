/*
 * Carries a string num and a boolean isMinus, both private and set only by the constructor;
 * getMinus returns isMinus.
 */
package com.syletra.beevideo.home.bean;

/**
 * 我的备注
 */

public class MyRemarksEvent {

    private String num;
    private boolean isMinus;

    public MyRemarksEvent(String num, boolean isMinus) {
        this.num = num;
        this.isMinus = isMinus;
    }

    public String getNum() {
        return num;
    }

    public boolean getMinus() {
        return isMinus;
    }
}
