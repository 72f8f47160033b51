/*
 * Holds one record of descriptive text, int counters and flags, plus a nested UserBean, a list of
 * ConsultBean entries and a list of image strings, each with a plain getter and setter. No method
 * derives one field from another or validates input, so keeping the counters, flags and nested
 * objects consistent is left to whoever fills the object. Int fields start at 0 and reference
 * fields at null until set, and the accessors may be called in any order.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/**
 * Accessor methods are not in field order: nav_img, apply_num and collestion_num come first, and
 * getView_num sits among the id accessors. Look up a property by name rather than by position.
 */
public class PensionBean {
    private int id;
    private int user_id;
    /**
     * consult is an int kept separate from list below. Nothing ties its value to the size of list,
     * so the two can differ.
     */
    private int consult;
    private String city;
    private String detailed_address;
    private String organization_name;
    private String organization_unicode;
    private String license;   //执照
    private String firm_nature_text; //类别
    private String service_type_text; //服务类型
    private String feature; //特色
    private String charge_standard; //收费标准
    private String other_description; //其他描述
    private String link_phone;
    private String content; //机构介绍
    private String create_time;
    /**
     * have_red_bag, is_zan and is_collection are ints rather than booleans. Their setters take any
     * int, so no two-state range is enforced here.
     */
    private int have_red_bag; //是否是领取红包
    private int type;
    /**
     * reception_num is text, unlike the int counters. Callers must parse it before doing
     * arithmetic and must allow for null or non-numeric content.
     */
    private String reception_num; //常驻 承载量
    private String image; //展示
    private int is_zan; //赞
    private int is_collection; //收藏
    private String share_url;
    private String business_scope;

    private String special_card; //特殊证件

    /**
     * apply_num, collestion_num and view_num have no increment method, so a change means reading,
     * adjusting and writing back through the accessors. That sequence is not atomic if several
     * threads share one instance, because the fields are neither synchronized nor volatile.
     */
    private int apply_num; //预约量
    private int collestion_num; //收藏量
    private int view_num; //浏览量
    /**
     * user is a single nested reference. The getter returns that same instance, so edits made
     * through it alter this record's user.
     */
    private UserBean user;
    private List<ConsultBean> list;

    private List<String> nav_img;

    /**
     * Returns the stored image list itself, so callers that modify it change this bean's contents.
     * A list that was never set comes back as null.
     */
    public List<String> getNav_img() {
        return nav_img;
    }

    public void setNav_img(List<String> nav_img) {
        this.nav_img = nav_img;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    public int getCollestion_num() {
        return collestion_num;
    }

    public void setCollestion_num(int collestion_num) {
        this.collestion_num = collestion_num;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getIs_collection() {
        return is_collection;
    }

    public void setIs_collection(int is_collection) {
        this.is_collection = is_collection;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public int getConsult() {
        return consult;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public String getOrganization_unicode() {
        return organization_unicode;
    }

    public void setOrganization_unicode(String organization_unicode) {
        this.organization_unicode = organization_unicode;
    }

    public String getDetailed_address() {
        return detailed_address;
    }

    public void setDetailed_address(String detailed_address) {
        this.detailed_address = detailed_address;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getSpecial_card() {
        return special_card;
    }

    public void setSpecial_card(String special_card) {
        this.special_card = special_card;
    }

    public String getFirm_nature_text() {
        return firm_nature_text;
    }

    public void setFirm_nature_text(String firm_nature_text) {
        this.firm_nature_text = firm_nature_text;
    }

    public String getService_type_text() {
        return service_type_text;
    }

    public void setService_type_text(String service_type_text) {
        this.service_type_text = service_type_text;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getReception_num() {
        return reception_num;
    }

    public void setReception_num(String reception_num) {
        this.reception_num = reception_num;
    }

    public String getCharge_standard() {
        return charge_standard;
    }

    public void setCharge_standard(String charge_standard) {
        this.charge_standard = charge_standard;
    }

    public String getOther_description() {
        return other_description;
    }

    public void setOther_description(String other_description) {
        this.other_description = other_description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLink_phone() {
        return link_phone;
    }

    public void setLink_phone(String link_phone) {
        this.link_phone = link_phone;
    }

    public int getHave_red_bag() {
        return have_red_bag;
    }

    public void setHave_red_bag(int have_red_bag) {
        this.have_red_bag = have_red_bag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Like nav_img, list is stored and returned by reference without copying. Null or an empty
     * list is accepted, and its length has no link to consult.
     */
    public List<ConsultBean> getList() {
        return list;
    }

    public void setList(List<ConsultBean> list) {
        this.list = list;
    }
}
