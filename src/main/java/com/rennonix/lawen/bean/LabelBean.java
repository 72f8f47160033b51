/*
 * Carries twenty-three independent string lists, one per label category, each with a plain getter
 * and setter. Nothing links the fields or checks what they hold. Each setter stores the reference
 * it is given and each getter hands back that same reference, so calls can come in any order and
 * no state is shared beyond the fields themselves.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every list starts as null rather than
 * empty, and a caller reading a category that was never set must handle null.
 */
public class LabelBean {
    private List<String> education;
    /**
     * Field names keep their underscores, and each accessor pair repeats the name verbatim
     * (getWork_type, setWork_type). Under JavaBeans naming the property name therefore equals the
     * field name, and renaming a field means renaming both of its accessors to keep that match.
     */
    private List<String> work_type;
    private List<String> wages;
    private List<String> online_shopping;
    private List<String> travel;
    private List<String> art;
    private List<String> motion;
    /**
     * old_shcool is spelled this way in the field and in both accessors, so all three must change
     * together if the spelling is touched; changing one alone splits the property.
     */
    private List<String> old_shcool;
    private List<String> cosmetics;
    private List<String> maintain;
    private List<String> art_like;
    /**
     * art and art_like, like motion and motion_like, are separate lists, and filling one never
     * fills its counterpart.
     */
    private List<String> motion_like;
    private List<String> smoking;
    private List<String> drink_alcohol;
    private List<String> chronic_disease;
    private List<String> house_size;
    private List<String> fixed_assets;
    private List<String> vehicle_price;
    private List<String> photographer_price;
    /**
     * national_yueqi and west_yueqi are independent fields, and setting one leaves the other as it
     * was.
     */
    private List<String> national_yueqi;
    private List<String> west_yueqi;
    private List<String> fine_arts;
    private List<String> handwork;

    /**
     * Returns the stored list itself, not a copy. A caller that adds or removes elements changes
     * what this bean reports afterwards, and the same holds for every getter below.
     */
    public List<String> getEducation() {
        return education;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list stay visible through the
     * getter. Passing null puts the category back to its initial unset state.
     */
    public void setEducation(List<String> education) {
        this.education = education;
    }

    public List<String> getWork_type() {
        return work_type;
    }

    public void setWork_type(List<String> work_type) {
        this.work_type = work_type;
    }

    public List<String> getWages() {
        return wages;
    }

    public void setWages(List<String> wages) {
        this.wages = wages;
    }

    public List<String> getOnline_shopping() {
        return online_shopping;
    }

    public void setOnline_shopping(List<String> online_shopping) {
        this.online_shopping = online_shopping;
    }

    public List<String> getTravel() {
        return travel;
    }

    public void setTravel(List<String> travel) {
        this.travel = travel;
    }

    public List<String> getArt() {
        return art;
    }

    public void setArt(List<String> art) {
        this.art = art;
    }

    public List<String> getMotion() {
        return motion;
    }

    public void setMotion(List<String> motion) {
        this.motion = motion;
    }

    public List<String> getOld_shcool() {
        return old_shcool;
    }

    public void setOld_shcool(List<String> old_shcool) {
        this.old_shcool = old_shcool;
    }

    public List<String> getCosmetics() {
        return cosmetics;
    }

    public void setCosmetics(List<String> cosmetics) {
        this.cosmetics = cosmetics;
    }

    public List<String> getMaintain() {
        return maintain;
    }

    public void setMaintain(List<String> maintain) {
        this.maintain = maintain;
    }

    public List<String> getArt_like() {
        return art_like;
    }

    public void setArt_like(List<String> art_like) {
        this.art_like = art_like;
    }

    public List<String> getMotion_like() {
        return motion_like;
    }

    public void setMotion_like(List<String> motion_like) {
        this.motion_like = motion_like;
    }

    public List<String> getSmoking() {
        return smoking;
    }

    public void setSmoking(List<String> smoking) {
        this.smoking = smoking;
    }

    public List<String> getDrink_alcohol() {
        return drink_alcohol;
    }

    public void setDrink_alcohol(List<String> drink_alcohol) {
        this.drink_alcohol = drink_alcohol;
    }

    public List<String> getChronic_disease() {
        return chronic_disease;
    }

    public void setChronic_disease(List<String> chronic_disease) {
        this.chronic_disease = chronic_disease;
    }

    public List<String> getHouse_size() {
        return house_size;
    }

    public void setHouse_size(List<String> house_size) {
        this.house_size = house_size;
    }

    public List<String> getFixed_assets() {
        return fixed_assets;
    }

    public void setFixed_assets(List<String> fixed_assets) {
        this.fixed_assets = fixed_assets;
    }

    public List<String> getVehicle_price() {
        return vehicle_price;
    }

    public void setVehicle_price(List<String> vehicle_price) {
        this.vehicle_price = vehicle_price;
    }

    public List<String> getPhotographer_price() {
        return photographer_price;
    }

    public void setPhotographer_price(List<String> photographer_price) {
        this.photographer_price = photographer_price;
    }

    public List<String> getNational_yueqi() {
        return national_yueqi;
    }

    public void setNational_yueqi(List<String> national_yueqi) {
        this.national_yueqi = national_yueqi;
    }

    public List<String> getWest_yueqi() {
        return west_yueqi;
    }

    public void setWest_yueqi(List<String> west_yueqi) {
        this.west_yueqi = west_yueqi;
    }

    public List<String> getFine_arts() {
        return fine_arts;
    }

    public void setFine_arts(List<String> fine_arts) {
        this.fine_arts = fine_arts;
    }

    /**
     * Like every getter here, this returns null when handwork was never set, so callers cannot
     * tell "never set" apart from "set to null".
     */
    public List<String> getHandwork() {
        return handwork;
    }

    /**
     * Accepts null, an empty list or a list with duplicates without complaint, since no setter in
     * this class inspects its argument.
     */
    public void setHandwork(List<String> handwork) {
        this.handwork = handwork;
    }
}
