// Stand-in for the Baidu map SDK's MapStatus: the camera of a map (centre and zoom level), with its
// Builder.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Where the map looks: target is the centre (null until the app moves the map), zoom the level
 * (the map is 256 * 2^zoom dp wide).
 */
public final class MapStatus {

    public final LatLng target;

    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Builds a status from another one, changing the given parts.
     */
    public static final class Builder {

        private LatLng target;

        private float zoom = BaiduMap.DEFAULT_ZOOM;

        public Builder(MapStatus status) {
            if (status != null) {
                target = status.target;
                zoom = status.zoom;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
