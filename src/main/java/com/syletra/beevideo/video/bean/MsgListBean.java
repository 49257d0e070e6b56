/*
 * Holds a chat message list reply: status and msg as strings and a list of message rows. Each row
 * carries ids, a type, an author status, a state, the sender's name, id and head image, the
 * content, the live title id and the creation time. Setters cover only the fields that a row built
 * in code fills in.
 */
package com.syletra.beevideo.video.bean;

import java.util.List;

/**
 * Reply of mobile/live/msg/list; DataBean is also a chat row built by VideoUI.
 */
public class MsgListBean {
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

    /**
     * DataBean is an inner, non-static class, so creating one in code needs an enclosing
     * MsgListBean instance, as in outer.new DataBean().
     */
    public class DataBean {
        private int id;
        private int type;
        private int authorStatus;
        private int mstate;
        private String userName;
        private String content;
        private String mainUserId;
        private String liveTitleId;
        private String createTime;
        private String headImg;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getAuthorStatus() {
            return authorStatus;
        }

        public void setAuthorStatus(int authorStatus) {
            this.authorStatus = authorStatus;
        }

        public int getMstate() {
            return mstate;
        }

        /**
         * mstate and authorStatus are plain ints with no range check, so any value set here is
         * kept as given.
         */
        public void setMstate(int mstate) {
            this.mstate = mstate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public void setMainUserId(String mainUserId) {
            this.mainUserId = mainUserId;
        }

        public String getLiveTitleId() {
            return liveTitleId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
