// Stand-in for the Baidu map SDK's WalkingRouteOverlay helper: draws a WalkingRouteLine on a
// BaiduMap as one line from its start to its end, and fits the camera to it.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * The walking route of one map.
 */
public class WalkingRouteOverlay {

    private final BaiduMap baiduMap;

    private WalkingRouteLine routeLine;

    private Overlay routeOverlay;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(WalkingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Replaces the route this overlay drew before with the current one.
     */
    public final void addToMap() {
        if (routeOverlay != null) {
            routeOverlay.remove();
            routeOverlay = null;
        }
        if (routeLine != null) {
            // Only one straight line between the two ends; the SDK sample's overlay draws each
            // step of the route and marks both ends with icons.
            routeOverlay = baiduMap.addOverlay(new PolylineOptions().points(routePoints()));
        }
    }

    public void zoomToSpan() {
        if (routeLine != null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(routePoints()));
        }
    }

    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(routeLine.getStarting());
        points.add(routeLine.getTerminal());
        return points;
    }
}
