package com.syletra.beevideo.login.bean;

/**
 * Reply of the upload mobile/upload/image: data.url is the stored file.
 */
public class UpdateFileHeadBean {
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
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
