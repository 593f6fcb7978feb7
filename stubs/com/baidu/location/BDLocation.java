// Stand-in for the Baidu location SDK's BDLocation: one location fix (degrees, and the address
// when one was asked for and found).
package com.baidu.location;

/**
 * A location fix made by LocationClient.
 */
public class BDLocation {

    private final double latitude;

    private final double longitude;

    private final String addrStr;

    /**
     * Only the coordinates and the address are kept here, whereas the Baidu SDK's BDLocation also
     * carries the accuracy radius, location type, city and more.
     */
    BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The address, or null when none was asked for or found.
     */
    public String getAddrStr() {
        return addrStr;
    }
}
