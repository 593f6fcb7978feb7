/*
 * Serializable holder for one address: id, address, touch and mobile strings, plus province, city
 * and district as Area objects. Java serialization writes the whole object graph, so it succeeds
 * only if the Area values it holds are serializable too.
 */
package com.raldelin.youxiaoer.bean;

import java.io.Serializable;

public class Address implements Serializable {

    String id, address, touch, mobile;

    /**
     * Three separate Area references; any of them stays null until its setter is called.
     */
    Area province, city, district;

    public String getAddress() {
        return address;
    }

    public Area getCity() {
        return city;
    }

    public Area getDistrict() {
        return district;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public Area getProvince() {
        return province;
    }

    public String getTouch() {
        return touch;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(Area city) {
        this.city = city;
    }

    public void setDistrict(Area district) {
        this.district = district;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(Area province) {
        this.province = province;
    }

    public void setTouch(String touch) {
        this.touch = touch;
    }
}
