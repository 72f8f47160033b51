/*
 * Holds one event detail: its id, int type, title and content, times, location, contact phone and
 * share link, image list, the publishing user and the users who joined. Times and location stay
 * strings exactly as received, and nothing here parses or checks them. Object and list fields are
 * null until set, ints are 0, and the getters return the stored objects themselves.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** An event (zhaoji) detail. */
public class ZhaojiBean {
    private int id;
    /**
     * An int whose meaning is left to callers; it reads 0 when absent.
     */
    private int type;
    private int is_collection;
    /**
     * Set separately from join_user, and nothing here keeps this count equal to the size of that
     * list.
     */
    private int join_num;
    private String title;
    private String content;
    /**
     * Three separate time strings that this class never orders or compares, so a start_time after
     * end_time is not rejected.
     */
    private String create_time;
    private String start_time;
    private String end_time;
    private String province;
    private String city;
    private String address;
    private String link_phone;
    private String share_url;
    /**
     * Image references as strings; null rather than empty when the source has none.
     */
    private List<String> thumb_nav_img;
    /**
     * Shares the UserBean type with join_user, so each of them carries is_follow.
     */
    private UserBean user;
    private List<UserBean> join_user;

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

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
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

    public List<UserBean> getJoin_user() {
        return join_user;
    }

    public void setJoin_user(List<UserBean> join_user) {
        this.join_user = join_user;
    }
}
