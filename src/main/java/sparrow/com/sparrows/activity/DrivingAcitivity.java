/*
 * Runs the screen for a car trip in progress: it shows elapsed time, miles and the plate number,
 * and draws a map with the user's location and parking points. It also sends horn, lock, unlock
 * and end-trip requests. mHandler drives two loops: message 9 polls trip mileage through
 * DrivingPresenter, which reports back through the DrivingInterface callbacks and schedules the
 * next poll, and message 13 loads parking points after the first location fix. Tapping a parking
 * marker starts a drive-route search, and the resulting distance fills that marker's info window,
 * which can open a menu to start an external navigation app. State is shared through Constant
 * statics (dialogs, the timer service intent) and ContextUtil preferences (tour id, car id, plate
 * number).
 */
package sparrow.com.sparrows.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.AnimationUtil;
import com.uuzuche.lib_zxing.been.EventBusManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rebus.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.CityPark;
import sparrow.com.sparrows.been.EndMyRoute;
import sparrow.com.sparrows.been.RouteMile;
import sparrow.com.sparrows.eventbus.been.EventBusDriving;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.eventbus.been.EventBusScanZxing;
import sparrow.com.sparrows.location.IMapLocationListener;
import sparrow.com.sparrows.location.LocationManager;
import sparrow.com.sparrows.my_activity_agent.DrivingPresenter;
import sparrow.com.sparrows.my_activity_interface.DrivingInterface;
import sparrow.com.sparrows.my_cache.DiskLruCacheHelper;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.my_util.MapCall;
import sparrow.com.sparrows.my_util.StringUtil;
import sparrow.com.sparrows.my_util.TimerUtils;
import sparrow.com.sparrows.my_util.WidgetPercentage;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.service.TimeService;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * The activity is itself the listener for each map, route-search, touch and click callback it
 * registers, so all of those handlers read and write the same fields.
 */
public class DrivingAcitivity extends BaseActivity implements DrivingInterface, AMap.InfoWindowAdapter,View.OnTouchListener, AMap.OnMarkerClickListener,AMap.OnMapClickListener,AMap.OnCameraChangeListener, RouteSearch.OnRouteSearchListener, View.OnClickListener {

