// Stand-in for the Baidu map SDK's Overlay: something a BaiduMap holds and its MapView draws.
package com.baidu.mapapi.map;

/**
 * An overlay on the map (Marker, Polyline).
 */
public abstract class Overlay {

    BaiduMap map;

    /**
     * Takes the overlay off the map it was added to.
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
