/*
 * Draws a route on an AMap map as markers and polylines, keeps every added object in lists so it
 * can all be hidden or removed together, and moves the camera to frame the route. mAMap,
 * startPoint and endPoint are never assigned in this class, so a subclass must set them before
 * calling addStartAndEndMarker, addStationMarker, addPolyLine or zoomToSpan. Icons are loaded from
 * mipmap resources, and the walking icon is picked from the direction between two coordinates.
 * removeFromMap clears the map objects and recycles the cached bitmaps.
 */
package sparrow.com.sparrows.routePlan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.my_util.MapUtil;

public class RouteOverlay {

    private Context mContext;
    /**
     * Nothing in this class assigns these; destroyBit only recycles and nulls whichever ones are
     * non-null.
     */
    private Bitmap startBit, walkBit, endBit, driveBit, busBit;
    protected AMap mAMap;
    /**
     * Filled only by addStationMarker and addPolyLine, and walked by removeFromMap and
     * setNodeIconVisibility.
     */
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
    protected Marker startMarker;
    protected Marker endMarker;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Holds the last value passed to setNodeIconVisibility; addStationMarker does not read it.
     */
    protected boolean nodeIconVisible = true;



    /**
     * 保存传入的Context
     *
     * @param context
     */
    public RouteOverlay(Context context) {
        this.mContext = context;


    }

    /**
     * 去掉此Overlay在地图上的所有Marker和Polyline。
     */
    public void removeFromMap() {
        // The null checks are needed because startMarker exists only after addStartAndEndMarker,
        // and endMarker is never assigned in this class.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Runs after the map objects are removed, so every cached bitmap is released in the same
        // call.
        destroyBit();
    }


    private void destroyBit() {
        if (startBit != null) {
            startBit.recycle();
            startBit = null;
        }

        if (endBit != null) {
            endBit.recycle();
            endBit = null;
        }

        if (busBit != null) {
            busBit.recycle();
            busBit = null;
        }

        if (walkBit != null) {
            walkBit.recycle();
            walkBit = null;
        }

        if (driveBit != null) {
            driveBit.recycle();
            driveBit = null;
        }
    }

    /**
     * 自定义 起点 图标
     *
     * @return
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory
                .fromResource(R.mipmap.amap_start);
    }

    /**
     * 根据起点和终点的相对位置选择 步行 图标。
     *
     * @return 自定义的 步行 图标
     */
    protected BitmapDescriptor getWalkBitmapDescriptor(double startLon, double entLon, double mStartLat, double mEndLat) {
        // Uses an exact comparison of the two spans. For example, a start of (lon 116.30, lat
        // 39.90) and an end of (116.35, 39.91) gives a longitude span of 0.05 and a latitude span
        // of 0.01, so the right-facing icon is used. Equal spans fall through to the latitude
        // branch.
        if (compareTo(Math.abs(startLon - entLon), Math.abs(mStartLat - mEndLat)) > 0) {// 经度差大于纬度差
            if (startLon < entLon) {// 目的地在右边，箭头向右
                return BitmapDescriptorFactory
                        .fromResource(R.mipmap.amap_man_right);
            } else {// 目的地在左边，箭头向左
                return BitmapDescriptorFactory
                        .fromResource(R.mipmap.amap_man_left);
            }
        } else {// 纬度差不小于经度差
            // A start latitude above the end latitude means the destination lies south of the
            // start, which is lower on a north-up map.
            if (mStartLat > mEndLat) {// 目的地在下方
                if (startLon < entLon) {
                    return BitmapDescriptorFactory
                            .fromResource(R.mipmap.amap_man_left_to_right_bottom);
                } else {
                    return BitmapDescriptorFactory
                            .fromResource(R.mipmap.amap_man_right_to_left_bottom);
                }
            } else {// 目的地在上方
                if (startLon < entLon) {
                    return BitmapDescriptorFactory
                            .fromResource(R.mipmap.amap_man_left_to_rihgt_top);
                } else {
                    return BitmapDescriptorFactory
                            .fromResource(R.mipmap.amap_man_right_to_left_top);
                }

            }

        }
    }

