/*
 * Plain data holder for one comment record: fields with paired getters and setters and no logic;
 * ints default to 0 and references to null.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** A comment or reply. */
public class CommentData {
    private int id;
    /**
     * reply_num is stored as given; nothing here keeps it in step with any list of replies.
     */
    private int reply_num;
    private String content_text;
    private String create_time_text;
    /**
     * The two image lists are held as separate references with no length rule between them.
     */
    private List<String> nav_img;
    private List<String> thumb_nav_img;
    /**
     * Null until set, so check it before reading any nested value.
     */
    private UserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getContent_text() {
        return content_text;
    }

    public void setContent_text(String content_text) {
        this.content_text = content_text;
    }

    public String getCreate_time_text() {
        return create_time_text;
    }

    public void setCreate_time_text(String create_time_text) {
        this.create_time_text = create_time_text;
    }

    public List<String> getNav_img() {
        return nav_img;
    }

    public void setNav_img(List<String> nav_img) {
        this.nav_img = nav_img;
    }

    public List<String> getThumb_nav_img() {
        return thumb_nav_img;
    }

    public void setThumb_nav_img(List<String> thumb_nav_img) {
        this.thumb_nav_img = thumb_nav_img;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
