/*
 * Maps status, msg and a DataBean whose list holds PayData entries, each with an amount, a pay
 * time and two number Strings.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of payList: recharge records.
 */
public class PayBean {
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
        private List<PayData> list;

        public List<PayData> getList() {
            return list;
        }
    }

    public static class PayData {
        private String amountStr;
        private String payTime;
        /**
         * addNumber and balanceNumber are Strings returned as sent, so a balance is not recomputed
         * from the additions here; absent ones read as null.
         */
        private String addNumber;
        private String balanceNumber;

        public String getAmountStr() {
            return amountStr;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getAddNumber() {
            return addNumber;
        }

        public String getBalanceNumber() {
            return balanceNumber;
        }
    }
}
