/*
 * Holds the reply of registering an author user: a string status, a message and a DataBean with
 * the new authorUserId.
 */
package com.syletra.beevideo.live.bean;

/**
 * Reply of mobile/authoruser/register.
 */
public class RegisterBean {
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
         * This id is an int here, while other replies in this document carry authorUserId as a
         * String; it reads 0 when missing.
         */
        private int authorUserId;

        public int getAuthorUserId() {
            return authorUserId;
        }
    }
}
