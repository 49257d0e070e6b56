/*
 * Keeps only data.fsNumber, as a string, beside status and msg; Gson ignores any other keys in the
 * reply.
 */
package com.syletra.alipush.bean;

/**
 * Reply of mobile/authoruser/info.
 */
public class InfoBean {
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
        private String fsNumber;

        public String getFsNumber() {
            return fsNumber;
        }
    }
}
