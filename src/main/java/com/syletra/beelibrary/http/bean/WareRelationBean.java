/*
 * Holds one response from an HTTP API: a status string, a message string and a list of DataBean
 * records, each describing one ware with ids, names, flags, prices and timestamps. The outer bean
 * and every record are plain getter/setter holders with no validation, so whatever values are set
 * come back unchanged. The one exception is the sale type, which reads back as 0 when it was never
 * set or was set to null. Both classes implement Serializable, so a filled bean can go through
 * Java serialization as long as the list stored in data is itself a serializable implementation.
 */
package com.syletra.beelibrary.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable envelope that nothing here fills, so each field stays null until its setter runs or a
 * deserializer sets it.
 */
public class WareRelationBean implements Serializable {

    /**
     * Kept as a String, so callers compare it as text rather than as a number.
     */
    private String status;
    private String msg;
    /**
     * Null until set, and the list may also be empty, so callers need to check both before reading
     * records.
     */
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, not a copy, so edits the caller makes to it change
     * this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so a later change to that list by the caller shows through
     * getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One ware record: ids use long, counters and flags use int, and prices and times are kept as
     * strings, so nothing here does arithmetic or date parsing.
     */
    public static class DataBean implements Serializable {

        /**
         * id is a long while wareId and realWareId are strings, so the two kinds of identifier
         * cannot be compared directly.
         */
        private long id;
        private String wareId;
        private long mchId;
        private String wareName;
        private String cmpyName;
        /**
         * The int fields from here on are 0 on a new instance, so an unset value cannot be told
         * apart from a real 0.
         */
        private int wareTypeId;
        private int wareGroupId;
        private int wareMold;
        /**
         * The only boxed numeric field, so it alone can hold null, which getSaleType folds to 0.
         */
        private Integer saleType;
        private String shareRemark;
        private int wareVersion;
        private String wareVersionIndex;
        private int freightId;
        /**
         * freightAmount is an int and freightAmountStr is a separate string, and neither setter
         * updates the other, so the two can disagree.
         */
        private int freightAmount;
        private int preSale;
        private int buyMax;
        private int afterSale;
        /**
         * Stored as raw text; any parsing into a date is left to the caller.
         */
        private String createTime;
        private String updateTime;
        private int delFlag;
        private int version;
        private int tempStatus;
        private int tempFinish;
        private int authStatus;
        private int shelfStatus;
        private int cartRestrictions;
        private int salesVolume;
        private int delivery;
        private String appCode;
        private String appNumber;
        private String logistics;
        /**
         * lowerPrice, ceilingPrice and their Str twins are four independent strings: setting one
         * does not change the others, and no check keeps lower below ceiling.
         */
        private String lowerPrice;
        private String ceilingPrice;
        private String lowerPriceStr;
        private String ceilingPriceStr;
        private String freightAmountStr;
        private String mediaUrl;
        private String realWareId;
        private String datebasetime;
        private String coverImageUrl;
        /**
         * minPriceStr and maxPriceStr are two more independent price strings, not tied to the
         * lower and ceiling fields.
         */
        private String minPriceStr;
        private String maxPriceStr;
        /**
         * isShow is a String kept separately from the int shelfStatus, and no code here keeps the
         * two in step.
         */
        private String isShow;//上下架

        /**
         * Commission bounds stored as strings, unrelated to the price fields and never parsed
         * here.
         */
        private String commissionMinStr;

        private String commissionMaxStr;


