package com.syletra.beevideo.about.bean;

/**
 * EventBus event posted after login.
 */
public class MessageBean {
    private int type;

    public MessageBean(int type) {
        this.type = type;
    }
}
