/*
 * Holds a reply's status and message plus a data block with a total count and a list of audience
 * members, each giving a user name and head image.
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Reply of getLiveOnlineUser: the room's audience.
 */
public class SentimentBean {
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
        /**
         * The total is taken as given and is not derived from list, so it can differ from
         * list.size().
         */
        private int total;
        private List<SentimentInfo> list;

        public int getTotal() {
            return total;
        }

        public List<SentimentInfo> getList() {
            return list;
        }
    }

    public static class SentimentInfo {
        private String userName;
        private String headImg;

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
