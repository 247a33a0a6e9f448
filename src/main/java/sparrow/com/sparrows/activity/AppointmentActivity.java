/*
 * Shows an active car reservation: it reads the reservation from the launching intent, counts down
 * its remaining time, marks the car on the map and draws a walking route to it from the user.
 * initView computes remaining seconds into the shared Constant.mAppointmentTime, starts the timer
 * service once, sets up the map and requests car details; that reply and the map-load callback
 * race, and isFirstLocate lets only one start locating. The first location result adds the car
 * marker and starts an asynchronous walk route search drawn in onWalkRouteSearched. Timer ticks
 * arrive in onEvent, and onClick sends cancel, horn and trip-start requests.
 */
package sparrow.com.sparrows.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.AnimationUtil;
import com.uuzuche.lib_zxing.DensityUtil;
import com.uuzuche.lib_zxing.been.EventBusManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import rebus.bottomdialog.BottomDialog;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.AppointCars;
import sparrow.com.sparrows.been.ScanResult;
import sparrow.com.sparrows.been.StartRoute;
import sparrow.com.sparrows.eventbus.been.EventBusAppoint;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.location.IMapLocationListener;
import sparrow.com.sparrows.location.LocationManager;
import sparrow.com.sparrows.my_cache.DiskLruCacheHelper;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.my_util.MapCall;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.routePlan.WalkRouteOverlay;
import sparrow.com.sparrows.service.AppointTimerService;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class AppointmentActivity extends BaseActivity implements AMap.InfoWindowAdapter,
        RouteSearch.OnRouteSearchListener,View.OnTouchListener,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

    @BindView(R.id.text_timer)
    TextView text_timer;
    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(R.id.linearlayout_bottom)
    LinearLayout linearlayout_bottom;
    @BindView(R.id.Relativelayout_top)
    RelativeLayout Relativelayout_top;
    @BindView(R.id.imageview_refresh)
    ImageView imageview_refresh;
    @BindView(R.id.imageview_help)
    ImageView imageview_help;
    /**
     * mLat and mLon hold the car's coordinates as strings, first from the intent and then
     * overwritten by the car detail reply; mCarNumble is the car number, also used as the marker
     * title so onMarkerClick can recognise the car marker.
     */
    private String mName,mLat,mLon,mCarNumble;
    private List<LatLng> mAllPoints;//所有坐标绘制线
    private AMap aMap;
    private RouteSearch routeSearch;
    private MyLocationStyle myLocationStyle;
    private WalkRouteResult mWalkRouteResult;
    private AppointCars appointCars;
    private WalkRouteOverlay walkRouteOverlay;
    /**
     * Guards loadMyLocate so that whichever of the map-load callback and the car detail reply
     * comes first starts locating, and the other does nothing.
     */
    private boolean isFirstLocate=true;
    /**
     * Lets only the first successful location add the car marker and request a route; later
     * locations just move the camera.
     */
    private boolean isFirstEnter=true;
    /**
     * Fractions of the map height covered by the bottom panel and by the top bar, passed to
     * zoomToSpan; these defaults are replaced by measured values in onWindowFocusChanged.
     */
    private double mBottomPersent=0.128;
    private double mTopPersent=0.161;
    /**
     * Tracks whether the car's info window is currently shown by the camera callbacks, so it is
     * hidden once per camera move and shown once at its end rather than on every callback.
     */
    private boolean isInfoWindowShow=false;
    /**
     * Holds at most one marker, the car, because only the first successful location adds one;
     * readers use index 0 and the camera callbacks check isEmpty first.
     */
    private List<Marker> markers1 = new ArrayList<>();//车辆标记
    /**
     * Every route overlay drawn so far, so a new route result can remove older lines before
     * drawing its own.
     */
    private List<WalkRouteOverlay> walkRouteOverlays=new ArrayList<>();
    /**
     * The raw car detail reply, handed unchanged to the details screen.
     */
    private String mJsons;

    /**
     * Receives countdown updates from the event bus; the work is posted to the UI thread because
     * the text view may only be touched there. A value of 0 or below, or exactly 9000, ends the
     * reservation: the timer service is stopped, then 9000 closes at once while the other values
     * first show an expiry dialog whose confirmation does the same reset.
     */
    @Subscribe
    public void onEvent(final EventBusAppoint mAppoint){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                text_timer.setText(mAppoint.getmTime());
                if(mAppoint.getmAddMiles()==0||mAppoint.getmAddMiles()<0||mAppoint.getmAddMiles()==9000){
                    if(Constant.mAppointmentIntent!=null){
                        stopService(Constant.mAppointmentIntent);
                        // Cleared so a later reservation screen starts a new service instead of
                        // treating this one as still running.
                        Constant.mAppointmentIntent=null;
                    }
                    if(mAppoint.getmAddMiles()==9000){
                        ContextUtil.setIntSp("save_preorder_id",0);
                        EventBusManager.post(new EventBusMain("","",2));
                        closeCurrentActivity();
                    }else {
                        // Stored in Constant so onDestroy can dismiss it if the activity goes away
                        // while the dialog is open.
                        Constant.mDealDialog=DialogFactory.showEnterUnDeals(AppointmentActivity.this, "'" + mCarNumble + "'预约已过期!", "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                ContextUtil.setIntSp("save_preorder_id",0);
                                EventBusManager.post(new EventBusMain("","",2));
                                closeCurrentActivity();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus){
            // Measured here because view heights are zero until layout has run; a 160 px bottom
            // panel over a 1250 px map gives 0.128. The top fraction adds 20 dp to the top bar's
            // height.
            mBottomPersent=(linearlayout_bottom.getHeight()/(double)mapview.getHeight());
            mTopPersent=((Relativelayout_top.getHeight()+DensityUtil.dipTopx(this,20))/(double)mapview.getHeight());
        }
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_appointment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.apponintment_ing), R.mipmap.icon_goto_left);
        EventBusManager.register(this);
        imageview_help.setOnTouchListener(this);
        // The map view needs the create callback forwarded from the activity; onResume, onPause
        // and onDestroy forward the others.
        mapview.onCreate(savedInstanceState);  // 此方法必须调用
    }

    @Override
    public boolean onTouch(View mView, MotionEvent mEvent) {
        switch (mView.getId()){
            case R.id.imageview_help:
                switch (mEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        //手指按下
                        AnimationUtil.Scale(this, imageview_help, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指松开
                        AnimationUtil.Scale(this, imageview_help, 2);
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    protected void initView() {
        // The reservation comes in one of two forms: mLoadJson arrives with the car's name and
        // coordinates, mCheckJson arrives alone and leaves mLat and mLon null until the car detail
        // reply fills them. With neither, appointCars stays null and the screen closes.
        String mLoadJson = getIntent().getStringExtra("mLoadJson");
        String mCheckJson = getIntent().getStringExtra("mCheckJson");
        if(mLoadJson!=null&&!TextUtils.isEmpty(mLoadJson)){
            mName=getIntent().getStringExtra("mName");
            mLat=getIntent().getStringExtra("mLat");
            mLon=getIntent().getStringExtra("mLon");
            appointCars=new Gson().fromJson(mLoadJson,AppointCars.class);
        }else if(mCheckJson!=null&&!TextUtils.isEmpty(mCheckJson)){
            appointCars=new Gson().fromJson(mCheckJson,AppointCars.class);
        }
        if(appointCars!=null){
            // Saved so the cancel and trip-start requests can send the preorder id later; they
            // read it back from preferences.
            ContextUtil.setIntSp("save_preorder_id",appointCars.Response.preorder.id);
            //预约剩余时间
            long mTimes=(int)Math.ceil((appointCars.Response.preorder.expiryTime-appointCars.Response.preorder.currTime)/1000.00);
            Constant.mAppointmentTime=mTimes;
            // A reservation already past expiry is reset and closed before any map setup or server
            // request.
            if(Constant.mAppointmentTime<0){
                Constant.mAppointmentTime=0;
                if(Constant.mAppointmentIntent!=null){
                    stopService(Constant.mAppointmentIntent);
                    Constant.mAppointmentIntent=null;
                }
                ContextUtil.setIntSp("save_preorder_id",0);
                EventBusManager.post(new EventBusMain("","",2));
                closeCurrentActivity();
                Constant.mTtsManager.setSpeckVoiceBroadcast("预约已超时");
            }else {
                // Formats mm:ss, zero-padding whichever part is below 10: 126 seconds gives 2 and
                // 6, shown as 02:06, and 600 gives 10:00.
                long mMoles=Constant.mAppointmentTime/60;
                long mSecond=Constant.mAppointmentTime%60;
                if(mMoles<10&&mSecond>9){
                    text_timer.setText("0"+mMoles+":"+mSecond);
                }else if(mSecond<10&&mMoles>9){
                    text_timer.setText(mMoles+":0"+mSecond);
                }else if(mMoles<10&&mSecond<10){
                    text_timer.setText("0"+mMoles+":0"+mSecond);
                }else {
                    text_timer.setText(mMoles+":"+mSecond);
                }
                // Only started when no service is recorded in Constant, so reopening this screen
                // during a reservation keeps the running countdown.
                if(Constant.mAppointmentIntent==null){
                    Constant.mAppointmentIntent=new Intent(this, AppointTimerService.class); //开启计时服务
                    startService(Constant.mAppointmentIntent);
                }
                initMap();//初始化地图
                // Fetches the car's current position from the server; its reply may be what starts
                // locating the user.
                getCarAppointDetails(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),appointCars.Response.preorder.carId,true);
            }
        }else {
            Constant.toastShow.showShort("暂停预约功能开放");
            if(Constant.mAppointmentIntent!=null){
                stopService(Constant.mAppointmentIntent);
                Constant.mAppointmentIntent=null;
            }
            ContextUtil.setIntSp("save_preorder_id",0);
            EventBusManager.post(new EventBusMain("","",2));
            closeCurrentActivity();
        }
    }

    /**
     * The map object is configured only once, while listeners and a new RouteSearch are set on
     * every call.
     */
    public void initMap(){
        //初始化AMap对象
        if (aMap == null) {
            aMap = mapview.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
            aMap.getUiSettings().setZoomControlsEnabled(false);//设置可视化缩放控制工具 缩放按钮可见性
            aMap.getUiSettings().setLogoBottomMargin(-50);//设置logo位置
            aMap.getUiSettings().setRotateGesturesEnabled(false); //不让手势旋转
            aMap.getUiSettings().setTiltGesturesEnabled(false); // 不让手势倾斜
            aMap.getUiSettings().setGestureScaleByMapCenter(true);
        }
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        routeSearch=new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        //初始化定位
        initMyLocation();
    }

    private void initMyLocation() {
        // Location refresh interval for the location dot style, in milliseconds.
        int periodDefault = 2000;
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(periodDefault);
        aMap.setMyLocationEnabled(true);//显示定位蓝点
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //以下获取控件
        View view = View.inflate(this, R.layout.view_my_location_marker, null);
        CircleImageView image=(CircleImageView)view.findViewById(R.id.iv_view_my_location_marker);
        // The user's cached photo replaces the default image in the location marker view; a read
        // error only leaves the default in place.
        try {
            //从缓存读取用户头像
            DiskLruCacheHelper helper=new DiskLruCacheHelper(this);
            Bitmap user_photo = helper.getAsBitmap("user_photo");
            if(user_photo!=null){
                image.setImageBitmap(user_photo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        // 自定义精度范围的圆形填充颜色
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        //设置自定义InfoWindow样式,创建 InfoWindow 的view
        aMap.setInfoWindowAdapter(this);
        // When the intent already supplied coordinates, locating starts as soon as the map has
        // loaded instead of waiting for the car detail reply.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if(mLat!=null&&!TextUtils.isEmpty(mLat)&&mLon!=null&&!TextUtils.isEmpty(mLon)){
                    if(isFirstLocate){
                        isFirstLocate=false;
                        loadMyLocate();
                    }
                }
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker mMarker) {
        // Only the car marker, found by title, recentres the map at the current zoom; returning
        // true for every marker marks each click as handled, so the map skips its own default
        // marker handling.
        if(TextUtils.equals(mMarker.getTitle(),mCarNumble)){
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mMarker.getPosition().latitude,mMarker.getPosition().longitude),aMap.getCameraPosition().zoom));
        }
        return true;
    }


    private void loadMyLocate(){
        // Requests a single location; the first result with error code 0 stops single locating,
        // and results with other codes are ignored.
        LocationManager.startSingleLocation(new IMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if(amapLocation!=null&&amapLocation.getErrorCode()==0){
                    LocationManager.stopSingleLocation();
                    if(isFirstEnter){
                        isFirstEnter=false;
                        // The car marker is anchored at its centre on the car's coordinates, and
                        // its info window is shown and brought to the front at once.
                        MarkerOptions options=new MarkerOptions();
                        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.home_icon_car));
                        options.title(mCarNumble);
                        options.anchor(0.5f,0.5f);
                        options.position(new LatLng(Double.parseDouble(mLat),Double.parseDouble(mLon)));
                        markers1.add(aMap.addMarker(options));
                        markers1.get(0).showInfoWindow();//默认显示弹出框
                        markers1.get(0).setToTop();//最前端
                        //根据当前位置和停车位置画规划线
                        getParkPositionRoute(amapLocation.getLatitude(),amapLocation.getLongitude(),Double.parseDouble(mLat),Double.parseDouble(mLon));
                    }
                    // Runs on every successful location, including refresh taps, moving the camera
                    // to the user at the current zoom.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()),aMap.getCameraPosition().zoom));
                }
            }
        });

    }

    /**
     * Asks for a walking route from the user's location to the car using the default walk mode;
     * the result arrives in onWalkRouteSearched.
     */
    private void getParkPositionRoute(double mStartLat, double mStartLon, double mEndLat, double mEndLon) {
        LatLonPoint startPoint =new LatLonPoint(mStartLat,mStartLon);
        LatLonPoint endPoint =new LatLonPoint(mEndLat,mEndLon);
        RouteSearch.FromAndTo fromAndTo;
        fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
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
    protected void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
        EventBusManager.unregister(this);
        // These dialogs live in static fields, so they are dismissed and cleared here to keep them
        // from outliving the activity.
        if(Constant.mExitDialog!=null){
            Constant.mExitDialog.dismiss();
            Constant.mExitDialog=null;
        }
        if(Constant.mDealDialog!=null){
            Constant.mDealDialog.dismiss();
            Constant.mDealDialog=null;
        }
        if(Constant.mCallDialog!=null){
            Constant.mCallDialog.dismiss();
            Constant.mCallDialog=null;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Builds the whole info window from car_info showing the marker title, which is why
        // getInfoContents can return null.
        View mView=getLayoutInflater().inflate(R.layout.car_info, null);
        TextView mCarNumble=(TextView)mView.findViewById(R.id.mCarNumble);
        mCarNumble.setText(marker.getTitle());
        return mView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Called repeatedly while the camera moves; the flag makes the hide happen once per
        // movement.
        if(isInfoWindowShow&&!markers1.isEmpty()){
            isInfoWindowShow=false;
            markers1.get(0).hideInfoWindow();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Shows the window again when movement ends; the first finish after the marker is created
        // is what first sets the flag.
        if(!isInfoWindowShow&&!markers1.isEmpty()){
            isInfoWindowShow=true;
            markers1.get(0).showInfoWindow();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        //初始化 WalkRouteOverlay去绘制
        if (errorCode == 1000) {
            // Only the code the check accepts as success is drawn; any other code, a null result
            // or an empty path list shows the same failure toast.
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Earlier routes are removed first so repeated searches do not stack lines;
                    // only the first returned path is drawn.
                    for(int i=0;i<walkRouteOverlays.size();i++){
                        walkRouteOverlays.get(i).removeFromMap();
                    }
                    mWalkRouteResult = result;
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlays.add(walkRouteOverlay);
                    // 调用addToMap后会绘制步行路线并显示在地图上
                    mAllPoints=walkRouteOverlay.addToMap();//返回所有的点,新建一个点的线Polyline
                    // The view is fitted to the route only when it has points, using the top and
                    // bottom fractions measured in onWindowFocusChanged.
                    if (mAllPoints.size() != 0) {//缩放地图显示完整路线
                        walkRouteOverlay.zoomToSpan(mTopPersent,mBottomPersent,mAllPoints);
                    }
                }else {
                    Constant.toastShow.showShort(getResources().getString(R.string.park_point_request_failed));
                }
            } else {
                Constant.toastShow.showShort(getResources().getString(R.string.park_point_request_failed));
            }
        } else {
            Constant.toastShow.showShort(getResources().getString(R.string.park_point_request_failed));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @OnClick({R.id.button_crazy_preorder, R.id.imageview_refresh, R.id.imageview_help, R.id.text_find_car, R.id.text_navigation, R.id.check_car_details, R.id.user_car_comfirm, R.id.menu_left} )
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.button_crazy_preorder://结束预约
                // Cancelling is confirmed in a dialog, and confirmation sends the preorder id
                // saved in initView.
                Constant.mExitDialog=DialogFactory.showExitPrograme(this, "确定要解除" + mCarNumble + "预约？", "不了", "结束预约", new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        getCancleAppointCars(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),ContextUtil.getIntSp("save_preorder_id"),true);
                    }
                });
                break;
            case R.id.imageview_refresh:
                onClickRefresh();
                break;
            case R.id.imageview_help:
                // The help line number is shown in a dialog; on confirm without CALL_PHONE
                // permission this tap only requests it, so a call is placed only on a tap made
                // once permission is held. Dashes are stripped from the number before dialing.
                Constant.mCallDialog=DialogFactory.showPhoneNumble(this, getResources().getString(R.string.phone_company), new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        if(ContextCompat.checkSelfPermission(AppointmentActivity.this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED){
                            //请求权限Request Permission
                            ActivityCompat.requestPermissions(AppointmentActivity.this,new String[]{Manifest.permission.CALL_PHONE},0);
                        }else {
                            Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getResources().getString(R.string.phone_company).replaceAll("-","")));
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.text_find_car://鸣笛寻车
                // The horn request is sent without a loading dialog, unlike the other requests.
                getTheCarAlarm(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),String.valueOf(appointCars.Response.preorder.carId),false);
                break;
            case R.id.text_navigation://导航
                // Offers two external navigation apps; each is launched only if its package is
                // installed, otherwise a toast asks for it to be installed. The dialog closes
                // after any item.
                final BottomDialog bottomDialog = new BottomDialog(this);
                bottomDialog.inflateMenu(R.menu.menu_navigation);
                bottomDialog.setOnItemSelectedListener(new BottomDialog.OnItemSelectedListener() {
                    @Override
                    public boolean onItemSelected(int id) {
                        switch (id) {
                            case R.id.action_pick_gaode://高德导航
                                if (MapCall.isAvilible(AppointmentActivity.this, "com.autonavi.minimap")) {
                                    Constant.toastShow.showShort(getString(R.string.gaode_navition));
                                    MapCall.goToGaoDeNavition(AppointmentActivity.this, getString(R.string.my_package_name), mName, mLat, mLon, "0", "2");
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_gaode));
                                }
                                break;
                            case R.id.action_pick_baidu://百度导航
                                if (MapCall.isAvilible(AppointmentActivity.this, "com.baidu.BaiduMap")) {
                                    Constant.toastShow.showShort(getString(R.string.baidu_navition));
                                    MapCall.goToBaiduNavition(AppointmentActivity.this, getString(R.string.my_package_name), mLat, mLon);
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_baidu));
                                }
                                break;
                        }
                        bottomDialog.dismiss();
                        return false;
                    }
                });
                bottomDialog.show();
                break;
            case R.id.check_car_details://检查细节
                Intent intent=new Intent(this, ComfirmScanActivity.class);
                // Passes the raw car detail reply, which is still null if that reply has not
                // arrived yet.
                intent.putExtra("mJson",mJsons);
                intent.putExtra("scan_car_details","scan_car_details");
                startActivity(intent);
                break;
            case R.id.user_car_comfirm://开始行程
                loadStartMyRoute(UserInfoSp.getCurrentId(),UserInfoSp.getCurrentToken(),String.valueOf(appointCars.Response.preorder.carId),true);
                break;
        }
    }

    private void onClickRefresh(){
        // Spins the icon six full turns over two seconds; relocation is gated by ClickOutSpeedy,
        // so taps it rejects only animate.
        imageview_refresh.animate().rotationBy(-2160).setDuration(2000).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        if(ClickOutSpeedy.onClickBackCurrentLoacate()){
            loadMyLocate();//回到当前定位
        }
    }

    private void getCancleAppointCars(int mID,String mSign,int mCheckId,boolean isShowDialog){
        Map<String,Object> params=new HashMap<>();
        params.put("Id",mID);
        params.put("Sig",mSign);
        params.put("preId",mCheckId);
        // On success the saved preorder id is reset and the main screen notified before closing;
        // on failure the server message is shown and the screen stays open.
        HttpHelper.getInstance().post(this, "cancelPreorder", 15, params, new LoadingResponseCallback<String>(this){
            @Override
            public void onSuccess(String mJson){
                ContextUtil.setIntSp("save_preorder_id",0);
                EventBusManager.post(new EventBusMain("","",2));
                closeCurrentActivity();
                Constant.mTtsManager.setSpeckVoiceBroadcast("取消预约成功");
            }
            @Override
            public void onError(int mStatusCode,RequestException e){
                Constant.toastShow.showShort(e.getMessage());
            }
        },true,isShowDialog);
    }

    private void getTheCarAlarm(int mCurrend,String mToken,String mCarId,boolean isShowDialog){
        Map<String,Object> params=new HashMap<>();
        params.put("Id",mCurrend);
        params.put("Sig",mToken);
        params.put("carId",mCarId);
        HttpHelper.getInstance().post(this, "carAlarm", 15, params, new LoadingResponseCallback<String>(this){
            @Override
            public void onSuccess(String mJson){
                Constant.mTtsManager.setSpeckVoiceBroadcast("鸣笛成功");
            }
            @Override
            public void onError(int mStatusCode,RequestException e){
                // Status 10 is shown as a long toast; any other failure is spoken with a failure
                // suffix.
                if(mStatusCode==10){
                    Constant.toastShow.showLong(e.getMessage());
                } else {
                    Constant.mTtsManager.setSpeckVoiceBroadcast(e.getMessage()+"，鸣笛失败");
                }
            }
        },true,isShowDialog);
    }

    //查询当前车辆状态
    private void getCarAppointDetails(int mCurrend,String mToken,int mCarId,boolean isShowDialog){
        Map<String,Object> params=new HashMap<>();
        params.put("Id",mCurrend);
        params.put("Sig",mToken);
        params.put("carId",mCarId);
        HttpHelper.getInstance().post(this, "findCarDetailByCarid", 15, params, new LoadingResponseCallback<String>(this){
            @Override
            public void onSuccess(String mJson){
                // The reply's car coordinates and number replace any from the intent; a null reply
                // or an error closes the screen, since there is no car to show.
                if(mJson!=null){
                    mJsons=mJson;
                    ScanResult mScanResult=new Gson().fromJson(mJson,ScanResult.class);
                    mLat=String.valueOf(mScanResult.Response.CarDetail.lat);
                    mLon=String.valueOf(mScanResult.Response.CarDetail.lon);
                    mCarNumble=mScanResult.Response.CarDetail.car_no;
                    mName=mScanResult.Response.CarDetail.car_no;
                    // Starts locating only if the map-load callback has not already done so.
                    if(isFirstLocate){
                        isFirstLocate=false;
                        loadMyLocate();
                    }
                }else {
                    closeCurrentActivity();
                }
            }
            @Override
            public void onError(int mStatusCode,RequestException e){
                Constant.toastShow.showShort(e.getMessage());
                closeCurrentActivity();
            }
        },true,isShowDialog);
    }

    private void loadStartMyRoute(final int mID, String mSign, final String mCarId, boolean isShowDialog){
        Map<String,Object> params=new HashMap<>();
        params.put("Id",mID);
        params.put("Sig",mSign);
        params.put("CarId",mCarId);
        // Sends the preorder id saved in initView alongside the car id.
        params.put("preorderId",ContextUtil.getIntSp("save_preorder_id"));
        HttpHelper.getInstance().post(this, "tour_start", 15, params, new LoadingResponseCallback<String>(this){
            @Override
            public void onSuccess(String mJson){
                StartRoute startRoute=new Gson().fromJson(mJson,StartRoute.class);
                String mTourId=startRoute.Response.TourId;
                long mStartTime=startRoute.Response.StartTime;
                // The car id is saved even if no tour id comes back; only a non-empty tour id
                // moves on to the driving screen, carrying the tour id and start time, which are
                // also saved to preferences.
                ContextUtil.setStringSp("save_car_id_yes",mCarId);
                if(!TextUtils.isEmpty(mTourId)){
                    Constant.isLoadRouting=true;
                    ContextUtil.setStringSp("save_user_tour_id",mTourId);
                    ContextUtil.setLongSp("save_user_tour_time",mStartTime);
                    EventBusManager.post(new EventBusMain("","",2));
                    Intent intent=new Intent(AppointmentActivity.this,DrivingAcitivity.class);
                    intent.putExtra("message_pass_tour_id",mTourId);
                    intent.putExtra("message_pass_tour_time",mStartTime);
                    startActivity(intent);
                    closeCurrentActivity();
                    Constant.mTtsManager.setSpeckVoiceBroadcast("用车成功");
                }
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
            }
        },true,isShowDialog);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Masking with ACTION_MASK strips the pointer index so multi-touch moves still match
        // ACTION_MOVE; scrolling is turned off while two or more fingers move, so a pinch zooms
        // without panning, and turned back on for one finger.
        switch (motionEvent.getAction()&MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_MOVE: //多点触摸
                if(MotionEventCompat.getPointerCount(motionEvent) > 1){
                    aMap.getUiSettings().setScrollGesturesEnabled(false);
                }else{
                    aMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                break;
        }
    }
}
