/*
 * Draws a walking route on an AMap: the constructor converts search-service points to map points,
 * and addToMap joins start, every step's polyline and end into one line, then adds the markers
 * through RouteOverlay.
 */
package sparrow.com.sparrows.routePlan;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线图层：从起点经各步骤的点画到终点，并添加起点Marker。
 */
public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath path,
                            LatLonPoint start, LatLonPoint target) {
        super(context);
        // mAMap, startPoint and endPoint are RouteOverlay fields, set here before addToMap uses
        // them.
        this.mAMap = amap;
        this.walkPath = path;
        startPoint = new LatLng(start.getLatitude(), start.getLongitude());
        endPoint = new LatLng(target.getLatitude(), target.getLongitude());
    }

    /**
     * 绘制步行路线和起点Marker。
     *
     * @return 线上所有的点(起点、各步骤的点、终点)，用于缩放地图
     */
    public List<LatLng> addToMap() {
        List<LatLng> mAllPoints = new ArrayList<>();
        mAllPoints.add(startPoint);
        // Steps are taken in order, so the line follows the walk; e.g. start, steps of 3 and 2
        // points, and end give 7 points.
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                mAllPoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        mAllPoints.add(endPoint);
        addPolyLine(new PolylineOptions().addAll(mAllPoints)
                .color(getWalkColor()).width(getRouteWidth()));
        addStartAndEndMarker();
        return mAllPoints;
    }
}
