/*
 * Maps status, msg and a DataBean with a String total and a videoInfolist of VideoInfolistBean
 * entries, each an int id and a cover URL; PersonCenterAdapter binds these entries.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/video/getUserVideoList.
 */
public class UserVideoListBean {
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
        private String total;
        private List<VideoInfolistBean> videoInfolist;

        public String getTotal() {
            return total;
        }

        public List<VideoInfolistBean> getVideoInfolist() {
            return videoInfolist;
        }

        public static class VideoInfolistBean {
            /**
             * videoId is an int, so a missing id reads 0; picUrl is what PersonCenterAdapter loads
             * into each cell.
             */
            private int videoId;
            private String picUrl;

            public int getVideoId() {
                return videoId;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
