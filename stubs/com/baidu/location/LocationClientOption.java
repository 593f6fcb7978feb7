// Stand-in for the Baidu location SDK's LocationClientOption: the settings of a LocationClient.
// The stand-in acts on setIsNeedAddress only: it reports the device's coordinates as Android gives
// them (no conversion for the coordinate type) and makes one fix per start().
package com.baidu.location;

/**
 * Location settings.
 */
public class LocationClientOption {

    boolean isNeedAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * How to locate.
     */
    public enum LocationMode {
        /**
         * Only Hight_Accuracy exists here, whereas the Baidu SDK's enum also has Battery_Saving
         * and Device_Sensors.
         */
        Hight_Accuracy
    }
}
