/*
 * Holds a reply's status and message plus a data block whose scCommunicatorAuthorEntities list
 * gives each invited host's head image, name, phone, total fsb and last live time. All host fields
 * are strings, including totalFsb and lastLiveTime, so any sum or time comparison needs parsing by
 * the caller.
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Reply of serchmyinvition: the hosts an agent invited.
 */
public class YqHostBean {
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
         * Null unless the reply filled it; no empty list is put in its place.
         */
        private List<YqHostInfo> scCommunicatorAuthorEntities;

        public List<YqHostInfo> getScCommunicatorAuthorEntities() {
            return scCommunicatorAuthorEntities;
        }
    }

    public static class YqHostInfo {
        private String userHead;
        private String userName;
        private String phone;
        private String totalFsb;
        private String lastLiveTime;

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getTotalFsb() {
            return totalFsb;
        }

        public String getLastLiveTime() {
            return lastLiveTime;
        }
    }
}
