// Stand-in for AMap's route search (route server not available here): answers one straight path, great-circle length, code 1000.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int WalkDefault = 0;
    private static final int SUCCESS = 1000;
    private static final double EARTH_RADIUS_M = 6371008.8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        /** The mode does not bend the stand-in's straight path. */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /** The mode, pass points, avoided areas and avoided road do not bend the stand-in's straight path. */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    /**
     * The Context goes unused here.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                WalkStep step = new WalkStep(Arrays.asList(from, to));
                WalkPath path = new WalkPath(distance(from, to), Collections.singletonList(step));
                // AMap follows roads in many steps; here one path of one step holds only the two
                // end points.
                listener.onWalkRouteSearched(new WalkRouteResult(from, to, Collections.singletonList(path)), SUCCESS);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Likewise a single drive path with only a length, no road steps.
                listener.onDriveRouteSearched(new DriveRouteResult(
                        Collections.singletonList(new DrivePath(distance(from, to)))), SUCCESS);
            }
        });
    }

    /** Great-circle distance in metres (haversine). */
    private static float distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Not a road length as from AMap but the great-circle one: points one degree of latitude
        // apart give about 111195 m.
        return (float) (2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
