/*
 * Holds a menu row's name and three ints, all set once in a constructor; with no setters, a row
 * never changes after it is built.
 */
package com.syletra.beevideo.home.bean;

/**
 * One row of the drawer menu.
 */
public class LeftInfo {
    private String name;
    private int res;
    private int type;
    private int identity;

    public LeftInfo(String name, int res, int type) {
        // The three-argument form delegates with identity 0, so every row built this way shares
        // that default.
        this(name, res, type, 0);
    }

    public LeftInfo(String name, int res, int type, int identity) {
        this.name = name;
        this.res = res;
        this.type = type;
        this.identity = identity;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }

    public int getType() {
        return type;
    }

    public int getIdentity() {
        return identity;
    }
}
