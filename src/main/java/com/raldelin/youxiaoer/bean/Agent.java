/*
 * Wraps one User in a mutable holder; user stays null until setUser is called.
 */
package com.raldelin.youxiaoer.bean;

/**
 * The agent picking up a parcel on the user's behalf.
 */
public class Agent {

    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
