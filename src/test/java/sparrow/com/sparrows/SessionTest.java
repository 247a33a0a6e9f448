/*
 * Exercises session and update behaviour: logging in and reopening, logging out, an expired token,
 * the double back press that quits, and the forced and normal update dialogs. Tests drive the app
 * through the inherited helpers and the backend held in server, whose version setting decides
 * which update dialog appears. Dialogs are reached through static fields of Constant, so each test
 * waits until the field is set and the dialog is showing before it touches it. reopen finishes
 * every activity in ActivityStack before launching again, which imitates a restart while stored
 * preferences remain.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import sparrow.com.sparrows.activity.LoginActivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.activity.broadside.AboutOurActivity;
import sparrow.com.sparrows.base.ActivityStack;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.my_util.AppInformation;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {
    private static final String PHONE = "13800000301";

    @Test
    public void reopensLoggedInOnTheMainScreen() {
        login(launch(), PHONE);
        // The login kept in preferences lets the launcher go straight to the main screen on the
        // second start.
        assertTrue(reopen() instanceof MainActivity);
    }

    @Test
    public void logsOutFromAboutUs() throws Exception {
        Activity main = login(launch(), PHONE);
        // Row 7 of the drawer opens About Us.
        Activity about = openMenu(main, 7);
        assertTrue(about instanceof AboutOurActivity);
        click(about, R.id.logoutButton);
        // Confirms the logout in the dialog the button opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_comfirm));
        // The logout is routed back through the main screen, which then starts the login screen
        // and finishes itself.
        deliver(about, main);
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // -1 and an empty token are the logged-out values of UserInfoSp, while the phone number is
        // kept and prefilled in the login field.
        assertEquals(-1, UserInfoSp.getCurrentId());
        assertEquals("", UserInfoSp.getCurrentToken());
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.phoneNumEditText)).getText().toString());
    }

    @Test
    public void anExpiredTokenReturnsToTheLoginScreen() throws Exception {
        login(launch(), PHONE);
        // The same number logs in on another phone: the session kept here is no longer valid.
        post("login", "Mobile", PHONE);
        post("verify", "Mobile", PHONE, "Code", server.lastCode(PHONE));
        // Reopening makes the app use its stored token, which the backend now rejects; the app
        // answers by showing the deal dialog with the expired-login message.
        Activity main = reopen();
        waitFor(() -> Constant.mDealDialog != null && Constant.mDealDialog.isShowing());
        assertTrue(texts(Constant.mDealDialog.getWindow().getDecorView()).contains("登录已过期，请重新登录"));
        // Confirming that dialog finishes the main screen, opens the login screen and clears the
        // stored user id.
        click(Constant.mDealDialog.findViewById(R.id.text_comfirm));
        assertTrue(main.isFinishing());
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals(-1, UserInfoSp.getCurrentId());
    }

    @Test
    public void leavesOnTheSecondBackPress() {
        Activity main = login(launch(), PHONE);
        // The finger pulls the menu out a little from the edge and lets it spring back.
        View drawer = main.findViewById(R.id.drawer_layout);
        // Every event shares the down time t and uses later event times, as one real gesture does;
        // x is min(2 + ms, 60), so at ms 30 the finger is at x 32 and from ms 60 on it stays at
        // 60.
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        for (int ms = 10; ms <= 300; ms += 10) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_MOVE, Math.min(2 + ms, 60), 300, 0));
        }
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 60, 300, 0));
        // Thirty frames of 20 ms give the drawer 600 ms to settle back before the first back
        // press.
        for (int frame = 0; frame < 30; frame++) {
            drawer.computeScroll(); // what each drawn frame does while the menu settles
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The first back press only shows the quit-again toast and leaves the screen open; the
        // second one finishes it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.quit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals("30.2741", ContextUtil.getStringSp("save_user_exit_lat")); // where the phone was
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndStartsItsInstall() {
        // With setVersion(2, 2) the launcher shows the forced dialog, while setVersion(2, 1) in
        // later tests shows the normal one.
        server.setVersion(2, 2);
        launch();
        waitFor(() -> Constant.mUpdateForceDialog != null && Constant.mUpdateForceDialog.isShowing());
        click(Constant.mUpdateForceDialog.findViewById(R.id.btn_update));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file must hold the full 256 KiB the backend serves, so a truncated
        // download fails here.
        assertEquals(256 * 1024, new File(install.getData().getPath()).length());
        // The forced dialog is still showing after the install intent has started.
        assertTrue(Constant.mUpdateForceDialog.isShowing());
    }

    @Test
    public void aForcedUpdateThatCannotBeWrittenIsNotInstalled() {
        server.setVersion(2, 2);
        // A folder holds the apk's name, so the download has nowhere to go.
        new File(AppInformation.getSecondPath("Apk"), "maquechuxing.apk").mkdirs();
        launch();
        waitFor(() -> Constant.mUpdateForceDialog != null && Constant.mUpdateForceDialog.isShowing());
        View update = Constant.mUpdateForceDialog.findViewById(R.id.btn_update);
        click(update);
        waitForToast("下载发生错误，请重新下载");
        // A failed write starts no install, and the button is clickable again so the user can
        // retry.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(update.isClickable());
    }

    @Test
    public void theForcedUpdateButtonWaitsForItsDownloadWhenANormalUpdateWasOfferedSince() {
        server.setVersion(2, 2);
        Activity login = launch();
        waitFor(() -> Constant.mUpdateForceDialog != null && Constant.mUpdateForceDialog.isShowing());
        // Lowering the offered version and resuming the login screen makes it show the normal
        // dialog while the forced one is still open.
        server.setVersion(2, 1);
        resume(login);
        waitFor(() -> Constant.mUpdateNormalDialog != null && Constant.mUpdateNormalDialog.isShowing());
        View update = Constant.mUpdateForceDialog.findViewById(R.id.btn_update);
        update.performClick(); // no idling here: a fast download would enable the button again
        // Clicking disables the forced button at once; it becomes clickable again only after its
        // own download has finished and the install intent has appeared.
        assertFalse(update.isClickable());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(update.isClickable());
    }

    @Test
    public void aForcedUpdateShowsOverTheMainScreenThatReplacedAClosedOne() {
        login(launch(), PHONE);
        server.setVersion(2, 2);
        Activity first = reopen();
        waitFor(() -> Constant.mUpdateForceDialog != null && Constant.mUpdateForceDialog.isShowing());
        // After the first main screen is destroyed, the forced dialog must be rebuilt on the
        // second; the assertSame checks that the dialog's base context is that second activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(first);
        Activity second = reopen();
        waitFor(() -> Constant.mUpdateForceDialog != null && Constant.mUpdateForceDialog.isShowing());
        assertSame(second, ((ContextWrapper) Constant.mUpdateForceDialog.getContext()).getBaseContext());
    }

    @Test
    public void normalUpdateIsOfferedOnlyForANewerVersion() {
        login(launch(), PHONE);
        // With the default version no normal dialog is ever created, so the field stays null.
        assertNull(Constant.mUpdateNormalDialog);
        server.setVersion(2, 1);
        reopen();
        waitFor(() -> Constant.mUpdateNormalDialog != null && Constant.mUpdateNormalDialog.isShowing());
        click(Constant.mUpdateNormalDialog.findViewById(R.id.btn_update));
        // The normal update goes through the DownloadManager instead of an install intent; exactly
        // one request must be queued, and the id stored in Constant.mTaskId must point at the apk
        // path on the backend.
        ShadowDownloadManager downloads = shadowOf(Constant.downloadManager);
        waitFor(() -> downloads.getRequestCount() == 1);
        assertEquals(server.baseUrl() + "apk/sparrow.apk", shadowOf(downloads.getRequest(Constant.mTaskId)).getUri().toString());
    }

    /** Closes every screen, as leaving the app does, and starts it again from the launcher. */
    private Activity reopen() {
        ActivityStack.finishAllActivity();
        ActivityStack.removeTagetActivity();
        // The launch after the stack is cleared starts from the launcher, as a new start of the
        // app does.
        return launch();
    }
}
