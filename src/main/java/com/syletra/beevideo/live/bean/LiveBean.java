/*
 * Holds the reply that lists lives. Under a string status and message sits a data object with a
 * total and two lists of liveTitleList entries, one for followed lives and one for the others.
 * Each entry has the live's metadata, its counters and flags, a channel of LiveInfoBean's channel
 * type and two lists of LiveMsgEntity messages. Entries and messages are marked Serializable. The
 * like, read and follow values have setters, so callers can update an entry in place.
 */
package com.syletra.beevideo.live.bean;

import com.syletra.beevideo.live.bean.LiveInfoBean.DataBean.LiveChannelBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reply of mobile/live/listByAppCode(New): followed lives first, then the rest.
 */
public class LiveBean {
    private String status;
    private String msg;
    /**
     * The field and its nested type share the name data; Java tells them apart by context.
     */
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

    public static class data {
        /**
         * The total is a String, not a number, so parse it before counting with it.
         */
        private String total;
        /**
         * Both lists use the same entry type. Either list may be null if nothing fills it, so
         * check before iterating.
         */
        private List<liveTitleList> liveTitleList;
        private List<liveTitleList> followliveTitleList;

        public String getTotal() {
            return total;
        }

        public List<liveTitleList> getLiveTitleList() {
            return liveTitleList;
        }

        public List<liveTitleList> getFollowliveTitleList() {
            return followliveTitleList;
        }

        /**
         * One live in either list. It is marked Serializable together with its nested message
         * type.
         */
        public static class liveTitleList implements Serializable {
            private int liveId;
            private String title;
            private String authorUserId;
            private String authorUserHeadImg;
            private String authorUserName;
            private String position;
            private String background;
            private String logo;
            private String liveDesc;
            private String mchId;
            private String createTime;
            private String planStartTime;
            private String endTime;
            /**
             * isInteraction and isWare are Strings, while isLike and the other flags below are
             * ints, so compare these two as text.
             */
            private String isInteraction;
            private String isWare;
            private String palybackUrl;
            /**
             * The int fields default to 0 when unset, so a missing count or flag reads as 0.
             */
            private int isLike;
            private int likeCount;
            private int readCount;
            private int isUserFollow;
            private int playback;
            private int liveType;
            /**
             * The type is LiveInfoBean's nested channel type, imported above, so this reply and
             * that one share a single channel shape.
             */
            private LiveChannelBean liveChannel;
            /**
             * snedList starts as null, but liveMsgEntity starts as an empty ArrayList, so a
             * freshly created entry returns an empty list for messages rather than null.
             */
            private List<LiveMsgEntity> snedList;
            private List<LiveMsgEntity> liveMsgEntity = new ArrayList<>();

            public int getLiveId() {
                return liveId;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthorUserId() {
                return authorUserId;
            }

            public String getAuthorUserHeadImg() {
                return authorUserHeadImg;
            }

            public String getAuthorUserName() {
                return authorUserName;
            }

            public String getPosition() {
                return position;
            }

            public String getBackground() {
                return background;
            }

            public String getLogo() {
                return logo;
            }

            public String getLiveDesc() {
                return liveDesc;
            }

            public String getMchId() {
                return mchId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPlanStartTime() {
                return planStartTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIsInteraction() {
                return isInteraction;
            }

            public String getIsWare() {
                return isWare;
            }

            public String getPalybackUrl() {
                return palybackUrl;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getLikeCount() {
                return likeCount;
            }

            /**
             * The value is stored exactly as given, with no check, so callers that adjust the
             * count must keep it in range themselves.
             */
            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }

            public int getIsUserFollow() {
                return isUserFollow;
            }

            public void setIsUserFollow(int isUserFollow) {
                this.isUserFollow = isUserFollow;
            }

            public int getPlayback() {
                return playback;
            }

            public int getLiveType() {
                return liveType;
            }

            public LiveChannelBean getLiveChannel() {
                return liveChannel;
            }

            public List<LiveMsgEntity> getSnedList() {
                return snedList;
            }

            /**
             * Returns the entry's own list, not a copy, so adding messages through the returned
             * list changes this entry.
             */
            public List<LiveMsgEntity> getLiveMsgEntity() {
                return liveMsgEntity;
            }

            /**
             * One chat message of a live: id, author status, text, time, avatar and user name.
             */
            public static class LiveMsgEntity implements Serializable {
                private int id;
                /**
                 * authorStatus is an int that defaults to 0 when unset.
                 */
                private int authorStatus;
                private String content;
                private String createTime;
                private String headImg;
                private String userName;

                public int getId() {
                    return id;
                }

                public int getAuthorStatus() {
                    return authorStatus;
                }

                public void setAuthorStatus(int authorStatus) {
                    this.authorStatus = authorStatus;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                /**
                 * createTime and headImg have setters but no getters here, so they can be written
                 * but not read back through this class.
                 */
                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
        }
    }
}
