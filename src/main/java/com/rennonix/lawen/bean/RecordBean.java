/*
 * Carries one wallet record: the int pepper_num, the reason text in why, the creation time and the
 * order number, each filled through its setter.
 */
package com.rennonix.lawen.bean;

/** A wallet record. */
public class RecordBean {
    /**
     * A missing value reads as 0, and no sign or range is enforced here.
     */
    private int pepper_num;
    private String why;
    private String create_time;
    private String order_number;

    public int getPepper_num() {
        return pepper_num;
    }

    public void setPepper_num(int pepper_num) {
        this.pepper_num = pepper_num;
    }

    public String getWhy() {
        return why;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }
}
