// Stand-in for the Baidu map SDK's OnGetRoutePlanResultListener: receives route search results on
// the main thread.
package com.baidu.mapapi.search.route;

/**
 * Listener of RoutePlanSearch.
 */
public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);
}
