/*
 * Holds the reply of starting a live. The DataBean carries the push URL, the live's type and
 * merchant id as strings, and a nested entity with int screen and status values.
 */
package com.syletra.beevideo.live.bean;

/**
 * Reply of mobile/live/start: the push address and the live's state.
 */
public class StartliveBean {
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
         * sendStreamUrl stays null if the reply has none, so check it before pushing.
         */
        private String sendStreamUrl;
        /**
         * liveType is a String here but an int in LiveBean's entries, so convert before comparing
         * the two.
         */
        private String liveType;
        private String mchId;
        /**
         * This entity stays null when absent, so check it before reading its fields.
         */
        private LiveTitleEntity liveTitleEntity;

        public String getSendStreamUrl() {
            return sendStreamUrl;
        }

        public String getLiveType() {
            return liveType;
        }

        public String getMchId() {
            return mchId;
        }

        public LiveTitleEntity getLiveTitleEntity() {
            return liveTitleEntity;
        }

        public static class LiveTitleEntity {
            /**
             * screen and status default to 0 when unset.
             */
            private int screen;
            private int status;

            public int getScreen() {
                return screen;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
