/*
 * Wraps a configuration response as a status string plus one ConfigData object holding exchange
 * ratios, withdrawal fee limits and remarks. Every value except id is stored as a String. Any
 * caller that computes with a ratio or fee must parse it first and handle a null or non-numeric
 * value. The class only stores and returns values; no field is validated or derived.
 */
package com.syletra.beevideo.home.bean;

public class ConfigBean {
    /**
     * Stays null until setData runs, so getData can return null.
     */
    ConfigData data;
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so an instance created with new needs an enclosing ConfigBean.
     */
    public class ConfigData{
        int id;
        /**
         * The ratios are strings rather than numbers, so the decimal text is kept as given, with
         * no floating-point rounding, until a caller converts it.
         */
        String fsbRmbRatio;//飞色币转人民币比例
        String fmiFsbRatio;//飞米转飞色币比例
        String remark;//级别
        /**
         * Like the ratios, the fee limits are strings and need parsing before they can be compared
         * with an amount.
         */
        String maxCharge;//最高提现手续费
        String minCharge;//最低提现手续费
        String exchangeRatio;//汇率
        String zbFsbRatio;//飞色币主播分成比例
        String agentExchangeRatio;//飞色币代理汇率
        String agentRemark;//代理备注

        public String getAgentRemark() {
            return agentRemark;
        }

        public void setAgentRemark(String agentRemark) {
            this.agentRemark = agentRemark;
        }

        public String getAgentExchangeRatio() {
            return agentExchangeRatio;
        }

        public void setAgentExchangeRatio(String agentExchangeRatio) {
            this.agentExchangeRatio = agentExchangeRatio;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFmiFsbRatio() {
            return fmiFsbRatio;
        }

        public void setFmiFsbRatio(String fmiFsbRatio) {
            this.fmiFsbRatio = fmiFsbRatio;
        }

        public String getFsbRmbRatio() {
            return fsbRmbRatio;
        }

        public void setFsbRmbRatio(String fsbRmbRatio) {
            this.fsbRmbRatio = fsbRmbRatio;
        }

        public String getZbFsbRatio() {
            return zbFsbRatio;
        }

        public void setZbFsbRatio(String zbFsbRatio) {
            this.zbFsbRatio = zbFsbRatio;
        }

        public String getExchangeRatio() {
            return exchangeRatio;
        }

        public void setExchangeRatio(String exchangeRatio) {
            this.exchangeRatio = exchangeRatio;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMaxCharge() {
            return maxCharge;
        }

        public void setMaxCharge(String maxCharge) {
            this.maxCharge = maxCharge;
        }

        public String getMinCharge() {
            return minCharge;
        }

        public void setMinCharge(String minCharge) {
            this.minCharge = minCharge;
        }
    }
}
