// Stand-in for the Baidu map SDK's RoutePlanSearch: plans a walking route locally as the straight
// line between the two ends and delivers the result to the listener later on the main thread.
// RESULT_NOT_FOUND when an end has no position or both ends are the same.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Route search.
 */
public class RoutePlanSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the search; returns true as the result will come to the listener.
     */
    public boolean walkingSearch(WalkingRoutePlanOption option) {
        LatLng start = option.from != null ? option.from.location : null;
        LatLng end = option.to != null ? option.to.location : null;
        final WalkingRouteResult result = new WalkingRouteResult();
        if (start == null || end == null || start.equals(end)) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.error = SearchResult.ERRORNO.NO_ERROR;
            result.routeLines.add(new WalkingRouteLine(start, end));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Drops the listener and any result not yet delivered.
     */
    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
