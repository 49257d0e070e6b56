/*
 * Holds the parsed reply of the video-detail request. The top level has a string status, a message
 * and a DataBean carrying the video's URLs, text, author details, like count and int flags. Only
 * getters are exposed, so callers can read the values but cannot change them through this class.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/video/getVideoInfoDetail.
 */
public class VideoInfoDetail {
    /**
     * The status is a String, so compare it with equals() rather than ==. It stays null if nothing
     * sets it.
     */
    private String status;
    private String msg;
    /**
     * This stays null when the reply carries no data, so check getData() before reading any
     * DataBean field.
     */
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
        private String videoId;
        private String authorUserId;
        private String videoUrl;
        private String picUrl;
        private String videoDesc;
        private String fullName;
        private String address;
        private String headImg;
        private String tag;
        private String msg;
        /**
         * The like count is held as a String, not a number, so it must be parsed before any
         * arithmetic.
         */
        private String likeCount;
        private String videoTime;
        /**
         * delFlag, status, isLike and isFollow are ints that default to 0 when unset, so a missing
         * value reads the same as an explicit 0.
         */
        private int delFlag;
        private int status;
        private int isLike;
        private int isFollow;

        public String getVideoId() {
            return videoId;
        }

        public String getAuthorUserId() {
            return authorUserId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getVideoDesc() {
            return videoDesc;
        }

        public String getFullName() {
            return fullName;
        }

        public String getAddress() {
            return address;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getTag() {
            return tag;
        }

        public String getMsg() {
            return msg;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public int getStatus() {
            return status;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getIsFollow() {
            return isFollow;
        }
    }
}
