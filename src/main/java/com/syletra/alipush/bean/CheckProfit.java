/*
 * Gson fills this holder by field name: status and msg sit at the top, and data wraps one flag
 * read through getData().getEndStatus().
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/live/checkProfit: endStatus 1 means the live was ended.
 */
public class CheckProfit {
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
         * An int, so a reply without endStatus reads as 0 rather than null.
         */
        private int endStatus;

        public int getEndStatus() {
            return endStatus;
        }
    }
}
