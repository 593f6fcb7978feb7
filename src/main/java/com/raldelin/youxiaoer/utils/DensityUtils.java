/*
 * Static conversions: dp to pixels by screen density, a view's natural width from an unbounded
 * measure, and the haversine distance between two map points, formatted in metres or kilometres.
 */
package com.raldelin.youxiaoer.utils;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * dp to px, view measuring and the distance between two points.
 */
public class DensityUtils {

    /**
     * The sphere radius is in metres, so the distance below comes out in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    public static int dp2px(Context context, float dpVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * Great-circle distance: "123m" below 1 km, else "1.2km".
     */
    public static String getDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // min(1.0, ...) keeps asin inside its domain when rounding pushes sqrt(a) just above 1 for
        // nearly opposite points.
        double distance = 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
        if (distance < 1000) {
            // Metres are truncated, so 999.9 shows as "999m". From 1000 up, one decimal is used
            // with Locale.US giving a dot, so 1250 gives "1.3km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static int getViewMeasuredWidth(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Height is bounded by a large AT_MOST size, shifted right by 2 because MeasureSpec keeps
        // its mode in the top two bits. Width is UNSPECIFIED, so the result is the width the view
        // wants.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }
}
