/*
 * data is a JSON array parsed straight into a list of DataBean rows, each with id, type,
 * authorStatus, userName, content and mainUserId.
 */
package com.syletra.alipush.bean;

import java.util.List;

/**
 * Reply of mobile/live/msg/list as the anchor's room reads it; DataBean is also a chat row.
 */
public class PushMsgBean {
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
     * DataBean is a non-static inner class, so code outside PushMsgBean has to create one through
     * an enclosing instance, as in pushMsgBean.new DataBean().
     */
    public class DataBean {
        private int id;
        private int type;
        private int authorStatus;
        private String userName;
        private String content;
        private String mainUserId;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getAuthorStatus() {
            return authorStatus;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * userName, content and mainUserId have setters, so a row can be built or edited locally;
         * id, type and authorStatus come only from parsing.
         */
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
    }
}
