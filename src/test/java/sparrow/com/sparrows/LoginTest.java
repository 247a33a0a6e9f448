package sparrow.com.sparrows;

import android.app.Activity;

import org.junit.Test;

import sparrow.com.sparrows.activity.LoginActivity;
import sparrow.com.sparrows.activity.MainActivity;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    @Test
    public void logsInWithTheSmsCode() {
        Activity screen = launch();
        assertTrue(screen instanceof LoginActivity);
        Activity main = login(screen, "13800000001");
        assertTrue(main instanceof MainActivity);
        assertEquals("13800000001", UserInfoSp.getCurrentPhone());
    }
}
