/*
 * Gson target for the ware list: status and msg at the top, and data.fsyxList holding one
 * FsyxListBean per ware. Each row carries price, commission, freight and cover image values as
 * strings, plus a select flag that the reply need not carry. Every row field has a setter, so code
 * can build or edit rows outside of parsing.
 */
package com.syletra.alipush.bean;

import java.util.List;

/**
 * Reply of mobile/video/getFsYxShop: the wares an author may sell.
 */
public class FsYxShopBean {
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
        private List<FsyxListBean> fsyxList;

        public List<FsyxListBean> getFsyxList() {
            return fsyxList;
        }

        public static class FsyxListBean {
            /**
             * The numeric id and the string wareId are separate keys; nothing here links one to
             * the other.
             */
            private long id;
            private String wareId;
            private String wareName;
            /**
             * Prices, commissions, ceiling and freight are held as strings, so nothing here parses
             * or compares them as numbers; any arithmetic needs an explicit parse first.
             */
            private String minPriceStr;
            private String maxPriceStr;
            private String commissionMaxStr;
            private String commissionMinStr;
            private String coverImageUrl;
            private String ceilingPriceStr;
            private String cmpyName;
            private String freightAmountStr;
            /**
             * wareTypeId has a setter but no getter, so once parsed it can be changed through this
             * class but not read.
             */
            private int wareTypeId;
            /**
             * A boxed Integer stays null when the reply omits saleType, unlike the int and long
             * fields, which fall back to 0; unboxing it to int without a null check throws
             * NullPointerException.
             */
            private Integer saleType;
            /**
             * Defaults to false when the JSON has no select key; Gson fills it only if the reply
             * sends one.
             */
            private boolean select;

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

            public String getWareName() {
                return wareName;
            }

            public void setWareName(String wareName) {
                this.wareName = wareName;
            }

            public String getMinPriceStr() {
                return minPriceStr;
            }

            public void setMinPriceStr(String minPriceStr) {
                this.minPriceStr = minPriceStr;
            }

            public String getMaxPriceStr() {
                return maxPriceStr;
            }

            public void setMaxPriceStr(String maxPriceStr) {
                this.maxPriceStr = maxPriceStr;
            }

            public String getCommissionMaxStr() {
                return commissionMaxStr;
            }

            public void setCommissionMaxStr(String commissionMaxStr) {
                this.commissionMaxStr = commissionMaxStr;
            }

            public String getCommissionMinStr() {
                return commissionMinStr;
            }

            public void setCommissionMinStr(String commissionMinStr) {
                this.commissionMinStr = commissionMinStr;
            }

            public String getCoverImageUrl() {
                return coverImageUrl;
            }

            public void setCoverImageUrl(String coverImageUrl) {
                this.coverImageUrl = coverImageUrl;
            }

            public String getCeilingPriceStr() {
                return ceilingPriceStr;
            }

            public void setCeilingPriceStr(String ceilingPriceStr) {
                this.ceilingPriceStr = ceilingPriceStr;
            }

            public String getCmpyName() {
                return cmpyName;
            }

            public void setCmpyName(String cmpyName) {
                this.cmpyName = cmpyName;
            }

            public String getFreightAmountStr() {
                return freightAmountStr;
            }

            public void setFreightAmountStr(String freightAmountStr) {
                this.freightAmountStr = freightAmountStr;
            }

            public void setWareTypeId(int wareTypeId) {
                this.wareTypeId = wareTypeId;
            }

            public Integer getSaleType() {
                return saleType;
            }

            public void setSaleType(Integer saleType) {
                this.saleType = saleType;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
