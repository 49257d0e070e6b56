/*
 * Maps status, msg and data as a list of DataBean, one per blocked user, each with id, avatar,
 * name and signature.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/userblacklistinfo/getUserBlacklist.
 */
public class UserBlacklistBean {
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * passiveUserId is a String, and with no setters each entry is read-only once parsed.
         */
        private String passiveUserId;
        private String headImg;
        private String fullName;
        private String sign;

        public String getPassiveUserId() {
            return passiveUserId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSign() {
            return sign;
        }
    }
}
