// Stand-in for AMap's Circle (map SDK not available here): a circle on the stand-in map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Circle {
    private final AMap map;
    private final CircleOptions options;

    public Circle(AMap map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public CircleOptions getOptions() {
        return options;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
