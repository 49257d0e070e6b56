/*
 * Holds one video tag's name, which is read only through its getter.
 */
package com.tencent.liteav.demo.videouploader.videopublish.bean;

/**
 * A video tag.
 */
public class TagBean {
    private String tagName;

    public String getTagName() {
        return tagName;
    }
}
