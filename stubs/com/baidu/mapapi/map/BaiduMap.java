// Stand-in for the Baidu map SDK's BaiduMap: the map model behind a MapView. It keeps the overlays
// (markers, lines) in the order added, the camera status and the marker tap listener; its MapView
// redraws on every change. Camera changes take effect at once (no animation).
package com.baidu.mapapi.map;

import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView.
 */
public class BaiduMap {

    static final float DEFAULT_ZOOM = 12f;

    private final MapView mapView;

    private final List<Overlay> overlays = new ArrayList<Overlay>();

    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);

    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        mapView.refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            mapView.refresh();
        }
    }

    /**
     * The overlays now on the map, oldest first (what the MapView draws; tests read it too).
     */
    public final List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<Overlay>(overlays));
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public final void animateMapStatus(MapStatusUpdate update) {
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        int width = mapView.getWidth() > 0 ? mapView.getWidth() : metrics.widthPixels;
        int height = mapView.getHeight() > 0 ? mapView.getHeight() : metrics.heightPixels;
        mapStatus = update.resolve(mapStatus, width, height, metrics.density);
        mapView.refresh();
    }

    /**
     * The stand-in has no location layer (the app adds its own marker), so this changes nothing.
     */
    public final void setMyLocationEnabled(boolean enabled) {
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    void onMarkerTapped(Marker marker) {
        if (onMarkerClickListener != null) {
            onMarkerClickListener.onMarkerClick(marker);
        }
    }

    /**
     * Told when a marker is tapped.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
