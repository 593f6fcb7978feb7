/*
 * Keeps latitude and longitude as Strings, exactly as given; callers must parse them into numbers,
 * and either one is null until its setter runs.
 */
package com.raldelin.youxiaoer.bean;

import java.io.Serializable;

/**
 * The coordinates of a site, as strings.
 */
public class Spot implements Serializable {

    String latitude, longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
