/*
 * Plain data holder for a locker with id, lockerNO and name strings. Its toString prints all three
 * in quotes, and an unset field prints as the text null.
 */
package com.raldelin.youxiaoer.bean;

public class Locker {

    String id, lockerNO, name;

    public String getId() {
        return id;
    }

    public String getLockerNO() {
        return lockerNO;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLockerNO(String lockerNO) {
        this.lockerNO = lockerNO;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Locker{" +
                "id='" + id + '\'' +
                ", lockerNO='" + lockerNO + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
