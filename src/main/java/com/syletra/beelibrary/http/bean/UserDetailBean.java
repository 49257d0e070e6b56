/*
 * Keeps the profile two levels down: data holds an entity with head image, nick name, signature,
 * sex, like and follow totals and fsb, all as strings. Callers reach it as getData().getEntity(),
 * and each step returns null unless that field was filled.
 */
package com.syletra.beelibrary.http.bean;

/**
 * Reply of getUserInfo: the profile a room panel shows.
 */
public class UserDetailBean {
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
        private UserDetailInfo entity;

        public UserDetailInfo getEntity() {
            return entity;
        }
    }

    public static class UserDetailInfo {
        private String headImg;
        private String nickName;
        private String sign;
        /**
         * A plain string; no set of allowed values is fixed here.
         */
        private String sex;
        private String likeTotal;
        private String followTotal;
        private String fsb;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSign() {
            return sign;
        }

        public String getSex() {
            return sex;
        }

        public String getLikeTotal() {
            return likeTotal;
        }

        public String getFollowTotal() {
            return followTotal;
        }

        public String getFsb() {
            return fsb;
        }
    }
}
