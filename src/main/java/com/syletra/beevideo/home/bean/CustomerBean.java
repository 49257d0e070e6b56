/*
 * Parses a reply into status, msg and a DataBean holding a total and a list of CustomerInfo, one
 * per customer with avatar, name, phone and three sums.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of getprofit: an agent's customers.
 */
public class CustomerBean {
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
         * total is a String returned as sent; it is not derived from the list length here.
         */
        private String total;
        private List<CustomerInfo> list;

        public String getTotal() {
            return total;
        }

        public List<CustomerInfo> getList() {
            return list;
        }
    }

    public static class CustomerInfo {
        private String userHead;
        private String userName;
        private String phone;
        /**
         * The three sums are Strings, read as sent; any arithmetic or formatting must parse them
         * first, and an absent one reads as null.
         */
        private String totalGift;
        private String totalOrder;
        private String totalFsb;

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public String getPhone() {
            return phone;
        }

        public String getTotalGift() {
            return totalGift;
        }

        public String getTotalOrder() {
            return totalOrder;
        }

        public String getTotalFsb() {
            return totalFsb;
        }
    }
}
