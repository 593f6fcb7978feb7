/*
 * Id and name pair for one region; Serializable, so it can be stored with Java serialization, for
 * example in an Android Bundle.
 */
package com.raldelin.youxiaoer.bean;

import java.io.Serializable;

/**
 * A province, city or district.
 */
public class Area implements Serializable {

    String id, name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
