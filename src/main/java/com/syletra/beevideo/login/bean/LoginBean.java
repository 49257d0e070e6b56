/*
 * Holds the reply of logging in: a string status and message, and a DataBean with the user's
 * avatar, session id, user id, system key and creation time.
 */
package com.syletra.beevideo.login.bean;

/**
 * Reply of app/log/yxLogin.
 */
public class LoginBean {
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
        private String headImg;
        /**
         * sessionId, userId and sysKey are all Strings and stay null if the reply omits them.
         */
        private String sessionId;
        private String userId;
        private String sysKey;
        /**
         * createTime is kept as raw text and is never parsed into a date here.
         */
        private String createTime;

        public String getHeadImg() {
            return headImg;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserId() {
            return userId;
        }

        public String getSysKey() {
            return sysKey;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
