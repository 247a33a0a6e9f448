// Stand-in for AMap's map controller (renderer not available here): keeps overlays, camera and listeners for the stand-in MapView.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;
    /** Taps this close (dp) to a marker's position hit it even outside its icon. */
    private static final float TAP_RADIUS_DP = 16f;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    /** In drawing order: the last one is on top. */
    final List<Marker> markers = new ArrayList<>();
    Marker infoMarker;
    View infoView;
    private boolean panned;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapTouchListener mapTouchListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    /** The stand-in map draws no location dot. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * The style is ignored in this stub, unlike AMap, which applies it to the location dot it
     * draws.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        circles.add(circle);
        redraw();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        redraw();
        return polyline;
    }

    /** The visible markers whose position lies inside the view, bottom to top. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            LatLng position = marker.getPosition();
            if (marker.isVisible() && position != null) {
                Point p = projection.toScreenLocation(position);
                if (p.x >= 0 && p.y >= 0 && p.x < width() && p.y < height()) {
                    list.add(marker);
                }
            }
        }
        return list;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Moves the camera at once and posts onCameraChange and onCameraChangeFinish to the main thread. */
    public void animateCamera(CameraUpdate update) {
        if (update.bounds != null) {
            LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            double base = Projection.pixelsPerDegree(density(), 0);
            double w = Math.max(1, width() - 2 * update.padding), h = Math.max(1, height() - 2 * update.padding);
            double scaleX = ne.longitude > sw.longitude ? w / ((ne.longitude - sw.longitude) * base) : Double.POSITIVE_INFINITY;
            double scaleY = ne.latitude > sw.latitude
                    ? h * Math.cos(Math.toRadians(centre.latitude)) / ((ne.latitude - sw.latitude) * base)
                    : Double.POSITIVE_INFINITY;
            double zoom = Math.log(Math.min(scaleX, scaleY)) / Math.log(2);
            camera = new CameraPosition(centre, (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        } else {
            camera = new CameraPosition(update.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom)));
        }
        redraw();
        final CameraPosition moved = camera;
        post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                    cameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        }, 0);
    }

    // ---- stand-in plumbing for the overlay classes and MapView ----

    public void removeOverlay(Object overlay) {
        if (overlay == infoMarker) {
            hideInfoWindowOf(infoMarker);
        }
        markers.remove(overlay);
        circles.remove(overlay);
        polylines.remove(overlay);
        redraw();
    }

    public void bringToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
            redraw();
        }
    }

    /** Adds the adapter's getInfoWindow view (else getInfoContents) to the MapView above the marker. */
    public void showInfoWindowOf(Marker marker) {
        if (infoMarker != null) {
            hideInfoWindowOf(infoMarker);
        }
        if (infoWindowAdapter == null || !markers.contains(marker) || marker.getPosition() == null) {
            return;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        if (v == null) {
            v = infoWindowAdapter.getInfoContents(marker);
        }
        if (v != null) {
            infoMarker = marker;
            infoView = v;
            view.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideInfoWindowOf(Marker marker) {
        if (marker != null && marker == infoMarker) {
            view.removeView(infoView);
            infoMarker = null;
            infoView = null;
        }
    }

    public boolean isInfoWindowShownOf(Marker marker) {
        return marker != null && marker == infoMarker;
    }

    public void redraw() {
        if (infoView != null) {
            view.requestLayout();
        }
        view.invalidate();
    }

    /** Runs on the main thread after the delay, unless the MapView is destroyed first. */
    public void post(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    int width() {
        return view.getWidth();
    }

    int height() {
        return view.getHeight();
    }

    void fireMapLoaded() {
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded();
        }
    }

    void touched(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    /** The topmost visible marker whose icon covers the pixel, or whose position is near it. */
    Marker markerAt(int x, int y) {
        float radius = TAP_RADIUS_DP * density();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            LatLng position = marker.getPosition();
            if (!marker.isVisible() || position == null) {
                continue;
            }
            Point p = projection.toScreenLocation(position);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null) {
                float left = p.x - marker.getAnchorU() * icon.getWidth();
                float top = p.y - marker.getAnchorV() * icon.getHeight();
                if (x >= left && x < left + icon.getWidth() && y >= top && y < top + icon.getHeight()) {
                    return marker;
                }
            }
            if (Math.hypot(x - p.x, y - p.y) <= radius) {
                return marker;
            }
        }
        return null;
    }

    void tap(int x, int y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }

    void longPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(projection.fromScreen(x, y));
        }
    }

    /** Drag: the point under the finger follows it; onCameraChange is called at once. */
    void panBy(float dx, float dy) {
        camera = new CameraPosition(projection.fromScreen(width() / 2.0 + dx, height() / 2.0 + dy), camera.zoom);
        panned = true;
        redraw();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void panFinished() {
        if (panned) {
            panned = false;
            if (cameraChangeListener != null) {
                cameraChangeListener.onCameraChangeFinish(camera);
            }
        }
    }
}
