/*
 * Holds one site's text details, a parcel count and its Spot; Spot is Serializable too, so a Site
 * can be serialized whole along with its spot.
 */
package com.raldelin.youxiaoer.bean;

import java.io.Serializable;

/**
 * A pickup site with its location.
 */
public class Site implements Serializable {

    String id, title, address, telephone;

    /**
     * parcelCount is 0 until set, so an unset count looks the same as a site with no parcels.
     */
    int parcelCount;

    /**
     * spot stays null until setSpot, so callers reading coordinates must check for it first.
     */
    Spot spot;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public int getParcelCount() {
        return parcelCount;
    }

    public Spot getSpot() {
        return spot;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParcelCount(int parcelCount) {
        this.parcelCount = parcelCount;
    }

    public void setSpot(Spot spot) {
        this.spot = spot;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
