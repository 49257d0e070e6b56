/*
 * Holds a parsed reply as three levels: a status and message, a DataBean with two totals, and a
 * list of SuccessInfo records, one per withdrawal. Every field is read only through getters, so
 * the objects act as read-only views once filled.
 */
package com.syletra.beevideo.base;

import java.util.List;

/**
 * Reply of getUserExtractCashInfo: withdrawals with their fee and amount totals.
 */
public class SuccessBean {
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
         * Both totals are Strings, so a caller that needs arithmetic must parse them first; a
         * missing total reads as null.
         */
        private String serviceAmountCount;
        private String amountCount;
        private List<SuccessInfo> list;

        public String getServiceAmountCount() {
            return serviceAmountCount;
        }

        public String getAmountCount() {
            return amountCount;
        }

        public List<SuccessInfo> getList() {
            return list;
        }
    }

    public static class SuccessInfo {
        private String createTime;
        /**
         * Unlike txserviceAmount and txAmount, this fee is a double, so an absent value reads as
         * 0.0 rather than null.
         */
        private double serviceAmount;
        private String txserviceAmount;
        private String txAmount;
        private int exchangeChannelType;
        private String status;
        private String remark;

        public String getCreateTime() {
            return createTime;
        }

        public double getServiceAmount() {
            return serviceAmount;
        }

        public String getTxserviceAmount() {
            return txserviceAmount;
        }

        public String getTxAmount() {
            return txAmount;
        }

        public int getExchangeChannelType() {
            return exchangeChannelType;
        }

        public String getStatus() {
            return status;
        }

        public String getRemark() {
            return remark;
        }
    }
}