        /**
         * Boxed overload: setSaleType(null) or any Integer argument binds here and may store null,
         * while an int literal binds to the primitive overload further down.
         */
        public void setSaleType(Integer saleType) {
            this.saleType = saleType;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getMaxPriceStr() {
            return maxPriceStr;
        }

        public void setMaxPriceStr(String maxPriceStr) {
            this.maxPriceStr = maxPriceStr;
        }

        public String getMinPriceStr() {
            return minPriceStr;
        }

        public void setMinPriceStr(String minPriceStr) {
            this.minPriceStr = minPriceStr;
        }

        public String getCoverImageUrl() {
            return coverImageUrl;
        }

        public void setCoverImageUrl(String coverImageUrl) {
            this.coverImageUrl = coverImageUrl;
        }

        public String getCommissionMinStr() {
            return commissionMinStr;
        }

        public void setCommissionMinStr(String commissionMinStr) {
            this.commissionMinStr = commissionMinStr;
        }

        public String getCommissionMaxStr() {
            return commissionMaxStr;
        }

        public void setCommissionMaxStr(String commissionMaxStr) {
            this.commissionMaxStr = commissionMaxStr;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getWareId() {
            return wareId;
        }

        public void setWareId(String wareId) {
            this.wareId = wareId;
        }

        public long getMchId() {
            return mchId;
        }

        public void setMchId(long mchId) {
            this.mchId = mchId;
        }

        public String getWareName() {
            return wareName;
        }

        public void setWareName(String wareName) {
            this.wareName = wareName;
        }

        public String getCmpyName() {
            return cmpyName;
        }

        public void setCmpyName(String cmpyName) {
            this.cmpyName = cmpyName;
        }

        public int getWareTypeId() {
            return wareTypeId;
        }

        public void setWareTypeId(int wareTypeId) {
            this.wareTypeId = wareTypeId;
        }

        public int getWareGroupId() {
            return wareGroupId;
        }

        public void setWareGroupId(int wareGroupId) {
            this.wareGroupId = wareGroupId;
        }

        public int getWareMold() {
            return wareMold;
        }

        public void setWareMold(int wareMold) {
            this.wareMold = wareMold;
        }

        /**
         * Example: after setSaleType((Integer) null) this returns 0, and after setSaleType(3) it
         * returns 3. The null check runs first, so the unboxing never meets null.
         */
        public int getSaleType() {
            // saleType may be absent from the response
            return saleType == null ? 0 : saleType;
        }

        /**
         * Autoboxes the int into the Integer field, so after this call the field is never null.
         */
        public void setSaleType(int saleType) {
            this.saleType = saleType;
        }

        public String getShareRemark() {
            return shareRemark;
        }

        public void setShareRemark(String shareRemark) {
            this.shareRemark = shareRemark;
        }

        public int getWareVersion() {
            return wareVersion;
        }

        public void setWareVersion(int wareVersion) {
            this.wareVersion = wareVersion;
        }

        public String getWareVersionIndex() {
            return wareVersionIndex;
        }

        public void setWareVersionIndex(String wareVersionIndex) {
            this.wareVersionIndex = wareVersionIndex;
        }

        public int getFreightId() {
            return freightId;
        }

        public void setFreightId(int freightId) {
            this.freightId = freightId;
        }

        /**
         * Returns the int field only and does not look at freightAmountStr.
         */
        public int getFreightAmount() {
            return freightAmount;
        }

        public void setFreightAmount(int freightAmount) {
            this.freightAmount = freightAmount;
        }

        public int getPreSale() {
            return preSale;
        }

        public void setPreSale(int preSale) {
            this.preSale = preSale;
        }

        public int getBuyMax() {
            return buyMax;
        }

        public void setBuyMax(int buyMax) {
            this.buyMax = buyMax;
        }

        public int getAfterSale() {
            return afterSale;
        }

        public void setAfterSale(int afterSale) {
            this.afterSale = afterSale;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getTempStatus() {
            return tempStatus;
        }

        public void setTempStatus(int tempStatus) {
            this.tempStatus = tempStatus;
        }

        public int getTempFinish() {
            return tempFinish;
        }

        public void setTempFinish(int tempFinish) {
            this.tempFinish = tempFinish;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }

        public int getShelfStatus() {
            return shelfStatus;
        }

        public void setShelfStatus(int shelfStatus) {
            this.shelfStatus = shelfStatus;
        }

        public int getCartRestrictions() {
            return cartRestrictions;
        }

        public void setCartRestrictions(int cartRestrictions) {
            this.cartRestrictions = cartRestrictions;
        }

        public int getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(int salesVolume) {
            this.salesVolume = salesVolume;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAppNumber() {
            return appNumber;
        }

        public void setAppNumber(String appNumber) {
            this.appNumber = appNumber;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getLowerPrice() {
            return lowerPrice;
        }

        public void setLowerPrice(String lowerPrice) {
            this.lowerPrice = lowerPrice;
        }

        public String getCeilingPrice() {
            return ceilingPrice;
        }

        public void setCeilingPrice(String ceilingPrice) {
            this.ceilingPrice = ceilingPrice;
        }

        public String getLowerPriceStr() {
            return lowerPriceStr;
        }

        public void setLowerPriceStr(String lowerPriceStr) {
            this.lowerPriceStr = lowerPriceStr;
        }

        public String getCeilingPriceStr() {
            return ceilingPriceStr;
        }

        public void setCeilingPriceStr(String ceilingPriceStr) {
            this.ceilingPriceStr = ceilingPriceStr;
        }

        public String getFreightAmountStr() {
            return freightAmountStr;
        }

        public void setFreightAmountStr(String freightAmountStr) {
            this.freightAmountStr = freightAmountStr;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        /**
         * Returns realWareId, which is separate from wareId; nothing here keeps the two
         * synchronized.
         */
        public String getRealWareId() {
            return realWareId;
        }

        public void setRealWareId(String realWareId) {
            this.realWareId = realWareId;
        }

        /**
         * Returns the text exactly as set, or null if it was never set.
         */
        public String getDatebasetime() {
            return datebasetime;
        }

        public void setDatebasetime(String datebasetime) {
            this.datebasetime = datebasetime;
        }
    }
}
