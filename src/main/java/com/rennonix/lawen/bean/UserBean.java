/*
 * Holds the short user form that other beans embed, such as the author and the joined users of a
 * ZhaojiBean: id, nickname, avatar and follow flag.
 */
package com.rennonix.lawen.bean;

/** A user as the server sends it inside lists and items. */
public class UserBean {
    private int id;
    private String nickname;
    private String head_img;
    /**
     * Int flag; a missing value reads as 0.
     */
    private int is_follow;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
}
