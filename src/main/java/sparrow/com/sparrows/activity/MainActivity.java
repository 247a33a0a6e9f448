/*
 * Runs the main map screen. It shows the user's location, a center marker fixed to the screen and
 * parking-lot markers that carry car counts, plans a walking route to a tapped or nearest lot, and
 * shows a detail card for that lot. Camera moves end in onCameraChangeFinish, which bounces the
 * center marker and, once the bounce ends, asks MainPresenter for lots around the camera target;
 * loadParkLotSuccess then diffs the markers and may start a first route on its own. Route results
 * arrive in onWalkRouteSearched, which draws the overlay, shows CarDetailPopuWindow and raises the
 * refresh and help buttons; getMyRoutePutAway and several other handlers undo that state.
 * Pending-order state lives in shared preferences: a booking, a trip, an unpaid order or an unpaid
 * violation. loadPersonalSuccess writes it, and the banner logic, marker taps and the scan button
 * read it.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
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
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.AnimationUtil;
import com.uuzuche.lib_zxing.DensityUtil;
import com.uuzuche.lib_zxing.been.EventBusManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.Subscribe;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.bottomdialog.CarGuideActivity;
import sparrow.com.sparrows.activity.broadside.AboutOurActivity;
import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.activity.broadside.InvitationActivity;
import sparrow.com.sparrows.activity.broadside.MyCouponActivity;
import sparrow.com.sparrows.activity.broadside.MyRouteActivity;
import sparrow.com.sparrows.activity.nexine.MyWalletActivity;
import sparrow.com.sparrows.activity_util.MainUtil;
import sparrow.com.sparrows.adapter.LeftMenuAdapter;
import sparrow.com.sparrows.base.ActivityStack;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.LeftMemu;
import sparrow.com.sparrows.been.ParkLot;
import sparrow.com.sparrows.been.PersonInformation;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.gaodemap.TTSController;
import sparrow.com.sparrows.location.IMapLocationListener;
import sparrow.com.sparrows.location.LocationManager;
import sparrow.com.sparrows.my_activity_agent.MainPresenter;
import sparrow.com.sparrows.my_activity_interface.MainInterface;
import sparrow.com.sparrows.my_cache.DiskLruCacheHelper;
import sparrow.com.sparrows.my_share.ShowOrHideShareCode;
import sparrow.com.sparrows.my_share.UMShare;
import sparrow.com.sparrows.my_util.AndroidBug54971Workaround;
import sparrow.com.sparrows.my_util.AppUpdates;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.my_util.Distance;
import sparrow.com.sparrows.my_util.Equipment;
import sparrow.com.sparrows.my_util.JPushUtil;
import sparrow.com.sparrows.my_util.MapCall;
import sparrow.com.sparrows.my_util.WidgetPercentage;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.popupwindow.CarDetailPopuWindow;
import sparrow.com.sparrows.routePlan.WalkRouteOverlay;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.SaveAutoLoginSp;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;
import sparrow.com.sparrows.utils.UI;

/**
 * Registers itself as the listener for map events, walking-route results and the detail card's
 * buttons. All of those callbacks therefore land in the methods below and share this object's
 * fields.
 */
