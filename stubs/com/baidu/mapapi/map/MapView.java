// Stand-in for the Baidu map SDK's MapView: a FrameLayout (usable from layout XML) that shows its
// BaiduMap without tiles: a plain background, the lines drawn in Web Mercator projection around
// the camera target, and each marker as a tappable ImageView (a tap goes to the map's
// OnMarkerClickListener).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The view of a map.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        setWillNotDraw(false);
        if (getBackground() == null) {
            setBackgroundColor(0xFFF2EFE9);
        }
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5 * getResources().getDisplayMetrics().density);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty in this stub; the SDK's MapView resumes its map rendering here, so activities must
     * call it from onResume.
     */
    public void onResume() {
    }

    /**
     * Empty in this stub; the SDK's MapView pauses its map rendering here, so activities must call
     * it from onPause.
     */
    public void onPause() {
    }

    /**
     * Here this only drops the marker views; the SDK's MapView also releases the map and its
     * resources.
     */
    public void onDestroy() {
        removeAllViews();
    }

    /**
     * Rebuilds the marker views after a change of the map's overlays or status.
     */
    void refresh() {
        removeAllViews();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                ImageView markerView = new ImageView(getContext());
                if (marker.getIcon() != null) {
                    markerView.setImageBitmap(marker.getIcon().getBitmap());
                }
                markerView.setTag(marker);
                markerView.setOnClickListener(new MarkerTapListener(marker));
                addView(markerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            PointF point = child.getTag() instanceof Marker ? toScreen(((Marker) child.getTag()).getPosition()) : null;
            if (point == null) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            // the bottom centre of the icon sits on the position
            int x = Math.round(point.x) - child.getMeasuredWidth() / 2;
            int y = Math.round(point.y) - child.getMeasuredHeight();
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                List<LatLng> points = line.getPoints();
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    PointF point = toScreen(points.get(i));
                    if (point == null) {
                        return;
                    }
                    if (i == 0) {
                        path.moveTo(point.x, point.y);
                    } else {
                        path.lineTo(point.x, point.y);
                    }
                }
                linePaint.setColor(line.getColor());
                canvas.drawPath(path, linePaint);
            }
        }
    }

    /**
     * Where a position is on this view, or null while the map has no target.
     */
    PointF toScreen(LatLng position) {
        MapStatus status = map.getMapStatus();
        if (status.target == null || position == null) {
            return null;
        }
        double worldSize = 256 * getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
        double x = getWidth() / 2.0 + (mercatorX(position.longitude) - mercatorX(status.target.longitude)) * worldSize;
        double y = getHeight() / 2.0 + (mercatorY(position.latitude) - mercatorY(status.target.latitude)) * worldSize;
        return new PointF((float) x, (float) y);
    }

    /** Web Mercator x of a longitude, 0..1 west to east. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator y of a latitude, 0..1 north to south. */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitudeOf(double mercatorX) {
        return mercatorX * 360 - 180;
    }

    static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private class MarkerTapListener implements OnClickListener {

        private final Marker marker;

        MarkerTapListener(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onClick(View v) {
            map.onMarkerTapped(marker);
        }
    }
}
