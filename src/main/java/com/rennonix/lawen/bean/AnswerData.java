/*
 * Plain data holder for one answer record, with a nested holder for a title; there is no logic,
 * only fields paired with getters and setters. Unset int fields read 0 and unset String, list and
 * object fields read null, so readers must null-check before dereferencing.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** An answer, post or draft of a question. */
public class AnswerData {
    private int id;
    /**
     * The int fields below have no range checks; any value, including a negative one, is stored as
     * given.
     */
    private int base_type;
    private int niming_type;
    private int have_red_bag;
    private int reply_num;
    private int view_num;
    /**
     * content and content_text are independent strings; neither setter derives or clears the
     * other.
     */
    private String content;
    private String content_text;
    private String create_time_text;
    private String share_url;
    private String video;
    /**
     * nav_img and thumb_nav_img are separate lists with no length rule between them, so check both
     * sizes before pairing items by index.
     */
    private List<String> nav_img;
    private List<String> thumb_nav_img;
    private UserBean user;
    /**
     * Null when no nested object was supplied, so check it before calling getTitle.
     */
    private LawenBaseBean lawen_base;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBase_type() {
        return base_type;
    }

    public void setBase_type(int base_type) {
        this.base_type = base_type;
    }

    public int getNiming_type() {
        return niming_type;
    }

    public void setNiming_type(int niming_type) {
        this.niming_type = niming_type;
    }

    public int getHave_red_bag() {
        return have_red_bag;
    }

    public void setHave_red_bag(int have_red_bag) {
        this.have_red_bag = have_red_bag;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<String> getNav_img() {
        return nav_img;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getNav_img.
     */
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

    public LawenBaseBean getLawen_base() {
        return lawen_base;
    }

    public void setLawen_base(LawenBaseBean lawen_base) {
        this.lawen_base = lawen_base;
    }

    /** The question the answer belongs to. */
    public static class LawenBaseBean {
        /**
         * The only field of the nested holder; it reads null until set.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
