/*
 * Parses status, msg and a DataBean with an int total and a list of mdata entries, each an exhibit
 * with id, name, picture and a select flag.
 */
package com.syletra.beevideo.home.bean;

import java.util.List;

/**
 * Reply of mobile/exhibit/exhibitinfo/listByMchId.
 */
public class ExhibitBean {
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
        /**
         * total is an int here, so a missing value reads as 0 rather than null.
         */
        private int total;
        private List<mdata> list;

        public int getTotal() {
            return total;
        }

        public List<mdata> getList() {
            return list;
        }
    }

    public static class mdata {
        private int exhibitId;
        private String exhibitName;
        private String picUrl;
        /**
         * select has a setter and defaults to false, letting a picker mark exhibits after parsing.
         */
        private boolean select;

        public int getExhibitId() {
            return exhibitId;
        }

        public String getExhibitName() {
            return exhibitName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
