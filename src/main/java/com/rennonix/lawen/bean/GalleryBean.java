/*
 * Plain data holder for one gallery record: counts, int flags, price, title, share link and a list
 * of ImageBean entries, each with an image string and text. No logic runs here; ints default to 0
 * and references to null.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** A gallery with its images. */
public class GalleryBean {
    private int id;
    private int type;
    private int answer_num;
    private int have_red_bag;
    /**
     * have_red_bag and is_open_red_bag are independent ints; setting one never changes the other.
     */
    private int is_open_red_bag;
    private int is_collection;
    private int is_pay;
    private int is_pay_read;
    /**
     * price is an int and cannot hold a fraction; this class fixes no unit.
     */
    private int price;
    private String title;
    private String share_url;
    /**
     * img_list reads null, not empty, when unset, so guard before iterating.
     */
    private List<ImageBean> img_list;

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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public List<ImageBean> getImg_list() {
        return img_list;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getImg_list.
     */
    public void setImg_list(List<ImageBean> img_list) {
        this.img_list = img_list;
    }
}
