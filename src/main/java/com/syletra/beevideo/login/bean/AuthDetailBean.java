/*
 * Holds the reply of the auth detail request, with the applicant's status code, name, ID number,
 * ID card picture and WeChat number.
 */
package com.syletra.beevideo.login.bean;

/**
 * Reply of mobile/userauth/authDetail: authStatus 1 approved, 2 rejected, 3 under review.
 */
public class AuthDetailBean {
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
         * authStatus reads 0 when the reply omits it. That value is outside the three listed
         * codes, so callers need a default branch.
         */
        private int authStatus;
        private String fullName;
        /**
         * idCardPic1 is a picture reference kept as a String; like the other text fields, it stays
         * null when absent.
         */
        private String idCardPic1;
        private String wechatNumber;
        private String idCard;

        public int getAuthStatus() {
            return authStatus;
        }

        public String getFullName() {
            return fullName;
        }

        public String getIdCardPic1() {
            return idCardPic1;
        }

        public String getWechatNumber() {
            return wechatNumber;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
