/*
 * Pairs a group name with a selected flag. Both are given to the constructor and both have
 * setters, so either can change after creation, for example to toggle selection in place.
 */
package com.syletra.beevideo.home.bean;

public class GroupInfo {
    String groupname;
    boolean select;

    public GroupInfo(String groupname,boolean select){
        this.groupname=groupname;
        this.select=select;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
