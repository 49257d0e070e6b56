/*
 * Maps status, msg and a single DataBean object; callers read the header fields through getters,
 * since the class offers no setters.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of app/user/getAppDetail: another user's header (folloTotal = fans, followTotal = follows).
 */
public class AppDetailBean {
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
        private String fullName;
        private String sign;
        /**
         * Both counts are kept as Strings, so they display as sent and need parsing before any
         * arithmetic.
         */
        private String folloTotal;
        private String followTotal;
        /**
         * userId is a String, unlike the int authorUserId of CheckUserIdentityBean, so matching
         * the two needs a conversion.
         */
        private String userId;

        public String getHeadImg() {
            return headImg;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSign() {
            return sign;
        }

        public String getFolloTotal() {
            return folloTotal;
        }

        public String getFollowTotal() {
            return followTotal;
        }

        public String getUserId() {
            return userId;
        }
    }
}
