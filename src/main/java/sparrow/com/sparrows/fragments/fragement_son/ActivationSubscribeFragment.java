/*
 * Shows the subscription deposit amount and lets the user pay it by one of two pay methods,
 * switching the screen to a paid state once payment is known. When the view is created it reads a
 * saved pledge status from shared preferences: status 1 shows the saved amount as paid, and any
 * other value asks the PayMentPresenter to load the amount. The load ends in
 * loadPledgeMoneySuccess or loadPledgeMoneyFailed. A pay click posts an order, the presenter runs
 * the chosen pay task, and requestCallBackAgain handles its result. The keys save_cash_plege and
 * save_crash_account are written by several of these paths and read back on the next view
 * creation.
 */
package sparrow.com.sparrows.fragments.fragement_son;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.CrashPledge;
import sparrow.com.sparrows.been.PledgeMoney;
import sparrow.com.sparrows.been.RequestPay;
import sparrow.com.sparrows.eventbus.been.EventBusDriveAuthen;
import sparrow.com.sparrows.eventbus.been.EventBusFragDone;
import sparrow.com.sparrows.eventbus.been.EventBusMain;
import sparrow.com.sparrows.fragments.BaseFragment;
import sparrow.com.sparrows.my_activity_agent.PayMentPresenter;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_util.ClickOutSpeedy;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

/**
 * 激活后认购资格（押金）
 */

