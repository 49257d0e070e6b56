/*
 * Both gift-list calls parse into this one shape, with data holding a total and the giftlist rows.
 */
package com.syletra.beelibrary.http.bean;

import java.util.List;

/**
 * Reply of getLiveGiftList and getMyGiftList: gifts received and their count.
 */
public class GiftBean {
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
         * total is read as its own key and is not computed from giftlist, so nothing here ties it
         * to the list's size.
         */
        private int total;
        private List<GiftInfos> giftlist;

        public int getTotal() {
            return total;
        }

        public List<GiftInfos> getGiftlist() {
            return giftlist;
        }
    }

    /**
     * GiftInfos is nested directly in GiftBean, not in DataBean, so other code names it
     * GiftBean.GiftInfos.
     */
    public static class GiftInfos {
        /**
         * number is an int and reads 0 when absent; giftFsb and createTime stay strings exactly as
         * sent.
         */
        private int number;
        private String createTime;
        private String sendMainUserNickname;
        private String giftName;
        private String giftFsb;
        private String giftPic;

        public int getNumber() {
            return number;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getSendMainUserNickname() {
            return sendMainUserNickname;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftFsb() {
            return giftFsb;
        }

        public String getGiftPic() {
            return giftPic;
        }
    }
}
