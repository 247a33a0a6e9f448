/*
 * Robolectric tests of the main map screen. They cover lot markers titled with each lot's free-car
 * count, the refresh button, the popup for a tapped lot, handing navigation to an installed map
 * app, the account header, the side drawer and the customer-service call. Each test logs in with a
 * phone number no other test in this file uses, so the accounts stay apart. The static helpers at
 * the bottom find the map, the latest popup and markers by exact coordinates; ReservationTest
 * imports them too. The @After method puts the location back and clears a static dialog so the
 * next test starts from the same point.
 */
package sparrow.com.sparrows;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import sparrow.com.sparrows.activity.UserActivity;
import sparrow.com.sparrows.activity.bottomdialog.CarGuideActivity;
import sparrow.com.sparrows.activity.broadside.AboutOurActivity;
import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.activity.broadside.InvitationActivity;
import sparrow.com.sparrows.activity.broadside.MyCouponActivity;
import sparrow.com.sparrows.activity.broadside.MyRouteActivity;
import sparrow.com.sparrows.activity.nexine.MyWalletActivity;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTest {
    /**
     * Lot positions the tests look up with markerAt. LOT1's coordinates are the ones the
     * navigation URI below carries for 凤起路停车场, and LOT2 is the lot whose popup says 湖滨路停车场.
     */
    static final LatLng LOT1 = new LatLng(30.2768, 120.1571), LOT2 = new LatLng(30.262, 120.1622), LOT4 = new LatLng(30.293, 120.142);

    @After
    public void standInDeviceBackHome() {
        // Tests move the device's reported position, for example to LOT4 in
        // refreshTakesTheCameraToWhereIAm. This puts it back to 30.2741, 120.1551, the same point
        // as ReservationTest.ME.
        AMapLocationClient.setStandInPosition(30.2741, 120.1551);
        // Constant.mCallDialog is static, so it outlives the activity and would still point at an
        // old test's dialog.
        Constant.mCallDialog = null;
    }

    @Test
    public void showsTheFreeCarsOfTheLotsAroundTheCamera() throws Exception {
        // The marker titles are free-car counts, so LOT1 reads "2" and LOT2 reads "1".
        MapView map = mapOf(loginVerified("13800000401"));
        // The marker first has to exist before its title can be compared.
        settle(() -> titleAt(map, LOT1) != null);
        assertEquals("2", titleAt(map, LOT1));
        assertEquals("1", titleAt(map, LOT2)); // its other car is in use
        map.tapAt(1, 1); // puts the first route away: the camera is back on me
        runFor(1000);
        drag(map, 3000); // about 12 km north, where no lot is near
        runFor(5000);
        drag(map, -3000);
        // Only checked after the drag back, so the markers were cleared by the answer for the
        // northern area and were not just out of view.
        assertNull(titleAt(map, LOT1)); // the empty answer took the markers away
        settle(() -> "2".equals(titleAt(map, LOT1))); // and the move back brings them again
    }

    @Test
    public void refreshTakesTheCameraToWhereIAm() throws Exception {
        Activity main = loginVerified("13800000402");
        MapView map = mapOf(main);
        settle(() -> titleAt(map, LOT1) != null);
        // The new position is next to LOT4, so the refresh has to bring LOT4's marker, titled "0",
        // into view.
        AMapLocationClient.setStandInPosition(30.2925, 120.1415);
        click(main, R.id.imageview_refresh);
        settle(() -> "0".equals(titleAt(map, LOT4)));
        // A delta of 0 demands that the camera target equals the reported position exactly, at
        // zoom 15.
        assertEquals(30.2925, map.getMap().getCameraPosition().target.latitude, 0);
        assertEquals(120.1415, map.getMap().getCameraPosition().target.longitude, 0);
        assertEquals(15f, map.getMap().getCameraPosition().zoom, 0f);
        // After the refresh no lot popup may be left showing; popup(main) must not be null here.
        assertFalse(popup(main).isShowing());
    }

    @Test
    public void tappingALotShowsTheWayThereAndItsCars() throws Exception {
        Activity main = loginVerified("13800000403");
        MapView map = mapOf(main);
        settle(() -> titleAt(map, LOT2) != null);
        tap(map, LOT2);
        // The popup fills in asynchronously, so the test waits for the lot name before comparing
        // the whole list of texts.
        settle(() -> texts(popup(main).getContentView()).contains("湖滨路停车场"));
        assertEquals(Arrays.asList("湖滨路停车场", "杭州市上城区湖滨路26号", "导航", "1.5公里",
                "麻雀S4", "浙AD01003", "电量55%    4座", "可续航100公里", "已使用",
                "麻雀S2", "浙AD01004", "电量88%    2座", "可续航140公里", "预订"), texts(popup(main).getContentView()));
        // A car in use gets a disabled "已使用" button, while a free car's "预订" button stays enabled.
        assertFalse(viewWithText(popup(main).getContentView(), "已使用").isEnabled());
        assertTrue(viewWithText(popup(main).getContentView(), "预订").isEnabled());
        // markerAt needs exact equality, so the start marker is expected at 30.2741 and 120.1551
        // as rounded to float, not at the double values.
        assertEquals("起点", markerAt(map, new LatLng((float) 30.2741, (float) 120.1551)).getTitle()); // the route's start, in view with the lot
        assertEquals("1", titleAt(map, LOT2));
    }

    @Test
    public void navigatesToTheLotWithTheMapAppThatIsInstalled() throws Exception {
        Activity main = loginVerified("13800000404");
        // After login the popup of a lot opens by itself. Its navigation link below carries 凤起路停车场
        // and LOT1's coordinates.
        settle(() -> popup(main) != null && popup(main).isShowing());
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Only the Gaode package is installed, so the Gaode choice starts an activity and the
        // Baidu choice has nothing to start.
        shadowOf(main.getPackageManager()).installPackage(gaode);
        click(popup(main).getContentView().findViewById(R.id.right_most));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图导航"));
        Intent navi = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertEquals("androidamap://navi?sourceApplication=sparrow.com.sparrows&poiname=" + android.net.Uri.encode("凤起路停车场")
                + "&lat=30.2768&lon=120.1571&dev=0&style=2", navi.getDataString());
        click(popup(main).getContentView().findViewById(R.id.right_most));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图导航"));
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent it returns, so null here means the Baidu
        // choice started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showsTheAccountAndAReservationMadeElsewhere() throws Exception {
        Activity main = loginVerified("13800000405");
        // The header text 已认证 arrives asynchronously. The nickname "用户0405" is "用户" followed by
        // the last four digits of the phone number.
        waitFor(() -> "已认证".equals(((TextView) main.findViewById(R.id.tv_houseman_grade)).getText().toString()));
        assertEquals("用户0405", ((TextView) main.findViewById(R.id.tv_houseman_name)).getText().toString());
        assertFalse(main.findViewById(R.id.preorder_status).isShown());
        // The reservation is made through the API, not the UI. It only shows in the banner once a
        // fresh launch reads it, and then a positive save_preorder_id is stored.
        postAsUser("preorderCar", "carId", "1002");
        Activity again = launch(); // the app is started again
        waitFor(() -> again.findViewById(R.id.preorder_status).isShown());
        assertTrue(ContextUtil.getIntSp("save_preorder_id") > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerRowsAndHeaderOpenTheirScreens() {
        Activity main = login(launch(), "13800000406");
        click(main, R.id.menu_left);
        View window = main.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        settle(() -> {
            window.draw(screen); // each frame drawn moves the drawer on
            return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
        });
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.list_activity_record);
        // These are the screens for rows 0 to 7, in order. Row 5 is expected to start no activity,
        // so both sides of the comparison are null for it.
        List<Class<?>> screens = Arrays.asList(MyWalletActivity.class, MyRouteActivity.class, DriveAuthentication.class,
                MyCouponActivity.class, InvitationActivity.class, null, CarGuideActivity.class, AboutOurActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            click(rows.getChildAt(i));
            // Each call consumes the intent, so every row sees only the start caused by its own
            // click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i) == null ? null : screens.get(i).getName(), started == null ? null : started.getComponent().getClassName());
        }
        click(main, R.id.user_their_self);
        assertEquals(UserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callsCustomerServiceAfterTheConfirm() {
        Activity main = login(launch(), "13800000407");
        // CALL_PHONE is granted before the help click so the confirm can start the ACTION_CALL
        // intent.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.imageview_help);
        // The help click stores its confirm dialog in the static Constant.mCallDialog, which is
        // how the test reaches it.
        click(Constant.mCallDialog.findViewById(R.id.text_comfirm));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    /**
     * The map view has a different id on different screens. This tries R.id.map_view first and
     * falls back to R.id.mapview.
     */
    static MapView mapOf(Activity activity) {
        View main = activity.findViewById(R.id.map_view);
        return (MapView) (main != null ? main : activity.findViewById(R.id.mapview));
    }

    /**
     * Returns the application's most recently shown popup window, which can be null before any
     * popup has appeared. That is why callers check it for null.
     */
    static PopupWindow popup(Activity activity) {
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    /** The marker the map shows at that point, or null. */
    static Marker markerAt(MapView map, LatLng position) {
        // Both coordinates are compared with ==, so a marker only counts if its position matches
        // to the last bit.
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            if (marker.getPosition().latitude == position.latitude && marker.getPosition().longitude == position.longitude) {
                return marker;
            }
        }
        return null;
    }

    static String titleAt(MapView map, LatLng position) {
        Marker marker = markerAt(map, position);
        return marker == null ? null : marker.getTitle();
    }

    static void tap(MapView map, LatLng position) {
        // The map's projection turns the coordinate into a screen pixel, and the tap goes to that
        // pixel.
        Point p = map.getMap().getProjection().toScreenLocation(position);
        map.tapAt(p.x, p.y);
    }

    /** A one-finger drag from the middle of the map, dy pixels down. */
    static void drag(MapView map, float dy) {
        // The drag starts at the centre of the map. All three events share one timestamp t, and a
        // positive dy moves the finger down.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Lets the main looper's clock run for ms while replies come in. */
    static void runFor(long ms) throws InterruptedException {
        // The clock runs in 100 ms steps, rounding up. runFor(1000) makes 10 steps: 1000 ms of
        // looper time and about 200 ms of real sleep, which gives background threads time to post
        // their replies.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
