// Stand-in for AMap's Projection (map SDK not available here): linear lat/lon <-> pixel mapping around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * The camera target sits at the view's centre. One degree of longitude is 256 * density * 2^zoom
 * / 360 pixels (metres per pixel halve with each zoom level); one degree of latitude is that
 * divided by cos(camera latitude), so a metre is the same length in both directions.
 */
public final class Projection {
    private static final double METRES_PER_DEGREE = 111319.49;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double pixelsPerDegree(float density, double zoom) {
        return 256 * density * Math.pow(2, zoom) / 360;
    }

    private double lonScale() {
        return pixelsPerDegree(map.density(), map.getCameraPosition().zoom);
    }

    private double latScale() {
        return lonScale() / Math.cos(Math.toRadians(map.getCameraPosition().target.latitude));
    }

    public Point toScreenLocation(LatLng point) {
        LatLng c = map.getCameraPosition().target;
        return new Point((int) Math.round(map.width() / 2.0 + (point.longitude - c.longitude) * lonScale()),
                (int) Math.round(map.height() / 2.0 - (point.latitude - c.latitude) * latScale()));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(point.x, point.y);
    }

    LatLng fromScreen(double x, double y) {
        LatLng c = map.getCameraPosition().target;
        return new LatLng(c.latitude - (y - map.height() / 2.0) / latScale(),
                c.longitude + (x - map.width() / 2.0) / lonScale());
    }

    float metresToPixels(double metres) {
        CameraPosition camera = map.getCameraPosition();
        return (float) (metres / (METRES_PER_DEGREE * Math.cos(Math.toRadians(camera.target.latitude))) * lonScale());
    }
}
