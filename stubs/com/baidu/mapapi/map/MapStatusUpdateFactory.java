// Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes camera changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Factory of MapStatusUpdate.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null);
    }

    /**
     * Centres on the points and zooms so that all of them are seen (WalkingRouteOverlay.zoomToSpan).
     */
    public static MapStatusUpdate newLatLngBounds(List<LatLng> points) {
        // Takes a list of points here; the SDK's newLatLngBounds takes a LatLngBounds.
        return new MapStatusUpdate(null, points);
    }
}
