// Stand-in for the Baidu map SDK's OverlayOptions: the description of something to draw, handed
// to BaiduMap.addOverlay, which makes the Overlay from it.
package com.baidu.mapapi.map;

/**
 * Options of an overlay (MarkerOptions, PolylineOptions).
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
