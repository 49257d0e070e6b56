/*
 * Holds a logo URL and a video URL, set in the constructor and changeable through setters; it has
 * no other behavior.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

public class VideoUrEvent {

    private String url_logo;
    private String url_video;

    public VideoUrEvent(String url_logo, String url_video) {
        this.url_logo = url_logo;
        this.url_video = url_video;
    }

    public String getUrl_logo() {
        return url_logo;
    }

    public void setUrl_logo(String url_logo) {
        this.url_logo = url_logo;
    }

    public String getUrl_video() {
        return url_video;
    }

    public void setUrl_video(String url_video) {
        this.url_video = url_video;
    }
}
