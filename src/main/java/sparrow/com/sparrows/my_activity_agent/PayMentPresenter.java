/*
 * Drives payments: it loads deposit config and wallet balance, starts WeChat, Alipay or
 * wallet-balance payments, and confirms paid orders with the server through PayMentPRExtend. The
 * presenter passes itself to PayMentPRExtend as PayMentPRInterface, and the Override methods below
 * are that interface's callbacks. For WeChat, the trade number from the payment JSON is stored in
 * mOutTradeNo when the request is sent. The receiver registered by loadWeiXinResultReceiver later
 * reads that number to confirm a successful payment. Confirmations carry a mode code: 1 for
 * WeChat, 2 for Alipay and 3 for wallet. RequestServiceSuccess forwards that code to the view with
 * the server's reply.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.been.PaymentStart;
import sparrow.com.sparrows.my_activity_agent_extend.PayMentPRExtend;
import sparrow.com.sparrows.my_activity_interface.PayMentInterface;
import sparrow.com.sparrows.my_interface_extend.PayMentPRInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

/**
 * <p>
 * UI界面与数据层的逻辑控制器，
 * 派遣task数据获取代理人
 */

public class PayMentPresenter implements PayMentPRInterface {
    private Activity mActivity;
    private PayMentInterface mInterface;
    /**
     * Set only by getWeiXinResultReceiver; unRegisterWXReceiver unregisters it and clears it.
     */
    private BroadcastReceiver wxReceiver;
    /**
     * Only BackgroundWX writes this, just before sendReq, and the receiver reads it when a success
     * broadcast arrives.
     */
    private String mOutTradeNo;
    /**
     * Starts true. ExecuteWX sets it false when WeChat is missing or too old, and nothing in this
     * class sets it back to true.
     */
    private boolean canPay = true;
    private PayMentPRExtend mPRExtend;

    public PayMentPresenter(Activity mActivity, PayMentInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
        // The helper gets this presenter as its callback, so its results return through the
        // Override methods below.
        this.mPRExtend = new PayMentPRExtend(mActivity, this);
    }

    /**
     * description:加载押金信息
     */
    public void loadPledgeMoney(boolean isShowDialog) {
        getPledgeMoney(isShowDialog);
    }

    /**
     * description:注册微信支付状态广播
     */
    public void loadWeiXinResultReceiver() {
        getWeiXinResultReceiver();
    }

    /**
     * description:加载发起微信支付任务
     */
    public void loadPayWXTask(String mJson, IWXAPI mWeixinapis) {
        mPRExtend.loadWEPay(mJson, mWeixinapis);
    }

    /**
     * description:加载钱包余额
     */
    public void loadMyWalletBalance(int mID, String mSign, boolean isShowDialog) {
        getMyWalletBalance(mID, mSign, isShowDialog);
    }

