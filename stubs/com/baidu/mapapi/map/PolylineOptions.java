// Stand-in for the Baidu map SDK's PolylineOptions: builder of a Polyline (points and colour).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a line for BaiduMap.addOverlay.
 */
public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points = new ArrayList<LatLng>();

    private int color = 0xAA3F7FE0;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(points, color);
    }
}
