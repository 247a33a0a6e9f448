/*
 * Tests for car reservations: reserving from the lot popup, the reservation screen's map, timer
 * and spoken messages, refreshing, the unverified-user redirect, expiry, cancelling, whistling,
 * navigation and reopening an existing reservation. Most tests start with reserve, which logs in
 * and presses "预订" in the popup that opens by itself. They reuse MapTest's helpers to find
 * markers. Speech is checked through SpeechSynthesizer's recorded texts, and the @After method
 * clears the static dialogs, the recorded texts and the location so one test cannot leak into the
 * next.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.service.AppointTimerService;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sparrow.com.sparrows.MapTest.LOT1;
import static sparrow.com.sparrows.MapTest.mapOf;
import static sparrow.com.sparrows.MapTest.popup;
import static sparrow.com.sparrows.MapTest.tap;
import static sparrow.com.sparrows.MapTest.titleAt;

public class ReservationTest extends AppTest {
    /**
     * The device's starting position, where the reservation screen places its 起点 marker.
     */
    static final LatLng ME = new LatLng(30.2741, 120.1551);

    @After
    public void noReservationLeft() {
        // These Constant fields are static, so without the reset a dialog or intent from one test
        // would still be set in the next.
        Constant.mAppointmentIntent = null;
        Constant.mDealDialog = null;
        Constant.mExitDialog = null;
        SpeechSynthesizer.clearSpokenTexts();
        AMapLocationClient.setStandInPosition(ME.latitude, ME.longitude);
    }

    @Test
    public void reservesACarFromTheLotsPopup() throws Exception {
        Activity screen = reserve("13800000411");
        MapView map = mapOf(screen);
        // The reserved car's plate is the title of LOT1's marker.
        assertEquals("浙AD01001", titleAt(map, LOT1));
        assertTrue(texts(map).contains("浙AD01001")); // its info window
        assertEquals("起点", titleAt(map, ME)); // the walk from me, fitted in view
        // The countdown starts at 15:00 and AppointTimerService is started for it.
        assertEquals("15:00", ((TextView) screen.findViewById(R.id.text_timer)).getText().toString());
        assertEquals(AppointTimerService.class.getName(), shadowOf(screen.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals("预约成功", lastSpoken());
        assertTrue(ContextUtil.getIntSp("save_preorder_id") > 0);
    }

    @Test
    public void refreshOnTheReservationFollowsMeAtTheSameZoom() throws Exception {
        Activity screen = reserve("13800000410");
        AMap map = mapOf(screen).getMap();
        float zoom = map.getCameraPosition().zoom;
        AMapLocationClient.setStandInPosition(30.2755, 120.1562);
        click(screen, R.id.imageview_refresh);
        // The exact == check on latitude means the camera has to land on the new position itself,
        // not near it.
        settle(() -> map.getCameraPosition().target.latitude == 30.2755);
        assertEquals(120.1562, map.getCameraPosition().target.longitude, 0);
        // Unlike the main screen's refresh, which sets zoom 15, this one keeps the zoom the
        // reservation screen already had.
        assertEquals(zoom, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void sendsAnUnverifiedUserToVerificationInstead() {
        Activity main = login(launch(), "13800000412");
        settle(() -> popup(main) != null && popup(main).isShowing());
        // This user is logged in but not verified, so "预订" leads to a toast and
        // DriveAuthentication instead of a reservation.
        click(viewWithText(popup(main).getContentView(), "预订"));
        assertEquals("身份证未上传", ShadowToast.getTextOfLatestToast());
        assertEquals(DriveAuthentication.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReservationEndsWhenTheCountdownRunsOut() throws Exception {
        Activity screen = reserve("13800000413");
        Intent started = shadowOf(screen.getApplication()).getNextStartedService();
        // The service is built from the intent the app started, because Robolectric does not run
        // started services by itself.
        ServiceController<AppointTimerService> timer = Robolectric.buildService(AppointTimerService.class, started).create();
        TextView left = (TextView) screen.findViewById(R.id.text_timer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        settle(() -> "14:00".equals(left.getText().toString()));
        // The server's clock is moved past the 15-minute reservation before the looper's clock, so
        // the expiry the app sees agrees with the server.
        server.advanceTime(15 * 60000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        settle(() -> Constant.mDealDialog != null);
        assertEquals("'浙AD01001'预约已过期!", ((TextView) Constant.mDealDialog.findViewById(R.id.text_phone_numble)).getText().toString());
        assertNotNull(shadowOf(screen.getApplication()).getNextStoppedService());
        // The service is destroyed by hand after its stop has been recorded.
        timer.destroy();
        click(Constant.mDealDialog.findViewById(R.id.text_comfirm));
        assertTrue(screen.isFinishing());
        // Confirming the expiry dialog finishes the screen and clears save_preorder_id back to 0.
        assertEquals(0, ContextUtil.getIntSp("save_preorder_id"));
    }

    @Test
    public void cancelsTheReservationAfterTheConfirm() throws Exception {
        Activity screen = reserve("13800000414");
        click(screen, R.id.button_crazy_preorder);
        // The cancel confirmation names the reserved plate.
        assertEquals("确定要解除浙AD01001预约？", ((TextView) Constant.mExitDialog.findViewById(R.id.text_phone_numble)).getText().toString());
        click(Constant.mExitDialog.findViewById(R.id.text_comfirm));
        waitFor(screen::isFinishing);
        assertEquals("取消预约成功", lastSpoken());
        assertEquals(0, ContextUtil.getIntSp("save_preorder_id"));
    }

    @Test
    public void whistlesTheReservedCar() throws Exception {
        Activity screen = reserve("13800000415");
        click(screen, R.id.text_find_car);
        waitFor(() -> "鸣笛成功".equals(lastSpoken()));
    }

    @Test
    public void saysWhyTheWhistleFailedOnceTheReservationIsOver() throws Exception {
        Activity screen = reserve("13800000416");
        // Sixteen minutes of server time put the reservation past its 15 minutes, so the server
        // refuses the whistle and the reason is spoken.
        server.advanceTime(16 * 60000);
        click(screen, R.id.text_find_car);
        waitFor(() -> "您没有在使用该车辆，鸣笛失败".equals(lastSpoken()));
    }

    @Test
    public void navigatesToTheCarWithTheMapAppThatIsInstalled() throws Exception {
        Activity screen = reserve("13800000417");
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Only Baidu is installed, so the Baidu choice starts an intent whose destination begins
        // with LOT1's coordinates, while Gaode gives a toast.
        shadowOf(screen.getPackageManager()).installPackage(baidu);
        click(screen, R.id.text_navigation);
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图导航"));
        Intent navi = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("baidumap://map/direction?destination=latlng:30.2768,120.1571|"));
        click(screen, R.id.text_navigation);
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图导航"));
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensMyReservationFromTheBanner() throws Exception {
        reserve("13800000418");
        // A fresh launch has to find the reservation and show the banner whose button reopens it.
        Activity main = launch(); // the app is started again
        waitFor(() -> main.findViewById(R.id.preorder_status).isShown());
        click(main, R.id.button_crazy_preorder);
        assertEquals("浙AD01001", titleAt(mapOf(opened(main)), LOT1));
    }

    @Test
    public void opensMyReservationWhenILookAtALot() throws Exception {
        reserve("13800000419");
        Activity main = launch();
        MapView map = mapOf(main);
        settle(() -> titleAt(map, LOT1) != null);
        // Tapping a lot during a reservation shows a dialog instead of the lot popup, and its
        // confirm opens the reservation screen.
        tap(map, LOT1);
        assertEquals("您正在车辆预约中", ((TextView) Constant.mDealDialog.findViewById(R.id.text_phone_numble)).getText().toString());
        click(Constant.mDealDialog.findViewById(R.id.text_comfirm));
        assertEquals("浙AD01001", titleAt(mapOf(opened(main)), LOT1));
    }

    /** Logs in a verified user and reserves the first car of the lot the map opens by itself (the nearest with a free car). */
    private Activity reserve(String phone) throws Exception {
        Activity main = loginVerified(phone);
        settle(() -> popup(main) != null && popup(main).isShowing());
        click(viewWithText(popup(main).getContentView(), "预订"));
        return opened(main);
    }

    private static String lastSpoken() {
        // Returns the most recently spoken text, or null when nothing has been spoken since the
        // last clear.
        List<String> spoken = SpeechSynthesizer.getSpokenTexts();
        return spoken.isEmpty() ? null : spoken.get(spoken.size() - 1);
    }
}
