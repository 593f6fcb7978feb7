// Stand-in for the Baidu map SDK's Polyline: a line through points, drawn by MapView. Here only
// WalkingRouteOverlay adds one (the walking route).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on the map, added through PolylineOptions.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;

    private final int color;

    Polyline(List<LatLng> points, int color) {
        this.points = new ArrayList<LatLng>(points);
        this.color = color;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<LatLng>(points);
    }

    int getColor() {
        return color;
    }
}
