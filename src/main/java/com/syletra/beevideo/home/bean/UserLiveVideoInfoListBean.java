/*
 * Maps status, msg and a DataBean whose list holds ListBean entries, each either a video or a
 * live, with a type, an id, flags, a like count and a picture.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/video/getUserLikeLiveVideoInfoList: the videos and lives a user liked.
 */
public class UserLiveVideoInfoListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * streamMediaType and streamMediaId are ints, so an entry missing either reads 0.
             */
            private int streamMediaType;
            private int streamMediaId;
            /**
             * delFlag, status, showIndex and playback are plain ints with no setters; absent ones
             * read 0, so a caller cannot tell a missing flag from a 0.
             */
            private int delFlag;
            private int status;
            private int showIndex;
            private int playback;
            /**
             * likeCount is a String while the flags are ints, so it must be parsed before
             * comparing or adding.
             */
            private String likeCount;
            private String picUrl;

            public int getStreamMediaType() {
                return streamMediaType;
            }

            public int getStreamMediaId() {
                return streamMediaId;
            }

            public int getDelFlag() {
                return delFlag;
            }

            public int getStatus() {
                return status;
            }

            public int getShowIndex() {
                return showIndex;
            }

            public int getPlayback() {
                return playback;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
