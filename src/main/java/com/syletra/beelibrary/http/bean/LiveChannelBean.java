package com.syletra.beelibrary.http.bean;

public class LiveChannelBean {
    String status;

    /**
     * Its int status is separate from the outer String status.
     */
    public class LiveChanneData{
        int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Null until set; check before calling getStatus on it.
     */
    LiveChanneData data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LiveChanneData getData() {
        return data;
    }

    public void setData(LiveChanneData data) {
        this.data = data;
    }
}
