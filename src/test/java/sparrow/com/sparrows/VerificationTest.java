/*
 * Walks the verification screen reached from the drawer. It covers the four pages of its pager (ID
 * card, licence, deposit, done), picture uploads through camera, gallery and crop, and the deposit
 * payment. Each test keeps the screen in the field auth, which assertPage, text, choosePicture and
 * the @After read, so openVerification must run first. Camera, gallery and crop intents are
 * answered by the inherited answerWithPicture. A payment succeeds only when the PaidAlipay shadow
 * is installed with server as its provider, and without it both billing apps report failure.
 */
package sparrow.com.sparrows;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.uuzuche.lib_zxing.been.EventBusManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerificationTest extends AppTest {
    private static final String PHONE = "13800000801";
    /**
     * The action of the crop intent the screen starts after each picture is taken or chosen.
     */
    private static final String CROP = "com.android.camera.action.CROP";
    private DriveAuthentication auth;

    @Test
    public void overviewShowsTheStepsAndMovesBetweenThem() {
        openVerification(login(launch(), PHONE));
        assertEquals("身份证(未上传)", text(R.id.text_identity));
        assertEquals("驾照(未上传)", text(R.id.text_drive));
        assertEquals("押金(未交)", text(R.id.text_crash));
        assertPage(0, "身份认证");
        // The header rows jump straight to a page: linearlayout_3 opens the deposit page and
        // linearlayout_2 the licence page, while menu_tv moves one page on and is hidden on the
        // last.
        click(auth, R.id.linearlayout_3);
        assertPage(2, "缴纳押金");
        click(auth, R.id.menu_tv);
        assertPage(3, "认证完成");
        assertFalse(auth.findViewById(R.id.menu_tv).isShown());
        click(auth, R.id.linearlayout_2);
        assertPage(1, "驾照认证");
        click(auth, R.id.menu_tv);
        assertPage(2, "缴纳押金");
    }

    @Test
    public void aDepositRefundedSinceTheStatusWasSavedIsNoLongerDrawnDone() throws Exception {
        Activity main = loginVerified(PHONE);
        postAsUser("refundDeposit"); // elsewhere: this phone keeps the paid status it saved
        openVerification(main);
        // The screen first draws the saved paid status, then the backend's reply redraws the
        // deposit row as unpaid; the test waits for that text and then checks that the colour was
        // reset to black.
        waitFor(() -> "押金(未交)".equals(text(R.id.text_crash)));
        assertEquals(auth.getResources().getColor(R.color.text_black), ((TextView) auth.findViewById(R.id.text_crash)).getCurrentTextColor());
    }

    @Test
    public void uploadsTheIdCardFromTheCameraAndTheGallery() throws Exception {
        openVerification(login(launch(), PHONE));
        // Committing with no pictures only prompts for the front side.
        click(auth, R.id.commitButton);
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        click(auth, R.id.certImageView);
        pick("拍照");
        // The camera permission is not granted yet, so the screen shows a toast and requests it;
        // the request is seen as an activity started for result.
        assertEquals("您还没有开启拍照权限", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult asked = shadowOf(auth).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grants the permission and then replays the callback by hand, after which the screen
        // opens the camera.
        auth.onRequestPermissionsResult(asked.requestCode, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        answerWithPicture(auth, MediaStore.ACTION_IMAGE_CAPTURE);
        answerWithPicture(auth, CROP);
        click(auth, R.id.commitButton);
        // Only the front is set so far, so the commit now asks for the back.
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        choosePicture(R.id.certImageView_second, "从相册选择", Intent.ACTION_PICK);
        click(auth, R.id.commitButton);
        waitForToast("提交身份证件成功");
        // After the upload succeeds, the stored upload flag, both picture URLs and the header
        // label change together, and the pager moves on to the licence page.
        assertEquals(2, ContextUtil.getIntSp("save_identity_upload"));
        assertTrue(served("save_picture_up"));
        assertTrue(served("save_picture_back"));
        assertEquals("身份证(已认证)", text(R.id.text_identity));
        assertFalse(auth.findViewById(R.id.commitButton).isShown());
        assertPage(1, "驾照认证");
    }

    @Test
    public void uploadsTheDrivingLicence() throws Exception {
        openVerification(login(launch(), PHONE));
        click(auth, R.id.linearlayout_2);
        // Granting the camera permission up front skips the request that the ID-card test goes
        // through.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        choosePicture(R.id.drive_image, "拍照", MediaStore.ACTION_IMAGE_CAPTURE);
        click(auth, R.id.drive_commit);
        waitForToast("提交驾驶证成功");
        assertEquals(2, ContextUtil.getIntSp("save_drive_upload"));
        assertTrue(served("save_picture_drive"));
        assertEquals("驾照(已认证)", text(R.id.text_drive));
        assertPage(2, "缴纳押金");
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void paysTheDepositAndReachesTheDoneStep() throws Exception {
        // An approved user starts on the deposit page right away.
        openVerification(loginApproved());
        assertPage(2, "缴纳押金");
        // Waits for the deposit amount to arrive from the backend before paying.
        waitFor(() -> "299.0".equals(text(R.id.subscribeMoney)));
        // PaidAlipay needs server as its provider before the Alipay button is tapped.
        PaidAlipay.provider = server;
        click(auth, R.id.alipay);
        waitForToast("支付宝支付成功");
        assertEquals(1, ContextUtil.getIntSp("save_cash_plege"));
        assertEquals("押金(已交)", text(R.id.text_crash));
        assertPage(3, "认证完成");
        assertEquals("认证完成，现在可以用车了", text(R.id.auth_done_text));
    }

    @Test
    public void theBillingStandInsLeaveTheDepositUnpaid() throws Exception {
        openVerification(loginApproved());
        waitFor(() -> "299.0".equals(text(R.id.subscribeMoney)));
        // Without the shadow, WeChat is not installed and Alipay fails, so the deposit flag stays
        // 0 and the payment buttons stay visible.
        click(auth, R.id.wepay);
        waitForToast("您还没有安装微信");
        click(auth, R.id.alipay);
        waitForToast("支付宝支付失败");
        assertEquals(0, ContextUtil.getIntSp("save_cash_plege"));
        assertTrue(auth.findViewById(R.id.alipay).isShown());
        assertPage(2, "缴纳押金");
    }

    @Test
    public void leavingBeforeTheDepositOrderArrivesStartsNoPayment() throws Exception {
        openVerification(loginApproved());
        waitFor(() -> "299.0".equals(text(R.id.subscribeMoney)));
        // performClick without idling sends the order request but leaves its reply queued; leaving
        // the screen before the reply must start no payment, so no failure toast appears.
        auth.findViewById(R.id.alipay).performClick();
        leaveBeforeTheReplies(auth);
        assertFalse("支付宝支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aGalleryPictureTheProviderHasNoRowForGoesOnToTheCrop() {
        openVerification(login(launch(), PHONE));
        // The picked picture's URI has no row in the content provider, and the screen must still
        // go on to the crop.
        pickPictureWithoutRow(auth, R.id.certImageView);
        assertEquals(CROP, shadowOf(auth).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theDoneStepReturnsToTheMainScreen() throws Exception {
        Activity main = loginVerified(PHONE);
        openVerification(main);
        assertPage(3, "认证完成");
        assertEquals("认证完成，现在可以用车了", text(R.id.auth_done_text));
        click(auth, R.id.auth_done_use_car);
        assertTrue(auth.isFinishing());
        // Pressing use-car finishes the screen and starts an intent whose exit_setting extra is
        // from_authentication; deliver hands it to the main screen.
        assertEquals("from_authentication", shadowOf(auth).peekNextStartedActivity().getStringExtra("exit_setting"));
        deliver(auth, main);
    }

    /** A new user whose ID card and licence the reviewer approved before this login. */
    private Activity loginApproved() throws Exception {
        // The account is created and verified through the backend before the app's login so that
        // server.approve can mark its documents approved.
        post("login", "Mobile", PHONE);
        post("verify", "Mobile", PHONE, "Code", server.lastCode(PHONE));
        server.approve(PHONE);
        return login(launch(), PHONE);
    }

    /** The drawer's row "资质认证". */
    private void openVerification(Activity main) {
        auth = openMenu(main, 2);
    }

    private void assertPage(int page, String title) {
        // Both the pager position and the toolbar title are checked, since the title is set apart
        // from the page.
        assertEquals(page, ((ViewPager) auth.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(title, text(R.id.toolbar_title));
    }

    /** Taps the picture, picks the way in the bottom dialog; that app and then the crop screen answer. */
    private void choosePicture(int image, String item, String action) throws IOException {
        click(auth, image);
        pick(item);
        answerWithPicture(auth, action);
        answerWithPicture(auth, CROP);
    }

    /** The picture saved under {@code key} is one the backend stored and serves. */
    private boolean served(String key) {
        // Only a URL under the backend's files path passes, so any other saved value, such as a
        // local path, fails the check.
        return ContextUtil.getStringSp(key).startsWith(server.baseUrl() + "files/");
    }

    private String text(int id) {
        return ((TextView) auth.findViewById(id)).getText().toString();
    }

    /** The screen is not destroyed here, so it would stay subscribed to the event bus. */
    @After
    public void unsubscribe() {
        if (auth != null) {
            EventBusManager.unregister(auth);
        }
    }
}
