/*
 * Maps status, msg and data as a list of DataBean, one per like, each with the liker's id, name
 * and avatar, a description, a time and a picture URL.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/video/getLikeUserList: users who liked an author's works.
 */
public class LikeUserListBean {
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
         * userId is a String; with no setters, each record is read-only once parsed.
         */
        private String userId;
        private String likeName;
        private String desc;
        private String createTime;
        private String headImg;
        /**
         * picUrl and headImg are separate fields, so a row can show two images independently;
         * either may be null.
         */
        private String picUrl;

        public String getUserId() {
            return userId;
        }

        public String getLikeName() {
            return likeName;
        }

        public String getDesc() {
            return desc;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
