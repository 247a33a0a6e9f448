/*
 * Robolectric tests of the driving screen that a verified user reaches by scanning a car and
 * confirming the trip. They cover the trip timer service and mileage, parking-point markers and
 * navigation, the lock, unlock and whistle announcements and the user's volume, ending the trip,
 * reopening the running trip from the main screen, and the car-state list. Every test begins with
 * drive(), which logs in, scans car 1001, confirms, and waits until a service start is queued,
 * keeping the main screen in the main field. Announcements are checked through the texts
 * SpeechSynthesizer records, and resetDrivingState clears these and other static settings after
 * each test.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.iflytek.cloud.SpeechSynthesizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sparrow.com.sparrows.activity.CheckCarStateActivity;
import sparrow.com.sparrows.activity.DrivingAcitivity;
import sparrow.com.sparrows.activity.OrderDetailActivity;
import sparrow.com.sparrows.adapter.CheckCarStateAdapter;
import sparrow.com.sparrows.been.CheckCarState;
import sparrow.com.sparrows.service.TimeService;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrivingTest extends AppTest {
    private static final String PHONE = "13800000511";
    /**
     * Main screen that drive() logged into; the banner test clicks through it after leaving the
     * driving screen.
     */
    private Activity main;

    /**
     * Runs after each test because everything reset here is static and outlives the test; without
     * it, spoken texts or mileage left over from one test could satisfy the next test's waits.
     */
    @After
    public void resetDrivingState() {
        CaptureFragment.setStandInImage(null);
        AMapLocationClient.setStandInPosition(30.2741, 120.1551);
        SpeechSynthesizer.clearSpokenTexts();
        // Drops the timer service reference and zeroes the added time and mileage counters, so a
        // later trip counts from zero.
        Constant.mTimeIntentService = null;
        Constant.mAddTime = 0;
        Constant.mAddMiles = 0;
    }

    @Test
    public void theTimerCountsTheTripAndTheMileageFollowsTheCar() throws Exception {
        DrivingAcitivity driving = drive();
        // drive() only peeked at the queued service start; this takes that intent and checks that
        // it names TimeService.
        Intent timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TimeService.class.getName(), timer.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds TimeService
        // with the same intent and delivers one start command (flags 0, start id 1).
        Robolectric.buildService(TimeService.class, timer).create().startCommand(0, 1);
        // Ten minutes (10 * 60000 ms) pass on the server, which is why the time field is expected
        // to begin with 00:10.
        server.advanceTime(10 * 60000);
        // Runs 30 seconds of main-looper time so that tasks the timer posted with delays get to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor(() -> Constant.mAddMiles == 5);
        // One more second of looper time lets the screen copy the counters into its text fields
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(driving, R.id.time).startsWith("00:10:"));
        // The counter reaches 5 and the field shows it as a decimal, 5.0.
        assertEquals("5.0", text(driving, R.id.miles));
    }

    @Test
    public void tappingAParkingPointShowsItsNameAndDrivingDistance() throws Exception {
        // Placing the user 100 m from the lot is what makes the window's distance read 100米.
        AMapLocationClient.setStandInPosition(30.2629, 120.1622); // 100 m north of 湖滨路停车场
        DrivingAcitivity driving = drive();
        MapView mapView = (MapView) driving.findViewById(R.id.mapview);
        AMap map = mapView.getMap();
        // Markers appear only after the parking points arrive, so the test waits for at least one
        // titled marker.
        waitFor(() -> !lots(map).isEmpty());
        Marker lot = lots(map).get(0);
        assertEquals("杭州市上城区湖滨路26号", lot.getTitle());
        // The marker's latitude and longitude become screen pixels so that tapAt lands on it.
        Point at = map.getProjection().toScreenLocation(lot.getPosition());
        mapView.tapAt(at.x, at.y);
        idle();
        // The opened info window holds the address, the navigate label and the distance, in that
        // order.
        assertEquals(Arrays.asList("杭州市上城区湖滨路26号", "导航", "100米"), texts(mapView));
    }

    @Test
    public void navigatesToTheMarkerWhoseWindowIsOpen() throws Exception {
        AMapLocationClient.setStandInPosition(30.2629, 120.1622); // 100 m north of 湖滨路停车场
        DrivingAcitivity driving = drive();
        MapView mapView = (MapView) driving.findViewById(R.id.mapview);
        waitFor(() -> !lots(mapView.getMap()).isEmpty());
        Point lot = mapView.getMap().getProjection().toScreenLocation(lots(mapView.getMap()).get(0).getPosition());
        mapView.tapAt(lot.x, lot.y);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(driving, R.id.imageview_refresh); // back to where I am
        idle();
        // After the refresh re-centres the map, the user's own marker sits at the centre of the
        // view.
        mapView.tapAt(mapView.getWidth() / 2, mapView.getHeight() / 2); // my own marker
        idle();
        // Installing this package is what makes the AMap navigation choice appear in the dialog.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(driving.getPackageManager()).installPackage(gaode);
        click(mapView.findViewById(R.id.right_most));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "高德地图导航"));
        Uri navi = shadowOf(driving).getNextStartedActivity().getData();
        // Latitude 30.2629 is the user's own position, not the lot's, so navigation follows the
        // marker whose window was opened last; the tolerance is 1e-4 degrees.
        assertEquals(30.2629, Double.parseDouble(navi.getQueryParameter("lat")), 1e-4);
    }

    @Test
    public void lockingAndUnlockingTheCarSaysSo() throws Exception {
        DrivingAcitivity driving = drive();
        clickAndHear(driving, R.id.linearlayout_locked, "车门已关闭");
        clickAndHear(driving, R.id.linearlayout_unlocked, "车门已打开");
    }

    @Test
    public void theUsersVolumeComesBackAfterAnnouncementsThatOverlap() throws Exception {
        DrivingAcitivity driving = drive();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Sets the music stream to 5 so there is a known level that must come back afterwards.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // Both replies are in before the screen runs on, so the second is spoken while the first still is.
        click(driving, R.id.linearlayout_locked);
        click(driving, R.id.linearlayout_unlocked);
        // A real one-second sleep rather than looper idling lets both replies arrive before the
        // main looper handles either of them.
        Thread.sleep(1000);
        waitFor(() -> SpeechSynthesizer.getSpokenTexts().containsAll(Arrays.asList("车门已关闭", "车门已打开")));
        // The level must be back at 5 even though the two announcements overlapped.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void whistlingTheCarSaysSo() throws Exception {
        clickAndHear(drive(), R.id.call_car_right, "鸣笛成功");
    }

    @Test
    public void aCarNoLongerInUseSaysWhyLockUnlockAndWhistleFailed() throws Exception {
        DrivingAcitivity driving = drive();
        // Ends the trip on the server as the user, using the stored tour id, so the car is no
        // longer in this user's use.
        postAsUser("tour_end", "TourId", ContextUtil.getStringSp("save_user_tour_id"));
        // The texts must match exactly, including the kind of comma each message uses.
        clickAndHear(driving, R.id.linearlayout_locked, "您没有在使用该车辆,车门上锁失败");
        clickAndHear(driving, R.id.linearlayout_unlocked, "您没有在使用该车辆,车门打开失败");
        clickAndHear(driving, R.id.call_car_right, "您没有在使用该车辆，鸣笛失败");
    }

    @Test
    public void endingTheTripShowsItsFeeAndStopsTheTimer() throws Exception {
        DrivingAcitivity driving = drive();
        String tourId = ContextUtil.getStringSp("save_user_tour_id");
        // Ten minutes of server time give the trip a fee before it is ended.
        server.advanceTime(10 * 60000);
        click(driving, R.id.return_car_comfirm);
        confirmDialog("确定结束用车吗？");
        Activity order = nextOnceStarted(driving);
        assertTrue(order instanceof OrderDetailActivity);
        // The trip detail is fetched from the server so the fee on screen can be compared with the
        // server's value.
        JSONObject trip = new JSONObject(postAsUser("tourDetail", "TourId", tourId)).getJSONObject("Response").getJSONObject("Info");
        // The fee is formatted to two decimals, for example 12.5 becomes "12.50", and must appear
        // among the order screen's texts.
        assertTrue(texts(order.getWindow().getDecorView()).contains(String.format("%.2f", trip.getDouble("TourFee"))));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(TimeService.class.getName(), stopped.getComponent().getClassName());
        // The stored tour id is cleared once the trip ends.
        assertEquals("", ContextUtil.getStringSp("save_user_tour_id"));
    }

    @Test
    public void theRunningTripOpensFromTheMainScreenBannerAndScanButton() throws Exception {
        Activity first = drive();
        String tourId = ContextUtil.getStringSp("save_user_tour_id");
        // Leaves the driving screen by its left menu button so that the main screen's banner and
        // scan button can be used.
        click(first, R.id.menu_left);
        click(main, R.id.button_crazy_order_route);
        Activity driving = next(main);
        // The reopened driving screen receives the running trip's id as an intent extra.
        assertEquals(tourId, driving.getIntent().getStringExtra("message_pass_tour_id"));
        click(main, R.id.imageview_scan);
        // Scanning while a trip is running asks for confirmation and then opens the driving screen
        // again, not the scanner.
        confirmDialog("您正在车辆使用中");
        driving = next(main);
        assertEquals(tourId, driving.getIntent().getStringExtra("message_pass_tour_id"));
    }

    @Test
    public void theCarStateShowsAll32FlagsOfTheCar() throws Exception {
        DrivingAcitivity driving = drive();
        // Locking first sets the door-lock flags that the list is expected to show as on.
        clickAndHear(driving, R.id.linearlayout_locked, "车门已关闭");
        click(driving, R.id.check_car_state);
        Activity check = next(driving);
        assertTrue(check instanceof CheckCarStateActivity);
        RecyclerView list = (RecyclerView) check.findViewById(R.id.list_activity_record);
        // The adapter is set only after the state arrives, so the test waits for it.
        waitFor(() -> list.getAdapter() != null);
        List<CheckCarState> flags = ((CheckCarStateAdapter) list.getAdapter()).getData();
        assertEquals(32, flags.size());
        List<String> on = new ArrayList<>();
        for (CheckCarState flag : flags) {
            // A state of "1" marks a flag as on; names are collected in list order.
            if (flag.getmState().equals("1")) {
                on.add(flag.getmName());
            }
        }
        // Exactly these five flags are on, in this order; any other flag that is on makes the test
        // fail.
        assertEquals(Arrays.asList("油路正常", "引擎", "租车状态重车", "车门上锁|中控锁", "车辆设防"), on);
    }

    /** A verified user scans car 1001 from the main screen and starts the trip; returns the driving screen once its first mileage reply has started the timer. */
    private DrivingAcitivity drive() throws Exception {
        main = loginVerified(PHONE);
        // Scans a QR code that encodes the server's code for car 1001; the next screen started is
        // the trip confirmation.
        Activity confirm = nextOnceStarted(scan(main, qr(server.carCode(1001))));
        click(confirm, R.id.commitButton);
        DrivingAcitivity driving = nextOnceStarted(confirm);
        // Peeking leaves the queued service start in place, so a test can still take it with
        // getNextStartedService.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        return driving;
    }

    /** The parking point markers (titled with their address) that lie on the screen. */
    private static List<Marker> lots(AMap map) {
        List<Marker> lots = new ArrayList<>();
        // getMapScreenMarkers yields only the markers in the visible map area.
        for (Marker marker : map.getMapScreenMarkers()) {
            // Only titled markers count; untitled ones on the screen are skipped.
            if (marker.getTitle() != null) {
                lots.add(marker);
            }
        }
        return lots;
    }

    /** Taps the view and waits until the app speaks the text. */
    private void clickAndHear(Activity activity, int id, String spoken) {
        click(activity, id);
        // Speech follows a reply that arrives later, so the test waits instead of asserting at
        // once.
        waitFor(() -> SpeechSynthesizer.getSpokenTexts().contains(spoken));
    }
}
