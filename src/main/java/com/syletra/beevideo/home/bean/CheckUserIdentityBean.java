/*
 * Reads a status, msg and a DataBean carrying an int author id and an author String.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/video/checkUserIdentity: authorUserId 0 means not an author.
 */
public class CheckUserIdentityBean {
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
         * As an int this defaults to 0 when the field is absent, which is the same value as the
         * not-an-author case.
         */
        private int authorUserId;
        private String author;

        public int getAuthorUserId() {
            return authorUserId;
        }

        public String getAuthor() {
            return author;
        }
    }
}
