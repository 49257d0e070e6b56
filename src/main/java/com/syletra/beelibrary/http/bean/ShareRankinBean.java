/*
 * Holds a reply's status and message plus a data block whose list gives the ranking entries, each
 * with nickname, head image, share count and sharer id, all as strings.
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Reply of ShareTopList: the room's share ranking.
 */
public class ShareRankinBean {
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
        /**
         * Entries keep the order they were delivered in; nothing here sorts them.
         */
        private List<ShareRankinInfo> list;

        public List<ShareRankinInfo> getList() {
            return list;
        }
    }

    public static class ShareRankinInfo {
        private String nickname;
        private String headImg;
        /**
         * A string, so any sorting or arithmetic by count needs parsing first.
         */
        private String shareCount;
        private String shareUserId;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getShareCount() {
            return shareCount;
        }

        public String getShareUserId() {
            return shareUserId;
        }
    }
}
