// Stand-in for the Baidu map SDK's WalkingRouteLine: one walking route; here the straight line
// from start to end, its distance the great-circle distance in metres.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * A walking route found by RoutePlanSearch.
 */
public class WalkingRouteLine {

    private static final double EARTH_RADIUS_M = 6371000;

    private final LatLng starting;

    private final LatLng terminal;

    WalkingRouteLine(LatLng starting, LatLng terminal) {
        this.starting = starting;
        this.terminal = terminal;
    }

    public LatLng getStarting() {
        return starting;
    }

    public LatLng getTerminal() {
        return terminal;
    }

    /**
     * Length in metres.
     */
    public int getDistance() {
        double lat1 = Math.toRadians(starting.latitude);
        double lat2 = Math.toRadians(terminal.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(terminal.longitude - starting.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(a)));
    }
}
