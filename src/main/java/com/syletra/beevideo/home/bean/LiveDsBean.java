/*
 * Parses status, msg and a DataBean with a String fsbTotal and a list of LiveDsInfo records, each
 * with avatar, title, a source name, an fsb amount, time and an int status.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of getScCommunicatorFreezingDetails: earnings records and their total.
 */
public class LiveDsBean {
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
         * fsbTotal is a String, returned as sent and not computed from the list.
         */
        private String fsbTotal;
        private List<LiveDsInfo> list;

        public String getFsbTotal() {
            return fsbTotal;
        }

        public List<LiveDsInfo> getList() {
            return list;
        }
    }

    public static class LiveDsInfo {
        private String headImg;
        private String title;
        private String sourceObjectName1;
        private String fsb;
        private String createTime;
        /**
         * status is an int here, unlike the String status of the outer reply, so an absent value
         * reads as 0.
         */
        private int status;

        public String getHeadImg() {
            return headImg;
        }

        public String getTitle() {
            return title;
        }

        public String getSourceObjectName1() {
            return sourceObjectName1;
        }

        public String getFsb() {
            return fsb;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
