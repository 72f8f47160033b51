/*
 * Holds one order record as three plain strings with getters and setters and no logic.
 */
package com.rennonix.lawen.bean;

/** A phone top-up order. */
public class HuaFeiBean {
    private String create_time;
    /**
     * phone_text and status_text are stored as given; nothing here parses or validates them.
     */
    private String phone_text;
    private String status_text;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPhone_text() {
        return phone_text;
    }

    public void setPhone_text(String phone_text) {
        this.phone_text = phone_text;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
