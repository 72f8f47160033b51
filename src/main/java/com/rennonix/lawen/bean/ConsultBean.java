/*
 * Holds content, reply text and sender as plain fields with getters and setters.
 */
package com.rennonix.lawen.bean;

/** A consult message and the owner's reply. */
public class ConsultBean {
    private int id;
    private String content;
    /**
     * reply reads null until set, so a missing reply can be told apart from an empty one.
     */
    private String reply;
    private UserBean user;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
