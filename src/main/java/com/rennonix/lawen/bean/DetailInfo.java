/*
 * Plain data holder for a detail record: about thirty fields with paired getters and setters, plus
 * a nested holder for a related record's id, type, answer count and title. There is no logic or
 * validation, so every value is whatever a setter or binder last stored. Unset int fields read 0
 * and unset String, list and object fields read null.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** The "info" object of a question, post, answer or article detail. */
public class DetailInfo {
    private int id;
    /**
     * type is a raw int; this class defines no constants for its values, so callers compare
     * numbers directly.
     */
    private int type;
    private int answer_num;
    /**
     * The spelling collestion_num is part of the getter and setter names, so renaming it changes
     * the property name any name-based binding uses.
     */
    private int collestion_num;
    private int view_num;
    private int zan_num;
    private int reply_num;
    private int have_red_bag;
    /**
     * The is_ and have_ fields are ints, not booleans, so callers compare them against a number; 0
     * is also what an unset field reads.
     */
    private int is_open_red_bag;
    private int is_collection;
    private int is_zan;
    private int is_pay;
    /**
     * is_pay and is_pay_read are two independent ints; setting one leaves the other unchanged.
     */
    private int is_pay_read;
    private int niming_type;
    /**
     * price is an int, so it cannot hold a fractional amount; no unit is fixed by this class.
     */
    private int price;
    private String title;
    private String content;
    /**
     * create_time and create_time_text are separate strings; nothing here formats one from the
     * other.
     */
    private String create_time;
    private String create_time_text;
    private String share_url;
    /**
     * video, music and pdf_file are plain strings with no format check; each reads null when not
     * supplied, so test before using one.
     */
    private String video;
    private String music;
    /**
     * m_title is stored independently of title; neither setter touches the other.
     */
    private String m_title;
    private String pdf_file;
    private String pdf_title;
    /**
     * label, nav_img and thumb_nav_img read null, not empty, when unset, so guard before
     * iterating.
     */
    private List<String> label;
    private List<String> nav_img;
    /**
     * The thumbnail list has no length rule tied to nav_img, so check both sizes before pairing
     * items by index.
     */
    private List<String> thumb_nav_img;
    private UserBean user;
    /**
     * Null when no nested object was supplied; check before reading its id or title.
     */
    private LawenBaseBean lawen_base;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getCollestion_num() {
        return collestion_num;
    }

    public void setCollestion_num(int collestion_num) {
        this.collestion_num = collestion_num;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getHave_red_bag() {
        return have_red_bag;
    }

    public void setHave_red_bag(int have_red_bag) {
        this.have_red_bag = have_red_bag;
    }

    public int getIs_open_red_bag() {
        return is_open_red_bag;
    }

    public void setIs_open_red_bag(int is_open_red_bag) {
        this.is_open_red_bag = is_open_red_bag;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public int getIs_pay_read() {
        return is_pay_read;
    }

    public void setIs_pay_read(int is_pay_read) {
        this.is_pay_read = is_pay_read;
    }

    public int getNiming_type() {
        return niming_type;
    }

    public void setNiming_type(int niming_type) {
        this.niming_type = niming_type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getMusic() {
        return music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getM_title() {
        return m_title;
    }

    public void setM_title(String m_title) {
        this.m_title = m_title;
    }

    public String getPdf_file() {
        return pdf_file;
    }

    public void setPdf_file(String pdf_file) {
        this.pdf_file = pdf_file;
    }

    public String getPdf_title() {
        return pdf_title;
    }

    public void setPdf_title(String pdf_title) {
        this.pdf_title = pdf_title;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getLabel.
     */
    public void setLabel(List<String> label) {
        this.label = label;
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

    public LawenBaseBean getLawen_base() {
        return lawen_base;
    }

    public void setLawen_base(LawenBaseBean lawen_base) {
        this.lawen_base = lawen_base;
    }

    /** The question an answer or post belongs to. */
    public static class LawenBaseBean {
        private int id;
        /**
         * The nested type and answer_num are separate from the outer fields of the same names;
         * neither copy updates the other.
         */
        private int type;
        private int answer_num;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAnswer_num() {
            return answer_num;
        }

        public void setAnswer_num(int answer_num) {
            this.answer_num = answer_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
