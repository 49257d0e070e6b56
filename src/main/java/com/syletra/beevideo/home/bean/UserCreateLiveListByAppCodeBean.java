/*
 * Maps status, msg and a DataBean with a String total and a liveTitleList of LiveTitleListBean
 * entries, one per live. Each entry implements the chad.library adapter's MultiItemEntity, so a
 * multi-type adapter can choose its layout through getItemType. Most fields are read-only; only
 * itemType and showIndex have setters, so they are the values a caller can assign after parsing.
 */
package com.syletra.beevideo.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Reply of mobile/live/authorUserCreateLiveListByAppCode: an author's lives.
 */
public class UserCreateLiveListByAppCodeBean {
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
        private List<LiveTitleListBean> liveTitleList;

        public String getTotal() {
            return total;
        }

        public List<LiveTitleListBean> getLiveTitleList() {
            return liveTitleList;
        }

        public static class LiveTitleListBean implements MultiItemEntity {
            /**
             * itemType reads 0 until setItemType assigns another value, and a multi-type adapter
             * picks the row layout from it.
             */
            private int itemType;
            /**
             * status, liveId and playback are ints, so missing values read as 0 rather than null.
             */
            private int status;
            private int liveId;
            private int playback;
            /**
             * showIndex is an int with a setter, so unlike the other ints it can be changed on an
             * existing entry.
             */
            private int showIndex;
            private String mchId;
            private String logo;
            private String authorUserHeadImg;
            private String authorUserName;
            /**
             * authorUserId is a String while liveId is an int, so the ids are handled in different
             * forms.
             */
            private String authorUserId;
            private String createTime;
            private String title;
            /**
             * planStartTime, endTime and createTime stay Strings; no date parsing happens here.
             */
            private String planStartTime;
            private String endTime;
            /**
             * The counts are Strings as sent, so they need parsing before arithmetic.
             */
            private String beginshowCount;
            private String videoUrl;
            private String liveChannelId;
            private String readCount;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public int getStatus() {
                return status;
            }

            public int getLiveId() {
                return liveId;
            }

            public int getPlayback() {
                return playback;
            }

            public int getShowIndex() {
                return showIndex;
            }

            public void setShowIndex(int showIndex) {
                this.showIndex = showIndex;
            }

            public String getMchId() {
                return mchId;
            }

            public String getLogo() {
                return logo;
            }

            public String getAuthorUserHeadImg() {
                return authorUserHeadImg;
            }

            public String getAuthorUserName() {
                return authorUserName;
            }

            public String getAuthorUserId() {
                return authorUserId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getTitle() {
                return title;
            }

            public String getPlanStartTime() {
                return planStartTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getBeginshowCount() {
                return beginshowCount;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getLiveChannelId() {
                return liveChannelId;
            }

            public String getReadCount() {
                return readCount;
            }
        }
    }
}
