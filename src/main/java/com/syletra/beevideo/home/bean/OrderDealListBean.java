/*
 * Maps status, msg and a DataBean holding a String totalPrice and an orderList of OrderListBean
 * records, each with an avatar, amount text, time, link name and ware name.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/video/getOrderDealList: purchase records of a video or live.
 */
public class OrderDealListBean {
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
         * totalPrice is a String and is not summed from orderList here, so it shows whatever the
         * reply sent.
         */
        private String totalPrice;
        private List<OrderListBean> orderList;

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public static class OrderListBean {
            private String headImg;
            /**
             * totalAmountStr is a String, so it displays as sent and must be parsed for any
             * arithmetic; absent values read as null.
             */
            private String totalAmountStr;
            private String createTime;
            private String linkName;
            private String wareName;

            public String getHeadImg() {
                return headImg;
            }

            public String getTotalAmountStr() {
                return totalAmountStr;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLinkName() {
                return linkName;
            }

            public String getWareName() {
                return wareName;
            }
        }
    }
}