public class MainActivity extends BaseActivity
        implements AMap.InfoWindowAdapter, MainInterface, RouteSearch.OnRouteSearchListener
        , AMap.OnMarkerClickListener,
        AMap.OnMapLongClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener, View.OnTouchListener,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener//主界面
        , CarDetailPopuWindow.OnItemClickListener {

    static Semaphore semaphore = new Semaphore(5, true);
    /**
     * Points of the current walking route as returned by WalkRouteOverlay.addToMap. Every later
     * zoomToSpan call reuses them while the card is showing.
     */
    private List<LatLng> mAllPoints;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    @BindView(R.id.paying_status)
    RelativeLayout paying_status;//正在支付订单状态
    @BindView(R.id.preorder_status)
    RelativeLayout preorder_status;//正在预约
    @BindView(R.id.routing_status)
    RelativeLayout routing_status;//正在行程
    @BindView(R.id.break_rule_status)
    RelativeLayout break_rule_status;//违章未处理
    @BindView(R.id.imageview_scan)
    ImageView imageview_scan;//扫码
    @BindView(R.id.linearLayout__navi)
    LinearLayout linearLayout__navi;//左侧滑
    @BindView(R.id.imageview_refresh)
    ImageView imageview_refresh;//刷新
    @BindView(R.id.imageview_help)
    ImageView imageview_help;//帮助
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;//侧滑
    @BindView(R.id.personal_verified_image)
    ImageView personal_verified_image;//个人认证状态
    @BindView(R.id.iv_houseman_photo)
    CircleImageView iv_houseman_photo;//个人头像
    @BindView(R.id.tv_houseman_grade)
    TextView tv_houseman_grade;//个人信息等级
    @BindView(R.id.tv_houseman_name)
    TextView tv_houseman_name;//个人信息名称
    /**
     * Last parsed parking response. mIndex indexes into its Pois list, so the route card, the
     * booking screen and the navigation menu all read the lot that was chosen when the last route
     * was requested.
     */
    private ParkLot parkLot;
    /**
     * Scratch flag shared by both loops of onPauseJson. True means the marker or POI just examined
     * found an exact coordinate match. It is reset to false between the two loops.
     */
    private boolean isLoadBoolean = false;
    //侧滑
    private List<LeftMemu> mData = new ArrayList<>();
    private LeftMenuAdapter mAdapter = null;
    /**
     * Drawer labels, paired by index with picture_left_memu. Both arrays hold eight entries, and
     * loadEnterLeftMenu maps a tapped row position back to a screen.
     */
    private String text_left_memu[] = {
            "我的钱包", "我的行程", "资质认证",
            "优惠券", "邀请好友", "我的行程", "使用指南", "关于我们"
    };
    private int picture_left_memu[] = {
            R.mipmap.home_side_icon_wallet, R.mipmap.icon_personal_stroke, R.mipmap.icon_personal_verified
            , R.mipmap.icon_personal_guidance, R.mipmap.icon_personal_invite, R.mipmap.icon_personal_stroke
            , R.mipmap.icon_personal_about, R.mipmap.home_side_icon_about
    };
    @BindView(R.id.map_view)
    MapView map_view;
    //变量
    private int mapHeight;
    private int mImageScanHeight;
    private int mImageRefreshHeight;
    private int mImageHelpHeight;
    private int mImageReFreshWidth;
    private int mImageHelpWidth;
    /**
     * Coordinates of the last successful location fix, written by loadMyLocate and saved as text
     * on exit. They stay 0.0 until a fix arrives.
     */
    private double mMyLat;
    private double mMyLon;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long exitTime = 0;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_activity_record)
    RecyclerView mList;
    /**
     * Lot markers currently on the map. onPauseJson rebuilds them in the same order as
     * parkLot.Response.Pois, so index i in this list is also the POI index that onMarkerClick
     * passes on.
     */
    private List<Marker> markers1 = new ArrayList<>();
    /**
     * Temporary list of old markers whose position and count still match the new response. They
     * move back into markers1 instead of being recreated.
     */
    private List<Marker> markers2 = new ArrayList<>();
    /**
     * POI index of the lot whose route was last requested. It is -1 until the first request.
     */
    private int mIndex = -1;
    /**
     * Marker pinned to the screen center by pixels. It is hidden while a route is drawn and shown
     * again whenever the route is cleared.
     */
    private Marker mCenterMarker;
    /**
     * Detail card for the selected lot. A new one is built for every successful route result. Map
     * taps, the drawer, refresh and the booking callbacks dismiss it.
     */
    private CarDetailPopuWindow mPopuWindow;
    private double mTopPercentage = 0.2097;
    /**
     * Bottom margin fraction used to fit a route while the drawer is open. getWidgetWihtAndHeight
     * recomputes it as (scan button height + 20 dp) / map height.
     */
    private double mBottomPercentage = 0.2114;
    /**
     * True while a walking route and its card are on the map. It blocks lot reloads after camera
     * moves and makes getParkPositionRoute reuse the stored start point.
     */
    private boolean isRouteRuning = false;
    private boolean isFromLoginActivity = false;
    /**
     * Allows the automatic nearest-lot route only on the first non-empty lot response. Every
     * branch of that check sets it to false, and nothing sets it back.
     */
    private boolean isFirstEnter = true;
    private boolean isMyLocationFirstEnter = true;
    /**
     * Makes the first focus gain place the refresh and help buttons, even though no card exists
     * yet.
     */
    private boolean isFirstLoadOnfocus = true;
    private boolean isDrawerShowing = false;
    /**
     * Measured height of the card's detail view, set in the layout listener of
     * onWalkRouteSearched. The raised button position subtracts it from the map height.
     */
    private int mCarDetailHeight;
    private RouteSearch routeSearch;
    private WalkRouteOverlay mWalkRouteOverlay;
    /**
     * Every overlay drawn so far. All clearing code removes each overlay from the map and then
     * empties the list, and onWalkRouteSearched clears it before adding the new one, so at most
     * one overlay stays on screen.
     */
    private List<WalkRouteOverlay> mWalkRouteOverlays = new ArrayList<>();
    /**
     * POI indexes that have at least one car with car_state 1, collected for the automatic first
     * route.
     */
    private List<Integer> mIntegerList;
    private AndroidBug54971Workaround mAndroidBug;
    private MainPresenter mPresenter;
    @SuppressWarnings("FieldCanBeLocal")
    private int mode = 0;

    //---------------------订阅者---------------------
    @Subscribe
    public void onEvent(EventBusMain mEBMain) {
        // Dispatches on the event's age value. 0 closes the drawer. 2 refreshes the status banners
        // from shared preferences and reloads lots at the camera center. 10 re-measures the views
        // and rebuilds the location style and center marker. Any other value does nothing.
        int mAge = mEBMain.getAge();
        switch (mAge) {
            case 0:
                MainUtil.hideDrawerLayout(drawer_layout);
                break;
            case 2:
                // Banners are checked in priority order: booking, then trip, then unpaid order,
                // then unpaid violation. The first match is switched on and the later banners are
                // left as they were. A stored booking id of 0 means no booking.
                if (ContextUtil.getIntSp("save_preorder_id") == 0) {
                    preorder_status.setVisibility(View.GONE);
                    if (ContextUtil.getStringSp("save_user_tour_id") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_tour_id"))) {
                        routing_status.setVisibility(View.VISIBLE);//正在行程
                        // getMyRoutePutAway returns at once unless a route is showing. When one is
                        // showing, it removes the route and card and moves the camera back to the
                        // stored start point.
                        getMyRoutePutAway();
                    } else {
                        routing_status.setVisibility(View.GONE);
                        if (ContextUtil.getStringSp("save_user_pay_no_still") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_pay_no_still"))) {
                            paying_status.setVisibility(View.VISIBLE);//正在支付
                            getMyRoutePutAway();
                        } else {
                            paying_status.setVisibility(View.GONE);
                            if (ContextUtil.getStringSp("save_user_break_rule_deel") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_break_rule_deel"))) {
                                break_rule_status.setVisibility(View.VISIBLE);//违章未处理
                                getMyRoutePutAway();
                            } else {
                                break_rule_status.setVisibility(View.GONE);
                            }

                        }
                    }
                } else {
                    preorder_status.setVisibility(View.VISIBLE);//正在预约
                    getMyRoutePutAway();
                }
                //拉取车位信息
                mPresenter.loadParkLotInfor(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), aMap.getCameraPosition().target.latitude,
                        aMap.getCameraPosition().target.longitude, 0, false);
                break;
            case 10:
                // Case 10 reads all view sizes again first, because every position computed below
                // depends on them.
                getWidgetWihtAndHeight();
                WidgetPercentage.getPerCentageWithAndHihgt(linearLayout__navi, 2, 3, 1, 1);//侧边栏宽

                //刷新Marker
                initMyLocation();
                //添加中心点
                addMarkerInScreenCenter();
                //根据Popupwindow的显示隐藏，设置refresh和help的位置
                if (mPopuWindow != null) {
                    // With the card showing, the route is refitted using two fractions of the map
                    // height: 20 dp at the top, and 30 dp plus the scan button at the bottom. For
                    // example, 60 px and 290 px on an 1800 px map give 0.033 and 0.161. If no card
                    // has ever been created, the buttons are not moved here.
                    if (mPopuWindow.isShowing()) {
                        mCenterMarker.setVisible(false);
                        mWalkRouteOverlay.zoomToSpan(((double) DensityUtil.dipTopx(MainActivity.this, 20) / mapHeight),
                                (double) (DensityUtil.dipTopx(MainActivity.this, 30) + mImageScanHeight) / mapHeight, mAllPoints);
                        // Raised y is the map height minus the card height minus 21/20 of the
                        // button height (integer math). For a 600 px card and a 120 px button on
                        // an 1800 px map this gives 1800 − 600 − 126 = 1074 px.
                        WidgetPercentage.setWidgetRelativeLocation(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20)
                                , (mapHeight - mCarDetailHeight - (mImageRefreshHeight * 21 / 20))
                                , 0, 0);
                        // Help x is the screen width minus 20 dp minus the button's own width,
                        // which mirrors the refresh button's 20 dp left inset.
                        WidgetPercentage.setWidgetRelativeLocation(imageview_help, Constant.myDeviceWith - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_help.getWidth()
                                , (mapHeight - mCarDetailHeight - (mImageRefreshHeight * 21 / 20))
                                , 0, 0);//自适应
                    } else {
                        // Resting y is the map height − scan height/2 − 20 dp − button height/2.
                        // For example, 1800 − 100 − 60 − 60 = 1580 px with a 200 px scan button at
                        // three pixels per dp.
                        WidgetPercentage.setWidgetRelativeLocation(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20)
                                , (mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_refresh.getHeight() / 2)
                                , 0, 0);
                        WidgetPercentage.setWidgetRelativeLocation(imageview_help, Constant.myDeviceWith - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_help.getWidth()
                                , (mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_help.getHeight() / 2)
                                , 0, 0);//自适应
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Caches the current pixel sizes of the map and the three buttons. Its callers are focus gain,
     * event 10 and the route result. Before the first layout every size reads 0.
     */
    private void getWidgetWihtAndHeight() {
        mapHeight = map_view.getHeight();
        mImageScanHeight = imageview_scan.getHeight();
        mImageRefreshHeight = imageview_refresh.getHeight();
        mImageReFreshWidth = imageview_refresh.getWidth();
        mImageHelpHeight = imageview_help.getHeight();
        mImageHelpWidth = imageview_help.getWidth();
        mBottomPercentage = (double) (mImageScanHeight + DensityUtil.dipTopx(MainActivity.this, 20)) / map_view.getHeight();
    }

    /**
     * Undoes a shown route. It shows the center marker again, removes all overlays, dismisses a
     * visible card and slides both buttons down over 400 ms, then animates the camera to the
     * stored start point at zoom 15.
     */
    private void getMyRoutePutAway() {
        if (isRouteRuning) {
            isRouteRuning = false;
            mCenterMarker.setVisible(true);

            for (int i = 0; i < mWalkRouteOverlays.size(); i++) {
                mWalkRouteOverlays.get(i).removeFromMap();
            }
            mWalkRouteOverlays.clear();
            if (mPopuWindow != null && mPopuWindow.isShowing()) {
                mPopuWindow.dismiss();
                AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                        mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                        mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 400);
                AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                        mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                        mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 400);
            }
            // These are the camera-center coordinates that getParkPositionRoute stored when the
            // first route of this session was requested.
            float mLat = ContextUtil.getFloatSp("save_center_lat");
            float mLon = ContextUtil.getFloatSp("save_center_lon");
            LatLng location = new LatLng(mLat, mLon);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Puts the buttons in their resting place on the first focus gain, and afterwards whenever
        // a card exists but is hidden. While the card is showing, or if no card was ever built,
        // later focus gains leave the positions alone.
        if (hasFocus) {//初始化Imagevie的位置
            getWidgetWihtAndHeight();
            if (isFirstLoadOnfocus || (mPopuWindow != null && !mPopuWindow.isShowing())) {
                isFirstLoadOnfocus = false;
                WidgetPercentage.setWidgetRelativeLocation(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20)
                        , (mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_refresh.getHeight() / 2)
                        , 0, 0);
                WidgetPercentage.setWidgetRelativeLocation(imageview_help, Constant.myDeviceWith - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_help.getWidth()
                        , (mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - imageview_help.getHeight() / 2)
                        , 0, 0);//自适应
            }
        }
    }


    //------------------------------------initializationMap---------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base class; the screen is set up in the initData and initView
        // overrides.
        super.onCreate(savedInstanceState);
    }

    //布局
    @Override
    public int initLayoutResID() {
        return R.layout.activity_main;
    }

    //初始化数据
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets the toolbar, registers for EventBus events and for the press effects on two
        // buttons, stores the screen size in Constant, and forwards onCreate to the MapView as its
        // lifecycle requires.
        ToolBarUtil.initToolbarLeftAndRightImage(this, getResources()
                        .getString(R.string.app_name)//标题
                , R.mipmap.home_tittle_icon_menu, R.mipmap.home_tittle_icon_share);
        ActivityStack.setTagetActivity(MainActivity.this);
        EventBusManager.register(this);//注册订阅者

        //初始化监听
        imageview_scan.setOnTouchListener(this);
        imageview_help.setOnTouchListener(this);
        //初始化手机尺寸
        Constant.myDeviceWith = Equipment.getScreenWidth(this);
        Constant.myDeviceHight = Equipment.getScreenHeight(this);
        //地图适配
        mAndroidBug = new AndroidBug54971Workaround(this, map_view, Constant.myDeviceWith, Constant.myDeviceHight);//地图适配
        map_view.onCreate(savedInstanceState);
    }

    //初始化View
    @Override
    protected void initView() {
        // Order matters here. The presenter exists before anything that loads data. initMap sets
        // aMap before initPathPlanning registers listeners on it. The profile cached in
        // preferences fills the drawer before onResume fetches the network copy.
        mPresenter = new MainPresenter(this, this);
        //侧滑菜单初始化
        initLeftMenu();
        contentFromLogin();//判断是否从登录界面跳转
        initMap();
        initPathPlanning();
        initKodearRadio();
    }

    private void initKodearRadio() {
        // Creates the shared text-to-speech controller kept in Constant. loadAppointCarsSuccessed
        // speaks through it and onDestroy releases it.
        Constant.mTtsManager = TTSController.getInstance(getApplicationContext());//初始化
        Constant.mTtsManager.init();
    }

    private void contentFromLogin() {
        // True only when the launching intent carries the extra login_from with that same text.
        // onResume then skips the version check.
        isFromLoginActivity = getIntent() != null && getIntent().getStringExtra("login_from") != null && getIntent().getStringExtra("login_from").equals("login_from");
        //加载sp信息
        loadNoInternetPersonal();
    }


    @Override
    protected void onResume() {
        // The profile is fetched on every resume, so the banners and the stored state refresh each
        // time the user returns from another screen.
        super.onResume();
        //拉取个人信息
        mPresenter.loadPersonInformation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), false);
        // The update check runs unless this screen was opened from login or an update has already
        // succeeded; onDestroy resets the second flag.
        if (!isFromLoginActivity && !Constant.isAppUpDateSucceed) {//是否进行版本更新
            AppUpdates.versionReadyToUpdate(this, false);
        }
        // Forwards resume to the MapView, paired with the forwarding in onPause and onDestroy.
        map_view.onResume();
    }

    private void initLeftMenu() {//侧滑菜单初始化
        // Sizes the drawer panel through WidgetPercentage, then builds one LeftMemu per label and
        // gives it the icon at the same index.
        WidgetPercentage.getPerCentageWithAndHihgt(linearLayout__navi, 2, 3, 1, 1);//侧边栏宽
        mList.setLayoutManager(new LinearLayoutManager(this));
        // Both arrays must keep the same length, since a shorter icon array would throw
        // ArrayIndexOutOfBoundsException in this loop.
        for (int i = 0; i < text_left_memu.length; i++) {
            LeftMemu mLeftMenu = new LeftMemu();
            mLeftMenu.setmText(text_left_memu[i]);
            mLeftMenu.setmMamip(picture_left_memu[i]);
            mData.add(mLeftMenu);
        }
        mAdapter = new LeftMenuAdapter(mData, MainActivity.this);
        mList.setAdapter(mAdapter);

        //Popupwindow在左侧菜单弹出时要隐藏,
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Any open part marks the drawer as showing; a partial drag that springs back to
                // 0 clears the flag again, as onDrawerClosed does. The flag drives the back key, the
                // token-expiry handler, the automatic first route and the route fit margins.
                isDrawerShowing = slideOffset > 0.0F;
                // While the card is showing, the first drag of the drawer refits the route,
                // dismisses the card and slides the buttons down. After the dismissal isShowing is
                // false, so later slide events and onDrawerOpened skip this block.
                if (slideOffset > 0.0F && (mPopuWindow != null) && mPopuWindow.isShowing()) {
                    mWalkRouteOverlay.zoomToSpan(((double) DensityUtil.dipTopx(MainActivity.this, 20) / mapHeight),
                            (double) (DensityUtil.dipTopx(MainActivity.this, 30) + mImageScanHeight) / mapHeight, mAllPoints);
                    mPopuWindow.dismiss();
                    AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                            mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                            mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 400);
                    AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                            mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                            mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 400);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Covers an open that arrives with the card still visible, handling it the same
                // way as onDrawerSlide.
                isDrawerShowing = true;
                if ((mPopuWindow != null) && mPopuWindow.isShowing()) {
                    mWalkRouteOverlay.zoomToSpan(((double) DensityUtil.dipTopx(MainActivity.this, 20) / mapHeight),
                            (double) (DensityUtil.dipTopx(MainActivity.this, 30) + mImageScanHeight) / mapHeight, mAllPoints);
                    mPopuWindow.dismiss();
                    AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                            mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                            mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 400);
                    AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                            mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                            mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 400);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isDrawerShowing = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    //-------------------------------------------------地图点的相关函数---------------------------------------------------------------
    private void initPathPlanning() {
        // Needs aMap from initMap. Registers this activity for map taps, marker taps, long
        // presses, camera changes and raw touches. It also creates the RouteSearch whose walking
        // results come back in onWalkRouteSearched.
        aMap.setOnMapClickListener(this);//设置点击地图事件回调监听器。
        aMap.setOnMarkerClickListener(this);//设置点击Marker事件回调监听器。
        aMap.setOnMapLongClickListener(this);//设置长按地图事件回调监听器。
        aMap.setOnCameraChangeListener(this);//设置可视区域变化事件回调监听器。
        aMap.setOnMapTouchListener(this);//设置地图触摸监听事件监听器。
        routeSearch = new RouteSearch(this);//路线规划
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * Intermediate camera updates are ignored; only onCameraChangeFinish reacts to camera moves.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }


    @Override
    public boolean onTouch(View mView, MotionEvent mEvent) {//ONTOUCH
        // Shrinks the help or scan button on press and restores it on release through
        // AnimationUtil.Scale. Returning false leaves the event unconsumed, so the @OnClick
        // handler still receives the click.
        switch (mView.getId()) {
            case R.id.imageview_help:
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AnimationUtil.Scale(this, imageview_help, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        AnimationUtil.Scale(this, imageview_help, 2);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.imageview_scan:
                switch (mEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        AnimationUtil.Scale(this, imageview_scan, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        AnimationUtil.Scale(this, imageview_scan, 2);
                        break;
                    default:
                        break;
                }
                break;
        }
        return false;
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //在移动地图之后，加载地图上的边测试点，跟展示车标
        //若为路线规划状态，取消下一次请求停车点数据
        if (!isRouteRuning) {
            // The bounce's end listener sends the lot request. Lots are therefore reloaded once
            // per finished camera move, and not at all while a route is drawn.
            startJumpAnimation();//中心点跳动
        }
    }


    @Override
    public void loadParkLotSuccess(String mJson) {
        // The response body is parsed and applied to the markers in onPauseJson.
        onPauseJson(mJson);
    }

    @Override
    public void loadParkLotFailed(RequestException e) {
        // A failed request also removes every lot marker, so stale counts do not stay on the map.
        Constant.toastShow.showShort(e.getMessage());
        //加车位点失败，清空所有点
        for (Marker marker : markers1) {
            marker.remove();
        }
        markers1.clear();
    }

    /**
     * Diffs the new lots against the markers on the map. A marker survives only if a POI has
     * exactly the same latitude and longitude and the same car count as the marker title; all
     * others are removed. Then each POI, in order, either reuses a survivor or gets a new marker.
     * Example: old markers A (3 cars) and B (1 car), new POIs B (1 car) and C (2 cars). A is
     * removed, B is reused, C is created, and markers1 ends as [B, C].
     */
    private void onPauseJson(String mJson) {
        // Gson returns null for an empty body, and in that case nothing on the map changes.
        parkLot = new Gson().fromJson(mJson, ParkLot.class);
        if (parkLot != null) {
            // An empty POI list clears every marker and leaves isFirstEnter and the location style
            // untouched.
            if (parkLot.Response.Pois.size() < 1) {
                //无车位情况下，清空所有点
                for (Marker marker : markers1) {
                    marker.remove();
                }
                markers1.clear();
            } else {
                //有车位情况下
                //清空Marker2集合
                markers2.clear();
                //移除不包含数据的点，并且将包含数据点的点的集合移至markers2;
                for (Marker marker : markers1) {
                    for (int i = 0; i < parkLot.Response.Pois.size(); i++) {
                        // Coordinates are compared with ==, so a marker matches only a POI with
                        // identical values. The inner loop stops at the first coordinate match,
                        // and the flag left by the last comparison decides whether the marker is
                        // removed.
                        if (marker.getPosition().latitude == parkLot.Response.Pois.get(i).Lat
                                && marker.getPosition().longitude == parkLot.Response.Pois.get(i).Lon) {
                            // The title holds the car count as text, written by this method when
                            // the marker was created, and parseInt reads it back. A changed count
                            // drops the marker so that a new one is drawn with the new number.
                            if (parkLot.Response.Pois.get(i).CarCount == Integer.parseInt(marker.getTitle())) {
                                isLoadBoolean = true;
                                markers2.add(marker);
                            } else {
                                isLoadBoolean = false;
                            }
                            break;
                        } else {
                            isLoadBoolean = false;
                        }
                    }
                    if (!isLoadBoolean) {
                        marker.remove();
                    }
                }
                //清空Marker集合
                markers1.clear();
                // Reset before the second loop, which reuses the same flag.
                isLoadBoolean = false;
                //添加新增的点
                for (int i = 0; i < parkLot.Response.Pois.size(); i++) {
                    // A view is inflated for every POI, but it only becomes an icon when no
                    // survivor is reused for that POI.
                    View mView = View.inflate(MainActivity.this, R.layout.view_layout_car_information, null);
                    ImageView icon_car = (ImageView) mView.findViewById(R.id.icon_car);
                    // Lots with cars get the car icon and the dot; lots with zero cars keep the
                    // layout's default images.
                    if (parkLot.Response.Pois.get(i).CarCount > 0) {
                        CircleImageView home_icon_sign_dot = (CircleImageView) mView.findViewById(R.id.home_icon_sign_dot);
                        icon_car.setImageResource(R.mipmap.home_icon_car);
                        home_icon_sign_dot.setImageResource(R.mipmap.home_icon_sign_dot);
                    }
                    //根据车位数量变化大小
                    TextView text_red_right = (TextView) mView.findViewById(R.id.text_red_right);
                    // Font size shrinks with the number of digits: 7 cars gives 12, 45 gives 10
                    // and 120 gives 8. Four or more digits keep the layout's size.
                    switch (String.valueOf(parkLot.Response.Pois.get(i).CarCount).length()) {
                        case 1:
                            text_red_right.setTextSize(12);
                            break;
                        case 2:
                            text_red_right.setTextSize(10);
                            break;
                        case 3:
                            text_red_right.setTextSize(8);
                            break;
                        default:
                            break;
                    }

                    text_red_right.setText(String.valueOf(parkLot.Response.Pois.get(i).CarCount));
                    // Reuses a survivor at the same coordinates. Survivors already match both
                    // position and count, so the icon needs no update.
                    for (Marker marker : markers2) {
                        if (parkLot.Response.Pois.get(i).Lat == marker.getPosition().latitude
                                && parkLot.Response.Pois.get(i).Lon == marker.getPosition().longitude) {
                            isLoadBoolean = true;
                            markers1.add(marker);
                            break;
                        } else {
                            isLoadBoolean = false;
                        }
                    }
                    if (!isLoadBoolean) {
                        MarkerOptions options = new MarkerOptions();
                        options.icon(BitmapDescriptorFactory.fromView(mView));
                        options.anchor(0.5f, 0.5f);
                        // The title stores the count so the next response can be compared against
                        // it.
                        options.title(String.valueOf(parkLot.Response.Pois.get(i).CarCount));
                        options.position(new LatLng(parkLot.Response.Pois.get(i).Lat, parkLot.Response.Pois.get(i).Lon));
                        // Adding markers in POI order keeps markers1 index-aligned with
                        // parkLot.Response.Pois, which onMarkerClick relies on.
                        markers1.add(aMap.addMarker(options));
                    }
                }
                // The automatic route to the nearest lot runs only on the first non-empty
                // response. It also needs no stored booking, trip, unpaid order or violation, and
                // the drawer must be closed. Every branch sets isFirstEnter to false, so the check
                // never runs twice.
                if (ContextUtil.getIntSp("save_preorder_id") == 0) {

                    if (ContextUtil.getStringSp("save_user_tour_id") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_tour_id"))) {
                        isFirstEnter = false;
                    } else if (ContextUtil.getStringSp("save_user_pay_no_still") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_pay_no_still"))) {
                        isFirstEnter = false;
                    } else if (ContextUtil.getStringSp("save_user_break_rule_deel") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_break_rule_deel"))) {
                        isFirstEnter = false;
                    } else {
                        if (isFirstEnter) {
                            isFirstEnter = false;
                            if (!isDrawerShowing) {//当侧滑菜单正在显示时，取消
                                if (mIntegerList == null) {
                                    mIntegerList = new ArrayList<>();
                                }
                                mIntegerList.clear();
                                // Collects POIs that report cars and have at least one car with
                                // car_state 1. The inner loop stops at the first such car, so each
                                // POI is added once.
                                for (int i = 0; i < parkLot.Response.Pois.size(); i++) {
                                    if (parkLot.Response.Pois.get(i).CarCount > 0) {
                                        for (int j = 0; j < parkLot.Response.Pois.get(i).Cars.size(); j++) {
                                            if (parkLot.Response.Pois.get(i).Cars.get(j).car_state == 1) {
                                                mIntegerList.add(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (mIntegerList != null && mIntegerList.size() != 0) {
                                    // Linear minimum search over Distance. A later candidate wins
                                    // only when Distance.sub gives a result below zero, so ties
                                    // keep the earlier POI. Example: candidates 2, 5 and 7 at 300,
                                    // 120 and 120 pick POI 5.
                                    int mMinPosition = mIntegerList.get(0);
                                    double mMinDistance = parkLot.Response.Pois.get(mIntegerList.get(0)).Distance;
                                    for (int x = 1; x < mIntegerList.size(); x++) {
                                        double mDistance = parkLot.Response.Pois.get(mIntegerList.get(x)).Distance;
                                        if (Distance.sub(mDistance, mMinDistance) < 0.0) {
                                            mMinPosition = mIntegerList.get(x);
                                            mMinDistance = mDistance;
                                        }
                                    }
                                    // Inside getParkPositionRoute the chosen index becomes mIndex,
                                    // which the route result and the card then read.
                                    getParkPositionRoute(parkLot.Response.Pois.get(mMinPosition).Lat, parkLot.Response.Pois.get(mMinPosition).Lon, mMinPosition);
                                }
                            }
                        } else {
                            isFirstEnter = false;
                        }
                    }
                } else {
                    isFirstEnter = false;
                }
                //刷新Marker
                initMyLocation();
                //当前位置点显示在最上层
                if (mCenterMarker != null) {
                    mCenterMarker.setToTop();
                }
            }
        }
    }
    //------------------------------------个人信息---------------------------------------------------------------

    @Override
    public void loadPersonalSuccess(String mJson) {
        // Applies the network profile: name, verification badge and banners. It then writes every
        // field to shared preferences, where loadNoInternetPersonal, the banner checks, marker
        // taps and the scan button read them later.
        PersonInformation information = new Gson().fromJson(mJson, PersonInformation.class);
        if (information != null) {
            tv_houseman_name.setText(information.Response.Name);
            // Verified needs all three values: identity status 2, license status 2 and
            // subscription status 1. Any other combination shows the unverified text and icon.
            if (information.Response.IdentityCardStatus == 2 && information.Response.CertStatus == 2
                    && information.Response.SubscribeStatus == 1) {
                tv_houseman_grade.setText(getResources().getString(R.string.approve_arealdy));//已认证
                personal_verified_image.setImageResource(R.mipmap.icon_personal_verified_on);
            } else {
                tv_houseman_grade.setText("未认证");
                personal_verified_image.setImageResource(R.mipmap.icon_personal_verified_off);
            }
            // Same priority order as the event handler. A booking id other than 0 wins; otherwise
            // trip, unpaid order and violation are checked in turn, and only the first one found
            // is switched on.
            if (information.Response.PreorderId == 0) {
                preorder_status.setVisibility(View.GONE);//正在预约
                if (information.Response.TourId != null && !TextUtils.isEmpty(information.Response.TourId)) {//正在行程
                    routing_status.setVisibility(View.VISIBLE);//正在行程
                } else {
                    routing_status.setVisibility(View.GONE);
                    if (information.Response.TourIDIsPay != null && !TextUtils.isEmpty(information.Response.TourIDIsPay)) {//正在支付
                        paying_status.setVisibility(View.VISIBLE);//正在支付
                    } else {
                        paying_status.setVisibility(View.GONE);
                        if (information.Response.FineIsDeal != null && !TextUtils.isEmpty(information.Response.FineIsDeal)) {//违章未处理
                            break_rule_status.setVisibility(View.VISIBLE);//违章未处理
                        } else {
                            break_rule_status.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                preorder_status.setVisibility(View.VISIBLE);//正在预约
            }
            //保存个人信息
            ContextUtil.setStringSp("save_user_tour_id", information.Response.TourId);
            ContextUtil.setLongSp("save_user_tour_time", information.Response.StartTime);
            ContextUtil.setStringSp("save_user_pay_no_still", information.Response.TourIDIsPay);
            ContextUtil.setStringSp("save_user_break_rule_deel", information.Response.FineIsDeal);
            ContextUtil.setStringSp("save_user_name", information.Response.Name);
            ContextUtil.setIntSp("save_user_sex", information.Response.Sex);
            ContextUtil.setIntSp("save_preorder_id", information.Response.PreorderId);
            ContextUtil.setIntSp("save_identity_upload", information.Response.IdentityCardStatus);
            ContextUtil.setIntSp("save_drive_upload", information.Response.CertStatus);
            ContextUtil.setIntSp("save_cash_plege", information.Response.SubscribeStatus);
            ContextUtil.setStringSp("save_picture_up", information.Response.IdentityCardPath);
            ContextUtil.setStringSp("save_picture_back", information.Response.IdentityCardPath2);
            ContextUtil.setStringSp("save_picture_drive", information.Response.CertUrl);
            ContextUtil.setStringSp("save_picture_head", information.Response.AvatarUrl);
            ContextUtil.setStringSp("save_crash_account", String.valueOf(information.Response.Subscribe_sum));
            ContextUtil.setStringSp("save_car_id_yes", String.valueOf(information.Response.CarId));
            //加载头像
            Constant.mMyCache.loadBitmaps(information.Response.AvatarUrl, iv_houseman_photo, null, R.mipmap.icon_sparrow);//头像
            //缓存证件照片
            Constant.mMyCache.loadBitmaps(information.Response.IdentityCardPath, null, null, R.mipmap.certification_picture_card_positive);//正面
            Constant.mMyCache.loadBitmaps(information.Response.IdentityCardPath2, null, null, R.mipmap.certification_picture_card_reverse);//反面
            Constant.mMyCache.loadBitmaps(information.Response.CertUrl, null, null, R.mipmap.certification_picture_driving_positive);//行驶证

        }
    }

    @Override
    public void loadPersonalFailed() {
        // Falls back to the profile saved by the last successful load.
        loadNoInternetPersonal();//加载SP信息
    }

    //扫码支付
    @Override
    public void loadScanPaySuccess(String mJson) {
        // Hands the raw payment response to OrderDetailActivity together with fixed source and
        // mode extras that this class sets.
        Intent intent = new Intent(MainActivity.this,OrderDetailActivity.class);
        intent.putExtra("jump_from_where", "driving_activity");
        intent.putExtra("mJson", mJson);
        intent.putExtra("pay_no_pay", "pay_no_pay");
        startActivity(intent);
    }

    //违章支付成功
    @Override
    public void loadBreakRulePaySuccess(String mJson) {
        // Passes the violation response and the stored violation tour id to BreakDetailsActivity.
        Intent intent = new Intent(MainActivity.this, BreakDetailsActivity.class);
        intent.putExtra("jump_from_where", "MainActivity");//跳转来源
        intent.putExtra("mJson", mJson);//上一个界面数据
        intent.putExtra("mTourId", ContextUtil.getStringSp("save_user_break_rule_deel"));//违章行程ID
        startActivity(intent);
    }

    @Override
    public void loadEnterLeftMenu(BaseViewHolder mHelper) {
        Intent intent = new Intent();
        // Row positions follow text_left_memu. Positions without a case return early, so
        // startActivity only runs after a target class has been set.
        switch (mHelper.getPosition()) {
            case 0:
                intent.setClass(this, MyWalletActivity.class);
                break;
            case 1:
                intent.setClass(this, MyRouteActivity.class);
                break;
            case 2:
                intent.setClass(this, DriveAuthentication.class);
                break;
            case 3:
                intent.setClass(this, MyCouponActivity.class);
                break;
            case 4:
                intent.setClass(this, InvitationActivity.class);
                break;
            case 6:
                intent.setClass(this, CarGuideActivity.class);
                break;
            case 7:
                intent.setClass(this, AboutOurActivity.class);
                break;
            default: // the separator row opens no screen
                return;
        }
        startActivity(intent);
    }
    //---------预约成功------------------


    @Override
    public void loadAppointCarsSuccessed(int mPosition, String mJson) {
        // Clears a drawn route the same way getMyRoutePutAway does, except that the buttons move
        // with duration 0 and the camera stays where it is. It then opens the booking screen for
        // the lot at mIndex.
        if (isRouteRuning) {//返回时，清除当前路线，恢复UI
            isRouteRuning = false;
            mCenterMarker.setVisible(true);
            for (int i = 0; i < mWalkRouteOverlays.size(); i++) {
                mWalkRouteOverlays.get(i).removeFromMap();
            }
            mWalkRouteOverlays.clear();
            if (mPopuWindow != null && mPopuWindow.isShowing()) {
                mPopuWindow.dismiss();
                AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                        mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                        mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 0);
                AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                        mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                        mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 0);
            }
        }
        Intent intent = new Intent(MainActivity.this, AppointmentActivity.class);
        intent.putExtra("mLoadJson", mJson);//上一个界面数据
        // Name and coordinates come from the lot at mIndex, set when its route was requested.
        // Latitude is passed as a double and longitude as text.
        intent.putExtra("mName", parkLot.Response.Pois.get(mIndex).Name);
        intent.putExtra("mLat", parkLot.Response.Pois.get(mIndex).Lat);
        intent.putExtra("mLon", String.valueOf(parkLot.Response.Pois.get(mIndex).Lon));
        startActivity(intent);
        // Announces the booking through the speech controller created in initKodearRadio.
        Constant.mTtsManager.setSpeckVoiceBroadcast("预约成功");
    }

    @Override
    public void checkAppointCarsSuccessed(String mJson) {
        // Dismisses a visible card, removes its route overlays and slides the buttons down, then
        // opens the booking screen with the check response. isRouteRuning and the center marker's
        // visibility are left as they were.
        if (mPopuWindow != null && mPopuWindow.isShowing()) {
            mPopuWindow.dismiss();
            for (int i = 0; i < mWalkRouteOverlays.size(); i++) {
                mWalkRouteOverlays.get(i).removeFromMap();
            }
            mWalkRouteOverlays.clear();
            AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                    mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 400);
            AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                    mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 400);
        }
        Intent intent = new Intent(this, AppointmentActivity.class);
        intent.putExtra("mCheckJson", mJson);//上一个界面数据
        startActivity(intent);
    }

    //加载保存在SP中的个人信息
    private void loadNoInternetPersonal() {
        // Rebuilds the banners, the name and the images from shared preferences; it runs at
        // startup and when the profile request fails. Unlike loadPersonalSuccess, it only ever
        // switches the badge to verified and never back to unverified.
        if (ContextUtil.getIntSp("save_preorder_id") == 0) {
            preorder_status.setVisibility(View.GONE);//正在预约
            if (ContextUtil.getStringSp("save_user_tour_id") != null
                    && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_tour_id"))) {//正在行程
                routing_status.setVisibility(View.VISIBLE);//正在行程
            } else {
                routing_status.setVisibility(View.GONE);
                if (ContextUtil.getStringSp("save_user_pay_no_still") != null
                        && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_pay_no_still"))) {//正在支付
                    paying_status.setVisibility(View.VISIBLE);//正在支付
                } else {
                    paying_status.setVisibility(View.GONE);
                    if (ContextUtil.getStringSp("save_user_break_rule_deel") != null
                            && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_break_rule_deel"))) {//违章未处理
                        break_rule_status.setVisibility(View.VISIBLE);//违章未处理
                    } else {
                        break_rule_status.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            preorder_status.setVisibility(View.VISIBLE);//正在预约
        }
        tv_houseman_name.setText(ContextUtil.getStringSp("save_user_name"));
        int identity_status = ContextUtil.getIntSp("save_identity_upload");
        int drive_status = ContextUtil.getIntSp("save_drive_upload");
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        if (identity_status == 2 && drive_status == 2
                && cash_status == 1) {
            tv_houseman_grade.setText(getResources().getString(R.string.approve_arealdy));//已认证
            personal_verified_image.setImageResource(R.mipmap.icon_personal_verified_on);
        }
        //加载图像
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_head"), iv_houseman_photo, null, R.mipmap.icon_sparrow);//头像
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_up"), null, null, R.mipmap.certification_picture_card_positive);//正面
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_back"), null, null, R.mipmap.certification_picture_card_reverse);//反面
        Constant.mMyCache.loadBitmaps(ContextUtil.getStringSp("save_picture_drive"), null, null, R.mipmap.certification_picture_driving_positive);//行驶证
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods leaves AMap to use its default info window.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(final Marker mark) {
        // Any stored pending state turns a marker tap into a dialog that leads to that state; only
        // when none is stored does the tap plan a route. Returning true marks the tap as handled
        // for AMap.
        if (ContextUtil.getIntSp("save_preorder_id") == 0) {
            if (ContextUtil.getStringSp("save_user_tour_id") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_tour_id"))) {
                Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您正在车辆使用中", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        if (mCenterMarker != null) {
                            mCenterMarker.setToTop();
                        }
                        goToDrivingActivity();//行程
                    }
                });
            } else if (ContextUtil.getStringSp("save_user_pay_no_still") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_pay_no_still"))) {
                Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您还有订单未支付", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        if (mCenterMarker != null) {
                            mCenterMarker.setToTop();
                        }
                        // The payment details arrive in loadScanPaySuccess.
                        mPresenter.loadScanPayFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_user_pay_no_still"), true);
                    }
                });
            }
            else if (ContextUtil.getStringSp("save_user_break_rule_deel") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_break_rule_deel"))) {
                Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您还有违规未处理", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        if (mCenterMarker != null) {
                            mCenterMarker.setToTop();
                        }
                        // The violation details arrive in loadBreakRulePaySuccess.
                        mPresenter.loadBreakRuleFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_user_break_rule_deel"), true);
                    }
                });
            }
            else {
                // Looks the tapped marker up in markers1. Its index is the POI index, because
                // markers1 is built in POI order. A marker that is not in markers1, such as the
                // center marker, matches nothing and the tap does nothing.
                for (int i = 0; i < markers1.size(); i++) {
                    if (mark.equals(markers1.get(i))) {
                        //当前车位状态点
                        //路线规划
                        getParkPositionRoute(mark.getPosition().latitude, mark.getPosition().longitude, i);
                        break;
                    }
                }
            }
        } else {
            Constant.mDealDialog = DialogFactory.showEnterUnDeals(MainActivity.this, "您正在车辆预约中", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                @Override
                public void onClick() {
                    if (mCenterMarker != null) {
                        mCenterMarker.setToTop();
                    }
                    // Fetches the booking details, which arrive in checkAppointCarsSuccessed.
                    mPresenter.checkAppointCars(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getIntSp("save_preorder_id"), true);
                }
            });
        }
        return true;
    }

    /**
     * Starts an asynchronous walking search from a start point to the lot, and records mIndex for
     * the result handler.
     */
    private void getParkPositionRoute(double mEndLat, double mEndLon, int mPosition) {
        mIndex = mPosition;
        float mStartLat;
        float mStartLon;
        // While a route is showing, the stored start is reused so that switching lots keeps the
        // original start point. Otherwise the current camera target becomes the start and is
        // stored for getMyRoutePutAway. The coordinates pass through float, which keeps about
        // seven significant digits.
        if (isRouteRuning) {
            mStartLat = ContextUtil.getFloatSp("save_center_lat");
            mStartLon = ContextUtil.getFloatSp("save_center_lon");
        } else {
            mStartLat = (float) aMap.getCameraPosition().target.latitude;
            mStartLon = (float) aMap.getCameraPosition().target.longitude;
            ContextUtil.setFloatSp("save_center_lat", mStartLat);
            ContextUtil.setFloatSp("save_center_lon", mStartLon);
        }
        LatLonPoint startPoint = new LatLonPoint(mStartLat, mStartLon);
        LatLonPoint endPoint = new LatLonPoint(mEndLat, mEndLon);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault);
        // The result is delivered to onWalkRouteSearched through the listener set in
        // initPathPlanning.
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }


    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    //    步行线路图
    @Override
    public void onWalkRouteSearched(WalkRouteResult mResult, int errorCode) {
        // Only error code 1000 with at least one path draws anything. The first path replaces all
        // earlier overlays, the center marker is hidden, and a new card is built for the lot at
        // mIndex.
        if (errorCode == 1000) {
            if (mResult != null && mResult.getPaths() != null && mResult.getPaths().size() > 0) {
                mCenterMarker.setVisible(false);
                for (int i = 0; i < mWalkRouteOverlays.size(); i++) {
                    mWalkRouteOverlays.get(i).removeFromMap();
                }
                mWalkRouteOverlays.clear();
                mWalkRouteOverlay = new WalkRouteOverlay(
                        MainActivity.this, aMap, mResult.getPaths().get(0),
                        mResult.getStartPos(),
                        mResult.getTargetPos());
                mWalkRouteOverlays.add(mWalkRouteOverlay);
                mAllPoints = mWalkRouteOverlay.addToMap();
                // A path with no points shows no card and leaves isRouteRuning unchanged, even
                // though its overlay has already been added.
                if (mAllPoints.size() != 0) {
                    if (mPopuWindow != null) {
                        if (mPopuWindow.isShowing()) {
                            mPopuWindow.dismiss();
                        }
                        mPopuWindow = null;
                    }

                    // Any previous card is dismissed and dropped first, so only one card exists at
                    // a time.
                    mPopuWindow = new CarDetailPopuWindow(MainActivity.this, mPresenter);
                    // Distances above 1000 m are shown in kilometres with one decimal: 1500 gives
                    // 1.5公里. 1000 and below stay in metres, so 800 gives 800米 and 1000 gives
                    // 1000米.
                    int mDistance = (int) mResult.getPaths().get(0).getDistance();
                    mPopuWindow.setTextParameter(parkLot.Response.Pois.get(mIndex).Name,
                            parkLot.Response.Pois.get(mIndex).Location,
                            mDistance > 1000 ? new DecimalFormat("#.0").format(mDistance / 1000.0) + "公里" : mDistance + "米");
                    mPopuWindow.setParameterVisityOrNot(parkLot.Response.Pois.get(mIndex).Cars);
                    mPopuWindow.setOnItemClickListener(MainActivity.this);

                    // The card is shown over the drawer layout before its height is known; the
                    // layout listener below reads the height once the card has been measured.
                    mPopuWindow.showLocation(drawer_layout);
                    getWidgetWihtAndHeight();
                    mPopuWindow.getDetailCarParkId().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            mCarDetailHeight = mPopuWindow.getDetailCarParkId().getHeight();
                            // With the drawer open, the bottom margin is the scan button plus 20
                            // dp. Otherwise it is the card plus the refresh button plus 40 dp; for
                            // example (600 + 120 + 120) / 1800 = 0.467.
                            if (isDrawerShowing) {
                                mWalkRouteOverlay.zoomToSpan(((double) DensityUtil.dipTopx(MainActivity.this, 20) / mapHeight),
                                        mBottomPercentage, mAllPoints);
                            } else {
                                mWalkRouteOverlay.zoomToSpan(((double) DensityUtil.dipTopx(MainActivity.this, 20) / mapHeight),
                                        (double) (mCarDetailHeight + mImageRefreshHeight + DensityUtil.dipTopx(MainActivity.this, 40)) / mapHeight, mAllPoints);
                            }
                            // Slides both buttons from their resting y up to just above the card.
                            AnimationUtil.translateAnimationToTop(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                                    mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20,
                                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2);
                            AnimationUtil.translateAnimationToTop(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                                    mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20,
                                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2);
                        }
                    });
                    // Set only after the card has been shown; from here on, finished camera moves
                    // no longer reload lots.
                    isRouteRuning = true;
                }
            } else if (mResult != null && mResult.getPaths() == null) {
                // Only a null path list shows this toast; an empty list shows none.
                Constant.toastShow.showShort(getResources().getString(R.string.park_point_request_failed));//没有返回结果
            }
        } else {
            // Any error code other than 1000 shows the same toast. In every case the location
            // style is rebuilt and the center marker is raised afterwards.
            Constant.toastShow.showShort(getResources().getString(R.string.park_point_request_failed));//没有返回结果
        }
        //刷新Marker
        initMyLocation();
        //当前位置点显示在最上层
        if (mCenterMarker != null) {
            mCenterMarker.setToTop();
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    /**
     * 初始化AMap对象
     */
    public void initMap() {
        // Obtains the map only once and turns off the built-in location button, the zoom controls,
        // rotation and tilt, with pinch zoom scaling around the map center. The load listener and
        // the location style are set again on every call.
        if (aMap == null) {
            aMap = map_view.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏默认定位按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
            aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏高德商标
            aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转
            aMap.getUiSettings().setTiltGesturesEnabled(false);//禁止倾斜
            aMap.getUiSettings().setGestureScaleByMapCenter(true);

        }
        aMap.setOnMapLoadedListener(this);

        initMyLocation();
    }

    /**
     * 中心点Marker跳动，结束后拉取车位信息
     */
    private void startJumpAnimation() {
        // Bounces the center marker and, when the bounce ends, requests lots for the camera
        // target. When there is no center marker, nothing is requested.
        if (mCenterMarker != null) {
            //根据屏幕高度计算Marker跳动的TranslateAnimation初始坐标
            LatLng latLng = mCenterMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // The animation target is the point 125 dp above the marker's screen position,
            // converted back to map coordinates.
            point.y -= UI.dp2px(this, 125);
            Animation animation = new TranslateAnimation(aMap.getProjection().fromScreenLocation(point));
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // The curve rises and falls: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5
                    // and 1 gives 0. The marker therefore moves at most halfway toward the target
                    // and ends where it started.
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            mCenterMarker.setAnimation(animation);
            //开始动画
            mCenterMarker.startAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // Requests lots for the camera target as it is when the bounce ends, with the
                    // same trailing arguments as the reload for event 2.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            mPresenter.loadParkLotInfor(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), aMap.getCameraPosition().target.latitude,
                                    aMap.getCameraPosition().target.longitude, 0, false);
                        }
                    });

                }
            });
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts on the extra exit_setting when a new intent arrives. exit_setting logs out at once.
        // exit_token closes the drawer, shows the text from mTokenOutData and logs out when the
        // dialog button is pressed. from_authentication closes the drawer. Other values are
        // ignored.
        if (intent != null) {
            final String exitText = intent.getStringExtra("exit_setting");
            if (!TextUtils.isEmpty(exitText)) {
                switch (exitText) {
                    case "exit_setting":
                        exitUserBySelf();
                        break;
                    case "exit_token":
                        if (isDrawerShowing) {
                            drawer_layout.closeDrawer(GravityCompat.START);
                        }
                        Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, intent.getStringExtra("mTokenOutData"), "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                exitUserBySelf();
                            }
                        });
                        break;
                    case "from_authentication":
                        MainUtil.hideDrawerLayout(drawer_layout);
                        break;
                }
            }
        }
    }

    /**
     * Turns off auto login and stores the last fix as text, which is 0.0 if no fix was received.
     * It then signs out of push and analytics, opens the login screen and closes this one.
     * loadMyLocate reads the stored coordinates when the first fix fails.
     */
    private void exitUserBySelf() {
        SaveAutoLoginSp.setAutoLoginFalse();//关闭自动登录
        ContextUtil.setStringSp("save_user_exit_lat", String.valueOf(mMyLat));
        ContextUtil.setStringSp("save_user_exit_lon", String.valueOf(mMyLon));//退出时的经纬
        JPushUtil.exitJpush(MainActivity.this);
        MobclickAgent.onProfileSignOff();
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        closeCurrentActivity();
        overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out); // 第一个参数为新进入的Activity的进入动画，第二个参数为Activity的消失的动画
    }

    /**
     * 设置自定义定位小蓝点
     */
    private void initMyLocation() {
        // Rebuilds the location-dot style from scratch on each call: fixes every 2000 ms, a dot
        // that rotates without recentering the camera, and a custom icon. It runs after every lot
        // response and route result, so a newly cached photo appears at the next of those.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationEnabled(true);// 显示定位蓝点
        //设置定位蓝点的Style
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        //自定义图片
        View view = View.inflate(this, R.layout.view_my_location_marker, null);
        CircleImageView image = (CircleImageView) view.findViewById(R.id.iv_view_my_location_marker);
        try {
            // Uses the photo cached under user_photo if one exists; otherwise the layout's default
            // image stays. A read error is only logged.
            Bitmap user_photo = new DiskLruCacheHelper(this).getAsBitmap("user_photo");
            if (user_photo != null) {
                image.setImageBitmap(user_photo);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(view));
        //精度圈填充颜色透明
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        //精度圈边框颜色透明
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        //将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // Replaces any previous center marker. The new marker is placed by screen pixels at the
        // projection of the camera target, which fixes it to that spot on screen while the map
        // moves underneath.
        if (mCenterMarker != null) {
            mCenterMarker.remove();
            mCenterMarker = null;
        }
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        //自定义图片
        View v = View.inflate(this, R.layout.view_marker, null);
        ((ImageView) v.findViewById(R.id.iv_view_marker_image)).setImageResource(R.mipmap.icon_home_user_location);
        mCenterMarker = aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)//参数0.5f的含义是以锚点中心点为基准，水平方向偏移像素为Marker宽度*0.5f
                .icon(BitmapDescriptorFactory.fromView(v)));
        mCenterMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        mCenterMarker.setToTop();
    }

    //------------------------------------确定布局中点击监听---------------------------------------------------------------

    @OnClick({R.id.button_crazy_preorder, R.id.imageview_refresh
            , R.id.imageview_help, R.id.imageview_scan, R.id.menu_left
            , R.id.menu_right, R.id.user_their_self
            , R.id.button_crazy_break_rule, R.id.button_crazy_order_pay
            , R.id.button_crazy_order_route
    })
    public void click(View view) {
        // Routes the clicks of the toolbar, the status banners and the map buttons.
        switch (view.getId()) {
            case R.id.button_crazy_preorder:
                // The banner actions go through ClickOutSpeedy checks and run only when those
                // return true; the violation and payment banners below follow the same rule.
                if (ClickOutSpeedy.onClickBreakRuleDell()) {
                    mPresenter.checkAppointCars(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getIntSp("save_preorder_id"), true);
                }
                break;
            case R.id.imageview_refresh:
                onClickRefresh();
                break;
            case R.id.imageview_help://客服
                Constant.mCallDialog = DialogFactory.showPhoneNumble(this, getResources().getString(R.string.phone_company)
                        , new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                // Without call permission, it only requests the permission with
                                // code 0, which onRequestPermissionsResult does not act on, so
                                // nothing dials until the next tap. Dashes are removed from the
                                // number before dialing.
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {//请求拨打电话权限
                                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 0);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString((R.string.phone_company)).replaceAll("-", ""))));
                                }
                            }
                        });

                break;
            case R.id.imageview_scan:
                //跳入扫码界面
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Without camera permission, it asks with code 113, and
                    // onRequestPermissionsResult opens the scanner once the permission is granted.
                    Constant.toastShow.showShort("您还没有开启拍照权限");
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, 113);
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS);
                } else {
                    // With permission, pending states are checked in the same priority as marker
                    // taps; only when none is stored does the scanner open.
                    if (ContextUtil.getIntSp("save_preorder_id") == 0) {
                        if (ContextUtil.getStringSp("save_user_tour_id") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_tour_id"))) {
                            Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您正在车辆使用中", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    goToDrivingActivity();//行程
                                }
                            });
                        } else if (ContextUtil.getStringSp("save_user_pay_no_still") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_pay_no_still"))) {
                            Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您还有订单未支付", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    mPresenter.loadScanPayFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(),
                                            ContextUtil.getStringSp("save_user_pay_no_still"), true);
                                }
                            });
                        }
                        else if (ContextUtil.getStringSp("save_user_break_rule_deel") != null && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_break_rule_deel"))) {
                            Constant.mDealDialog = DialogFactory.showEnterUnDeals(this, "您还有违规未处理", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    mPresenter.loadBreakRuleFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_user_break_rule_deel"), true);
                                }
                            });
                        } else {
                            startActivity(new Intent(MainActivity.this, ScanZxing.class));
                        }
                    } else {
                        Constant.mDealDialog = DialogFactory.showEnterUnDeals(MainActivity.this, "您正在车辆预约中", "去查看", true, new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                mPresenter.checkAppointCars(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getIntSp("save_preorder_id"), true);
                            }
                        });
                    }
                }
                break;
            case R.id.menu_left:
                onClickLeft();
                break;
            case R.id.menu_right:
                onClickShowBottom(R.layout.dialog_friend_share, 2);//分享
                break;
            case R.id.user_their_self:
                startActivityForResult(new Intent(MainActivity.this, UserActivity.class), 151);
                break;
            case R.id.button_crazy_break_rule:
                if (ClickOutSpeedy.onClickBreakRuleDell()) {
                    mPresenter.loadBreakRuleFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), ContextUtil.getStringSp("save_user_break_rule_deel"), true);
                }
                break;
            case R.id.button_crazy_order_pay:
                if (ClickOutSpeedy.onClickPayNoFomation()) {
                    mPresenter.loadScanPayFormation(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(),
                            ContextUtil.getStringSp("save_user_pay_no_still"), true);
                }
                break;
            case R.id.button_crazy_order_route:
                goToDrivingActivity();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the camera request code 113 is acted on.
        if (requestCode == 113) {
            // Request for camera permission.
            if (verifyPermissions(grantResults)) {
                // Permission has been granted. Start camera preview Activity.
                startActivity(new Intent(MainActivity.this, ScanZxing.class));
            }
        }
    }

    /**
     * Returns false at the first denied entry; an empty results array passes the check.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void goToDrivingActivity() {
        // Opens the trip screen with the stored trip id.
        Intent intent = new Intent(MainActivity.this, DrivingAcitivity.class);
        intent.putExtra("message_pass_tour_id", ContextUtil.getStringSp("save_user_tour_id"));
        startActivity(intent);
    }

    private void onClickRefresh() {
        // -1440 degrees is four full counterclockwise turns over 1300 ms.
        imageview_refresh.animate().rotationBy(-1440).setDuration(1300).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        // Dismisses a visible card and lowers the buttons. The route overlay and isRouteRuning
        // stay until loadMyLocate clears them on a successful fix.
        if (mPopuWindow != null && mPopuWindow.isShowing()) {
            mPopuWindow.dismiss();
            AnimationUtil.translateAnimationToBottom(imageview_refresh, DensityUtil.dipTopx(MainActivity.this, 20),
                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageRefreshHeight / 2,
                    mapHeight - mCarDetailHeight - mImageRefreshHeight * 21 / 20, 400);
            AnimationUtil.translateAnimationToBottom(imageview_help, Constant.myDeviceWith - mImageHelpWidth - DensityUtil.dipTopx(MainActivity.this, 20),
                    mapHeight - mImageScanHeight / 2 - DensityUtil.dipTopx(MainActivity.this, 20) - mImageHelpHeight / 2,
                    mapHeight - mCarDetailHeight - mImageHelpHeight * 21 / 20, 400);
        }
        // A new location is requested only when ClickOutSpeedy.onClickBackCurrentLoacate returns
        // true.
        if (ClickOutSpeedy.onClickBackCurrentLoacate()) {
            loadMyLocate();
        }
    }

    private void onClickShowBottom(int layout_bottom, int mLocation) {
        // The dialog reference is given to the listener only after show returns; its onClick needs
        // that reference to dismiss the dialog.
        HelpButtonClickListener listener = new HelpButtonClickListener(mLocation);
        BaseBottomDialog dialog = BottomDialog.create(getSupportFragmentManager())
                .setLayoutRes(layout_bottom)//添加xml文件
                .setViewListener(listener)
                .setDimAmount(0.6f)            // 设置黑色透明度等级
                .show();
        listener.setDialog(dialog);
    }

    /**
     * Wires the share sheet's buttons and dismisses the dialog after any of them is tapped.
     * mLocation selects which buttons bindView wires, and only 2 is handled.
     */
    private class HelpButtonClickListener implements BottomDialog.ViewListener, View.OnClickListener {
        private BaseBottomDialog mDialog;
        private int mLocation;

        public HelpButtonClickListener(int mLocation) {
            this.mLocation = mLocation;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.linearlayout_weixin:
                    // Both share targets pass the same title, text and parameters and differ only
                    // in the first string resource.
                    new UMShare(MainActivity.this, getString(R.string.wx_share), null, ShowOrHideShareCode.hideCode, "6", Constant.TITLE_INFO, Constant.DETAIL_INFO
                    );
                    break;
                case R.id.linearlayout_weixin_friend:
                    new UMShare(MainActivity.this, getString(R.string.wx_circle_share), null, ShowOrHideShareCode.hideCode, "6", Constant.TITLE_INFO, Constant.DETAIL_INFO);
                    break;
            }
            // The cancel row has no case, so a tap on it just reaches this dismissal. The
            // reference is dropped afterwards, which makes each listener serve one dialog.
            mDialog.dismiss();
            mDialog = null;
        }

        @SuppressWarnings("SwitchStatementWithTooFewBranches")
        @Override
        public void bindView(View v) {
            switch (mLocation) {
                case 2://分享
                    v.findViewById(R.id.relativelayout_cancle).setOnClickListener(this);
                    v.findViewById(R.id.linearlayout_weixin).setOnClickListener(this);
                    v.findViewById(R.id.linearlayout_weixin_friend).setOnClickListener(this);
                    break;
            }
        }

        public void setDialog(BaseBottomDialog mDialog) {
            this.mDialog = mDialog;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap or long press on the map clears a shown route and returns the camera to the
        // stored start.
        getMyRoutePutAway();
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        getMyRoutePutAway();
    }

    private void onClickLeft() {//左侧滑
        drawer_layout.openDrawer(GravityCompat.START);
    }


    //地图加载成功后调用
    @Override
    public void onMapLoaded() {
        //添加屏幕中心点
        addMarkerInScreenCenter();
        //定位当前位置
        loadMyLocate();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Turns panning off while more than one finger moves, so a pinch only zooms, and back on
        // when one finger moves.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_DOWN:
                mode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (MotionEventCompat.getPointerCount(motionEvent) > 1) {
                    aMap.getUiSettings().setScrollGesturesEnabled(false);
                } else {
                    aMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                break;
            // 有手指离开屏幕，但屏幕还有触点
            case MotionEvent.ACTION_POINTER_UP:
                mode -= 1;
                break;
            // 当屏幕上已经有触点(手指)
            case MotionEvent.ACTION_POINTER_DOWN:
                mode += 1;
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(int mId) {
        // Handles the detail card's buttons. right_most opens a menu of external navigation apps
        // pointed at the lot at mIndex.
        switch (mId) {
            case R.id.right_most:
                rebus.bottomdialog.BottomDialog bottomDialog = new rebus.bottomdialog.BottomDialog(this);
                bottomDialog.inflateMenu(R.menu.menu_navigation);

                bottomDialog.setOnItemSelectedListener(new rebus.bottomdialog.BottomDialog.OnItemSelectedListener() {
                    @Override
                    public boolean onItemSelected(int id) {
                        switch (id) {
                            case R.id.action_pick_gaode:
                                // Each entry first checks that the app's package is installed and
                                // otherwise shows an install hint. The destination is the selected
                                // lot's name and coordinates.
                                if (MapCall.isAvilible(MainActivity.this, "com.autonavi.minimap")) {
                                    Constant.toastShow.showShort(getString(R.string.gaode_navition));
                                    MapCall.goToGaoDeNavition(MainActivity.this, getString(R.string.my_package_name), parkLot.Response.Pois.get(mIndex).Name
                                            , String.valueOf(parkLot.Response.Pois.get(mIndex).Lat), String.valueOf(parkLot.Response.Pois.get(mIndex).Lon), "0", "2");
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_gaode));
                                }
                                break;
                            case R.id.action_pick_baidu:
                                if (MapCall.isAvilible(MainActivity.this, "com.baidu.BaiduMap")) {
                                    Constant.toastShow.showShort(getString(R.string.baidu_navition));
                                    MapCall.goToBaiduNavition(MainActivity.this, getString(R.string.my_package_name)
                                            , String.valueOf(parkLot.Response.Pois.get(mIndex).Lat), String.valueOf(parkLot.Response.Pois.get(mIndex).Lon));
                                } else {
                                    Constant.toastShow.showShort(getString(R.string.install_baidu));
                                }
                                break;
                        }
                        // The menu is dismissed here for every item, whichever one was picked.
                        bottomDialog.dismiss();
                        return false;
                    }
                });
                bottomDialog.show();

                break;
        }
    }

    private void loadMyLocate() {

        // Requests a single fix. On success it clears any drawn route, keeps the fix for exit,
        // moves the camera there at zoom 15 and stops locating. With isRouteRuning now false, the
        // end of that camera move can reload lots through onCameraChangeFinish.
        LocationManager.startSingleLocation(new IMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    // Only the overlays, the flag and the center marker are reset here; the card
                    // is not dismissed.
                    if (isRouteRuning) {//返回时，清除当前路线，恢复UI
                        isRouteRuning = false;
                        mCenterMarker.setVisible(true);

                        for (int i = 0; i < mWalkRouteOverlays.size(); i++) {
                            mWalkRouteOverlays.get(i).removeFromMap();
                        }
                        mWalkRouteOverlays.clear();
                    }
                    mMyLat = amapLocation.getLatitude();
                    mMyLon = amapLocation.getLongitude();
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(),
                            amapLocation.getLongitude()), 15));
                    //获取到定位信息后，关闭定位请求
                    LocationManager.stopSingleLocation();
                } else {
                    // A null result shows no toast but still counts as the first failure.
                    if (amapLocation != null) {
                        Constant.toastShow.showShort(amapLocation.getErrorInfo());
                    }
                    // Only the first failure moves the camera to the position saved at the last
                    // exit, if there is one. Later failures only show the error toast.
                    if (isMyLocationFirstEnter && !TextUtils.isEmpty(ContextUtil.getStringSp("save_user_exit_lat"))) {
                        //首次定位失败，加载上一次退出时的经纬
                        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(ContextUtil.getStringSp("save_user_exit_lat")),
                                Double.parseDouble(ContextUtil.getStringSp("save_user_exit_lon"))), 15));
                    }
                    isMyLocationFirstEnter = false;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Dismisses and clears the dialogs held statically in Constant, unregisters the event bus
        // and the presenter's receiver, releases speech, and finally forwards destroy to the
        // MapView.
        super.onDestroy();
        //重置版本更新状态
        Constant.isAppUpDateSucceed = false;
        EventBusManager.unregister(this);
        ActivityStack.removeTagetActivity();
        if (Constant.mCallDialog != null) {
            Constant.mCallDialog.dismiss();
            Constant.mCallDialog = null;
        }
        if (Constant.mUpdateNormalDialog != null) {
            Constant.mUpdateNormalDialog.dismiss();
            Constant.mUpdateNormalDialog = null;
        }
        if (Constant.mUpdateForceDialog != null) {
            Constant.mUpdateForceDialog.dismiss();
            Constant.mUpdateForceDialog = null;
        }

        if (Constant.mDealDialog != null) {
            Constant.mDealDialog.dismiss();
            Constant.mDealDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.unregisterReceiver();//注销广播
            mPresenter = null;
        }
        if (drawer_layout != null) {
            drawer_layout.closeDrawers();
            drawer_layout = null;
        }
        if (Constant.mTtsManager != null) {//释放语音播报
            Constant.mTtsManager.mDestroy();
            Constant.mTtsManager = null;
        }
        if (mAndroidBug != null) {
            mAndroidBug = null;
        }
        map_view.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first closes an open drawer. Otherwise two presses within 2000 ms exit.
        // Example: a press at 10,000 ms shows the hint; a second press at 11,500 ms exits, but one
        // at 12,500 ms shows the hint again and restarts the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isDrawerShowing) {
                drawer_layout.closeDrawer(GravityCompat.START);
            } else {
                if (System.currentTimeMillis() - exitTime > 2000) {
                    exitTime = System.currentTimeMillis();
                    Constant.toastShow.showShort(getResources().getString(R.string.quit_again));
                } else {
                    // Stores the last fix the same way as exitUserBySelf, but leaves auto login on
                    // and opens no login screen.
                    ContextUtil.setStringSp("save_user_exit_lat", String.valueOf(mMyLat));
                    ContextUtil.setStringSp("save_user_exit_lon", String.valueOf(mMyLon));//退出时的经纬
                    JPushUtil.exitJpush(MainActivity.this);
                    MobclickAgent.onProfileSignOff();
                    closeCurrentActivity();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
