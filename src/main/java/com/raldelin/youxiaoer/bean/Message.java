/*
 * Holds one message as four Strings plus a flag, all set through setters without checks.
 */
package com.raldelin.youxiaoer.bean;

/**
 * A message to the user.
 */
public class Message {

    /**
     * createdAt is kept as the text it was given; nothing here parses it as a date.
     */
    String id, title, brief, createdAt;

    /**
     * A primitive, so lookover is false until setLookover is called.
     */
    boolean lookover;

    public String getBrief() {
        return brief;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLookover() {
        return lookover;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLookover(boolean lookover) {
        this.lookover = lookover;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