    private void getMyWalletBalance(int mID, String mSign, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        HttpHelper.getInstance()
                .post(mActivity
                        , "getMyWallet", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                mInterface.loadWalletBalanceSuccess(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException mException) {
                                Constant.toastShow.showShort(mException.getMessage());
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:发起支付宝支付任务
     */
    public void loadPayZFBTask(String mJson) {
        mPRExtend.loadZFBPay(mJson);
    }

    /**
     * description:发起余额支付任务
     */
    public void loadMyWalletPay(String mJson) {
        Gson gson = new Gson();
        PaymentStart bean = gson.fromJson(mJson, PaymentStart.class);
        // The wallet payment skips any third-party app. The trade number comes straight from the
        // parsed JSON and is confirmed with mode 3.
        mPRExtend.loadServiceCodeStatus(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), bean.Response.OutTradeNo, true, 3);
    }

    /**
     * description:注册微信支付状态广播
     */
    private void getWeiXinResultReceiver() {
        // The receiver is an inner class, so it reads the outer mPRExtend and mOutTradeNo at the
        // moment a broadcast arrives.
        wxReceiver = new WeiXinPayBroadCast(this.mInterface);
        IntentFilter filert = new IntentFilter();
        filert.addAction("weixin_pay_result");
        // Android requires a matching unregister; unRegisterWXReceiver does it and must run before
        // the Activity goes away.
        mActivity.registerReceiver(wxReceiver, filert);
    }

    /**
     * description:微信广播注册移除
     */
    public void unRegisterWXReceiver() {
        // The null check makes a second call harmless. The method also drops the PayMentPRExtend
        // reference, so no pay method that uses it should run afterwards.
        if (wxReceiver != null) {
            mActivity.unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }
        if (mPRExtend != null) {
            mPRExtend = null;
        }
    }

    /**
     * description:支付前检查微信是否可用
     */
    @Override
    public void WXPreExecute(IWXAPI mWeixinapis) {
        ExecuteWX(mWeixinapis);
    }

    private void ExecuteWX(IWXAPI mWeixinapis) {
        // The install check comes first, so a missing app shows that message rather than the
        // version message.
        if (!mWeixinapis.isWXAppInstalled()) {
            Constant.toastShow.showShort("您还没有安装微信");
            canPay = false;
        } else if (!mWeixinapis.isWXAppSupportAPI()) {
            Constant.toastShow.showShort("当前微信版本不支持支付功能");
            canPay = false;
        }
    }

    /**
     * description:获取请求回调状态
     */
    @Override
    public boolean WXInBackground(String mJson, IWXAPI mWeixinapis) {
        return BackgroundWX(mJson, mWeixinapis);
    }

    private boolean BackgroundWX(String mJson, IWXAPI mWeixinapis) {
        if (canPay) {
            Gson gson = new Gson();
            PaymentStart bean = gson.fromJson(mJson, PaymentStart.class);
            // Gson returns null for a null or empty string, in which case no request is sent and
            // false is returned.
            if (bean == null)
                return false;

            PayReq req = new PayReq();
            // The trade number is stored before sending, so the success broadcast can confirm the
            // same order.
            mOutTradeNo = bean.Response.OutTradeNo;
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = bean.Response.WxPrepayId;
            req.packageValue = bean.Response.WxPackage;
            req.nonceStr = bean.Response.WxNonceStr;
            req.timeStamp = bean.Response.WxTimestamp;
            req.sign = bean.Response.WxSign;
            // Returns whether the WeChat SDK accepted the request, not whether the payment
            // succeeded; the outcome arrives later by broadcast.
            return mWeixinapis.sendReq(req);
        }
        return false;
    }

    /**
     * description:获取请求执行后状态
     */
    @Override
    public void WXPostExecute(boolean result) {
        ExecutePostWX(result);
    }

    private void ExecutePostWX(boolean result) {
        // Shows a toast only when the checks passed but sending failed. When canPay is false,
        // ExecuteWX has already shown the reason.
        if (canPay && (!result))
            Constant.toastShow.showShort("微信支付失败，再试一试");
    }

    /**
     * description:获取广播接收的支付信息
     */
    class WeiXinPayBroadCast extends BroadcastReceiver {
        private PayMentInterface mInterface;

        public WeiXinPayBroadCast(PayMentInterface mInterface) {
            this.mInterface = mInterface;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the weixin_pay_result action is handled, matching the filter registered above.
            if (intent.getAction().equals("weixin_pay_result")) {
                String result = intent.getStringExtra("weixin_tab_result");
                if (result.equals("微信支付成功")) {
                    // Only the success text triggers a confirmation, which uses the stored trade
                    // number and mode 1.
                    mPRExtend.loadServiceCodeStatus(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOutTradeNo, true, 1);
                } else if (result.equals("微信支付发生错误")) {

                } else if (result.equals("支付被取消")) {

                }
            }
        }
    }

    /**
     * description:支付宝支付成功接口回调
     */
    @Override
    public void ZFBPaySus(String outTradeNo)
    {
        // Alipay supplies the trade number directly, so this path needs no stored field and
        // confirms with mode 2.
        mPRExtend.loadServiceCodeStatus(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), outTradeNo, true,2);
    }

    /**
     * description:支付宝支付等待接口回调
     */
    @Override
    public void ZFBPayWait() {
        Constant.toastShow.showShort("支付宝支付，正在等待结果");
    }

    /**
     * description:支付宝支付失败接口回调
     */
    @Override
    public void ZFBPayFail() {
        Constant.toastShow.showShort("支付宝支付失败");
    }

    @Override
    public void RequestServiceSuccess(String mJson,int payMode) {
          // The mode code tells the view which payment path (1, 2 or 3) produced this
          // confirmation.
          mInterface.requestCallBackAgain(mJson,payMode);
    }

    /**
     * description:加载押金信息
     */
    private void getPledgeMoney(boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("", "");
        HttpHelper.getInstance()
                .post(mActivity, "config", 15, params, new LoadingResponseCallback<String>(mActivity) {
                    @Override
                    public void onSuccess(String mJson) {
                        // On success the raw config JSON goes to the view; on failure the
                        // exception goes to loadPledgeMoneyFailed.
                        mInterface.loadPledgeMoneySuccess(mJson);
                    }

                    @Override
                    public void onError(int mStatusCode, RequestException e) {
                        mInterface.loadPledgeMoneyFailed(e);
                    }
                }, true, isShowDialog);
    }
}
