/*
 * Here data is a list of DataBean, not one object, each giving a company's numeric id, mchId, logo
 * and short name plus a select flag.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/live/relation/cmpyRelation: the companies an author works with.
 */
public class CmpyRelationBean {
    private String status;
    private String msg;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cmpyId is an int while mchId is a String, so the two ids are not interchangeable.
         */
        private int cmpyId;
        private String mchId;
        private String logoUrl;
        private String simpCmpyName;
        /**
         * select is the only field with a setter, so it can be toggled after parsing to mark a
         * chosen company; when never set it reads false.
         */
        private boolean select;

        public int getCmpyId() {
            return cmpyId;
        }

        public String getMchId() {
            return mchId;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getSimpCmpyName() {
            return simpCmpyName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
