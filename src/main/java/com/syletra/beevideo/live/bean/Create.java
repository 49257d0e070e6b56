/*
 * Holds the reply of creating a live: a string status, a message and a DataBean with the new
 * live's numeric id.
 */
package com.syletra.beevideo.live.bean;

/**
 * Reply of mobile/live/create.
 */
public class Create {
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
         * The id reads 0 when the reply carries none.
         */
        private int liveId;

        public int getLiveId() {
            return liveId;
        }
    }
}
