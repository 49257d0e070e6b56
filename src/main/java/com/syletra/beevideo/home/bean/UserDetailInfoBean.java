/*
 * Maps status, msg and one DataBean with a user's avatar, name, sex, signature, an fs number and
 * three counts, all as Strings.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of app/user/getUserDetailInfo.
 */
public class UserDetailInfoBean {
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
        /**
         * sex is a String, so its value is compared as text rather than as a number.
         */
        private String sex;
        private String sign;
        private String fsNumber;
        private String likeTotal;
        /**
         * folloTotal and followTotal differ by one letter and are separate counts; swapping the
         * getters would show the wrong figure.
         */
        private String folloTotal;
        private String followTotal;

        public String getHeadImg() {
            return headImg;
        }

        public String getFullName() {
            return fullName;
        }

        public String getSex() {
            return sex;
        }

        public String getSign() {
            return sign;
        }

        public String getFsNumber() {
            return fsNumber;
        }

        public String getLikeTotal() {
            return likeTotal;
        }

        public String getFolloTotal() {
            return folloTotal;
        }

        public String getFollowTotal() {
            return followTotal;
        }
    }
}
