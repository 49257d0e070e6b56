/*
 * Holds the video feed reply: status, msg and a data object with two lists of the same row type,
 * videoAllList and videoAllListNew. Each row keeps every value as a string, counts and weight
 * included. Getters exist only for the id, cover, read count, description, head image and weight.
 */
package com.syletra.beevideo.video.bean;

import java.util.List;

/**
 * Reply of mobile/video/getVideoInfoList.action: the weighted feed first, then the rest.
 */
public class VideoFragmentBean {
    private String status;
    private String msg;
    private data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public data getData() {
        return data;
    }

    /**
     * The nested types keep the lower-case names data and videoAllList, so a field and its type
     * share a name, as in data data.
     */
    public static class data {
        private List<videoAllList> videoAllList;
        private List<videoAllList> videoAllListNew;

        public List<videoAllList> getVideoAllList() {
            return videoAllList;
        }

        public List<videoAllList> getVideoAllListNew() {
            return videoAllListNew;
        }

        public static class videoAllList {
            private String videoId;
            private String picUrl;
            /**
             * Counts and weight are strings, so numeric use needs parsing first, e.g.
             * Integer.parseInt(getReadCount()).
             */
            private String readCount;
            private String videoDesc;
            private String headImg;
            private String weight;
            private String videoUrl;
            private String fullName;
            private String address;
            private String likeCount;
            private String isLike;
            private String authorUserId;
            private String authorMainUserId;

            public String getVideoId() {
                return videoId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getReadCount() {
                return readCount;
            }

            public String getVideoDesc() {
                return videoDesc;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getWeight() {
                return weight;
            }
        }
    }
}
