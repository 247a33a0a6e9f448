// Stand-in for AMap's Marker (map SDK not available here): a point on the stand-in map with icon, title, animation and info window.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private LatLng position;
    /** Set by setPositionByPixels: the marker then stays on this screen pixel while the camera moves. */
    private Point pinnedPixel;
    private final BitmapDescriptor icon;
    private final String title;
    private final float anchorU, anchorV;
    private boolean visible = true;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() {
        return pinnedPixel != null ? map.getProjection().fromScreenLocation(pinnedPixel) : position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
        map.redraw();
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public void setToTop() {
        map.bringToTop(this);
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
        map.redraw();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Posts onAnimationStart, then after the duration puts the marker where the animation ends
     * (a TranslateAnimation ends at start + (target - start) * interpolation(1)) and posts
     * onAnimationEnd. The listener is read when each call happens.
     */
    public void startAnimation() {
        final Animation anim = animation;
        if (anim == null) {
            return;
        }
        map.post(new Runnable() {
            @Override
            public void run() {
                if (anim.getAnimationListener() != null) {
                    anim.getAnimationListener().onAnimationStart();
                }
            }
        }, 0);
        map.post(new Runnable() {
            @Override
            public void run() {
                if (anim instanceof TranslateAnimation) {
                    float f = anim.getInterpolator() == null ? 1f : anim.getInterpolator().getInterpolation(1f);
                    if (f != 0f) {
                        LatLng from = getPosition();
                        LatLng to = ((TranslateAnimation) anim).getTarget();
                        // Unlike AMap, which moves the marker step by step over the duration, this
                        // stub leaves it still until the end and then jumps it straight to the end
                        // point.
                        position = new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                                from.longitude + (to.longitude - from.longitude) * f);
                        pinnedPixel = null;
                        map.redraw();
                    }
                }
                if (anim.getAnimationListener() != null) {
                    anim.getAnimationListener().onAnimationEnd();
                }
            }
        }, anim.getDuration());
    }

    public void showInfoWindow() {
        map.showInfoWindowOf(this);
    }

    public void hideInfoWindow() {
        map.hideInfoWindowOf(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShownOf(this);
    }
}
