/*
 * Plain data holder for one feed item: a single flat set of fields with paired getters and setters
 * and no logic. Unset int fields read 0 and unset String and list fields read null, so a reader
 * must tolerate any field being absent.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** A feed item; type selects its row. */
public class HomeBean {
    private int id;
    private int type;
    /**
     * adv_type and nav_type are raw ints with no constants here; callers compare them by number,
     * and 0 is also the unset value.
     */
    private int adv_type;
    private int nav_type;
    private int answer_num;
    /**
     * The spelling collestion_num is part of the accessor names, so correcting it changes the
     * property name any name-based binding uses.
     */
    private int collestion_num;
    private int view_num;
    /**
     * join_num, like the other counts, is stored without a lower bound, so a negative value passes
     * through unchanged.
     */
    private int join_num;
    /**
     * have_red_bag, is_jing and is_pay_read are ints rather than booleans, so tests compare them
     * against a number.
     */
    private int have_red_bag;
    private int is_jing;
    private int is_pay_read;
    private String title;
    private String nickname;
    /**
     * url and video are plain strings with no format check; each reads null when not supplied.
     */
    private String url;
    private String video;
    /**
     * link_phone is kept as text, so leading zeros or separators survive unchanged.
     */
    private String link_phone;
    private String advertiser_name;
    private String city;
    /**
     * rental and floor_space are Strings, not numbers, so sorting or arithmetic on them needs an
     * explicit parse.
     */
    private String rental;
    private String floor_space;
    /**
     * furniture_content and appliances_content are independent strings with no format enforced
     * here.
     */
    private String furniture_content;
    private String appliances_content;
    private String service_type_text;
    /**
     * label, nav_img and thumb_nav_img read null rather than empty when unset, so guard before
     * iterating.
     */
    private List<String> label;
    private List<String> nav_img;
    /**
     * No length rule ties thumb_nav_img to nav_img, so check both sizes before pairing items by
     * index.
     */
    private List<String> thumb_nav_img;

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

    public int getAdv_type() {
        return adv_type;
    }

    public void setAdv_type(int adv_type) {
        this.adv_type = adv_type;
    }

    public int getNav_type() {
        return nav_type;
    }

    public void setNav_type(int nav_type) {
        this.nav_type = nav_type;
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

    public int getJoin_num() {
        return join_num;
    }

    public void setJoin_num(int join_num) {
        this.join_num = join_num;
    }

    public int getHave_red_bag() {
        return have_red_bag;
    }

    public void setHave_red_bag(int have_red_bag) {
        this.have_red_bag = have_red_bag;
    }

    public int getIs_jing() {
        return is_jing;
    }

    public void setIs_jing(int is_jing) {
        this.is_jing = is_jing;
    }

    public int getIs_pay_read() {
        return is_pay_read;
    }

    public void setIs_pay_read(int is_pay_read) {
        this.is_pay_read = is_pay_read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public String getAdvertiser_name() {
        return advertiser_name;
    }

    public void setAdvertiser_name(String advertiser_name) {
        this.advertiser_name = advertiser_name;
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

    public String getFloor_space() {
        return floor_space;
    }

    public void setFloor_space(String floor_space) {
        this.floor_space = floor_space;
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

    public String getService_type_text() {
        return service_type_text;
    }

    public void setService_type_text(String service_type_text) {
        this.service_type_text = service_type_text;
    }

    public List<String> getLabel() {
        return label;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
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
}
