/*
 * Holds a type name and a select flag, both with setters, so the screen can build and toggle
 * entries itself; select starts false.
 */
package com.syletra.beevideo.home.bean;

/**
 * One feedback type of the feedback screen.
 */
public class FeedBackDataBean {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
