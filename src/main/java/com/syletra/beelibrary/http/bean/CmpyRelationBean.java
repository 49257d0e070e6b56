/*
 * data is a JSON array parsed into DataBean rows, each with a short company name and a logo URL.
 */
package com.syletra.beelibrary.http.bean;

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
        private String simpCmpyName;
        private String logoUrl;
        /**
         * Defaults to false and has a setter, so callers can mark a row locally; it is filled from
         * JSON only if the reply carries a select key.
         */
        private boolean select;

        public String getSimpCmpyName() {
            return simpCmpyName;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
