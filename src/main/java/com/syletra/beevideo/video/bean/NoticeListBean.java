/*
 * Holds the notice list reply: status and msg strings and a list of notices, each carrying only
 * its text content, read through getters.
 */
package com.syletra.beevideo.video.bean;

import java.util.List;

/**
 * Reply of mobile/live/msg/noticeList: the room's notices.
 */
public class NoticeListBean {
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

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
