/*
 * Gson target whose data.videoInfolist holds one Hdlist per room user, with head image, nickname,
 * user id and an int state.
 */
package com.syletra.alipush.bean;

import java.util.List;

/**
 * Reply of mobile/liveuserrelation/getLiveUserRelationList.action: the room's users; state 0 = muted.
 */
public class HdBean {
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
        private List<Hdlist> videoInfolist;

        public List<Hdlist> getVideoInfolist() {
            return videoInfolist;
        }
    }

    /**
     * Hdlist is nested directly in HdBean, not in DataBean, so other code refers to it as
     * HdBean.Hdlist.
     */
    public static class Hdlist {
        private String headImg;
        private String nickname;
        private String userId;
        private int state;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserId() {
            return userId;
        }

        public int getState() {
            return state;
        }

        /**
         * Lets a caller change a user's state locally without refetching. The int defaults to 0
         * when the key is missing, which matches the muted value.
         */
        public void setState(int state) {
            this.state = state;
        }
    }
}
