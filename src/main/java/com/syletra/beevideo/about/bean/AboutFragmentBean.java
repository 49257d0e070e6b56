/*
 * A plain data holder for one reply: status, msg and a list of DataBean entries, each with author
 * fields and nested VideoInfoEntity and LiveTitleEntity objects. Fields have no setters except
 * about, isLike and isAbout, so values come from reflection-based parsing such as JsonUtil's Gson.
 * Gson matches each field to its JSON key by exact name, so renaming a field breaks that mapping.
 */
package com.syletra.beevideo.about.bean;

import java.util.List;

/**
 * Reply of mobile/authoruser/userFollowList: the followed authors' feed.
 */
public class AboutFragmentBean {
    /**
     * status is kept as a String exactly as sent; an absent key leaves it null.
     */
    private String status;
    private String msg;
    /**
     * Null when the reply has no data key or sends null; Gson does not substitute an empty list.
     */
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
        private int newStreammediaType;
        /**
         * Among DataBean's fields, only about has a setter, so a screen can change it locally
         * without a new request.
         */
        private boolean about;
        private String authorUserId;
        private String mainUserId;
        private String fullName;
        private String headImg;
        private String fsNumber;
        /**
         * Each nested object is filled only when its JSON key is present; a missing one stays
         * null.
         */
        private VideoInfoEntity videoInfoEntity;
        private LiveTitleEntity liveTitleEntity;

        public int getNewStreammediaType() {
            return newStreammediaType;
        }

        public boolean isAbout() {
            return about;
        }

        /**
         * Changes only this parsed object; nothing here sends the change anywhere.
         */
        public void setAbout(boolean about) {
            this.about = about;
        }

        public String getAuthorUserId() {
            return authorUserId;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getFsNumber() {
            return fsNumber;
        }

        public VideoInfoEntity getVideoInfoEntity() {
            return videoInfoEntity;
        }

        public LiveTitleEntity getLiveTitleEntity() {
            return liveTitleEntity;
        }

        public static class VideoInfoEntity {
            private int videoId;
            private String videoUrl;
            private String picUrl;
            private String videoDesc;
            private String createTime;
            private String authorUserId;
            /**
             * isLike and isAbout are ints here, while DataBean.about is a boolean, so the two must
             * be read differently.
             */
            private int isLike;
            private int isAbout;

            public int getVideoId() {
                return videoId;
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

            public String getCreateTime() {
                return createTime;
            }

            public String getAuthorUserId() {
                return authorUserId;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * This setter changes only this parsed copy.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsAbout() {
                return isAbout;
            }

            public void setIsAbout(int isAbout) {
                this.isAbout = isAbout;
            }
        }

        public static class LiveTitleEntity {
            /**
             * liveId is an int, so a JSON value outside the int range makes Gson's parse fail.
             */
            private int liveId;
            private int status;
            private int playback;
            private int showIndex;
            private String logo;
            private String title;
            private String createTime;
            private String authorUserId;
            /**
             * readCount is text, unlike the int ids and flags, so any arithmetic on it needs
             * parsing first.
             */
            private String readCount;
            private int isLike;
            private int isAbout;

            public int getLiveId() {
                return liveId;
            }

            public int getStatus() {
                return status;
            }

            public int getPlayback() {
                return playback;
            }

            public int getShowIndex() {
                return showIndex;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAuthorUserId() {
                return authorUserId;
            }

            public String getReadCount() {
                return readCount;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getIsAbout() {
                return isAbout;
            }

            public void setIsAbout(int isAbout) {
                this.isAbout = isAbout;
            }
        }
    }
}
