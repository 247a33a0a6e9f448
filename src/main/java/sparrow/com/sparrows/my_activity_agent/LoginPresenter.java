/*
 * Drives the login screen: checks for an app update, requests an SMS code, verifies that code to
 * log in, and listens for SMS and connectivity broadcasts. Requests are posted through HttpHelper
 * with the Activity, and successful replies go to LoginInterface as raw JSON. Failures of the code
 * and login requests are shown as a toast of the exception message. loadBroadFast registers the
 * broadcast receiver on the Activity. unregisterReceiver releases it, and this has to happen
 * before the Activity goes away.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.my_activity_interface.LoginInterface;
import sparrow.com.sparrows.my_util.VersionInformation;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * 项目名称：Sparrows
 * 类描述：登录界面的控制层
 */

public class LoginPresenter {

    private Activity mActivity;
    private LoginInterface mInterface;
    /**
     * Non-null only between loadBroadFast and unregisterReceiver; it is the handle needed to
     * unregister.
     */
    private SMSBroadcastReceiver receiver;

    public LoginPresenter(Activity mActivity, LoginInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    public void loadBroadFast() {
        getBroadFast();
    }

    /**
     * The installed version code is read through the Activity and sent under versioncode.
     */
    public void loadUpdateApkInit(Boolean isShowDialog) {
        getUpdateApkInit(VersionInformation.getVersionCode(mActivity), isShowDialog);
    }

    /**
     * 获取验证码
     *
     * @param mphone       用户手机号
     * @param isShowDialog true 显示 false 隐藏
     */
    public void loadObtainCode(String mphone, Boolean isShowDialog) {
        getObtainCode(mphone, isShowDialog);
    }

    public void loadObtainLogin(String mInstance, String eCode, EditText etCode, boolean isShowDialog) {
        getObtainLogin(mInstance, eCode, etCode, isShowDialog);
    }

    private void getUpdateApkInit(int mVersionCode, Boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("versioncode", mVersionCode);
        // This goes to the same "login" endpoint as the code request; the versioncode key, rather
        // than Mobile, tells the two apart.
        HttpHelper.getInstance().post(mActivity, "login", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadAPKSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
            }
        }, true, isShowDialog);
    }

    /**
     * 获取验证码
     *
     * @param mPhone       用户的手机号
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getObtainCode(String mPhone, Boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", mPhone);
        // Only the phone number is sent; the code typed later goes to "verify" together with this
        // same number.
        HttpHelper.getInstance().post(mActivity, "login", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadCodeSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
            }
        }, true, isShowDialog);
    }

    /**
     * 验证码登录接口
     *
     * @param mPhone       用户的手机号
     * @param eCode        验证码
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getObtainLogin(final String mPhone, String eCode, final EditText etCode, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Mobile", mPhone);
        params.put("Code", eCode);
        HttpHelper.getInstance().post(mActivity, "verify", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                // The phone number goes along with the JSON, so the screen knows which number
                // logged in.
                mInterface.loadLoginSuccess(mJson, mPhone);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
            }
        }, true, isShowDialog);
    }

    private class SMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent intent) {
            // One receiver handles both actions; any other action falls through with no effect.
            String intentAction = intent.getAction();
            if (intentAction.equals("android.provider.Telephony.SMS_RECEIVED")) {
                // The whole Intent is passed on, not just its action.
                mInterface.loadSMSInforSuccess(intent);
            } else if (intentAction.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                mInterface.loadConnectSuccess();
            }
        }
    }

    /**
     * Each call creates a new receiver, and the field points only at the latest one, so each call
     * should be paired with unregisterReceiver.
     */
    private void getBroadFast() {
        receiver = new SMSBroadcastReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        mIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        mActivity.registerReceiver(receiver, mIntentFilter);
    }

    /**
     * 取消接收网络和短信的广播
     */
    public void unregisterReceiver() {
        // The null check and reset turn calls after the first into no-ops. This avoids
        // unregistering twice, which Android rejects with an exception.
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
