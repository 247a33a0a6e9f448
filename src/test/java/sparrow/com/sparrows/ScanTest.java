/*
 * Drives the car-scanning flow under Robolectric. Each test logs in through the inherited helpers
 * and feeds the scanner a QR image of a car code from the backend. It then follows what the
 * scanner starts: the confirm screen, the trip screen, the identity check or a dialog. Two tests
 * reach the confirm and trip screens from the reservation screen instead of the scanner. The
 * @After method resets static fields in Constant and the capture fragment's image, because these
 * outlive a test's activities and would carry into the next test.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.os.Looper;
import android.widget.PopupWindow;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sparrow.com.sparrows.activity.ComfirmScanActivity;
import sparrow.com.sparrows.activity.DrivingAcitivity;
import sparrow.com.sparrows.activity.ScanZxing;
import sparrow.com.sparrows.activity.UnLocking;
import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {
    private static final String PHONE = "13800000501";

    /**
     * These fields are static, so they survive from one test to the next in the same JVM; clearing
     * the appointment intent, the timer service and the added time keeps a reservation from an
     * earlier test out of later ones.
     */
    @After
    public void resetScanState() {
        CaptureFragment.setStandInImage(null);
        Constant.mAppointmentIntent = null;
        Constant.mTimeIntentService = null;
        Constant.mAddTime = 0;
    }

    @Test
    public void theUnlockScreenReportsTheUnlock() {
        Activity unlocking = Robolectric.buildActivity(UnLocking.class).setup().get();
        // Advances the main looper's clock by two seconds so work the unlock screen posted with a
        // delay runs; the toast and finish checks below rely on that work having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("开锁成功", ShadowToast.getTextOfLatestToast());
        assertTrue(unlocking.isFinishing());
    }

    @Test
    public void scanningAFreeCarOpensItsDetails() throws Exception {
        // Car 1001 is free, so its code leads to the confirm screen, and the scanner finishes
        // itself once that screen has started.
        ScanZxing scanner = scan(loginVerified(PHONE), qr(server.carCode(1001)));
        Activity confirm = nextOnceStarted(scanner);
        assertTrue(confirm instanceof ComfirmScanActivity);
        assertTrue(scanner.isFinishing());
        // The confirm screen shows the plate the backend holds for car 1001.
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("浙AD01001"));
    }

    @Test
    public void aCarInUseOrAnImageWithoutCodeIsExplainedAndClosesTheScanner() throws Exception {
        Activity main = loginVerified(PHONE);
        // Car 1003 is in use, so the scanner answers with a dialog instead of a new screen and
        // closes after it is confirmed; qr("") below gives an image with an empty code, which is
        // handled as a failed scan.
        ScanZxing scanner = scan(main, qr(server.carCode(1003)));
        confirmDialog(main.getString(R.string.car_on_driving));
        assertTrue(scanner.isFinishing());
        scanner = scan(main, qr(""));
        confirmDialog(main.getString(R.string.scan_fail));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void confirmingTheScannedCarStartsTheTrip() throws Exception {
        Activity confirm = nextOnceStarted(scan(loginVerified(PHONE), qr(server.carCode(1001))));
        click(confirm, R.id.commitButton);
        Activity driving = nextOnceStarted(confirm);
        assertTrue(driving instanceof DrivingAcitivity);
        assertTrue(confirm.isFinishing());
        // The trip id in the backend status must equal the one saved on the phone, so the trip
        // exists both on the server and locally.
        assertEquals(status().getString("TourId"), ContextUtil.getStringSp("save_user_tour_id"));
    }

    @Test
    public void anUnverifiedUserIsSentToTheIdentityCheckFirst() throws Exception {
        // This number logs in but never uploads an ID card, so committing on the confirm screen is
        // refused with the "ID card not uploaded" toast.
        commitRefused(login(launch(), "13800000502"), "身份证未上传");
    }

    @Test
    public void anApprovedUserWithoutDepositIsSentToPayIt() throws Exception {
        // The account is created and verified through the backend before the app's login so that
        // server.approve can mark its documents approved; no deposit is paid, so the refusal
        // reason becomes the unpaid deposit.
        post("login", "Mobile", "13800000503");
        post("verify", "Mobile", "13800000503", "Code", server.lastCode("13800000503"));
        server.approve("13800000503");
        commitRefused(login(launch(), "13800000503"), "押金未交");
    }

    @Test
    public void checkingTheReservedCarThenStartingEndsTheReservation() throws Exception {
        Activity appointment = reserve(loginVerified(PHONE));
        click(appointment, R.id.check_car_details);
        Activity confirm = next(appointment);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("浙AD01001"));
        click(confirm, R.id.commitButton);
        assertTrue(nextOnceStarted(confirm) instanceof DrivingAcitivity);
        assertTrue(appointment.isFinishing());
        // The saved preorder id and the backend's PreorderId must both drop to 0: starting the
        // trip from the reserved car closes the reservation on the phone and on the server.
        assertEquals(0, ContextUtil.getIntSp("save_preorder_id"));
        assertEquals(0, status().getInt("PreorderId"));
    }

    @Test
    public void startingTheReservedCarEndsTheReservation() throws Exception {
        Activity appointment = reserve(loginVerified(PHONE));
        click(appointment, R.id.user_car_comfirm);
        assertTrue(nextOnceStarted(appointment) instanceof DrivingAcitivity);
        assertTrue(appointment.isFinishing());
        JSONObject status = status();
        assertEquals(0, status.getInt("PreorderId"));
        assertEquals(status.getString("TourId"), ContextUtil.getStringSp("save_user_tour_id"));
    }

    /** Scans car 1001 and commits: the toast tells why, verification opens and no trip starts. */
    private void commitRefused(Activity main, String toast) throws Exception {
        Activity confirm = nextOnceStarted(scan(main, qr(server.carCode(1001))));
        click(confirm, R.id.commitButton);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A refused commit must send the user to the verification screen instead of the trip
        // screen.
        assertTrue(next(confirm) instanceof DriveAuthentication);
        assertTrue(confirm.isFinishing());
        // An empty TourId in the backend status shows the refused commit created no trip.
        assertEquals("", status().getString("TourId"));
    }

    /** Reserves the first car of the lot popup the main screen opens by itself; returns the reservation screen once its car is on the map. */
    private Activity reserve(Activity main) {
        // The main screen opens the lot popup on its own after its network work; polling in 100 ms
        // idle steps lets that work finish without a fixed delay.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        // Tapping the state text of the first row in the popup's content reserves that car.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text_state));
        return opened(main);
    }
}
