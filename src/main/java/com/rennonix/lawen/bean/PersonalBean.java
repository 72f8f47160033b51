/*
 * Holds the data of one user's page in two parts: user_info with the profile counts, nickname,
 * avatar and location, and data_list with the user's posts as HomeBean items. Nothing is
 * initialised, so any part the source leaves out stays null and every count stays 0. The fields
 * keep snake_case names and the accessors mirror them, so renaming one changes the property name
 * that bean-style mapping reads and writes.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** A user's page: profile and posts. */
public class PersonalBean {
    private UserInfoBean user_info;
    /**
     * The getter returns the stored list itself, so it is null until set, and changes made through
     * it reach this bean.
     */
    private List<HomeBean> data_list;

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public List<HomeBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<HomeBean> data_list) {
        this.data_list = data_list;
    }

    /** The profile part. */
    public static class UserInfoBean {
        /**
         * Counts are plain ints, so a value missing from the source reads as 0, the same as a real
         * zero.
         */
        private int zan_num;
        private int prize_num;
        private int follow_num;
        private int fans_num;
        private String nickname;
        private String head_img;
        private String province;
        private String city;

        public int getZan_num() {
            return zan_num;
        }

        public void setZan_num(int zan_num) {
            this.zan_num = zan_num;
        }

        public int getPrize_num() {
            return prize_num;
        }

        public void setPrize_num(int prize_num) {
            this.prize_num = prize_num;
        }

        public int getFollow_num() {
            return follow_num;
        }

        public void setFollow_num(int follow_num) {
            this.follow_num = follow_num;
        }

        public int getFans_num() {
            return fans_num;
        }

        public void setFans_num(int fans_num) {
            this.fans_num = fans_num;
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
    }
}