    /**
     * BigDecimal(double) keeps the exact binary value and returns -1, 0 or 1. A NaN or infinite
     * input throws NumberFormatException.
     */
    private int compareTo(double start, double end) {
        BigDecimal data1 = new BigDecimal(start);
        BigDecimal data2 = new BigDecimal(end);
        int result = data1.compareTo(data2);
        return result;
    }

    /**
     * 自定义 终点 图标
     *
     * @return
     */
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return BitmapDescriptorFactory
                .fromResource(R.mipmap.amap_end);
    }

    /**
     * 添加带标题的起点Marker。
     */
    protected void addStartAndEndMarker() {

        // Only the start marker is created here, titled "起点". startPoint and mAMap must be
        // non-null.
        MarkerOptions startOptions = new MarkerOptions().position(startPoint)
                .icon(getStartBitmapDescriptor()).title("起点");


        startMarker = mAMap.addMarker(startOptions);

    }

    /**
     * 按上下留白比例缩放地图以显示所有点。
     */
    public void zoomToSpan(double topArg,double bottomkArg,final List<LatLng> mAllPoints) {
        // MapUtil.fitHistoryViews must return at least two points. Each branch adds margins above
        // and below the pair in proportion to its spans. Take p0=(40.0,116.4), p1=(39.9,116.3),
        // topArg=0.1 and bottomkArg=0.2, so both spans are 0.1. The first branch builds
        // (40.0+0.1·0.1·5, 116.4+0.05) = (40.05, 116.45) and (39.9−0.1·0.2·5, 116.3−0.05) = (39.8,
        // 116.25). Both longitude offsets scale with topArg.
        if (startPoint != null) {
            if (mAMap == null) {
                return;
            }
            try {
                LatLng[] mPoints = MapUtil.fitHistoryViews(mAllPoints);
                // Equal latitudes or longitudes take the else branches, and a zero span adds no
                // margin on that axis.
                if(mPoints[0].latitude>mPoints[1].latitude){
                    if(mPoints[0].longitude>mPoints[1].longitude){
                        mPoints = MapUtil.fitHistoryView(mPoints[0],mPoints[1], new LatLng(mPoints[0].latitude + Math.abs(mPoints[0].latitude - mPoints[1].latitude)*topArg*5,
                                mPoints[0].longitude + Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5), new LatLng(mPoints[1].latitude - Math.abs(mPoints[0].latitude - mPoints[1].latitude)*bottomkArg*5,
                                mPoints[1].longitude - Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5));
                    }else {
                        mPoints = MapUtil.fitHistoryView(mPoints[0],mPoints[1], new LatLng(mPoints[0].latitude + Math.abs(mPoints[0].latitude - mPoints[1].latitude)*topArg*5,
                                mPoints[1].longitude + Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5), new LatLng(mPoints[1].latitude - Math.abs(mPoints[0].latitude - mPoints[1].latitude)*bottomkArg*5,
                                mPoints[0].longitude - Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5));
                    }
                }else {
                    if(mPoints[0].longitude>mPoints[1].longitude){
                        mPoints = MapUtil.fitHistoryView(mPoints[0],mPoints[1], new LatLng(mPoints[1].latitude + Math.abs(mPoints[0].latitude - mPoints[1].latitude)*topArg*5,
                                mPoints[0].longitude + Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5), new LatLng(mPoints[0].latitude - Math.abs(mPoints[0].latitude - mPoints[1].latitude)*bottomkArg*5,
                                mPoints[1].longitude - Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5));
                    }else {
                        mPoints = MapUtil.fitHistoryView(mPoints[0],mPoints[1], new LatLng(mPoints[1].latitude + Math.abs(mPoints[0].latitude - mPoints[1].latitude)*topArg*5,
                                mPoints[1].longitude + Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5), new LatLng(mPoints[0].latitude - Math.abs(mPoints[0].latitude - mPoints[1].latitude)*bottomkArg*5,
                                mPoints[0].longitude - Math.abs(mPoints[0].longitude - mPoints[1].longitude)*topArg*5));
                    }
                }
                // The first two points returned by MapUtil.fitHistoryView form the bounds. The 50
                // is the padding in pixels that newLatLngBounds keeps around the box.
                LatLngBounds bounds = MapUtil.getLatLngBounds(mPoints[0], mPoints[1]);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));

            } catch (Throwable e) {
                // Any failure here, including a short point array, is only printed, and the camera
                // stays where it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * 缩放地图以显示起点和终点。
     */
    public void zoomToSpan() {
        // Frames only the start and end points. If endPoint is null, getLatLngBounds throws inside
        // the try, and that exception is caught and printed.
        if (startPoint != null) {
            if (mAMap == null) {
                return;
            }
            try {
                LatLngBounds bounds = getLatLngBounds();
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                        50));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回起点和终点的经纬度边界
     */
    protected LatLngBounds getLatLngBounds() {
        // The builder produces the smallest box containing both points, so it does not matter
        // which point is north or east.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));


        return b.build();
    }

    /**
     * Packs the two points and the extra point into a list, then returns whatever array
     * MapUtil.getFitPoint produces for them.
     */
    private LatLng[] fitHistoryView(LatLng startLatLng, LatLng endLatLng, LatLng arg) {
        List<LatLng> geoPoints = new ArrayList<>();
        geoPoints.add(startLatLng);
        geoPoints.add(endLatLng);
        geoPoints.add(arg);
        LatLng[] mPoints = MapUtil.getFitPoint(geoPoints);
        return mPoints;
    }

    /**
     * Copies the caller's list so getFitPoint receives a fresh one. A null mAllPoints throws
     * NullPointerException at the loop.
     */
    private LatLng[] fitHistoryViews(List<LatLng> mAllPoints) {
        List<LatLng> geoPoints = new ArrayList<>();
        for (LatLng mLatLng:mAllPoints) {
            geoPoints.add(mLatLng);
        }
        LatLng[] mPoints = MapUtil.getFitPoint(geoPoints);
        return mPoints;
    }

    /**
     * 设置当前路线节点的icon显示或者隐藏
     *
     * @param visible true为显示，false为隐藏
     */
    public void setNodeIconVisibility(boolean visible) {
        try {
            nodeIconVisible = visible;
            // Changes only markers that have already been added. Markers added later keep the
            // visibility set in their own MarkerOptions.
            if (stationMarkers != null && stationMarkers.size() > 0) {
                for (int i = 0; i < stationMarkers.size(); i++) {
                    stationMarkers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加站点图标。
     */
    protected void addStationMarker(MarkerOptions options) {
        // Null options are ignored. A marker enters stationMarkers only if addMarker returns one,
        // so removeFromMap never calls remove on null.
        if (options != null) {
            Marker marker = mAMap.addMarker(options);
            if (marker != null) {
                stationMarkers.add(marker);
            }
        }
    }

    /**
     * Mirrors addStationMarker for polylines, so every line kept in allPolyLines is removed by
     * removeFromMap.
     */
    protected void addPolyLine(PolylineOptions options) {

        if (options != null) {
            Polyline polyline = mAMap.addPolyline(options);
            if (polyline != null) {
                allPolyLines.add(polyline);
            }
        }
    }

    /**
     * These style values are protected so that subclasses can override them. The bus and drive
     * colours below are the same value.
     */
    protected float getRouteWidth() {
        return 18f;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getBusColor() {
        return Color.parseColor("#537edc");
    }

    protected int getDriveColor() {
        return Color.parseColor("#537edc");
    }

}
