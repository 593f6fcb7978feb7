// Stand-in for the Baidu map SDK's MapStatusUpdate: a change of the map's camera, either to a given
// status or to one that shows a set of points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera change, made by MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus.
 */
public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3f;

    static final float MAX_ZOOM = 21f;

    private final MapStatus status;

    private final List<LatLng> points;

    MapStatusUpdate(MapStatus status, List<LatLng> points) {
        this.status = status;
        this.points = points == null ? null : new ArrayList<LatLng>(points);
    }

    /**
     * The status after this change, for a map of width x height pixels.
     */
    MapStatus resolve(MapStatus current, int width, int height, float density) {
        if (status != null) {
            return status;
        }
        if (points.isEmpty()) {
            return current;
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng p : points) {
            double x = MapView.mercatorX(p.longitude);
            double y = MapView.mercatorY(p.latitude);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        // the points take up at most 80% of the map in each direction
        double scale = Math.min(width * 0.8 / (maxX - minX), height * 0.8 / (maxY - minY));
        float zoom = (float) (Math.log(scale / (256 * density)) / Math.log(2));
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        LatLng center = new LatLng(MapView.latitudeOf((minY + maxY) / 2),
                MapView.longitudeOf((minX + maxX) / 2));
        return new MapStatus(center, zoom);
    }
}
