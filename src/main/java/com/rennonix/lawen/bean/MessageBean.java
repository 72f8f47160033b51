/*
 * Holds one message or record entry as plain fields with getters and setters; ints default to 0
 * and references to null.
 */
package com.rennonix.lawen.bean;

/** A message, or a download record. */
public class MessageBean {
    private int type;
    /**
     * lawen_base_id is only an int key; no nested record is carried with it.
     */
    private int lawen_base_id;
    /**
     * message_type is a String while type is an int; they are separate fields and neither is
     * derived from the other.
     */
    private String message_type;
    private String title;
    private String create_time;
    /**
     * url reads null when not supplied, so test it before use.
     */
    private String url;
    private UserBean user;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLawen_base_id() {
        return lawen_base_id;
    }

    public void setLawen_base_id(int lawen_base_id) {
        this.lawen_base_id = lawen_base_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
