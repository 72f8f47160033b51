/*
 * Holds an app update notice as two strings, an image reference and a url, both null until set.
 */
package com.rennonix.lawen.bean;

/** An app update. */
public class VersionBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
