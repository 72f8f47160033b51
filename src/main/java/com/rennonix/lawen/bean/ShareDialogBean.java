/*
 * Pairs an int img with a display name for one entry of a share dialog; img stays 0 until set.
 */
package com.rennonix.lawen.bean;

/** An entry of the share dialog. */
public class ShareDialogBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
