/*
 * Only data.wareQrCode is kept, as a string. getData() is null when the reply has no data object,
 * so guard before reading it.
 */
package com.syletra.beelibrary.http.bean;

/**
 * Reply of mobile/ware/generateQRCode: data.wareQrCode is the QR image URL.
 */
public class GenerateQRCodeBean {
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
        private String wareQrCode;

        public String getWareQrCode() {
            return wareQrCode;
        }
    }
}
