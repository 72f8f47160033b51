/*
 * Pairs one image string with its text as two plain fields; both read null until set.
 */
package com.rennonix.lawen.bean;

/** One image of a gallery. */
public class ImageBean {
    private String img;
    private String content;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
