/*
 * Holds a response made of a string status and one nested CmpyLiveData record. That record carries
 * a merchant's ids, short name, logo URL, app codes, business area id and an integer status. The
 * outer and inner status are separate fields of different types. There is no logic beyond getters
 * and setters, so each string stays null and the int stays 0 until set.
 */
package com.syletra.beelibrary.http.bean;

public class CmpyLiveBean {
    String status;

    /**
     * CmpyLiveData is a non-static inner class, so code outside the bean must create it through an
     * instance, as bean.new CmpyLiveData().
     */
    public class CmpyLiveData {
        String mchId;
        String simpCmpyName;
        String logoUrl;
        String jinMangMchid;
        String appCodeK;
        String jinmangAppcode;
        String businessAreaId;
        /**
         * Status of the record itself, an int that is 0 when unset. It is distinct from the outer
         * String status of CmpyLiveBean.
         */
        int status;

        public String getMchId() {
            return mchId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getAppCodeK() {
            return appCodeK;
        }

        public void setAppCodeK(String appCodeK) {
            this.appCodeK = appCodeK;
        }

        public String getJinmangAppcode() {
            return jinmangAppcode;
        }

        public void setJinmangAppcode(String jinmangAppcode) {
            this.jinmangAppcode = jinmangAppcode;
        }

        public String getBusinessAreaId() {
            return businessAreaId;
        }

        public void setBusinessAreaId(String businessAreaId) {
            this.businessAreaId = businessAreaId;
        }

        public String getJinMangMchid() {
            return jinMangMchid;
        }

        public void setJinMangMchid(String jinMangMchid) {
            this.jinMangMchid = jinMangMchid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSimpCmpyName() {
            return simpCmpyName;
        }

        public void setSimpCmpyName(String simpCmpyName) {
            this.simpCmpyName = simpCmpyName;
        }
    }

    CmpyLiveData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CmpyLiveData getData() {
        return data;
    }

    public void setData(CmpyLiveData data) {
        this.data = data;
    }
}
