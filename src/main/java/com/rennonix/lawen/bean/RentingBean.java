/*
 * Holds one rental detail: location fields, text descriptions, a contact phone, a share link,
 * images in nav_img and the attached consults in list as ConsultBean items. Every field starts
 * unset, so strings and lists are null and the ints are 0 until a setter or parser fills them. The
 * list getters return the stored lists themselves, not copies.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** A sojourn rental detail with its consults. */
public class RentingBean {
    private int id;
    /**
     * Int flag read as a plain number; a missing value reads as 0.
     */
    private int is_collection;
    /**
     * This is a string, unlike the int id of the rental itself, so comparing it with a numeric id
     * needs a conversion.
     */
    private String user_id;
    private String city;
    private String detailed_address;
    private String house_type_text;
    private String rental_text;
    private String feature;
    private String link_phone;
    private String share_url;
    /**
     * Image references as strings, in the order the source gives; null rather than empty when
     * absent.
     */
    private List<String> nav_img;
    private List<ConsultBean> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getHouse_type_text() {
        return house_type_text;
    }

    public void setHouse_type_text(String house_type_text) {
        this.house_type_text = house_type_text;
    }

    public String getRental_text() {
        return rental_text;
    }

    public void setRental_text(String rental_text) {
        this.rental_text = rental_text;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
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

    public List<String> getNav_img() {
        return nav_img;
    }

    public void setNav_img(List<String> nav_img) {
        this.nav_img = nav_img;
    }

    public List<ConsultBean> getList() {
        return list;
    }

    public void setList(List<ConsultBean> list) {
        this.list = list;
    }
}
