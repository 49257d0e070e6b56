/*
 * Holds an account response as a status string and one SCUserAccountData with balances and counts.
 * Money amounts are strings while the three counts are ints, so balances need parsing before any
 * arithmetic but counts can be used directly. Everything is plain getter and setter pairs; nothing
 * is validated or derived.
 */
package com.syletra.beevideo.home.bean;

public class SCUserAccountBean {

    String status;//状态值
    /**
     * Null until setData is called, so getData can return null.
     */
    SCUserAccountData data;//数据

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SCUserAccountData getData() {
        return data;
    }

    public void setData(SCUserAccountData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so building one with new needs an enclosing SCUserAccountBean.
     */
    public class SCUserAccountData{

        String fsb;//飞赏币余额
        String fsbFreeze;//飞赏币冻结余额
        /**
         * The int counts default to 0 when never set, which looks the same as a real zero.
         */
        int customerTotal;//带货总数
        int khTotal;//客户总数
        String rmb;//人民币余额
        String fsbTotal;//飞赏币总收益
        int subCommunicatorCount;//徒弟数量

        public int getCustomerTotal() {
            return customerTotal;
        }

        public void setCustomerTotal(int customerTotal) {
            this.customerTotal = customerTotal;
        }

        public String getRmb() {
            return rmb;
        }

        public void setRmb(String rmb) {
            this.rmb = rmb;
        }

        public String getFsbFreeze() {
            return fsbFreeze;
        }

        public void setFsbFreeze(String fsbFreeze) {
            this.fsbFreeze = fsbFreeze;
        }

        public int getKhTotal() {
            return khTotal;
        }

        public void setKhTotal(int khTotal) {
            this.khTotal = khTotal;
        }

        public String getFsbTotal() {
            return fsbTotal;
        }

        public void setFsbTotal(String fsbTotal) {
            this.fsbTotal = fsbTotal;
        }

        public int getSubCommunicatorCount() {
            return subCommunicatorCount;
        }

        public void setSubCommunicatorCount(int subCommunicatorCount) {
            this.subCommunicatorCount = subCommunicatorCount;
        }

        public String getFsb() {
            return fsb;
        }

        public void setFsb(String fsb) {
            this.fsb = fsb;
        }
    }
}
