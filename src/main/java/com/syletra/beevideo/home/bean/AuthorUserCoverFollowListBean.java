/*
 * Parses a reply into status, msg and a DataBean whose list holds one ListBean per fan, each with
 * id, name, avatar, follow time and follow state.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/authoruser/authorUserCoverFollowList: an author's fans.
 */
public class AuthorUserCoverFollowListBean {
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
            private String userId;
            /**
             * followStatus is the only field with a setter, so it is the one value that can change
             * after parsing, for example to update a row's state in place.
             */
            private String followStatus;
            private String fullName;
            /**
             * createTime is kept as the String sent, with no date parsing here.
             */
            private String createTime;
            private String headImg;

            public String getUserId() {
                return userId;
            }

            public String getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(String followStatus) {
                this.followStatus = followStatus;
            }

            public String getFullName() {
                return fullName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getHeadImg() {
                return headImg;
            }
        }
    }
}
