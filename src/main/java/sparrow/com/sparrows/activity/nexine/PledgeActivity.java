/*
 * Shows the user's deposit and lets them pay or refund it. On start it reads a saved status: 1
 * shows the paid state from a saved amount, and any other value asks the presenter to load the
 * required amount, with pull-to-refresh left on for retries. Each pay button posts an "order"
 * request for the shown amount and passes the reply to the presenter. The presenter's result comes
 * back in requestCallBackAgain, which on success saves the amount and status 1 and switches to the
 * paid view. Refund asks for confirmation, posts "refundDeposit", resets the status to 0 and
 * closes. The preference keys "save_cash_plege" and "save_crash_account" and the static
 * Constant.mExitDialog are shared state.
 */
package sparrow.com.sparrows.activity.nexine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.CrashPledge;
import sparrow.com.sparrows.been.PledgeMoney;
import sparrow.com.sparrows.been.RequestPay;
import sparrow.com.sparrows.eventbus.been.EventBusFragDone;
import sparrow.com.sparrows.my_activity_agent.PayMentPresenter;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class PledgeActivity extends BaseActivity implements PayMentInterface, SwipeRefreshLayout.OnRefreshListener {

    //付款,充值总管理
    private PayMentPresenter mPresenter;
    /**
     * These fields are package-private because the binder class in the same package assigns them
     * directly.
     */
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;             //下拉刷新
    @BindView(R.id.text_crash)
    TextView text_crash;
    @BindView(R.id.subscribeMoney)
    TextView subscribeMoneyTextView;
    @BindView(R.id.text_return_pledge)
    Button text_return_pledge;
    @BindView(R.id.view_empty)
    LinearLayout view_empty;
    @BindView(R.id.linearlayout_all)
    LinearLayout linearlayout_all;
    @BindView(R.id.text_hand_pledge_not)
    TextView text_hand_pledge_not;
    @BindView(R.id.text_hand_pledge_yes)
    TextView text_hand_pledge_yes;
    @BindView(R.id.linearlayout_bottom)
    LinearLayout linearlayout_bottom;
    /**
     * The binder requires every bound id to exist in this layout.
     */
    @Override
    public int initLayoutResID() {
        return R.layout.activity_my_pledge;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化标题
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_pledge),
                R.mipmap.icon_goto_left);

    }

    @Override
    protected void initView() {
        // The activity is passed both as context and as the PayMentInterface that receives the
        // presenter's results.
        mPresenter = new PayMentPresenter(this, this);
        refresh.setOnRefreshListener(this);

        // Only the value 1 takes the paid path; every other value falls to the default branch and
        // loads the amount.
        int cash_status = ContextUtil.getIntSp("save_cash_plege"); //0：未交 1：已交
        switch (cash_status) {
            case 1:
                // In the paid state nothing needs reloading, so pull-to-refresh is turned off.
                refresh.setEnabled(false);
                text_crash.setText("已交押金");
                // This is whatever amount was last saved: from a successful load, a payment, or
                // the status-13 error path in payRecharge.
                String mCrashAccout = ContextUtil.getStringSp("save_crash_account");
                subscribeMoneyTextView.setText(mCrashAccout);
                linearlayout_bottom.setVisibility(View.GONE);
                text_return_pledge.setVisibility(View.VISIBLE);
                text_hand_pledge_yes.setVisibility(View.VISIBLE);
                break;
            default:
                text_hand_pledge_not.setVisibility(View.VISIBLE);
                // The first load passes true, while a pull-to-refresh passes false.
                mPresenter.loadPledgeMoney(true);
                break;
        }

        // Registered on every open, whatever the status, so a payment result can reach
        // requestCallBackAgain.
        mPresenter.loadWeiXinResultReceiver();
    }

    @Override
    public void onRefresh() {
        mPresenter.loadPledgeMoney(false);
    }

    @Override
    public void loadPledgeMoneySuccess(String mJson) {
        // The spinner is only active when this load was started by a pull.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Once the amount is loaded, pull-to-refresh is disabled, so a pull serves only as a retry
        // after a failed load.
        refresh.setEnabled(false);
        view_empty.setVisibility(View.GONE);
        linearlayout_all.setVisibility(View.VISIBLE);
        // Example: SubscribedMoney 99.0 is shown and saved as "99.0", and getPayRecharge later
        // parses that text back to 99.0 to send as PayMoney.
        PledgeMoney pledgeMoney = new Gson().fromJson(mJson, PledgeMoney.class);
        subscribeMoneyTextView.setText(String.valueOf(pledgeMoney.Response.SubscribedMoney));
        ContextUtil.setStringSp("save_crash_account", String.valueOf(pledgeMoney.Response.SubscribedMoney));
        EventBusManager.post(new EventBusFragDone("",1));

    }

    @Override
    public void loadPledgeMoneyFailed(RequestException e) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // The failure path leaves refresh enabled and shows the empty view, so the user can pull
        // to try again.
        Constant.toastShow.showShort(e.getMessage());
        view_empty.setVisibility(View.VISIBLE);
        linearlayout_all.setVisibility(View.GONE);
    }

    /**
     * Pay modes 1 and 2 are handled alike and differ only in their toast text. Any OrderResult
     * other than 0 or 1, or any other payMode, is ignored without feedback.
     */
    @Override
    public void requestCallBackAgain(String mJson, int payMode) {
        if (TextUtils.isEmpty(mJson))
            return;
        // The reply is parsed as RequestPay only to read OrderResult; the amount comes from a
        // second parse as CrashPledge.
        RequestPay requestPay = new Gson().fromJson(mJson, RequestPay.class);
        if (null == requestPay)
            return;
        switch (payMode) {
            case 1:
                switch (requestPay.Response.OrderResult) {
                    case 0:
                        Constant.toastShow.showLong("微信支付失败,再试一试");
                        break;
                    case 1:
                        CrashPledge crashPledge = new Gson().fromJson(mJson, CrashPledge.class);
                        Constant.toastShow.showLong("微信支付成功");
                        String mCrashAccout = String.valueOf(crashPledge.Response.payMoney);
                        ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                        // In this branch OrderResult is 1, so the saved status makes the next open
                        // take the paid path.
                        ContextUtil.setIntSp("save_cash_plege", crashPledge.Response.OrderResult);
                        text_crash.setText("已交押金");
                        text_return_pledge.setVisibility(View.VISIBLE);
                        subscribeMoneyTextView.setText(mCrashAccout);
                        linearlayout_bottom.setVisibility(View.GONE);
                        text_hand_pledge_not.setVisibility(View.GONE);
                        text_hand_pledge_yes.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case 2:
                switch (requestPay.Response.OrderResult) {
                    case 0:
                        Constant.toastShow.showLong("支付宝支付失败,再试一试");
                        break;
                    case 1:
                        Constant.toastShow.showLong("支付宝支付成功");
                        CrashPledge crashPledge = new Gson().fromJson(mJson, CrashPledge.class);
                        String mCrashAccout = String.valueOf(crashPledge.Response.payMoney);
                        ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                        ContextUtil.setIntSp("save_cash_plege", crashPledge.Response.OrderResult);
                        text_crash.setText("已交押金");
                        text_return_pledge.setVisibility(View.VISIBLE);
                        subscribeMoneyTextView.setText(mCrashAccout);
                        linearlayout_bottom.setVisibility(View.GONE);
                        text_hand_pledge_not.setVisibility(View.GONE);
                        text_hand_pledge_yes.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }
    }

    @Override
    public void loadWalletBalanceSuccess(String mJson) {
    }

    /**
     * The binder routes clicks on these four ids here, each through a debouncing listener.
     */
    @OnClick({R.id.menu_left, R.id.text_return_pledge, R.id.wepay, R.id.alipay})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.text_return_pledge:   //退押金
                // The dialog is kept in a static so onDestroy can dismiss it; only the confirm
                // action starts the refund request.
                Constant.mExitDialog = DialogFactory.showExitPrograme(this, "是否退押金？",
                        "取消", "确定", new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                loadReturnPledge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), true);
                            }
                        });
                break;
            case R.id.wepay:    //微信支付交押金
                getPayRecharge(1);
                break;
            case R.id.alipay:  //支付宝支付交押金
                getPayRecharge(2);
                break;
        }
    }

    /**
     * 支付宝和微信支付交押金
     *
     * @param mPayMethod
     */
    private void getPayRecharge(int mPayMethod) {
        // Empty text means the amount was never loaded, and then neither button does anything.
        // Otherwise the text must be numeric, as written by String.valueOf of a double.
        String account = subscribeMoneyTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            double mAccount = Double.parseDouble(account);
            switch (mPayMethod) {
                case 1:
                    // The order request is sent only when this check returns true.
                    if (ClickOutSpeedy.onClickWXPayAuthentication()) {
                        payRecharge(UserInfoSp.getCurrentId(),
                                UserInfoSp.getCurrentToken(), 1, mAccount, true);
                    }
                    break;
                case 2:
                    if (ClickOutSpeedy.onClickZFBPayAuthentication()) {
                        payRecharge(UserInfoSp.getCurrentId(),
                                UserInfoSp.getCurrentToken(), 2, mAccount, true);
                    }
                    break;
            }
        }
    }

    /**
     * @param mID       用户Id
     * @param mSign     密钥
     * @param payMethod 支付方式
     * @param payMoney  支付金额
     */
    private void payRecharge(int mID, String mSign, final int payMethod, double payMoney, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        // PayType is always 1 here, while PayMethod carries 1 or 2 from the clicked button.
        params.put("PayType", 1);
        params.put("PayMethod", payMethod);
        params.put("PayMoney", payMoney);
        // The order reply goes to the presenter to start the chosen client payment, and the
        // payment's outcome arrives later in requestCallBackAgain.
        HttpHelper.getInstance().post(this, "order", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String mJson) {
                if (TextUtils.isEmpty(mJson))
                    return;
                switch (payMethod) {
                    case 1:     //微信交押金
                        mPresenter.loadPayWXTask(mJson, Constant.weixinapis);
                        break;
                    case 2:     //支付宝支付押金
                        mPresenter.loadPayZFBTask(mJson);
                        break;
                }
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
                // Status 13 is treated like a completed payment: the shown amount and status 1 are
                // saved and the view switches to paid. Every other code only shows the toast.
                switch (mStatusCode){
                    case 13:
                        String mCrashAccout = subscribeMoneyTextView.getText().toString().trim();
                        ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                        ContextUtil.setIntSp("save_cash_plege", 1);
                        text_crash.setText("已交押金");
                        subscribeMoneyTextView.setText(mCrashAccout);
                        linearlayout_bottom.setVisibility(View.GONE);
                        text_return_pledge.setVisibility(View.VISIBLE);
                        text_hand_pledge_not.setVisibility(View.GONE);
                        text_hand_pledge_yes.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, true, isShowDialog);
    }


    /**
     * 退押金
     * @param mID
     * @param mSign
     * @param isShowDialog
     */
    private void loadReturnPledge(int mID, String mSign,boolean isShowDialog){
        Map<String,Object> params = new HashMap<>();
        params.put("Id",mID);
        params.put("Sig",mSign);
        // Only the user id and signature are sent; no amount is sent for a refund.
        HttpHelper.getInstance().post(this,"refundDeposit", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String response) { //退押金成功
                Constant.toastShow.showShort("押金退款成功");
                // Status 0 makes the next open reload the amount. The saved amount is left as it
                // is, since that path overwrites it on success.
                ContextUtil.setIntSp("save_cash_plege",0);
                closeCurrentActivity();
            }

            @Override
            public void onError(int statusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());

            }
        }, false,isShowDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static dialog on destroy keeps it from holding a dialog that belongs to a
        // destroyed activity.
        if (Constant.mExitDialog != null) {
            Constant.mExitDialog.dismiss();
            Constant.mExitDialog = null;
        }
    }
}