    @BindView(R.id.check_car_state)
    TextView check_car_state;
    //开始计时的时间
    private long mStartTime;
    //行程ID
    private String mTourId;
    private DrivingPresenter mPresenter;
    /**
     * Cleared in onDestroy, so messages still queued in mHandler do nothing once the screen is
     * gone.
     */
    private boolean isStartHandle = true;
    /**
     * True from confirming the end of the trip until the end request answers; while it is set,
     * incoming timer events do not overwrite the time and miles text.
     */
    private boolean isPauseTimeRun = false;
    //定位需要
    private AMap aMap;
    /**
     * Marker drawn at the centre of the map view after the map loads; it is kept so it can be
     * replaced and raised above a reopened info window.
     */
    private Marker mCenterMarker;
    //地图控件
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.miles)
    TextView miles;
    @BindView(R.id.text_carno)
    TextView text_carno;
    @BindView(R.id.mapview)
    MapView mapview;
    private double mBottomPersent = 0.128;
    private double mTopPersent = 0.161;

    /**
     * Parking markers, appended on every successful parking-point load.
     */
    private List<Marker> markers1 = new ArrayList<>();
    /**
     * Shaded circles around parking points; unlike the markers, they are removed and rebuilt on
     * each load.
     */
    private List<Circle> mCircles = new ArrayList<>();
    /**
     * Whether the tapped marker's window should be open: set on a marker tap and cleared on a map
     * tap. Camera-move and route-result handlers read it to decide whether to reopen the window.
     */
    private boolean isInfoWindowShow = false;
    private Marker mCurrentMarker;
    private RouteSearch routeSearch;
    private CityPark mCityPark;
    /**
     * Only the first successful location fix zooms to level 15 and starts the parking-point load.
     */
    private boolean isFirstEnter = true;
    /**
     * Position from the last successful fix. Both values stay 0 until then, and they are the start
     * point of every route search.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    private MyLocationStyle myLocationStyle;

    //刷新图标
    @BindView(R.id.imageview_refresh)
    ImageView imageview_refresh;
    //帮助
    @BindView(R.id.imageview_help)
    ImageView imageview_help;

    /**
     * EventBus subscriber for timer updates; the text is set through runOnUiThread because the
     * event may be posted from another thread.
     */
    @Subscribe
    public void onEvent(final EventBusDriving mEBDring) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isPauseTimeRun) {
                    time.setText(mEBDring.getmTime());
                    miles.setText(String.valueOf(mEBDring.getmAddMiles()));
                }
            }
        });
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_driving;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this,getResources().getString(R.string.driving),R.mipmap.icon_goto_left);
        //注册eventbus
        EventBusManager.register(this);
        EventBusManager.post(new EventBusScanZxing(0));
        //地图绘制
        mapview.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The presenter reports back to this activity through DrivingInterface, so it has to exist
        // before startTimeService sends the first mileage poll.
        mPresenter = new DrivingPresenter(this,this);
        initMap();
        startTimeService();
    }

    /**
     * 初始化地图
     */
    public void initMap() {
        imageview_help.setOnTouchListener(this);
        if (aMap == null) {
            // The map settings are applied only the first time; the listeners and the RouteSearch
            // below are set again on every call.
            aMap = mapview.getMap();
            UiSettings settings = aMap.getUiSettings();
            settings.setMyLocationButtonEnabled(false);
            settings.setZoomControlsEnabled(false);
            settings.setLogoBottomMargin(-50);//隐藏logo
            settings.setRotateGesturesEnabled(false);
            settings.setTiltGesturesEnabled(false);
            // Zoom gestures scale about the map centre rather than the touch point.
            settings.setGestureScaleByMapCenter(true);
        }
        //地图类绑定监听
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        // Drive-route results arrive asynchronously in onDriveRouteSearched through this listener.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        //初始化定位
        initMyLocation();
    }

    @Override
    public boolean onTouch(View mView, MotionEvent mEvent) {
        // Only the help image has this listener; it plays a scale animation on press and release.
        switch (mView.getId()) {
            case R.id.imageview_help:
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AnimationUtil.Scale(this, imageview_help, 1);
                        // Returning false leaves the event unconsumed, so the view still gets its
                        // click and the bound click method opens the call dialog.
                        return false;
                    case MotionEvent.ACTION_UP:
                        AnimationUtil.Scale(this, imageview_help, 2);
                        return false;
                }
                break;
        }
        return false;
    }

    /**
     * 初始化定位设置
     */
    private void initMyLocation() {
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Location updates come every 2000 ms. The chosen type rotates the icon without recentring
        // the camera, so the camera moves only through loadMyLocate.
        myLocationStyle.interval(2000);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        View view = View.inflate(this, R.layout.view_my_location_marker, null);
        final CircleImageView image = (CircleImageView) view.findViewById(R.id.iv_view_my_location_marker);
        // The icon shows the cached user photo if the disk cache has one; on a cache miss or an
        // IOException, the layout's own image stays.
        try {
            Bitmap user_photo = new DiskLruCacheHelper(this).getAsBitmap("user_photo");
            if (user_photo != null)
                image.setImageBitmap(user_photo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));//设置小蓝点的图标
        // Transparent fill and stroke hide the accuracy circle around the location icon.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setInfoWindowAdapter(this);
        // The centre marker and the first fix wait for the map to load, because they need the
        // camera target and the screen projection.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                addMarkerInScreenCenter();
                loadMyLocate();
            }
        });
    }

    /**
     * 在地图的中心店添加一个标记物
     */
    private void addMarkerInScreenCenter() {
        // Removes any earlier centre marker so that only one exists at a time.
        if (mCenterMarker != null) {
            mCenterMarker.remove();
            mCenterMarker = null;
        }
        // The camera target is the centre of the map view; it is converted to screen pixels so the
        // marker can be placed by pixel position.
        LatLng latLng = this.aMap.getCameraPosition().target;
        //得到屏幕的像素点坐标
        Point screenPosition = this.aMap.getProjection().toScreenLocation(latLng);
        View v = View.inflate(this, R.layout.view_marker, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_view_marker_image);
        imageView.setImageResource(R.mipmap.icon_home_user_location);
        mCenterMarker = this.aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(v)));
        //标记物位于像素点坐标
        mCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y);//显示
        mCenterMarker.setToTop();//置顶
    }


    //获取路线
    private void getParkPositionRoute(double mEndLat, double mEndLon) {
        // Starts from the last fix; before any fix this is 0,0.
        LatLonPoint startPoint = new LatLonPoint(mCurrentLat, mCurrentLon);
        LatLonPoint endPoint = new LatLonPoint(mEndLat, mEndLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.DriveRouteQuery mDrivingRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        routeSearch.calculateDriveRouteAsyn(mDrivingRouteQuery);//异步路径规划驾车模式查询
    }

    /**
     * 获取停车点的位置
     */
    private void getCarAppointDetails(int mCurrenId, String mToken, int mCityId, final boolean isShowDialog) {
        // Body of the parking-point request: Id and Sig come from the signed-in user, and CityId
        // is 0 when called from the handler.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mCurrenId);
        params.put("Sig", mToken);
        params.put("CityId", mCityId);
        HttpHelper.getInstance().post(this, "getAllPoi_list", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String mJson) {
                // Old circles are cleared before redrawing, but the markers added below are kept
                // in markers1 and are not removed here.
                for (Circle mCircle : mCircles) {
                    mCircle.remove();
                }
                mCircles.clear();
                mCityPark = new Gson().fromJson(mJson, CityPark.class);
                for (int i = 0; i < mCityPark.Response.allPois.size(); i++) {
                    MarkerOptions options = new MarkerOptions();
                    options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.home_icon_parking));
                    options.anchor(0.5f, 0.5f);
                    // The marker title holds the point's location text, which getInfoWindow shows;
                    // each point also gets a 200 m shaded circle.
                    options.title(mCityPark.Response.allPois.get(i).location);
                    options.position(new LatLng(mCityPark.Response.allPois.get(i).lat, mCityPark.Response.allPois.get(i).lon));
                    // Marker i in markers1 is added in the same order as allPois item i. The
                    // navigation menu reads the tapped marker's own coordinates.
                    markers1.add(aMap.addMarker(options));
                    Circle mCircle = aMap.addCircle(new CircleOptions().center(new LatLng(mCityPark.Response.allPois.get(i).lat, mCityPark.Response.allPois.get(i).lon)).radius(200).strokeColor(Color.argb(0, 1, 1, 1)).fillColor(Color.argb(30, 1, 1, 1)).strokeWidth(0));
                    mCircles.add(mCircle);
                }
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                // On failure, the load is retried through message 13 after 2000 ms, and again
                // after each later failure.
                mHandler.sendEmptyMessageDelayed(13, 2000);
            }
        }, true, isShowDialog);
    }

    /**
     * 设置我的位置
     */
    private void loadMyLocate() {
        // Asks for a single fix and stops location after the first good one.
        LocationManager.startSingleLocation(new IMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // An error code of 0 means success; a null result or any other code requests a new
                // fix straight away.
                if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                    LocationManager.stopSingleLocation();
                    mCurrentLat = amapLocation.getLatitude();
                    mCurrentLon = amapLocation.getLongitude();
                    // The first fix zooms to 15 on the user and loads parking points once; later
                    // fixes, such as from the refresh button, keep the current zoom.
                    if (isFirstEnter) {
                        isFirstEnter = false;
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 15));
                        mHandler.sendEmptyMessage(13);
                    } else {
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), aMap.getCameraPosition().zoom));
                    }
                } else {
                    loadMyLocate();
                }
            }
        });
    }

    @Override
    public View getInfoWindow(Marker mMarker) {
        // A fresh window is built on every showInfoWindow call, so its text reflects mDistance at
        // that moment; onDriveRouteSearched relies on this to refresh the distance.
        View mView = getLayoutInflater().inflate(R.layout.layout_showinfor_driving, null);
        TextView mCarNumble = (TextView) mView.findViewById(R.id.mCarNumble);
        mCarNumble.setText(mMarker.getTitle());
        TextView distance_else = (TextView) mView.findViewById(R.id.distance_else);
        LinearLayout right_most = (LinearLayout) mView.findViewById(R.id.right_most);
        // Tapping the window's right area opens the navigation menu in onClick, which routes to
        // mCurrentMarker.
        right_most.setOnClickListener(this);
        // Above 1000 m the distance is shown in kilometres with one decimal, otherwise in whole
        // metres. For example, 1530 gives "1.5公里", while 1000 is not greater than 1000 and gives
        // "1000米". While the tapped point's distance is unknown, none is shown.
        distance_else.setText(mDistance < 0 ? "" : mDistance > 1000 ? new DecimalFormat("#.0").format(mDistance / 1000.0) + "公里" : mDistance + "米");
        WidgetPercentage.getPerCentageWithAndHihgt(mCarNumble, 1, 2, -1, -1);
        return mView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not used while getInfoWindow returns a view.
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap closes the open window and clears the flag, so later camera moves do not
        // reopen it.
        if (mCurrentMarker != null) {
            if (mCurrentMarker.isInfoWindowShown()) {
                isInfoWindowShow = false;
                mCurrentMarker.hideInfoWindow();
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker mMarker) {
        // Centres on the tapped marker at the current zoom; the window then opens in
        // onCameraChangeFinish once the move ends.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom
                (new LatLng(mMarker.getPosition().latitude, mMarker.getPosition().longitude), aMap.getCameraPosition().zoom));
        isInfoWindowShow = true;
        mCurrentMarker = mMarker;
        // The driving distance arrives asynchronously in onDriveRouteSearched and is stored in
        // mDistance for the info window; until then it is unknown.
        mDistance = -1;
        getParkPositionRoute(mMarker.getPosition().latitude, mMarker.getPosition().longitude);
        // Returning true consumes the tap, so the map's default marker handling does not run and
        // this class alone controls the window.
        return true;
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Hides the window while the camera moves; isInfoWindowShow stays set, so the window
        // reopens when the move finishes.
        if (mCurrentMarker != null) {
            if (mCurrentMarker.isInfoWindowShown()) {
                mCurrentMarker.hideInfoWindow();
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mCurrentMarker != null) {
            if (isInfoWindowShow) {
                mCurrentMarker.showInfoWindow();
                if (mCenterMarker != null) {
                    // Puts the centre marker back above the reopened window.
                    mCenterMarker.setToTop();
                }
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Driving distance in metres to the tapped point; it is -1 while a search is pending and is
     * read by getInfoWindow.
     */
    int mDistance;

    @Override
    public void onDriveRouteSearched(DriveRouteResult mDriveRouteResult, int errorCode) {
        //搜索失败时没有路线
        if (mDriveRouteResult != null && mDriveRouteResult.getPaths() != null && !mDriveRouteResult.getPaths().isEmpty()) {
            // Only the first path's distance is used. errorCode is not read, and a result without
            // paths leaves mDistance at -1.
            mDistance = (int) mDriveRouteResult.getPaths().get(0).getDistance();
            // The window may already show the distance of before: show it again with this one.
            if (isInfoWindowShow) {
                mCurrentMarker.showInfoWindow();
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void loadMyRouteMileSuccess(String mJson) {
        // Shows the plate number and stores it in preferences, so startTimeService can show it
        // again on the next launch.
        RouteMile mMiles = new Gson().fromJson(mJson, RouteMile.class);
        text_carno.setText(mMiles.Response.CarNo);
        ContextUtil.setStringSp("save_car_numble_current", mMiles.Response.CarNo);
        Integer.toBinaryString(Integer.parseInt(mMiles.Response.TEState));
        // CarState is parsed as a decimal integer and converted to a binary string before
        // StringUtil.getStringState; a non-numeric value throws NumberFormatException here.
        String mCarState = StringUtil.getStringState(Integer.toBinaryString(Integer.parseInt(mMiles.Response.CarState)));
        Integer.toBinaryString(Integer.parseInt(mMiles.Response.AlarmState));
        // Reads one character, the twelfth from the end: for a 16-character string, substring(4,
        // 5) gives index 4. A string shorter than 12 characters throws here.
        int mLockState = Integer.parseInt(mCarState.substring(mCarState.length() - 12, mCarState.length() - 11));
        // The single default branch runs whatever the parsed value is.
        switch (mLockState) {
            default:
                // The timer receives the span CurrTime minus the stored start time, for example
                // 5400 - 1800 = 3600 in the same units, along with the server mileage.
                TimerUtils.setAddTimeData(mMiles.Response.CurrTime - mStartTime);
                TimerUtils.setAddMileData(mMiles.Response.Mile);
                // Constant.mTimeIntentService holds the running service's intent, so repeated
                // polls start TimeService only once; loadEndMyRouteSuccess stops it and clears the
                // intent.
                if (Constant.mTimeIntentService == null) {
                    startService(Constant.mTimeIntentService = new Intent(this, TimeService.class));
                }
                // Schedules the next poll in 30 s, while a failed poll retries after 2 s; polling
                // stops only when isStartHandle is cleared.
                mHandler.sendEmptyMessageDelayed(9, 30000);
                break;
        }
    }

    @Override
    public void loadMyRouteMileFailed(int mStatusCode, RequestException e) {
        Constant.toastShow.showShort(e.getMessage());
        mHandler.sendEmptyMessageDelayed(9, 2000);
    }

    @Override
    public void loadEndMyRouteSuccess(String mJson) {
        // Ends the trip in this order: stop the timer service, dismiss the processing dialog,
        // reset the elapsed time and clear the saved tour and car ids, then open the order details
        // with the server reply and close this screen.
        isPauseTimeRun = false;
        Constant.mTtsManager.setSpeckVoiceBroadcast("环车成功");
        if (Constant.mTimeIntentService != null) {
            stopService(Constant.mTimeIntentService);
            Constant.mTimeIntentService = null;
        }
        if (Constant.mDealDialog != null) {
            if (Constant.mDealDialog.isShowing()) {
                Constant.mDealDialog.dismiss();
            }
        }
        Constant.mAddTime = 0;
        ContextUtil.setStringSp("save_user_tour_id", "");
        ContextUtil.setStringSp("save_car_id_yes", "");
        // Stores TourIDIsPay from the reply for later screens.
        ContextUtil.setStringSp("save_user_pay_no_still", new Gson().fromJson(mJson, EndMyRoute.class).Response.Info.TourIDIsPay);

        EventBusManager.post(new EventBusMain("", "", 2));
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("jump_from_where", "driving_activity");
        intent.putExtra("mJson", mJson);
        startActivity(intent);
        closeCurrentActivity();
    }

    @Override
    public void loadEndMyRouteFailed(int mStatusCode, RequestException e) {
        // Unfreezes the time and miles display so later timer events show again, and closes the
        // processing dialog.
        isPauseTimeRun = false;
        Constant.toastShow.showShort(e.getMessage());
        if (Constant.mDealDialog != null) {
            if (Constant.mDealDialog.isShowing()) {
                Constant.mDealDialog.dismiss();
            }
        }
    }

    @Override
    public void loadOpenDoorSuccess(String mJson) {
        Constant.mTtsManager.setSpeckVoiceBroadcast("车门已打开");
    }

    @Override
    public void loadOpenDoorFailed(int mStatusCode, RequestException e) {
        // Status 10 is shown as a toast; any other failure is spoken, followed by a phrase saying
        // the door failed to open.
        if (mStatusCode == 10) {
            Constant.toastShow.showLong(e.getMessage());
        } else {
            Constant.mTtsManager.setSpeckVoiceBroadcast(e.getMessage() + ",车门打开失败");
        }
    }

    @Override
    public void loadCloseDoorSuccess(String mJson) {
        Constant.mTtsManager.setSpeckVoiceBroadcast("车门已关闭");
    }

    @Override
    public void loadCloseDoorFailed(int mStatusCode, RequestException e) {
        // Uses the same split as loadOpenDoorFailed, with a spoken phrase saying locking failed.
        if (mStatusCode == 10) {
            Constant.toastShow.showLong(e.getMessage());
        } else {
            Constant.mTtsManager.setSpeckVoiceBroadcast(e.getMessage() + ",车门上锁失败");
        }
    }

    /**
     * 开启服务
     */
    private void startTimeService() {
        // The car-state button appears only when Constant.isRelease is false.
        if (!Constant.isRelease) {
            check_car_state.setVisibility(View.VISIBLE);
        }
        //判断是否有车牌信息
        if (!TextUtils.isEmpty(ContextUtil.getStringSp("save_car_numble_current"))) {
            text_carno.setText(ContextUtil.getStringSp("save_car_numble_current"));
        }
        //获取时间
        mStartTime = ContextUtil.getLongSp("save_user_tour_time");
        //获取TourId
        mTourId = getIntent().getStringExtra("message_pass_tour_id");
        // Starts the mileage polling loop right away.
        mHandler.sendEmptyMessage(9);
    }

    /**
     * Every bound view shares this method and its id picks the action; horn, lock and unlock all
     * use the car id saved in preferences.
     */
    @OnClick({R.id.imageview_refresh,R.id.imageview_help,R.id.call_car_right,R.id.linearlayout_locked,R.id.linearlayout_unlocked,R.id.return_car_comfirm,R.id.check_car_state,R.id.menu_left})
    public void click(View view){
        switch (view.getId()){
            //刷新
            case R.id.imageview_refresh:
                onClickRefresh();
                break;
            //帮助
            case R.id.imageview_help:
                Constant.mCallDialog = DialogFactory.showPhoneNumble(this, getResources().getString(R.string.phone_company), new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        // Without CALL_PHONE, this tap only requests the permission; a later tap
                        // places the call.
                        if (ContextCompat.checkSelfPermission(DrivingAcitivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(DrivingAcitivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // Hyphens are removed from the company number before it goes into the
                            // tel: URI.
                            Uri data = Uri.parse("tel:" + getResources().getString(R.string.phone_company).replaceAll("-",""));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
                break;
            //鸣笛
            case R.id.call_car_right:
                getTheCarAlarm(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_car_id_yes"), false);
                break;
            //锁车
            case R.id.linearlayout_locked:
                mPresenter.loadCloseZheDoor(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_car_id_yes"), false);
                break;
            //解锁车辆
            case R.id.linearlayout_unlocked:
                mPresenter.loadOpenZheDoor(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_car_id_yes"), false);
                break;
            //还车
            case R.id.return_car_comfirm:
                // Confirming freezes the timer display and shows a processing dialog held in
                // Constant.mDealDialog, which both end-route callbacks dismiss.
                Constant.mEndDrivingDialog = DialogFactory.showEndDriving(this, "确定结束用车吗？", new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                isPauseTimeRun = true;
                                Constant.mDealDialog = DialogFactory.showEndDrivingCars(DrivingAcitivity.this, false);
                                mPresenter.loadEndMyRoute(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mTourId, false);
                            }
                        }
                );
                break;
            case R.id.check_car_state:
                Intent intent = new Intent(this, CheckCarStateActivity.class);
                intent.putExtra("message_pass_tour_id", mTourId);
                startActivity(intent);
                break;
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_most:
                // Reached only from the info window's right area. Each menu item starts an
                // external navigation app, if it is installed, with mCurrentMarker's position as
                // the destination.
                final BottomDialog bottomDialog = new BottomDialog(this);
                bottomDialog.inflateMenu(R.menu.menu_navigation);
                bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
                    @Override
                    public boolean onItemSelected(int id) {
                        switch (id) {
                            case R.id.action_pick_gaode:
                                if (MapCall.isAvilible(DrivingAcitivity.this, "com.autonavi.minimap")) {
                                    Constant.toastShow.showShort(getString(R.string.gaode_navition));
                                    MapCall.goToGaoDeNavition(DrivingAcitivity.this, getString(R.string.my_package_name), "", String.valueOf(mCurrentMarker.getPosition().latitude), String.valueOf(mCurrentMarker.getPosition().longitude), "0", "4");
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_gaode));
                                }
                                break;
                            case R.id.action_pick_baidu:
                                if (MapCall.isAvilible(DrivingAcitivity.this, "com.baidu.BaiduMap")) {
                                    Constant.toastShow.showShort(getString(R.string.baidu_navition));
                                    MapCall.goToBaiduNavition(DrivingAcitivity.this, getString(R.string.my_package_name), String.valueOf(mCurrentMarker.getPosition().latitude), String.valueOf(mCurrentMarker.getPosition().longitude));
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_baidu));
                                }
                                break;
                        }
                        // The menu closes after any item is selected.
                        bottomDialog.dismiss();
                        return false;
                    }
                });
                bottomDialog.show();
                break;
        }
    }

    private void onClickRefresh() {
        // Spins the icon six turns anticlockwise (360 × -6 = -2160 degrees) over 2 s; a new fix is
        // requested only when ClickOutSpeedy.onClickBackCurrentLoacate returns true.
        imageview_refresh.animate().rotationBy(360 * -6).setDuration(2000).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        if (ClickOutSpeedy.onClickBackCurrentLoacate()) {
            loadMyLocate();
        }
    }

    /**
     * 动车鸣笛
     */
    private void getTheCarAlarm(int mCurrend, String mToken, String mCarId, final boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mCurrend);
        params.put("Sig", mToken);
        params.put("carId", mCarId);
        HttpHelper.getInstance().post(this, "carAlarm", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String mJson) {
                Constant.mTtsManager.setSpeckVoiceBroadcast("鸣笛成功");
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                // Status 10 is shown as a toast; any other failure is spoken, followed by a phrase
                // saying the horn failed.
                if (mStatusCode == 10) {
                    Constant.toastShow.showLong(e.getMessage());
                } else {
                    Constant.mTtsManager.setSpeckVoiceBroadcast(e.getMessage() + "，鸣笛失败");
                }
            }
        }, true, isShowDialog);
    }

    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * activity. Message 9 reschedules itself after every answer, and message 13 only after a
     * failure.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Once onDestroy clears isStartHandle, queued and delayed messages are ignored and
            // both loops end.
            if (isStartHandle) {
                switch (msg.what) {
                    //获取车辆里程
                    case 9:
                        mPresenter.loadMyRouteMile(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mTourId, false);
                        break;
                    //获取停车点
                    case 13:
                        getCarAppointDetails(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), 0, false);
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
        // Stops both handler loops. The dialogs live in Constant statics, so they are dismissed
        // and set to null here to avoid keeping this screen after it is destroyed.
        isStartHandle = false;
        if (Constant.mEndDrivingDialog != null) {
            Constant.mEndDrivingDialog.dismiss();
            Constant.mEndDrivingDialog = null;
        }
        if (Constant.mDealDialog != null) {
            Constant.mDealDialog.dismiss();
            Constant.mDealDialog = null;
        }
        if (Constant.mCallDialog != null) {
            Constant.mCallDialog.dismiss();
            Constant.mCallDialog = null;
        }
        mapview.onDestroy();
    }
}
