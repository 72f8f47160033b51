/*
 * Holds one record made of int counters, int flags, descriptive strings, author display fields and
 * three lists, each with a plain getter and setter. The accessors only store and return values, so
 * no field is computed from another and any call order works. Ints start at 0 and references at
 * null until a setter runs.
 */
package com.rennonix.lawen.bean;

import java.util.List;

public class SojournBean {
    private int id;
    private String title;
    private int type;
    /**
     * collestion_num, answer_num, view_num, zan_num and reply_num are plain ints with no bounds or
     * increment logic. Adjusting one means a get followed by a set, which is not atomic across
     * threads.
     */
    private int collestion_num;
    private int answer_num;
    private int view_num;
    private int zan_num;
    private int reply_num;
    /**
     * have_red_bag, is_pay_read, is_jing, is_top and is_follow are ints, not booleans. Their
     * setters accept any value, and nothing restricts them to two states.
     */
    private int have_red_bag;
    private int is_pay_read;
    private int is_jing;
    private int is_top;
    private String url;
    private int is_follow;
    private String city;
    /**
     * rental and floor_space are stored as text, so any numeric use requires parsing and handling
     * of null or non-numeric values.
     */
    private String rental;
    private String house_type_text;
    private String decoration_text;
    private String furniture_content;
    private String appliances_content;
    private String floor_space;
    private String content;
    private String nickname;
    private String head_img;
    private List<String> thumb_nav_img;
    private List<String> nav_img;
    /**
     * label uses a wildcard element type. Reads yield Object, and the compiler rejects adding
     * anything but null, so code using these elements must cast or check their type.
     */
    private List<?> label;

    /**
     * Accessors are not in field order: url is declared after is_top, but its pair comes first,
     * and is_follow sits near the end. Find a property by name.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCollestion_num() {
        return collestion_num;
    }

    public void setCollestion_num(int collestion_num) {
        this.collestion_num = collestion_num;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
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

    public int getIs_pay_read() {
        return is_pay_read;
    }

    public void setIs_pay_read(int is_pay_read) {
        this.is_pay_read = is_pay_read;
    }

    public int getIs_jing() {
        return is_jing;
    }

    public void setIs_jing(int is_jing) {
        this.is_jing = is_jing;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRental() {
        return rental;
    }

    public void setRental(String rental) {
        this.rental = rental;
    }

    public String getHouse_type_text() {
        return house_type_text;
    }

    public void setHouse_type_text(String house_type_text) {
        this.house_type_text = house_type_text;
    }

    public String getDecoration_text() {
        return decoration_text;
    }

    public void setDecoration_text(String decoration_text) {
        this.decoration_text = decoration_text;
    }

    public String getFurniture_content() {
        return furniture_content;
    }

    public void setFurniture_content(String furniture_content) {
        this.furniture_content = furniture_content;
    }

    public String getAppliances_content() {
        return appliances_content;
    }

    public void setAppliances_content(String appliances_content) {
        this.appliances_content = appliances_content;
    }

    public String getFloor_space() {
        return floor_space;
    }

    public void setFloor_space(String floor_space) {
        this.floor_space = floor_space;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    /**
     * Accepts a list of any element type, for example List<String> or List<Integer>, because
     * List<?> matches both. The getter then loses that element type.
     */
    public List<?> getLabel() {
        return label;
    }

    public void setLabel(List<?> label) {
        this.label = label;
    }

    public List<String> getThumb_nav_img() {
        return thumb_nav_img;
    }

    public void setThumb_nav_img(List<String> thumb_nav_img) {
        this.thumb_nav_img = thumb_nav_img;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this record. nav_img
     * and thumb_nav_img are independent, so nothing keeps their lengths or order aligned, and
     * setting one leaves the other untouched.
     */
    public List<String> getNav_img() {
        return nav_img;
    }

    public void setNav_img(List<String> nav_img) {
        this.nav_img = nav_img;
    }
}
