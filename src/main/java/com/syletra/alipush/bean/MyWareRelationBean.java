/*
 * Holds the parsed result of the ware relation lookups: NetworkRequest declares this class as the
 * body type of both getWareRelation and getWareRelationV2, and BaseLoader returns those Call
 * objects unchanged. The outer object carries a status string, a message string and a list of
 * DataBean rows, one per ware entry. Every member is a plain field with a getter and a setter that
 * store or return the value as is. There are no checks and no derived values, so all
 * interpretation of the fields is left to whoever reads the bean.
 */
package com.syletra.alipush.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a fresh instance starts with status, msg and
 * data all null until they are set.
 */
public class MyWareRelationBean {

    /**
     * Kept as a String rather than a number, so any check of it is a text comparison; it is null
     * when never set.
     */
    private String status;
    private String msg;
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
     * Returns the stored list itself, not a copy, and it may be null, so check for null before
     * iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this bean, and
     * changes made through getData() show up in the caller's list.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One ware row, declared static so it can be created without an outer instance. Primitive
     * fields default to 0 and String fields to null, so an unset number cannot be told apart from
     * a real 0.
     */
    public static class DataBean {

        /**
         * The numeric row id is held as a long, separate from the String wareId and realWareId;
         * nothing here keeps these three in step.
         */
        private long id;
        private String wareId;
        /**
         * mchId is a long here, while BaseLoader.getFsYxShop takes mchId as a String, so passing
         * it on needs a conversion such as String.valueOf(mchId).
         */
        private long mchId;
        private String wareName;
        private String cmpyName;
        /**
         * These int codes and the ones that follow are stored without range checks, so the setters
         * accept any value, including negative ones.
         */
        private int wareTypeId;
        private int wareGroupId;
        private int wareMold;
        private int saleType;
        private String shareRemark;
        private int wareVersion;
        private String wareVersionIndex;
        private int freightId;
        /**
         * freightAmount is an int and freightAmountStr is an independent String; setting one never
         * updates the other, so a writer must set both if both are read.
         */
        private int freightAmount;
        private int preSale;
        private int buyMax;
        private int afterSale;
        /**
         * createTime, updateTime and datebasetime are kept as raw strings with no parsing, so no
         * format is enforced and comparing them compares text, not time.
         */
        private String createTime;
        private String updateTime;
        private int delFlag;
        /**
         * version is separate from wareVersion and wareVersionIndex above; each is set and read on
         * its own.
         */
        private int version;
        private int tempStatus;
        private int tempFinish;
        private int authStatus;
        private int shelfStatus;
        private int cartRestrictions;
        private int salesVolume;
        private int delivery;
        /**
         * appCode here is a per-row value; BaseLoader.getFsYxShop sends the fixed
         * SoonkUserHttpUtil.APPCODE constant instead of this field.
         */
        private String appCode;
        private String appNumber;
        private String logistics;
        /**
         * Price bounds exist in three String pairs: lowerPrice/ceilingPrice,
         * lowerPriceStr/ceilingPriceStr and minPriceStr/maxPriceStr. Nothing links them, so code
         * that shows a price must pick one pair, and each field may be null on its own.
         */
        private String lowerPrice;
        private String ceilingPrice;
        private String lowerPriceStr;
        private String ceilingPriceStr;
        private String freightAmountStr;
        private String mediaUrl;
        private String realWareId;
        private String datebasetime;

        private String minPriceStr;

        private String maxPriceStr;

        /**
         * Commission bounds are kept as text, so any arithmetic needs a parse first, and that
         * parse fails on null or non-numeric content.
         */
        private String commissionMinStr;

        private String commissionMaxStr;

        /**
         * coverImageUrl and mediaUrl are two separate URL strings; neither falls back to the other
         * when null.
         */
        private String coverImageUrl;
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

        public int getSaleType() {
            return saleType;
        }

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

        public String getRealWareId() {
            return realWareId;
        }

        public void setRealWareId(String realWareId) {
            this.realWareId = realWareId;
        }

        public String getDatebasetime() {
            return datebasetime;
        }

        public void setDatebasetime(String datebasetime) {
            this.datebasetime = datebasetime;
        }
    }
}
