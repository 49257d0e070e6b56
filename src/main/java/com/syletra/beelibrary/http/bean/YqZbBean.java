/*
 * Unlike the other replies here, data is the list itself rather than an object that wraps one.
 * Each entry gives a name, head image, an int scCommunicatorId, a main user id and two fsb totals
 * held as strings.
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Reply of myinvition: invited hosts with their earnings.
 */
public class YqZbBean {
    private String status;
    private String msg;
    private List<YqZbInfo> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<YqZbInfo> getData() {
        return data;
    }

    public static class YqZbInfo {
        private String userName;
        private String userHead;
        /**
         * The only numeric field; it reads 0 when the reply does not fill it.
         */
        private int scCommunicatorId;
        private String mainUserId;
        private String totalFsb;
        private String totalGiftFsb;

        public String getUserName() {
            return userName;
        }

        public String getUserHead() {
            return userHead;
        }

        public int getScCommunicatorId() {
            return scCommunicatorId;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public String getTotalFsb() {
            return totalFsb;
        }

        public String getTotalGiftFsb() {
            return totalGiftFsb;
        }
    }
}
