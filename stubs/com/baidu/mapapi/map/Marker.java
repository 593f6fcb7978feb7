// Stand-in for the Baidu map SDK's Marker: an icon at a position, with a Bundle of the app's own
// data. MapView shows it as a tappable image whose bottom centre sits on the position.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker added through MarkerOptions.
 */
public final class Marker extends Overlay {

    private final LatLng position;

    private final BitmapDescriptor icon;

    private Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public LatLng getPosition() {
        return position;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
