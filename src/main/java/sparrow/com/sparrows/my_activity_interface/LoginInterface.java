/*
 * Callbacks for the login screen: login JSON with the phone used, plus code, connect, APK and SMS
 * Intent results.
 */
package sparrow.com.sparrows.my_activity_interface;

import android.content.Intent;

/**
 * 登录界面接口回调
 */

public interface LoginInterface {

    void loadLoginSuccess(String mJson, String mPhone);
    void loadCodeSuccess(String mJson);
    void loadConnectSuccess();
    void loadAPKSuccess(String mJson);
    void loadSMSInforSuccess(Intent mIntent);
}
