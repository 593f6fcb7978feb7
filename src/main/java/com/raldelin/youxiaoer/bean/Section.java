/*
 * Data holder for a list section: a count num, a title and two flags. isFirstItem starts true and
 * isNoLocker starts false, so a fresh Section counts as first and not flagged isNoLocker until the
 * setters change them.
 */
package com.raldelin.youxiaoer.bean;

public class Section {

    int num;

    String title;

    boolean isFirstItem = true;

    boolean isNoLocker = false;

    public int getNum() {
        return num;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isNoLocker() {
        return isNoLocker;
    }

    public void setFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public void setNoLocker(boolean isNoLocker) {
        this.isNoLocker = isNoLocker;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
