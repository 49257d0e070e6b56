/*
 * Holds an account response made of a message, a status string and one UserAccountData. In the
 * data, fsb is a string while rmb and rmbdj are doubles and fmi is an int, so only fsb needs
 * parsing before arithmetic.
 */
package com.syletra.beevideo.home.bean;

public class UserAccountBean {

    String msg;
    String status;//状态值
    UserAccountData data;//数据

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public UserAccountData getData() {
        return data;
    }

    public void setData(UserAccountData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so a new instance needs an enclosing UserAccountBean.
     */
    public class UserAccountData{

        String fsb;//飞赏币余额
        /**
         * Stored as a binary double, so a decimal amount may not be held exactly.
         */
        double rmb;//人民币余额
        double rmbdj;//被冻结的人民币
        int fmi;//飞米

        public String getFsb() {
            return fsb;
        }

        public void setFsb(String fsb) {
            this.fsb = fsb;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }

        public double getRmbdj() {
            return rmbdj;
        }

        public void setRmbdj(double rmbdj) {
            this.rmbdj = rmbdj;
        }

        public int getFmi() {
            return fmi;
        }

        public void setFmi(int fmi) {
            this.fmi = fmi;
        }
    }
}
