package sparrow.com.sparrows;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import androidx.test.platform.app.InstrumentationRegistry;

import sparrow.com.sparrows.activity.AppointmentActivity;
import sparrow.com.sparrows.activity.LaunchActivity;
import sparrow.com.sparrows.activity.ScanZxing;
import sparrow.com.sparrows.base.ActivityStack;
import sparrow.com.sparrows.okhttp.network.OkHttpEngine;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrowserver.SparrowServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sparrow.com.sparrows.MapTest.LOT1;
import static sparrow.com.sparrows.MapTest.mapOf;
import static sparrow.com.sparrows.MapTest.titleAt;

/**
 * Runs the app as Android would start it (the manifest's Application and launcher) against the
 * stand-in backend, listening where the app's default_base_url setting points.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String OFFLINE = "网络连接不可用，请检查网络";
    protected SparrowServer server;
    private NetworkInfo online;

    @Before
    public void startServer() throws Exception {
        // A phone has its storage mounted; the app's files then go under Robolectric's folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = RuntimeEnvironment.getApplication().getString(R.string.default_base_url);
        server = SparrowServer.start(Uri.parse(url).getPort());
    }

    /** Takes the phone off the network, or back on. */
    protected void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    @After
    public void stopServer() throws InterruptedException {
        ActivityStack.finishAllActivity();
        Constant.isCanExitOk = true;
        Constant.isAppUpDateSucceed = false;
        // A request still on its way would reach the next test's backend with this test's login.
        for (int wait = 0; wait < 500 && requestsOnTheirWay(); wait++) {
            Thread.sleep(20);
        }
        server.stop();
    }

    /** Starts the launcher and then the screen it opens. */
    protected Activity launch() {
        return next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    /** Logs in from the login screen with the code the stand-in SMS gateway sent; returns the main screen. */
    protected Activity login(Activity loginScreen, String phone) {
        ((EditText) loginScreen.findViewById(R.id.phoneNumEditText)).setText(phone);
        click(loginScreen, R.id.sendCaptcha);
        // The code is sent once the button stops taking taps; one sent before (loginVerified) is stale.
        waitFor(() -> !loginScreen.findViewById(R.id.sendCaptcha).isClickable());
        ((EditText) loginScreen.findViewById(R.id.captchaEditText)).setText(server.lastCode(phone));
        click(loginScreen, R.id.loginButton);
        waitFor(() -> loginScreen.isFinishing());
        return next(loginScreen);
    }

    /**
     * A user whom the reviewer has approved and whose deposit the payment provider confirmed (set up
     * on the stand-in backend directly), then logged in from the launcher; returns the main screen.
     */
    protected Activity loginVerified(String phone) throws Exception {
        post("login", "Mobile", phone);
        JSONObject user = new JSONObject(post("verify", "Mobile", phone, "Code", server.lastCode(phone))).getJSONObject("Response");
        server.approve(phone);
        post("order", "Id", user.getString("Id"), "Sig", user.getString("LoginSig"), "PayType", "1", "PayMethod", "2", "PayMoney", "299");
        server.markPaid(server.lastOutTradeNo());
        return login(launch(), phone);
    }

    /** A form POST straight to the stand-in backend; returns the body. */
    protected String post(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** Opens the main screen's drawer and taps the menu row at {@code position}; returns the screen it opens. */
    protected <T extends Activity> T openMenu(Activity main, int position) {
        openDrawer(main);
        RecyclerView menu = main.findViewById(R.id.list_activity_record);
        menu.scrollToPosition(position);
        idle();
        click(menu.findViewHolderForAdapterPosition(position).itemView);
        return next(main);
    }

    /** Starts the activity that {@code from} asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started", intent != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected void click(View view) {
        assertTrue("not shown: " + view, view != null && view.isShown());
        view.performClick();
        idle();
    }

    /** Every text the view tree shows, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Finished screens are not destroyed here, so what their onDestroy would clear stays: the main
     * screen held as ActivityStack's target and the dialogs kept in Constant.
     */
    @After
    public void forgetScreens() {
        ActivityStack.activitying = null;
        Constant.mUpdateForceDialog = null;
        Constant.mUpdateNormalDialog = null;
        Constant.mDealDialog = null;
    }

    /**
     * Hands the intent that {@code from} started last to the running screen {@code to}, as the
     * system does for a singleTask screen: its onNewIntent runs.
     */
    protected void deliver(Activity from, Activity to) throws PackageManager.NameNotFoundException {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getComponentName(), intent.getComponent());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, to.getPackageManager().getActivityInfo(to.getComponentName(), 0).launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(to, intent);
        idle();
    }

    /** Like waitFor, but the main looper's clock runs on meanwhile (map animations, timers). */
    protected void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The shown view under root whose text is exactly text, or null. */
    protected static View viewWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A form POST to the stand-in backend as the logged-in user (its Id and Sig); returns the body. */
    protected String postAsUser(String path, String... fields) throws Exception {
        String[] all = new String[fields.length + 4];
        all[0] = "Id";
        all[1] = String.valueOf(UserInfoSp.getCurrentId());
        all[2] = "Sig";
        all[3] = UserInfoSp.getCurrentToken();
        System.arraycopy(fields, 0, all, 4, fields.length);
        return post(path, all);
    }

    /** The logged-in user's state on the stand-in backend. */
    protected JSONObject status() throws Exception {
        return new JSONObject(postAsUser("status")).getJSONObject("Response");
    }

    /** The logged-in user drives the car for half an hour and returns it; returns the trip's id. */
    protected String endTrip(int carId) throws Exception {
        String tourId = new JSONObject(postAsUser("tour_start", "CarId", String.valueOf(carId)))
                .getJSONObject("Response").getString("TourId");
        server.advanceTime(30 * 60000);
        postAsUser("tour_end", "TourId", tourId);
        return tourId;
    }

    /** The screen comes to the front again, as after the user leaves it and comes back. */
    protected void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** Taps the first shown text equal to {@code text}, through the nearest clickable view holding it. */
    protected void clickText(Activity activity, String text) {
        View view = viewWithText(activity.getWindow().getDecorView(), text);
        assertTrue("not shown: " + text, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Waits for a dialog that shows the text, then taps its confirm button (text_comfirm). */
    protected void confirmDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_comfirm));
    }

    /** Waits until {@code from} asks for another activity (after a reply, say), then starts it. */
    protected <T extends Activity> T nextOnceStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Grants the camera, puts the image in front of it and taps the main screen's scan button. */
    protected ScanZxing scan(Activity main, File image) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureFragment.setStandInImage(image);
        click(main, R.id.imageview_scan);
        return next(main);
    }

    /** A PNG of the QR code that holds the text; an empty text gives a blank image. */
    protected static File qr(String text) throws Exception {
        int size = 240;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (!text.isEmpty()) {
            // Level M: zxing's detector does not find some codes made at the default level L (QR-1003).
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M));
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File file = File.createTempFile("code", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A trip in the car ended elsewhere; the main screen learns of it and its unpaid banner opens the order. */
    protected Activity unpaidOrder(Activity main, int carId) throws Exception {
        endTrip(carId);
        resume(main);
        waitFor(() -> main.findViewById(R.id.paying_status).isShown());
        click(main, R.id.button_crazy_order_pay);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The next test gets a fresh default EventBus (screens a test never destroyed stay subscribed
     * otherwise) and fresh tap debouncers (each test's clock starts again, so an earlier test's
     * tap time would drop its taps).
     */
    @After
    public void resetStatics() throws Exception {
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        for (java.lang.reflect.Field tapTime : sparrow.com.sparrows.my_util.ClickOutSpeedy.class.getFields()) {
            tapTime.setLong(null, 0);
        }
    }

    /** Opens the main screen's drawer (the host draws no frames, so it ends where its slide would). */
    protected void openDrawer(Activity main) {
        click(main, R.id.menu_left);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
    }

    /** Taps the row of the bottom dialog shown last that reads {@code item}. */
    protected void pick(String item) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> rows = new ArrayList<>();
        dialog.findViewsWithText(rows, item, View.FIND_VIEWS_WITH_TEXT);
        click(rows.get(0));
    }

    /**
     * The other app (camera, gallery or crop screen) that {@code host} asked last answers with a
     * picture it makes: written where the request's EXTRA_OUTPUT points, else handed back by Uri.
     */
    protected void answerWithPicture(Activity host, String action) throws IOException {
        idle();
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File picture = output != null ? new File(output.getPath()) : File.createTempFile("picked", ".png");
        ImageIO.write(new BufferedImage(PICTURE_WIDTH, PICTURE_HEIGHT, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /** Taps the view of {@code host} that asks for a picture and picks from the gallery one that the provider has no row for. */
    protected void pickPictureWithoutRow(Activity host, int id) {
        Uri picked = Uri.parse("content://media/external/images/media/7");
        RoboCursor noRow = new RoboCursor();
        noRow.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        shadowOf(host.getContentResolver()).setCursor(picked, noRow);
        click(host, id);
        pick("从相册选择");
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    /** The size of the pictures answerWithPicture makes. */
    protected static final int PICTURE_WIDTH = 60, PICTURE_HEIGHT = 40;

    /** A finger drags the view down by half the screen and lets go; the spinner then settles, frame by frame. */
    protected void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        // Frames as the window would draw them, each at its own drawing time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        Object window = ReflectionHelpers.getField(view, "mAttachInfo");
        for (int frame = 0; frame < 30; frame++) {
            ReflectionHelpers.setField(window, "mDrawingTime", SystemClock.uptimeMillis());
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The user leaves the screen at once; the backend then answers what the app sent, and the replies are handled. */
    protected void leaveBeforeTheReplies(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        waitFor(() -> !requestsOnTheirWay());
        idle();
    }

    /** Whether the app has sent a request whose reply has not come back yet. */
    private static boolean requestsOnTheirWay() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpEngine.class, "sClient");
        return client.dispatcher().runningCallsCount() > 0;
    }

    /** The reservation screen main opens, once its car is on the map. */
    protected Activity opened(Activity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity screen = next(main);
        assertTrue(screen instanceof AppointmentActivity);
        settle(() -> titleAt(mapOf(screen), LOT1) != null);
        return screen;
    }
}
