/*
 * Maps status, msg and a DataBean whose list holds FsbInfo records, each a remark, a preformatted
 * time String and a number.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of getUserFSBInfo: coin records.
 */
public class FsbBean {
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
        private List<FsbInfo> list;

        public List<FsbInfo> getList() {
            return list;
        }
    }

    public static class FsbInfo {
        private String remark;
        private String createTimeStr;
        /**
         * number is a String, so it is shown as sent and must be parsed for any sum; absent values
         * read as null.
         */
        private String number;

        public String getRemark() {
            return remark;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getNumber() {
            return number;
        }
    }
}
