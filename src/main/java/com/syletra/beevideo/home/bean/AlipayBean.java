/*
 * Holds a response made of a status string and a list of Paydata entries. Each entry describes one
 * Alipay account record: an id, an owning account id, account name and number, a user id, a
 * creation time, a deletion flag and an app code. Both levels are plain getter and setter pairs
 * with no checks or conversions.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

public class AlipayBean {
    String status;

    /**
     * Stays null until setData runs, so getData can return null.
     */
    List<Paydata>data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Paydata> getData() {
        return data;
    }

    public void setData(List<Paydata> data) {
        this.data = data;
    }

    /**
     * Paydata is an inner, non-static class, so creating one with new needs an enclosing
     * AlipayBean instance.
     */
    public class Paydata{
        int id;
        int digitalAccountId;
        String alipayName;
        String mainUserId;
        String alipayNumber;
        /**
         * Kept as a string; any date parsing or formatting is left to the caller.
         */
        String createTime;
        int delFlag;
        String appCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDigitalAccountId() {
            return digitalAccountId;
        }

        public void setDigitalAccountId(int digitalAccountId) {
            this.digitalAccountId = digitalAccountId;
        }

        public String getMainUserId() {
            return mainUserId;
        }

        public void setMainUserId(String mainUserId) {
            this.mainUserId = mainUserId;
        }

        public String getAlipayNumber() {
            return alipayNumber;
        }

        public void setAlipayNumber(String alipayNumber) {
            this.alipayNumber = alipayNumber;
        }

        public String getAlipayName() {
            return alipayName;
        }

        public void setAlipayName(String alipayName) {
            this.alipayName = alipayName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }
    }



}
