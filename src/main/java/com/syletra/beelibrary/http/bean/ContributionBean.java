/*
 * Holds a response of a string status and a ContributionData whose list holds ContributionInfo
 * entries. Each entry has a reward user's id, nickname, head image and two BigDecimal amounts, fsb
 * and fmi. Nesting runs bean, data, list, entry, and each level may be null until set.
 */
package com.syletra.beelibrary.http.bean;

import java.math.BigDecimal;
import java.util.List;

public class ContributionBean {
    String status;

    /**
     * Non-static inner class, as is ContributionInfo, so both can only be created through an
     * enclosing ContributionBean instance.
     */
    public class ContributionData{
        List<ContributionInfo> list;
        public List<ContributionInfo> getList() {
            return list;
        }

        public void setList(List<ContributionInfo> list) {
            this.list = list;
        }
    }

    public class ContributionInfo{
        String rewardUserId;
        String nickname;
        String headImg;
        /**
         * Amounts are BigDecimal, so compare them with compareTo rather than equals: equals treats
         * 1.0 and 1.00 as different.
         */
        BigDecimal fsb;
        BigDecimal fmi;

        public String getRewardUserId() {
            return rewardUserId;
        }

        public void setRewardUserId(String rewardUserId) {
            this.rewardUserId = rewardUserId;
        }

        public BigDecimal getFmi() {
            return fmi;
        }

        public void setFmi(BigDecimal fmi) {
            this.fmi = fmi;
        }

        public BigDecimal getFsb() {
            return fsb;
        }

        public void setFsb(BigDecimal fsb) {
            this.fsb = fsb;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }
    }

    ContributionData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ContributionData getData() {
        return data;
    }

    public void setData(ContributionData data) {
        this.data = data;
    }
}