public class ActivationSubscribeFragment extends BaseFragment implements PayMentInterface, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Its text is both what the user sees and the sum that click parses and sends as the payment
     * amount.
     */
    @BindView(R.id.subscribeMoney)
    TextView subscribeMoneyTextView;
    @BindView(R.id.wepay)
    TextView wepay;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.text_crash)
    TextView text_crash;
    @BindView(R.id.linearlayout_all)
    LinearLayout linearlayout_all;
    @BindView(R.id.view_empty)
    LinearLayout view_empty;
    @BindView(R.id.linearlayout_bottom)
    LinearLayout linearlayout_bottom;
    /**
     * Turned off once the amount has loaded or the deposit is shown as paid, so pulling can no
     * longer reload.
     */
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;
    @BindView(R.id.text_hand_pledge_not)
    TextView text_hand_pledge_not;
    @BindView(R.id.text_hand_pledge_yes)
    TextView text_hand_pledge_yes;

    /**
     * Created once in initPresenter and nulled in onDestroy; the order callback checks it for null
     * before starting a payment.
     */
    private PayMentPresenter mPresenter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the container; fields are bound later, in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_activation_subscribe, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the refresh setup and initPresenter, because every bound field
        // is null until this call.
        ButterKnife.bind(this,view);
        // 设置动画颜色
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue),
                getResources().getColor(R.color.blue));
        refresh.setSize(SwipeRefreshLayout.DEFAULT);
        refresh.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refresh.setProgressViewEndTarget(false, 200);// 设置样式刷新显示的位置
        // The fragment is its own listener, so a pull calls onRefresh, which reloads the amount.
        refresh.setOnRefreshListener(this);
        initPresenter();
    }
    /***
     * 初始化支付状态并注册微信支付结果接收
     */
    private void initPresenter() {
        // One presenter and one WeChat receiver serve the fragment however often its view is made
        // again. onDestroy unregisters the receiver.
        if (mPresenter == null) {
            mPresenter = new PayMentPresenter(getActivity(), this);
            mPresenter.loadWeiXinResultReceiver();
        }
        // Only 1 counts as paid; every other stored value takes the default branch and loads the
        // amount from the server.
        int cash_status = ContextUtil.getIntSp("save_cash_plege");
        switch (cash_status) {
            case 1:
                // In the paid state the saved amount is shown, the pay buttons are hidden and
                // pulling is disabled, with no network call.
                refresh.setEnabled(false);
                text_crash.setText("\u5df2\u4ea4\u62bc\u91d1");
                String mCrashAccout = ContextUtil.getStringSp("save_crash_account");
                subscribeMoneyTextView.setText(mCrashAccout);
                linearlayout_bottom.setVisibility(View.GONE);
                text_hand_pledge_yes.setVisibility(View.VISIBLE);
                break;
            default:
                text_hand_pledge_not.setVisibility(View.VISIBLE);
                // The first load passes true while onRefresh passes false.
                mPresenter.loadPledgeMoney(true);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reached only while refresh is still enabled, that is, before any successful load and
        // outside the paid state.
        mPresenter.loadPledgeMoney(false);
    }

    @Override
    public void loadWalletBalanceSuccess(String mJson) {
    }

    /***
     * 加载用户资格的金额
     * @param mJson
     */
    @Override
    public void loadPledgeMoneySuccess(String mJson) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // After one successful load, pulling is switched off for good on this view.
        refresh.setEnabled(false);
        view_empty.setVisibility(View.GONE);
        linearlayout_all.setVisibility(View.VISIBLE);
        PledgeMoney pledgeMoney = new Gson().fromJson(mJson,PledgeMoney.class);
        subscribeMoneyTextView.setText(String.valueOf(pledgeMoney.Response.SubscribedMoney));
        // The shown amount is saved so that, once paid, initPresenter can show it without asking
        // the server.
        ContextUtil.setStringSp("save_crash_account",
                String.valueOf(pledgeMoney.Response.SubscribedMoney));
        EventBusManager.post(new EventBusFragDone("",1));
    }

    @Override
    public void loadPledgeMoneyFailed(RequestException e) {
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        Constant.toastShow.showShort(e.getMessage());
        // Failure swaps in the empty view but leaves refresh enabled, so the user can pull to try
        // again.
        view_empty.setVisibility(View.VISIBLE);
        linearlayout_all.setVisibility(View.GONE);
    }

    @OnClick({R.id.wepay, R.id.alipay})
    public void click(View v) {
        // The amount comes from the displayed text, so an empty field makes the click do nothing;
        // for example the text "199" becomes 199.0 and is sent as PayMoney.
        String account = subscribeMoneyTextView.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            double mAccount = Double.parseDouble(account);
            switch (v.getId()) {
                case R.id.wepay:
                    // When ClickOutSpeedy returns false, the click starts no order.
                    if (ClickOutSpeedy.onClickWXPayAuthentication()) {
                        //微信支付
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(),
                                1, mAccount, true);
                    }
                    break;
                case R.id.alipay:
                    if (ClickOutSpeedy.onClickZFBPayAuthentication()) {
                        //阿里支付
                        payRecharge(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(),
                                2, mAccount, true);
                    }
                    break;
            }
        }
    }


    /***
     * 支付请求
     * @param mID
     * @param mSign
     * @param mPayMethod
     * @param mAccount
     * @param isShowDialog
     */
    private void payRecharge(int mID, String mSign, final int mPayMethod, final double mAccount, boolean isShowDialog) {
        // PayType is fixed at 1 and only PayMethod changes: 1 for wepay, 2 for alipay. Those same
        // codes pick the pay task in onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("PayType", 1);
        params.put("PayMethod", mPayMethod);
        params.put("PayMoney", mAccount);
        HttpHelper.getInstance().post(getActivity(), "order", 15,
                params, new LoadingResponseCallback<String>(getActivity()) {
                    @Override
                    public void onSuccess(String mJson) {
                        // An empty response, or one that arrives after the presenter was dropped,
                        // starts no payment and gives no message.
                        if (!TextUtils.isEmpty(mJson) && mPresenter != null) {
                            // mPayMethod is final so this callback can read it; a value other than
                            // 1 or 2 starts nothing.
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
                        // Every error shows its message first; only status 13 changes anything
                        // else.
                        Constant.toastShow.showShort(e.getMessage());
                        // Status 13 moves the screen into the same state as a successful payment
                        // and saves status 1. Unlike the success path, the amount it saves is
                        // taken from the displayed text and not from the server response.
                        switch (mStatusCode) {
                            case 13:
                                String mCrashAccout = subscribeMoneyTextView.getText().toString().trim();
                                ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                                ContextUtil.setIntSp("save_cash_plege", 1);
                                text_crash.setText("\u5df2\u4ea4\u62bc\u91d1");
                                subscribeMoneyTextView.setText(mCrashAccout);
                                linearlayout_bottom.setVisibility(View.GONE);
                                // The same two events as a successful payment are posted, so other
                                // screens react in the same way.
                                EventBusManager.post(new EventBusMain("","",1));
                                EventBusManager.post(new EventBusDriveAuthen("",3));
                                // 重新更换标题
                                text_hand_pledge_not.setVisibility(View.GONE);
                                text_hand_pledge_yes.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }, true, isShowDialog);
    }



    @Override
    public void requestCallBackAgain(String mJson, int payMode) {
        // An empty result is ignored, and so are pay modes other than 1 and 2.
        if (!TextUtils.isEmpty(mJson)) {
            final RequestPay requestPay = new Gson().fromJson(mJson, RequestPay.class);
            if (requestPay != null) {
                switch (payMode) {
                    case 1:
                        // OrderResult 0 only shows a retry message, 1 switches to the paid state,
                        // and any other value does nothing.
                        switch (requestPay.Response.OrderResult) {
                            case 0:
                                Constant.toastShow.showLong("\u5fae\u4fe1\u652f\u4ed8\u5931\u8d25,\u518d\u8bd5\u4e00\u8bd5");
                                break;
                            case 1:
                                // The same JSON is parsed again as CrashPledge, and the paid
                                // amount is read from its payMoney.
                                CrashPledge crashPledge = new Gson().fromJson(mJson, CrashPledge.class);
                                Constant.toastShow.showLong("\u5fae\u4fe1\u652f\u4ed8\u6210\u529f");
                                String mCrashAccout = String.valueOf(crashPledge.Response.payMoney);

                                ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                                // In this branch OrderResult is 1, so the saved status makes the
                                // next initPresenter take the paid branch.
                                ContextUtil.setIntSp("save_cash_plege", crashPledge.Response.OrderResult);

                                EventBusManager.post(new EventBusMain("","",1));
                                EventBusManager.post(new EventBusDriveAuthen("",3));

                                text_crash.setText("\u5df2\u4ea4\u62bc\u91d1");
                                subscribeMoneyTextView.setText(mCrashAccout);
                                linearlayout_bottom.setVisibility(View.GONE);
                                text_hand_pledge_not.setVisibility(View.GONE);
                                text_hand_pledge_yes.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                    case 2:
                        // Same handling as mode 1, with its own messages; on success the message
                        // is shown before the JSON is parsed.
                        switch (requestPay.Response.OrderResult) {
                            case 0:
                                Constant.toastShow.showLong("\u652f\u4ed8\u5b9d\u652f\u4ed8\u5931\u8d25,\u518d\u8bd5\u4e00\u8bd5");
                                break;
                            case 1:
                                Constant.toastShow.showLong("\u652f\u4ed8\u5b9d\u652f\u4ed8\u6210\u529f");
                                CrashPledge crashPledge = new Gson().fromJson(mJson, CrashPledge.class);
                                String mCrashAccout = String.valueOf(crashPledge.Response.payMoney);
                                ContextUtil.setStringSp("save_crash_account", mCrashAccout);
                                ContextUtil.setIntSp("save_cash_plege", crashPledge.Response.OrderResult);

                                EventBusManager.post(new EventBusMain("","",1));
                                EventBusManager.post(new EventBusDriveAuthen("",3));

                                text_crash.setText("\u5df2\u4ea4\u62bc\u91d1");
                                subscribeMoneyTextView.setText(mCrashAccout);
                                linearlayout_bottom.setVisibility(View.GONE);
                                text_hand_pledge_not.setVisibility(View.GONE);
                                text_hand_pledge_yes.setVisibility(View.VISIBLE);
                                break;
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when no view was ever created. Nulling it lets an order response
        // that arrives after this point skip the payment.
        if (mPresenter != null) {
            mPresenter.unRegisterWXReceiver();
            mPresenter = null;
        }
    }
}
