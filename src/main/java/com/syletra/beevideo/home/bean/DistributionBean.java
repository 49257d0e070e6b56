/*
 * Maps status, msg and a DataBean with a String total and a list of DistributionInfo records, each
 * describing one sub-distributor with avatar, nickname, phone, an earnings sum, a coefficient and
 * an id.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of getScCommunicatorList: sub-distributors.
 */
public class DistributionBean {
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
        private String total;
        private List<DistributionInfo> list;

        public String getTotal() {
            return total;
        }

        public List<DistributionInfo> getList() {
            return list;
        }
    }

    public static class DistributionInfo {
        private String headImg;
        private String nickName;
        private String phone;
        private String upProfitTotalFsb;
        /**
         * coefficient is the only field with a setter, so after a change it can be updated on the
         * existing row instead of re-parsing the reply; it stays a String.
         */
        private String coefficient;
        /**
         * scCommunicatorId is a String id; no numeric handling is done on it here.
         */
        private String scCommunicatorId;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getUpProfitTotalFsb() {
            return upProfitTotalFsb;
        }

        public String getCoefficient() {
            return coefficient;
        }

        public void setCoefficient(String coefficient) {
            this.coefficient = coefficient;
        }

        public String getScCommunicatorId() {
            return scCommunicatorId;
        }
    }
}
