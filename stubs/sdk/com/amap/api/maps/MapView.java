// Stand-in for AMap's map view (renderer not available here): draws the overlays flat on a plain background and turns touches into map/marker events.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Circle;

/**
 * onMapLoaded is posted once, after the first layout while attached. A tap (up near the down
 * point) hits the topmost visible marker under it (tapAt does the same for tests); a hold of the
 * long-press timeout is a long click; a one-finger drag pans the camera while scroll gestures are on.
 */
public class MapView extends FrameLayout {
    /**
     * Draws a flat background with the AMap's circles, polylines and visible marker icons, in that
     * order, and turns touches into calls on that AMap, which also reads this view's size and
     * density for its projection. The application Context of the most recently constructed view is
     * kept in a static field.
     */
    private static Context standInContext;
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean loadedPosted;
    private boolean dragging, longPressed;
    private float downX, downY, lastX, lastY;
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            map.longPress(downX, downY);
        }
    };

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        standInContext = context.getApplicationContext();
        setWillNotDraw(false);
        map = new AMap(this);
    }

    /** The application Context of the last MapView made (BitmapDescriptorFactory.fromResource uses it). */
    public static Context getStandInContext() {
        return standInContext;
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here, so the map works from construction on; the real MapView needs onCreate, and
     * later the other lifecycle calls, for its map to be created and shown.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Drops every pending map callback (camera, animation, map loaded). */
    public void onDestroy() {
        removeCallbacks(longPress);
        map.destroy();
    }

    /** Taps the pixel (view coordinates) as a finger would: marker click or map click. */
    public void tapAt(int x, int y) {
        map.tap(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View info = map.infoView;
        if (info != null) {
            Point p = map.getProjection().toScreenLocation(map.infoMarker.getPosition());
            int iconTop = map.infoMarker.getIcon() == null ? p.y
                    : Math.round(p.y - map.infoMarker.getAnchorV() * map.infoMarker.getIcon().getHeight());
            int l = p.x - info.getMeasuredWidth() / 2;
            int t = iconTop - info.getMeasuredHeight();
            info.layout(l, t, l + info.getMeasuredWidth(), t + info.getMeasuredHeight());
        }
        if (!loadedPosted && isAttachedToWindow()) {
            loadedPosted = true;
            map.post(new Runnable() {
                @Override
                public void run() {
                    map.fireMapLoaded();
                }
            }, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFEEEBE4);
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            CircleOptions o = circle.getOptions();
            Point c = projection.toScreenLocation(o.getCenter());
            float r = projection.metresToPixels(o.getRadius());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(o.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            if (o.getStrokeWidth() > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(o.getStrokeWidth());
                paint.setColor(o.getStrokeColor());
                canvas.drawCircle(c.x, c.y, r, paint);
            }
        }
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.getOptions().getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getOptions().getWidth());
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(line.getOptions().getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            LatLng position = marker.getPosition();
            if (marker.isVisible() && position != null && marker.getIcon() != null) {
                Bitmap bitmap = marker.getIcon().getBitmap();
                Point p = projection.toScreenLocation(position);
                canvas.drawBitmap(bitmap, p.x - marker.getAnchorU() * bitmap.getWidth(),
                        p.y - marker.getAnchorV() * bitmap.getHeight(), null);
            }
        }
    }

    /**
     * Handles only tap, long press and one-finger panning: unlike the real map, pinch and
     * double-tap do not zoom, and there are no rotation or tilt gestures.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                longPressed = false;
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    removeCallbacks(longPress);
                }
                if (dragging && event.getPointerCount() == 1 && map.getUiSettings().isScrollGesturesEnabled()) {
                    map.panBy(lastX - x, lastY - y);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (dragging) {
                    map.panFinished();
                } else if (!longPressed) {
                    tapAt(Math.round(x), Math.round(y));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                map.panFinished();
                break;
            default:
                break;
        }
        return true;
    }
}
