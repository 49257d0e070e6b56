/*
 * Gson fills data.list with mList rows, one per follower; the field names must match the JSON keys
 * because no renaming is declared.
 */
package com.syletra.alipush.bean;

import java.util.List;

/**
 * Reply of mobile/live/getLiveFollowList.action.
 */
public class FollowListBean {
    private String status;
    private String msg;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<mList> list;

        public List<mList> getList() {
            return list;
        }
    }
}
