/*
 * Holds one answer list entry: type, ids, counts, title, content and thumbnails as plain fields
 * with getters and setters and no logic.
 */
package com.rennonix.lawen.bean;

import java.util.List;

/** One of the user's or collected answers. */
public class MyAnswerBean {
    private int type;
    /**
     * answer_id is the only id here; this class has no id field of its own.
     */
    private int answer_id;
    /**
     * The counts are plain ints stored as given; none is derived from another or bounded below.
     */
    private int answer_num;
    private int zan_num;
    private int reply_num;
    private String title;
    private String content;
    /**
     * thumb_nav_img reads null rather than empty when unset, so guard before iterating.
     */
    private List<String> thumb_nav_img;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getThumb_nav_img() {
        return thumb_nav_img;
    }

    public void setThumb_nav_img(List<String> thumb_nav_img) {
        this.thumb_nav_img = thumb_nav_img;
    }
}
