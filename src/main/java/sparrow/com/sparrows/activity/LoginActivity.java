/*
 * Runs phone-number and SMS-code login. The user enters a phone number, requests a code, then
 * types it or lets an incoming SMS fill it in, and logs in through LoginPresenter, which reports
 * back through the LoginInterface callbacks. initData restores the saved phone, shows the
 * environment row in non-release builds and prepares the resend countdown. initView creates the
 * presenter and starts its loads. A successful login copies the response into preferences, caches
 * the user's images and opens MainActivity. onDestroy releases the static update dialogs, the
 * timer and the presenter's receiver.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.bottomdialog.UserAgreement;
import sparrow.com.sparrows.activity_util.LoginUtil;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.LoadSuccess;
import sparrow.com.sparrows.my_activity_agent.LoginPresenter;
import sparrow.com.sparrows.my_activity_interface.LoginInterface;
import sparrow.com.sparrows.my_util.AppUpdates;
import sparrow.com.sparrows.my_util.JPushUtil;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.SaveAutoLoginSp;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.InputFromWindow;
import sparrow.com.sparrows.utils.ValidationUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginInterface {
    @BindView(R.id.phoneNumEditText)
    EditText phoneNumEditText;
    @BindView(R.id.captchaEditText)
    EditText etCode;
    @BindView(R.id.sendCaptcha)
    TextView sendCaptcha;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.text_agreement)
    TextView text_agreement;
    @BindView(R.id.linearlayout_click)
    LinearLayout linearlayout_click;
    @BindView(R.id.text_current)
    TextView text_current;
    /**
     * Created in initView and released in onDestroy, after its receiver is unregistered.
     */
    private LoginPresenter mPresenter;
    /**
     * Built in initData around sendCaptcha and the phone input. It starts once a code is sent and
     * is cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The environment-switch row is made visible only when Constant.isRelease is false.
        if(!Constant.isRelease){
            linearlayout_click.setVisibility(View.VISIBLE);
        }
        showPhoneNumbleSave();
        LoginUtil.rechangeEnvironment(this,text_current,linearlayout_click);
        countDownTimer = LoginUtil.initTimerCountDown(sendCaptcha, phoneNumEditText);
    }

    /**
     * Shows the saved phone number.
     */
    private void showPhoneNumbleSave() {
        phoneNumEditText.setText(UserInfoSp.getCurrentPhone());
        // Moves the cursor to the end of the restored number.
        phoneNumEditText.setSelection(phoneNumEditText.length());
    }


    @Override
    protected void initView() {
        mPresenter = new LoginPresenter(this, this);
        mPresenter.loadBroadFast();
        // update init
        mPresenter.loadUpdateApkInit(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for an app update on every resume until Constant.isAppUpDateSucceed is set.
        // onDestroy resets that flag.
        if (!Constant.isAppUpDateSucceed) {
            AppUpdates.versionReadyToUpdate(LoginActivity.this, false);
        }
    }

    @Override
    public void loadCodeSuccess(String mJson) {
        // A null reply is ignored. Otherwise the phone field stops taking focus, the keyboard is
        // hidden and sendCaptcha stays unclickable while the countdown runs.
        if (mJson != null) {
            Constant.toastShow.showShort(getResources().getString(R.string.send_code_success));
            phoneNumEditText.setFocusable(false);
            etCode.setFocusable(true);
            InputFromWindow.getIntPutWindowHide(LoginActivity.this);
            sendCaptcha.setClickable(false);
            countDownTimer.start();
        }
    }

    @Override
    public void loadLoginSuccess(String mJson, String mPhone){
        InputFromWindow.getIntPutWindowHide(LoginActivity.this);
        // Gson maps the reply onto LoadSuccess. Every following line reads loadSuccess.Response,
        // so the reply must carry a Response object or these reads throw NullPointerException.
        LoadSuccess loadSuccess = new Gson().fromJson(mJson, LoadSuccess.class);
        // save user info
        ContextUtil.setStringSp("save_user_name", loadSuccess.Response.Name);
        ContextUtil.setIntSp("save_user_sex", loadSuccess.Response.Sex);
        // save picture urls
        ContextUtil.setStringSp("save_picture_head", loadSuccess.Response.AvatarUrl);
        ContextUtil.setStringSp("save_picture_up", loadSuccess.Response.IdentityCardPath);
        ContextUtil.setStringSp("save_picture_back", loadSuccess.Response.IdentityCardPath2);
        ContextUtil.setStringSp("save_picture_drive", loadSuccess.Response.CertUrl);
        // init verify state
        ContextUtil.setIntSp("save_identity_upload", loadSuccess.Response.IdentityCardStatus);
        ContextUtil.setIntSp("save_drive_upload", loadSuccess.Response.CertStatus);
        ContextUtil.setIntSp("save_cash_plege", loadSuccess.Response.SubscribeStatus);
        ContextUtil.setStringSp("save_crash_account", String.valueOf(loadSuccess.Response.Subscribe_sum));
        // save car id
        ContextUtil.setStringSp("save_car_id_yes", String.valueOf(loadSuccess.Response.CarId));
        // save tour id
        ContextUtil.setStringSp("save_user_tour_id", loadSuccess.Response.TourId);
        ContextUtil.setLongSp("save_user_tour_time", loadSuccess.Response.StartTime);
        ContextUtil.setStringSp("save_user_pay_no_still", loadSuccess.Response.TourIDIsPay);
        ContextUtil.setStringSp("save_user_break_rule_deel", loadSuccess.Response.FineIsDeal);
        ContextUtil.setIntSp("save_preorder_id", loadSuccess.Response.PreorderId);
        // load picture
        Constant.mMyCache.loadBitmaps(loadSuccess.Response.AvatarUrl, null, null, R.mipmap.icon_sparrow);
        Constant.mMyCache.loadBitmaps(loadSuccess.Response.IdentityCardPath, null, null, R.mipmap.certification_picture_card_positive);
        Constant.mMyCache.loadBitmaps(loadSuccess.Response.IdentityCardPath2, null, null, R.mipmap.certification_picture_card_reverse);
        Constant.mMyCache.loadBitmaps(loadSuccess.Response.CertUrl, null, null, R.mipmap.certification_picture_driving_positive);
        // save auto-login data
        SaveAutoLoginSp.setAutoLogin(loadSuccess.Response.Id, mPhone, loadSuccess.Response.LoginSig);
        Constant.isCanExitOk = true;
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // The login_from extra marks this screen as the launch source for MainActivity.
        intent.putExtra("login_from","login_from");
        startActivity(intent);
        closeCurrentActivity();
    }
    @Override
    public void loadAPKSuccess(String mJson) {
    }

    @OnTextChanged({R.id.phoneNumEditText, R.id.captchaEditText})
    void onEditTextChanged() {
        // Login is enabled only when the phone field holds exactly 11 characters and the code
        // field is not empty. Example: 11 digits with code "12" enables the button. 11 digits with
        // "1234" also hides the keyboard, because a 4-character code counts as complete.
        loginButton.setEnabled(phoneNumEditText.getText().length() == 11 && etCode.getText().length() > 0);
        if (phoneNumEditText.getText().length() == 11 && etCode.getText().length() == 4) {
            hideSoftInputFromWindow(etCode);
        }
    }

    private boolean isValidateText(String phone) {
        // Validation runs under a lock on the activity instance.
        synchronized (this) {
            if (TextUtils.isEmpty(phone)) {
                Constant.toastShow.showShort(getResources().getString(R.string.phone_not_tobe_null));
                return false;
            }

            // Both the 11-character length check and ValidationUtil.isMobile must pass. Example: a
            // 10-digit number shows the invalid-phone toast and returns false.
            if (phone.length() == 11 && ValidationUtil.isMobile(phone)) {
                return true;
            } else {
                Constant.toastShow.showShort(getResources().getString(R.string.please_input_enture_phone));
                return false;
            }
        }
    }

    @OnClick({R.id.sendCaptcha, R.id.loginButton, R.id.text_agreement})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendCaptcha:
                onClickCode();
                break;
            case R.id.text_agreement:
                Intent intent = new Intent(LoginActivity.this,UserAgreement.class);
                startActivity(intent);
                break;
            case R.id.loginButton:
                // Sends the trimmed phone and code without calling isValidateText. The enabled
                // state set in onEditTextChanged is what gates this branch.
                mPresenter.loadObtainLogin(phoneNumEditText.getText().toString().trim(), etCode.getText().toString().trim(), etCode, true);
                break;
            default:
                break;
        }
    }

    private void onClickCode() {
        String mphone = phoneNumEditText.getText().toString().trim();
        // Only a phone that passes isValidateText triggers a code request. A failure has already
        // shown its toast.
        if (isValidateText(mphone)) {
        mPresenter.loadObtainCode(mphone, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the environment label when an existing instance receives a new intent, for
        // example one started by EnvActivity after it saves a new URL.
        getNewIntentInfor(intent);
    }

    private void getNewIntentInfor(Intent intent) {
        String mCurrentEnvironment=ContextUtil.getPhoneNumbleSp("save_current_environment");
        // The saved value must be non-null, because a String switch dereferences it. A URL that
        // matches none of the three cases leaves text_current unchanged.
        switch (mCurrentEnvironment){
            case "http://sparrow.example:10003/sparrow/":
                text_current.setText("当前环境：Dev A's环境");
                break;
            case "http://192.168.1.119:8080/sparrow/":
                text_current.setText("当前环境：Dev B's环境");
                break;
            case "http://sparrow.example:10002/sparrow/":
                text_current.setText("当前环境：老版本环境");
                break;
        }
    }

    @Override
    public void loadSMSInforSuccess(Intent intent) {
        try {
            // The pdus extra holds the raw SMS PDUs. Any exception, such as missing extras, is
            // swallowed, so a malformed broadcast does nothing.
            Object[] objs = (Object[]) intent.getExtras().get("pdus");
            getSMSInforSuccess(objs);
        } catch (Exception e) {
        }
    }

    private void getSMSInforSuccess(Object[] objs) {
        // Each PDU is decoded into a message. Only a body containing both the app name and the
        // fixed verification phrase is used.
        for (Object obj : objs) {
            byte[] pdu = (byte[]) obj;
            SmsMessage sms = SmsMessage.createFromPdu(pdu);
            String message = sms.getMessageBody();
            sms.getOriginatingAddress();
            if (message.contains(getResources().getString(R.string.app_name))&&message.contains("提交验证码完成验证")) {
                // The first run of four digits fills the code field. Example: a body containing
                // "...5821..." gives "5821". That text change also triggers onEditTextChanged.
                Pattern pattern = Pattern.compile("(\\d{4})");
                Matcher matcher = pattern.matcher(message);
                if (matcher.find()) {
                    etCode.setText(matcher.group(0));
                }
            }

        }
    }

    @Override
    public void loadConnectSuccess() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting the flag makes a new LoginActivity check for updates again in onResume.
        Constant.isAppUpDateSucceed = false;
        JPushUtil.exitJpush(LoginActivity.this);
        MobclickAgent.onProfileSignOff();
        // The update dialogs are held statically in Constant, so they are dismissed and released
        // here.
        if(Constant.mUpdateForceDialog!=null) {
            Constant.mUpdateForceDialog.dismiss();
            Constant.mUpdateForceDialog=null;
        }
        if(Constant.mUpdateNormalDialog!=null){
            Constant.mUpdateNormalDialog.dismiss();
            Constant.mUpdateNormalDialog=null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mPresenter != null) {
            // Lets the presenter unregister its receiver, then drops the presenter.
            mPresenter.unregisterReceiver();
            mPresenter = null;
        }
    }
}
