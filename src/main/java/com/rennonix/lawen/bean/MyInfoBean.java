/*
 * Holds the profile record as plain String fields plus a nested label holder, all with getters and
 * setters and no logic. The nested holder keeps about two dozen values, almost all as Strings;
 * only live_children and have_insurance are ints. Unset Strings and the nested object read null
 * and unset ints read 0, so a reader must tolerate every field being absent.
 */
package com.rennonix.lawen.bean;

/** The user's own profile. */
public class MyInfoBean {
    private String nickname;
    private String head_img;
    /**
     * wx, phone and link_user_phone are independent strings; nothing here checks their format or
     * keeps them consistent.
     */
    private String wx;
    private String phone;
    private String link_user_phone;
    /**
     * sex is a String, not an int or enum, so callers compare text values.
     */
    private String sex;
    /**
     * province and city are stored only on this object; setting them here changes no other state.
     */
    private String province;
    private String city;
    /**
     * birth_day is text, so any date parsing or format check is left to the reader.
     */
    private String birth_day;
    /**
     * Null when no nested object was supplied; check before reading any label value.
     */
    private UserLabelBean user_label;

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

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLink_user_phone() {
        return link_user_phone;
    }

    public void setLink_user_phone(String link_user_phone) {
        this.link_user_phone = link_user_phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public UserLabelBean getUser_label() {
        return user_label;
    }

    public void setUser_label(UserLabelBean user_label) {
        // Stores the caller's object reference as given, so later changes to it show through
        // getUser_label.
        this.user_label = user_label;
    }

    /** The label values the user chose. */
    public static class UserLabelBean {
        /**
         * education and school are independent strings; no rule ties one to the other.
         */
        private String education;
        private String school;
        private String work_type;
        /**
         * wages is text, not a number, so comparing or summing values needs an explicit parse.
         */
        private String wages;
        private String online_shopping;
        private String travel;
        private String art;
        private String motion;
        /**
         * The spelling old_shcool is part of the accessor names, so correcting it changes the
         * property name any name-based binding uses.
         */
        private String old_shcool;
        private String cosmetics;
        private String maintain;
        /**
         * art_like and motion_like are separate from art and motion; each setter changes only its
         * own field.
         */
        private String art_like;
        private String motion_like;
        private String smoking;
        /**
         * smoking and drink_alcohol are text values rather than booleans, so they are compared by
         * string value.
         */
        private String drink_alcohol;
        private String house_size;
        /**
         * chronic_disease is a single String, not a list, so several values would have to share
         * one text.
         */
        private String chronic_disease;
        /**
         * live_children is one of only two int fields here; an unset value reads 0, which cannot
         * be told apart from a stored 0.
         */
        private int live_children;
        /**
         * fixed_assets, vehicle_price and photographer_price are Strings, so any amount keeps
         * whatever format it was given.
         */
        private String fixed_assets;
        /**
         * have_insurance is an int rather than a boolean, so callers compare it against a number.
         */
        private int have_insurance;
        private String vehicle_price;
        private String photographer_price;
        /**
         * national_yueqi and west_yueqi are independent strings stored as given.
         */
        private String national_yueqi;
        private String west_yueqi;
        private String fine_arts;
        private String handwork;
        /**
         * lately_study, like the other String fields, reads null until set.
         */
        private String lately_study;

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public String getWages() {
            return wages;
        }

        public void setWages(String wages) {
            this.wages = wages;
        }

        public String getOnline_shopping() {
            return online_shopping;
        }

        public void setOnline_shopping(String online_shopping) {
            this.online_shopping = online_shopping;
        }

        public String getTravel() {
            return travel;
        }

        public void setTravel(String travel) {
            this.travel = travel;
        }

        public String getArt() {
            return art;
        }

        public void setArt(String art) {
            this.art = art;
        }

        public String getMotion() {
            return motion;
        }

        public void setMotion(String motion) {
            this.motion = motion;
        }

        public String getOld_shcool() {
            return old_shcool;
        }

        public void setOld_shcool(String old_shcool) {
            this.old_shcool = old_shcool;
        }

        public String getCosmetics() {
            return cosmetics;
        }

        public void setCosmetics(String cosmetics) {
            this.cosmetics = cosmetics;
        }

        public String getMaintain() {
            return maintain;
        }

        public void setMaintain(String maintain) {
            this.maintain = maintain;
        }

        public String getArt_like() {
            return art_like;
        }

        public void setArt_like(String art_like) {
            this.art_like = art_like;
        }

        public String getMotion_like() {
            return motion_like;
        }

        public void setMotion_like(String motion_like) {
            this.motion_like = motion_like;
        }

        public String getSmoking() {
            return smoking;
        }

        public void setSmoking(String smoking) {
            this.smoking = smoking;
        }

        public String getDrink_alcohol() {
            return drink_alcohol;
        }

        public void setDrink_alcohol(String drink_alcohol) {
            this.drink_alcohol = drink_alcohol;
        }

        public String getHouse_size() {
            return house_size;
        }

        public void setHouse_size(String house_size) {
            this.house_size = house_size;
        }

        public String getChronic_disease() {
            return chronic_disease;
        }

        public void setChronic_disease(String chronic_disease) {
            this.chronic_disease = chronic_disease;
        }

        public int getLive_children() {
            return live_children;
        }

        public void setLive_children(int live_children) {
            // Stores the value as given with no range check, so a negative count is accepted.
            this.live_children = live_children;
        }

        public String getFixed_assets() {
            return fixed_assets;
        }

        public void setFixed_assets(String fixed_assets) {
            this.fixed_assets = fixed_assets;
        }

        public int getHave_insurance() {
            return have_insurance;
        }

        public void setHave_insurance(int have_insurance) {
            this.have_insurance = have_insurance;
        }

        public String getVehicle_price() {
            return vehicle_price;
        }

        public void setVehicle_price(String vehicle_price) {
            this.vehicle_price = vehicle_price;
        }

        public String getPhotographer_price() {
            return photographer_price;
        }

        public void setPhotographer_price(String photographer_price) {
            this.photographer_price = photographer_price;
        }

        public String getNational_yueqi() {
            return national_yueqi;
        }

        public void setNational_yueqi(String national_yueqi) {
            this.national_yueqi = national_yueqi;
        }

        public String getWest_yueqi() {
            return west_yueqi;
        }

        public void setWest_yueqi(String west_yueqi) {
            this.west_yueqi = west_yueqi;
        }

        public String getFine_arts() {
            return fine_arts;
        }

        public void setFine_arts(String fine_arts) {
            this.fine_arts = fine_arts;
        }

        public String getHandwork() {
            return handwork;
        }

        public void setHandwork(String handwork) {
            this.handwork = handwork;
        }

        public String getLately_study() {
            return lately_study;
        }

        public void setLately_study(String lately_study) {
            this.lately_study = lately_study;
        }
    }
}
