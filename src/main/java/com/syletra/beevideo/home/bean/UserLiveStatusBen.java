/*
 * Maps status, msg and a single ListBean object holding a title and an int liveId.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/liveuserrelation/checkUserLiveStatus.action: the live left open, if any.
 */
public class UserLiveStatusBen {
    private String status;
    private String msg;
    private ListBean data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public ListBean getData() {
        return data;
    }

    public static class ListBean {
        private String title;
        /**
         * liveId reads 0 when the reply omits it, and getData returns null when data is absent, so
         * callers check both.
         */
        private int liveId;

        public String getTitle() {
            return title;
        }

        public int getLiveId() {
            return liveId;
        }
    }
}
