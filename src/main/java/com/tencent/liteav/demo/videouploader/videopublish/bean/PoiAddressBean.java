package com.tencent.liteav.demo.videouploader.videopublish.bean;

/**
 * A place found by the keyword search.
 */
public class PoiAddressBean {
    private String detailAddress;

    public String getDetailAddress() {
        return detailAddress;
    }
}
