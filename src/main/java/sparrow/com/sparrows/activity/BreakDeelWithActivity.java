/*
 * Shows the fine amount and score fee for a trip, lets the user pick WeChat or Alipay, and sends
 * an order request to pay their sum. initView reads the trip id, the fees and two origin markers
 * from the intent, then registers the WeChat result receiver through PayMentPresenter; onDestroy
 * unregisters it. A non-empty order response is handed to the presenter to start the chosen
 * payment. requestCallBackAgain, a PayMentInterface callback, handles the payment result JSON. A
 * confirmed payment and order error code 13 both clear a stored preference, post a refresh event
 * and open the screen chosen by the origin markers.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.broadside.MyRouteActivity;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.RequestPay;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.my_activity_agent.PayMentPresenter;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.Distance;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class BreakDeelWithActivity extends BaseActivity implements PayMentInterface {

    @BindView(R.id.fee_all)
    TextView fee_all;

    @BindView(R.id.fee_break)
    TextView fee_break;

    @BindView(R.id.fee_screod)
    TextView fee_screod;

    @BindView(R.id.checkbox_wx)
    CheckBox checkbox_wx;

    @BindView(R.id.checkbox_zfb)
    CheckBox checkbox_zfb;

    private PayMentPresenter mPresenter;

    private String where_from;//判断是从哪里传来的

    private String enterForm;//判断是从哪里传来的

    private double mFineFee;//违章罚款

    private double mScoreFee;//记分费用

    private String mTourId;//行程ID

    @Override
    public int initLayoutResID() {
        return R.layout.activity_break_deel_with;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.break_rule_deel_with), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        // These are the same keys BreakDetailsActivity writes before starting this screen.
        // enterForm tells whether the flow began in BreakRulesFragment or MainActivity, and
        // where_from picks between the MyRoute and Driving return targets.
        enterForm = getIntent().getStringExtra("jump_from_where");
        where_from = getIntent().getStringExtra("MyRoute_Driving");
        mTourId = getIntent().getStringExtra("mTourId");
        // Missing fee extras default to 0.0. The labels use Java's double formatting, so a fine of
        // 200.0 and a score fee of 50.0 show as ¥200.0 and ¥50.0, and the total label shows
        // whatever Distance.add returns for them.
        mFineFee = getIntent().getDoubleExtra("mFineFee", 0.0);
        mScoreFee = getIntent().getDoubleExtra("mScoreFee", 0.0);
        fee_break.setText("¥" + mFineFee);
        fee_screod.setText("¥" + mScoreFee);
        fee_all.setText("¥" + Distance.add(mFineFee, mScoreFee));

        // The presenter gets this activity both as context and as its PayMentInterface.
        // loadWeiXinResultReceiver is paired with unRegisterWXReceiver in onDestroy.
        mPresenter = new PayMentPresenter(this, this);
        mPresenter.loadWeiXinResultReceiver();
    }

    //点击事件处理
    @OnClick({R.id.menu_left, R.id.wx_pay_to, R.id.zfb_pay_to, R.id.commitButton})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;

            //微信支付
            case R.id.wx_pay_to:
                setCheckboxSelect(checkbox_wx, checkbox_zfb);
                break;

            //支付宝支付
            case R.id.zfb_pay_to:
                setCheckboxSelect(checkbox_zfb, checkbox_wx);
                break;

            //确定支付按钮
            case R.id.commitButton:
                // Payment proceeds only when ClickOutSpeedy.onClickPayButton returns true. Method
                // 1 is sent when the WeChat box is checked and 2 otherwise, so Alipay is used
                // whenever WeChat is unchecked, including when neither box is checked.
                if (ClickOutSpeedy.onClickPayButton()) {
                    if (checkbox_wx.isChecked()) {
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), 1, Distance.add(mFineFee, mScoreFee), true);
                    } else {
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), 2, Distance.add(mFineFee, mScoreFee), true);
                    }
                }
                break;
        }
    }

    //违章记录支付
    private void payRecharge(int mID, String mSign, final int mPayMethod, double mAccount, boolean isShowDialog) {

        // The request body holds the user id and signature from UserInfoSp, the fixed PayType 3,
        // the chosen method, the total amount and the trip id read from the intent.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("PayType", 3);
        params.put("PayMethod", mPayMethod);//支付方式 1：微信 2：支付宝
        params.put("PayMoney", mAccount);//金额
        params.put("TourId", mTourId);//行程ID
        // The call goes through HttpHelper with a LoadingResponseCallback tied to this activity;
        // isShowDialog is passed through as the last argument, and click always passes true.
        HttpHelper.getInstance().post(this, "order", 15, params, new LoadingResponseCallback<String>(BreakDeelWithActivity.this) {

            @Override
            public void onSuccess(String mJson) {

                // An empty response starts no payment. Otherwise the captured mPayMethod, which is
                // only ever 1 or 2 here, sends the JSON to the presenter's WeChat task (with
                // Constant.weixinapis) or to its Alipay task.
                if (!TextUtils.isEmpty(mJson)) {
                    switch (mPayMethod) {
                        case 1:
                            mPresenter.loadPayWXTask(mJson, Constant.weixinapis);
                            break;
                        case 2:
                            mPresenter.loadPayZFBTask(mJson);
                            break;
                    }
                }

            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                // The error message is shown for every status code, and only code 13 goes on to
                // the same finish steps as a successful payment.
                Constant.toastShow.showShort(e.getMessage());
                switch (mStatusCode) {
                    case 13:
                        //在这里还是将字符串做一个清空操作
                        ContextUtil.setStringSp("save_user_break_rule_deel", "");

                        //通知用户界面刷新数据
                        EventBusManager.post(new EventBusMain("", "", 2));

                        // The destination depends on both markers. BreakRulesFragment with MyRoute
                        // opens MyRouteActivity, while BreakRulesFragment with Driving, or a
                        // MainActivity origin, opens MainActivity.
                        Intent intent = new Intent();
                        if (enterForm.equals("BreakRulesFragment")) {
                            if (where_from.equals("MyRoute")) {

                                intent.setClass(BreakDeelWithActivity.this, MyRouteActivity.class);

                            } else if (where_from.equals("Driving")) {

                                intent.setClass(BreakDeelWithActivity.this, MainActivity.class);

                            }
                        } else if (enterForm.equals("MainActivity")) {

                            intent.setClass(BreakDeelWithActivity.this, MainActivity.class);
                        }

                        startActivity(intent);
                        closeCurrentActivity();
                        break;

                }
            }
        }, true, isShowDialog);
    }

    @Override
    public void loadPledgeMoneySuccess(String mJson) {

    }

    @Override
    public void loadPledgeMoneyFailed(RequestException e) {

    }

    @Override
    public void requestCallBackAgain(String mJson, int payCode) {

        // The JSON is parsed into RequestPay, and payCode picks the WeChat (1) or Alipay (2)
        // branch. In each branch, Response.OrderResult 0 shows a retry toast and 1 shows success
        // and runs the finish steps. Any other code or result does nothing.
        if (!TextUtils.isEmpty(mJson)) {
            RequestPay requestPay = new Gson().fromJson(mJson, RequestPay.class);

            if (requestPay != null) {

                switch (payCode) {
                    //微信
                    case 1:
                        switch (requestPay.Response.OrderResult) {
                            case 0:
                                Constant.toastShow.showLong("微信支付失败,再试一试");
                                break;
                            case 1:
                                Constant.toastShow.showLong("微信支付成功");
                                //在这里还是将字符串做一个清空操作
                                ContextUtil.setStringSp("save_user_break_rule_deel", "");

                                //成功后通知用户界面刷新数据
                                EventBusManager.post(new EventBusMain("", "", 2));

                                // Routing mirrors the code-13 branch in payRecharge: a MyRoute
                                // origin opens MyRouteActivity, and a Driving or MainActivity
                                // origin opens MainActivity.
                                Intent intent = new Intent();
                                if (enterForm.equals("BreakRulesFragment")) {
                                    if (where_from.equals("MyRoute")) {

                                        intent.setClass(BreakDeelWithActivity.this, MyRouteActivity.class);

                                    } else if (where_from.equals("Driving")) {

                                        intent.setClass(BreakDeelWithActivity.this, MainActivity.class);

                                    }
                                } else if (enterForm.equals("MainActivity")) {

                                    intent.setClass(BreakDeelWithActivity.this, MainActivity.class);
                                }

                                startActivity(intent);
                                closeCurrentActivity();
                                break;
                        }
                        break;

                    //支付宝
                    case 2:
                        switch (requestPay.Response.OrderResult) {
                            case 0:
                                Constant.toastShow.showLong("支付宝支付失败,再试一试");
                                break;

                            case 1:
                                Constant.toastShow.showLong("支付宝支付成功");

                                //在这里还是将字符串做一个清空操作
                                ContextUtil.setStringSp("save_user_break_rule_deel", "");

                                //成功后通知用户界面刷新数据
                                EventBusManager.post(new EventBusMain("", "", 2));

                                // Alipay success repeats the WeChat success steps with its own
                                // toast.
                                Intent intent = new Intent();
                                if (enterForm.equals("BreakRulesFragment")) {
                                    if (where_from.equals("MyRoute")) {

                                        intent.setClass(BreakDeelWithActivity.this, MyRouteActivity.class);

                                    } else if (where_from.equals("Driving")) {

                                        intent.setClass(BreakDeelWithActivity.this, MainActivity.class);

                                    }
                                } else if (enterForm.equals("MainActivity")) {

                                    intent.setClass(BreakDeelWithActivity.this, MainActivity.class);
                                }

                                startActivity(intent);
                                closeCurrentActivity();
                                break;

                        }
                        break;
                }
            }
        }
    }

    @Override
    public void loadWalletBalanceSuccess(String mJson) {

    }

    //设置多选框的状态
    private void setCheckboxSelect(CheckBox mSelect, CheckBox mNoSelect) {
        // Acts only when the tapped box is unchecked: it checks that box and clears the other one.
        // Tapping the row of an already checked box leaves both boxes unchanged.
        if (!mSelect.isChecked()) {
            mSelect.setChecked(true);
            if (mNoSelect.isChecked()) {
                mNoSelect.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if initView never ran. Otherwise the WeChat receiver registered
        // there is unregistered and the presenter reference is dropped.
        if (mPresenter != null) {
            mPresenter.unRegisterWXReceiver();
            mPresenter = null;
        }
    }
}
