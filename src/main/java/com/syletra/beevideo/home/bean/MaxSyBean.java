/*
 * Pairs a status string with a MaxSyInfo that holds two totals, gift and fsb, as BigDecimal
 * values, which keep decimal amounts exact.
 */
package com.syletra.beevideo.home.bean;

import java.math.BigDecimal;

public class MaxSyBean {
    String status;

    MaxSyInfo data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MaxSyInfo getData() {
        return data;
    }

    public void setData(MaxSyInfo data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so it needs an enclosing MaxSyBean when created with new.
     */
    public class MaxSyInfo{
        BigDecimal totalGift;
        BigDecimal totalFsb;

        public BigDecimal getTotalGift() {
            return totalGift;
        }

        public void setTotalGift(BigDecimal totalGift) {
            this.totalGift = totalGift;
        }

        public BigDecimal getTotalFsb() {
            return totalFsb;
        }

        public void setTotalFsb(BigDecimal totalFsb) {
            this.totalFsb = totalFsb;
        }
    }



}
