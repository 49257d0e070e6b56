/*
 * Maps status, msg and a DataBean whose one field is the company name; if data is absent, getData
 * returns null and callers must check it before calling getCmpyName.
 */
package com.syletra.beevideo.home.bean;

/**
 * Reply of mobile/company/getCmpyInfo.
 */
public class CmpyInfoBean {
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
        private String cmpyName;

        public String getCmpyName() {
            return cmpyName;
        }
    }
}
