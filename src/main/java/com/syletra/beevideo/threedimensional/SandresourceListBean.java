/*
 * Holds the reply listing the 3D scenes. Under a string status and message, the DataBean carries a
 * js string, a total and a list of scenes. Each scene has an id, a cover picture, a title and a
 * file URL, all as Strings.
 */
package com.syletra.beevideo.threedimensional;

import java.util.List;

/**
 * Reply of mobile/sandresource/getSandresourceList: the 3D scenes.
 */
public class SandresourceListBean {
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
         * js is kept as a String and is not read anywhere in this document.
         */
        private String js;
        /**
         * The total is a String, not a number, so parse it before using it as a count.
         */
        private String total;
        /**
         * The list stays null if the reply omits it, so check before iterating.
         */
        private List<ListBean> list;

        public String getJs() {
            return js;
        }

        public String getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One scene, exposed through getters only, so its values cannot be changed through this
         * class.
         */
        public static class ListBean {
            private String sandId;
            private String picUrl;
            private String title;
            /**
             * The address of the scene's file, separate from the cover in picUrl.
             */
            private String sandFileUrl;

            public String getSandId() {
                return sandId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSandFileUrl() {
                return sandFileUrl;
            }
        }
    }
}
