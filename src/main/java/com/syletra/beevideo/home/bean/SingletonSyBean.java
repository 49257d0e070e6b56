/*
 * Maps status, msg and data as a list of SingletonSyData, one per source, each with image, name,
 * two fsb totals and a time.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of authordetail: a host's earnings per source.
 */
public class SingletonSyBean {
    private String status;
    private String msg;
    private List<SingletonSyData> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<SingletonSyData> getData() {
        return data;
    }

    public static class SingletonSyData {
        private String sourceImg;
        private String sourceName;
        /**
         * totalFsb and totalGiftFsb are separate Strings; nothing here relates or adds them, so a
         * caller needing both must parse each.
         */
        private String totalFsb;
        private String totalGiftFsb;
        private String createTime;

        public String getSourceImg() {
            return sourceImg;
        }

        public String getSourceName() {
            return sourceName;
        }

        public String getTotalFsb() {
            return totalFsb;
        }

        public String getTotalGiftFsb() {
            return totalGiftFsb;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
