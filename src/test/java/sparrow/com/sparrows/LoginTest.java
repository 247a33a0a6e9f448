/*
 * Robolectric tests of the login screen: SMS-code login and the profile stored afterwards, the
 * phone checks before a code is sent and the 60-second resend countdown, when the login button is
 * enabled and how a wrong code is refused, the code filled in from an incoming SMS, and the
 * server-environment switch that the Application restores on its next start. Codes are read back
 * from the test server with lastCode, and the SMS test builds its broadcast PDU itself with
 * smsPdu.
 */
package sparrow.com.sparrows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import sparrow.com.sparrows.activity.EnvActivity;
import sparrow.com.sparrows.activity.LoginActivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.base.ActivityStack;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ApiConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Test
    public void logsInWithTheSmsCode() {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        Activity main = login(screen, PHONE);
        assertTrue(main instanceof MainActivity);
        assertEquals(PHONE, UserInfoSp.getCurrentPhone());
        assertEquals("用户0001", ContextUtil.getStringSp("save_user_name"));
        // A non-empty token shows that the login stored the server's session.
        assertFalse(UserInfoSp.getCurrentToken().isEmpty());
    }

    @Test
    public void sendsACodeOnlyToAMobileNumber() {
        Activity screen = launch();
        EditText phone = screen.findViewById(R.id.phoneNumEditText);
        TextView send = screen.findViewById(R.id.sendCaptcha);
        phone.setText("");
        click(send);
        assertEquals(screen.getString(R.string.phone_not_tobe_null), ShadowToast.getTextOfLatestToast());
        // Ten digits, and eleven digits starting with 12, are both rejected as not being a mobile
        // number.
        for (String wrong : new String[]{"1380000000", "12800000001"}) {
            phone.setText(wrong);
            click(send);
            assertEquals(screen.getString(R.string.please_input_enture_phone), ShadowToast.getTextOfLatestToast());
        }
        phone.setText(PHONE);
        // The keyboard the number was typed with goes once the code is sent.
        InputMethodManager keyboard = screen.getSystemService(InputMethodManager.class);
        // The keyboard is shown first so the test can prove that sending the code hides it.
        keyboard.showSoftInput(phone, 0);
        click(send);
        waitForToast(screen.getString(R.string.send_code_success));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertNotNull(server.lastCode(PHONE));
        // During the countdown the number is locked and the button is disabled, with its text
        // ending in the seconds suffix.
        assertFalse(phone.isFocusable());
        assertFalse(send.isClickable());
        assertTrue(send.getText().toString().endsWith("S后重发"));
        // Sixty seconds of main-looper time run the countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(phone.isFocusable()); // the number can be corrected once the countdown ends
        assertTrue(send.isClickable());
    }

    @Test
    public void enablesLoginForAFullNumberAndACodeAndRefusesAWrongCode() {
        Activity screen = launch();
        EditText phone = screen.findViewById(R.id.phoneNumEditText);
        EditText code = screen.findViewById(R.id.captchaEditText);
        Button login = screen.findViewById(R.id.loginButton);
        // A ten-digit number keeps the button disabled even with a four-digit code.
        phone.setText("1380000000");
        code.setText("1234");
        assertFalse(login.isEnabled());
        phone.setText(PHONE);
        // A full number with an empty code also keeps it disabled.
        code.setText("");
        assertFalse(login.isEnabled());
        click(screen, R.id.sendCaptcha);
        waitForToast(screen.getString(R.string.send_code_success));
        // Chooses a code that cannot be the one sent: "1111" if the server sent "0000", otherwise
        // "0000".
        code.setText(server.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        assertTrue(login.isEnabled());
        click(login);
        waitForToast("验证码错误，请重新输入");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void fillsTheCodeFromTheSms() {
        Activity screen = launch();
        ((EditText) screen.findViewById(R.id.phoneNumEditText)).setText(PHONE);
        click(screen, R.id.sendCaptcha);
        waitFor(() -> server.lastCode(PHONE) != null);
        // The message carries the app name in brackets and the code in the middle, the form the
        // screen reads the code out of.
        String text = "【" + screen.getString(R.string.app_name) + "】验证码" + server.lastCode(PHONE) + "，请在页面中提交验证码完成验证。";
        // Delivers an SMS_RECEIVED broadcast whose pdus extra holds one PDU built by smsPdu.
        screen.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{smsPdu("10690000", text)}));
        idle();
        assertEquals(server.lastCode(PHONE), ((EditText) screen.findViewById(R.id.captchaEditText)).getText().toString());
    }

    @Test
    public void switchesTheServerEnvironmentAndKeepsIt() throws Exception {
        Activity login = launch();
        click(login, R.id.linearlayout_click);
        Activity env = next(login);
        click(env, R.id.btnGo);
        // Confirming without choosing a row gives this toast.
        assertEquals("先选择环境再确定", ShadowToast.getTextOfLatestToast());
        // No request may reach the hosts the rows name.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(env, R.id.linearlayout_zhang);
        // The URL shown in the chosen row is what BASE_URL must become.
        String url = ((TextView) env.findViewById(R.id.text_mr_zhang)).getText().toString();
        click(env, R.id.btnGo);
        assertEquals(url, ApiConfig.BASE_URL);
        // Hands the environment screen's result back to the login screen, which then shows the
        // current environment.
        deliver(env, login);
        assertEquals("当前环境：Dev A's环境", ((TextView) login.findViewById(R.id.text_current)).getText().toString());

        // The next start: the Application restores the saved server; both screens show it.
        ActivityStack.finishAllActivity();
        // Clearing BASE_URL means only the Application's onCreate can set it again, from what was
        // saved.
        ApiConfig.BASE_URL = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(url, ApiConfig.BASE_URL);
        login = launch();
        assertEquals("当前环境：Alice's环境", ((TextView) login.findViewById(R.id.text_current)).getText().toString());
        click(login, R.id.linearlayout_click);
        env = next(login);
        assertTrue(env instanceof EnvActivity);
        assertEquals(url, ((TextView) env.findViewById(R.id.text_current_environment)).getText().toString());
    }

    /** An SMS-DELIVER PDU (3GPP TS 23.040) from a national number, the text in UCS-2. */
    private static byte[] smsPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0);
        pdu.write(0x04);
        // The address length counts digits, not bytes: 8 for "10690000".
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd number of digits is padded with F so that they pair up.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is stored low nibble first: "10" becomes 0x01 and "69" becomes 0x96;
            // Character.digit in base 16 turns the F pad into 15.
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        pdu.write(0);
        pdu.write(0x08);
        // A fixed seven-byte timestamp field, written as it stands.
        byte[] time = {0x42, 0x50, 0x21, (byte) 0x90, 0x03, 0x00, 0x23};
        pdu.write(time, 0, time.length);
        // UTF-16BE gives two bytes for each character in the basic plane, so a 40-character text
        // makes 80 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // write(int) keeps only the low eight bits, so this length byte is right only for bodies
        // up to 255 bytes.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
