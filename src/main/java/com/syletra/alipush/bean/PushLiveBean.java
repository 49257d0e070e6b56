/*
 * Gson target for the room details. data carries the live id, the author's identity, the logo,
 * title, description and type, several counters, and two lists of HeadBean and MheadBean rows. No
 * field has a setter, so the object is read-only after parsing.
 */
package com.syletra.alipush.bean;

import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.bean.MheadBean;

import java.util.List;

/**
 * Reply of mobile/live/info as the anchor's room reads it.
 */
public class PushLiveBean {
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
        private String liveId;
        private String authorUserHeadImg;
        private String authorUserName;
        /**
         * authorUserId and mainUserId are separate keys; nothing in this class ties one to the
         * other.
         */
        private String authorUserId;
        private String mainUserId;
        private String logo;
        private String title;
        private String liveDesc;
        /**
         * liveType and readCount are ints and default to 0 when absent, while the other counters
         * below arrive as strings.
         */
        private int liveType;
        private int readCount;
        /**
         * fsb, addFollowCount, wareCount and likeCount are strings, so callers can show them as
         * given but must parse them before doing any arithmetic.
         */
        private String fsb;
        private String addFollowCount;
        private String wareCount;
        private String likeCount;
        /**
         * Either list is null, not empty, when its key is missing, so check for null before
         * iterating.
         */
        private List<HeadBean> reportLiveRewardList;
        private List<MheadBean> userStreamMediaReadRecordList;

        public String getLiveId() {
            return liveId;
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

        public String getMainUserId() {
            return mainUserId;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getLiveDesc() {
            return liveDesc;
        }

        public int getLiveType() {
            return liveType;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getFsb() {
            return fsb;
        }

        public String getAddFollowCount() {
            return addFollowCount;
        }

        public String getWareCount() {
            return wareCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public List<HeadBean> getReportLiveRewardList() {
            return reportLiveRewardList;
        }

        public List<MheadBean> getUserStreamMediaReadRecordList() {
            return userStreamMediaReadRecordList;
        }
    }
}
