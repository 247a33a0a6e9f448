/*
 * Tests for the profile screen, which is reached from the drawer header. They cover the masked
 * phone, nickname and sex shown on it, changing the avatar from the camera, a gallery picture that
 * cannot be resolved, setting the sex, and renaming through NameChangeActivity. Every test uses
 * the one PHONE account. Results are checked on screen, in the shared preferences read through
 * ContextUtil, and in the server's status.
 */
package sparrow.com.sparrows;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import sparrow.com.sparrows.activity.NameChangeActivity;
import sparrow.com.sparrows.activity.UserActivity;
import sparrow.com.sparrows.sharepreference.ContextUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    private static final String PHONE = "13800000811";

    @Test
    public void showsThePhoneMaskedTheNicknameAndTheSex() throws Exception {
        // The name and sex are set through the raw API before the app logs in. The verify reply
        // gives the Id and LoginSig that update_info needs.
        post("login", "Mobile", PHONE);
        JSONObject user = new JSONObject(post("verify", "Mobile", PHONE, "Code", server.lastCode(PHONE))).getJSONObject("Response");
        post("update_info", "Id", user.getString("Id"), "Sig", user.getString("LoginSig"), "Name", "小麻雀", "Sex", "2");
        Activity profile = openProfile();
        // Of the 11 digits only the first three and last three show, with five stars between:
        // 13800000811 becomes 138*****811.
        assertEquals("138*****811", text(profile, R.id.et_phone));
        assertEquals("小麻雀", text(profile, R.id.et_name));
        // Sex 2 is shown as 女. setsTheSex shows that 1 is shown as 男.
        assertEquals("女", text(profile, R.id.text_sex));
    }

    @Test
    public void changesTheAvatarFromTheCamera() throws Exception {
        takeAvatar(openProfile());
    }

    @Test
    public void changesTheAvatarAfterTheImageCacheWasCleared() throws Exception {
        Activity profile = openProfile();
        // The static image cache is cleared first, so the avatar path must work without it.
        Constant.mMyCache.clearSDFormation();
        takeAvatar(profile);
    }

    @Test
    public void aGalleryPictureTheProviderHasNoRowForIsNotUploaded() {
        Activity profile = openProfile();
        pickPictureWithoutRow(profile, R.id.avatar);
        assertFalse(profile.isFinishing());
        // The toast names the content URI that has no provider row, and the screen stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/external/images/media/7")); // no such picture
    }

    /** Takes a picture with the camera for the avatar and waits until the screen shows it. */
    private void takeAvatar(Activity profile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(profile, R.id.avatar);
        pick("拍照");
        answerWithPicture(profile, MediaStore.ACTION_IMAGE_CAPTURE);
        // The stored avatar URL has to point into the server's files/ path, which shows that the
        // picture was uploaded.
        waitFor(() -> ContextUtil.getStringSp("save_picture_head").startsWith(server.baseUrl() + "files/"));
        ImageView avatar = profile.findViewById(R.id.avatar);
        // The picture is recognised only by its size, PICTURE_WIDTH by PICTURE_HEIGHT.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && isThePicture(((BitmapDrawable) avatar.getDrawable()).getBitmap()));
    }

    @Test
    public void setsTheSex() throws Exception {
        Activity profile = openProfile();
        // The sex text is empty until the user has set one.
        assertEquals("", text(profile, R.id.text_sex));
        click(profile, R.id.et_sex);
        pick("男");
        waitFor(() -> "男".equals(text(profile, R.id.text_sex)));
        assertEquals(1, ContextUtil.getIntSp("save_user_sex"));
        assertEquals(1, status().getInt("Sex"));
    }

    @Test
    public void changesTheNickname() throws Exception {
        Activity profile = openProfile();
        click(profile, R.id.Relativelayout_name);
        // The request is peeked before next() so its intent can be handed back to receiveResult
        // later.
        ShadowActivity.IntentForResult asked = shadowOf(profile).peekNextStartedActivityForResult();
        Activity rename = next(profile);
        assertTrue(rename instanceof NameChangeActivity);
        EditText name = rename.findViewById(R.id.edit_name);
        // The default name is "用户" followed by the last four digits of PHONE, 0811.
        assertEquals("用户0811", name.getText().toString());
        // A single space counts as empty and is refused with a toast.
        name.setText(" ");
        click(rename, R.id.btnSubmit);
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("小麻雀");
        click(rename, R.id.btnSubmit);
        waitFor(rename::isFinishing);
        // The test delivers the rename screen's result code and intent to the profile screen
        // itself.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        assertEquals("小麻雀", text(profile, R.id.et_name));
        assertEquals("小麻雀", ContextUtil.getStringSp("save_user_name"));
        // The rename leaves the sex the user never set as it was.
        JSONObject user = status();
        assertEquals("小麻雀", user.getString("Name"));
        // Sex stays 0 on the server, its value when it was never set.
        assertEquals(0, user.getInt("Sex"));
    }

    /** Logs in from the launcher and taps the drawer's header. */
    private Activity openProfile() {
        // Logs in from a fresh launch with PHONE, opens the drawer, taps its header and expects
        // UserActivity to be started.
        Activity main = login(launch(), PHONE);
        openDrawer(main);
        click(main, R.id.user_their_self);
        Activity profile = next(main);
        assertTrue(profile instanceof UserActivity);
        return profile;
    }

    private static boolean isThePicture(Bitmap bitmap) {
        return bitmap.getWidth() == PICTURE_WIDTH && bitmap.getHeight() == PICTURE_HEIGHT;
    }
}
