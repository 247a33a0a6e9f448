/*
 * Top-up screen where the user picks one of four fixed amounts and one of two payment methods,
 * then submits. Submitting posts an "order" request through HttpHelper, and a non-empty response
 * is handed to PayMentPresenter to start a WeChat or Alipay payment. The payment outcome returns
 * through requestCallBackAgain, which shows a toast and closes the screen on success. mAllAccount
 * carries the chosen amount from click into those later callbacks and their messages. initView
 * must run before any click, since it attaches the amount listeners, picks the default amount and
 * creates the presenter used by the callbacks.
 */
package sparrow.com.sparrows.activity.nexine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.RequestPay;
import sparrow.com.sparrows.my_activity_agent.PayMentPresenter;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class RechargeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,PayMentInterface {

    @BindView(R.id.rdoBtn20yuan)
    RadioButton rdoBtn20yuan;
    @BindView(R.id.rdoBtn50yuan)
    RadioButton rdoBtn50yuan;
    @BindView(R.id.rdoBtn100yuan)
    RadioButton rdoBtn100yuan;
    @BindView(R.id.rdoBtn200yuan)
    RadioButton rdoBtn200yuan;
    @BindView(R.id.radio_first)
    RadioGroup radio_first;
    @BindView(R.id.radio_second)
    RadioGroup radio_second;
    @BindView(R.id.checkbox_wx)
    CheckBox checkbox_wx;
    @BindView(R.id.checkbox_zfb)
    CheckBox checkbox_zfb;
    @BindViews({R.id.rdoBtn20yuan,R.id.rdoBtn50yuan,R.id.rdoBtn100yuan,R.id.rdoBtn200yuan})
    List<RadioButton> viewListRdoBtnYuan;
    /**
     * Set on each submit from the checked amount button. If no button is checked, it keeps its
     * previous value, starting at 0.
     */
    private double mAllAccount=0;
    private PayMentPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this,getResources().getString(R.string.recharge),R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        rdoBtn20yuan.setText("充¥20");
        rdoBtn50yuan.setText("充¥50");
        rdoBtn100yuan.setText("充¥100");
        rdoBtn200yuan.setText("充¥200");
        rdoBtn20yuan.setOnCheckedChangeListener(this);
        rdoBtn50yuan.setOnCheckedChangeListener(this);
        rdoBtn100yuan.setOnCheckedChangeListener(this);
        rdoBtn200yuan.setOnCheckedChangeListener(this);
        // The listeners are already attached, so checking the 20 button here also runs
        // onCheckedChanged and clears radio_second. The screen therefore opens with 20 selected.
        viewListRdoBtnYuan.get(0).setChecked(true);
        mPresenter=new PayMentPresenter(this,this);
        // The WeChat result receiver is registered up front so a WeChat payment result can reach
        // the presenter.
        mPresenter.loadWeiXinResultReceiver();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The four buttons sit in two RadioGroups, and each group keeps only its own buttons
        // exclusive. A change on a button in one group clears the other group so the two act as
        // one choice. For example, a change on 100 clears radio_first, which holds 20 and 50.
        switch (buttonView.getId()){
            case R.id.rdoBtn20yuan:
                radio_second.clearCheck();
                break;
            case R.id.rdoBtn50yuan:
                radio_second.clearCheck();
                break;
            case R.id.rdoBtn100yuan:
                radio_first.clearCheck();
                break;
            case R.id.rdoBtn200yuan:
                radio_first.clearCheck();
                break;
        }
    }

    @OnClick({R.id.menu_left,R.id.wx_pay_to,R.id.zfb_pay_to,R.id.commitButton})
    public void click(View view){
        // One handler serves all four bound click views and branches on view id.
        switch (view.getId()) {
            case R.id.wx_pay_to:
                setCheckboxSelect(checkbox_wx, checkbox_zfb);
                break;
            case R.id.zfb_pay_to:
                setCheckboxSelect(checkbox_zfb, checkbox_wx);
                break;
            case R.id.commitButton:
                if (ClickOutSpeedy.onClickPayButton()) { //防止狂暴点击
                    // Maps the checked list index to an amount. For example, index 2 checked sets
                    // mAllAccount to 100.
                    if (viewListRdoBtnYuan.get(0).isChecked()) {
                        mAllAccount = 20;
                    } else if (viewListRdoBtnYuan.get(1).isChecked()) {
                        mAllAccount = 50;
                    } else if (viewListRdoBtnYuan.get(2).isChecked()) {
                        mAllAccount = 100;
                    } else if (viewListRdoBtnYuan.get(3).isChecked()) {
                        mAllAccount = 200;
                    }
                    // Method 1 is sent only when the WeChat box is checked; in every other case,
                    // including neither box checked, method 2 (Alipay) is sent.
                    if (checkbox_wx.isChecked()) {
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), 1, mAllAccount, true);
                    } else {
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), 2, mAllAccount, true);
                    }
                }
                break;
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    // mPayMethod: 1 = WeChat pay, 2 = Alipay
    private void payRecharge(int mID, String mSign, final int mPayMethod, double mAccount,boolean isShowDialog){
        // Id and Sig come from the stored current user id and token, and PayMoney is the amount
        // picked above.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id",mID);
        params.put("Sig",mSign);
        params.put("PayType",4);
        params.put("PayMethod",mPayMethod);
        params.put("PayMoney",mAccount);
        params.put("TourId","");
        HttpHelper.getInstance().post(this, "order", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String mJson) {
                // An empty response starts no payment. Otherwise mPayMethod, captured when the
                // request was made, picks the presenter task.
                if (!TextUtils.isEmpty(mJson)){
                    switch (mPayMethod){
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
                // The error message is always shown first. Status 13 is then handled as a
                // completed payment, showing a success toast with the amount and closing the
                // screen.
                Constant.toastShow.showShort(e.getMessage());
                switch (mStatusCode){
                    case 13:
                        Constant.toastShow.showLong("微信支付"+mAllAccount+"成功");
                        closeCurrentActivity();
                        break;
                }
            }
        }, false,isShowDialog);
    }

    /**
     * Left empty because this screen does not use the pledge-money callbacks.
     */
    @Override
    public void loadPledgeMoneySuccess(String mJson) {
    }

    @Override
    public void loadPledgeMoneyFailed(RequestException e) {
    }
    /**
     * payCode selects the WeChat (1) or Alipay (2) messages. OrderResult 0 shows a retry toast, 1
     * shows success with mAllAccount and closes the screen, and any other value does nothing.
     */
    @Override
    public void requestCallBackAgain(String mJson, int payCode) {
        if (!TextUtils.isEmpty(mJson)){
            RequestPay requestPay=new Gson().fromJson(mJson, RequestPay.class);
            if (requestPay!=null){
                switch (payCode){
                    case 1:
                        switch (requestPay.Response.OrderResult){
                            case 0:
                                Constant.toastShow.showLong("微信支付失败,再试一试");
                                break;
                            case 1:
                                Constant.toastShow.showLong("微信支付"+mAllAccount+"成功");
                                closeCurrentActivity();
                                break;
                        }
                        break;
                    case 2:
                        switch (requestPay.Response.OrderResult){
                            case 0:
                                Constant.toastShow.showLong("支付宝支付失败,再试一试");
                                break;
                            case 1:
                                Constant.toastShow.showLong("支付宝支付"+mAllAccount+"成功");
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

    /**
     * Makes mSelect the only checked box of the pair. Tapping the already-checked method changes
     * nothing, so a tap can never leave both boxes unchecked; for example, tapping WeChat while
     * Alipay is checked checks WeChat and unchecks Alipay.
     */
    private void setCheckboxSelect(CheckBox mSelect, CheckBox mNoSelect){
        if (!mSelect.isChecked()){
            mSelect.setChecked(true);
            if (mNoSelect.isChecked()){
                mNoSelect.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
