/*
 * Runs payment steps for an activity and hands every outcome to a PayMentPRInterface. loadWEPay
 * starts a WxTask whose phases call the WX methods in order: prepare on the UI thread, send on a
 * worker thread, then report the boolean back on the UI thread. loadZFBPay parses the order JSON
 * into PaymentStart and passes its order string to AliPayEngin, forwarding that engine's three
 * outcomes. loadServiceCodeStatus posts an order_status query and reports the JSON with its
 * payMode; mStatusRetries is shared by the whole instance and reset on each such call.
 */
package sparrow.com.sparrows.my_activity_agent_extend;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.been.PaymentStart;
import sparrow.com.sparrows.my_interface_extend.PayMentPRInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.zfbapi.AliPayEngin;
import sparrow.com.sparrows.zfbapi.MyPayResultListener;

/**
 * 异步请求分离
 *
 */

public class PayMentPRExtend {

    /**
     * Serves as the context of each status request and is passed to AliPayEngin to start the
     * payment.
     */
    private Activity mActivity;
    private PayMentPRInterface mPRInterface;
    /** How many more times a failed order status query is sent again. */
    private int mStatusRetries;

    public PayMentPRExtend(Activity mActivity, PayMentPRInterface mPRInterface) {
        this.mActivity = mActivity;
        this.mPRInterface = mPRInterface;
    }

    /**
     * 调起微信支付
     **/

    public void loadWEPay(String mJson, IWXAPI weixinapis) {
        // Each call makes a new cached pool, so the task does not queue on AsyncTask's default
        // serial executor.
        new WxTask(mJson, weixinapis).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 微信异步任务
     **/

    public class WxTask extends AsyncTask<String, Integer, Boolean> {

        private IWXAPI mWeixinapis;
        private String mJson;

        public WxTask(String mJson, IWXAPI mWeixinapis) {
            this.mWeixinapis = mWeixinapis;
            this.mJson = mJson;
        }

        @Override
        protected void onPreExecute() {
            mPRInterface.WXPreExecute(mWeixinapis);
        }

        /**
         * Runs on a worker thread, so WXInBackground may block; the JSON comes from the
         * constructor, not from params, because execute is called with no arguments.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            boolean sendReq = mPRInterface.WXInBackground(mJson, mWeixinapis);
            return sendReq;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mPRInterface.WXPostExecute(result);
        }
    }

    public void loadZFBPay(String mJson) {
        ZFBTask(mJson);
    }

    /**
     * Resets the budget before the first request, so each new status query gets its own three
     * retries even after an earlier query used them up.
     */
    public void loadServiceCodeStatus(int mId, String mSign, String outTradeNo, boolean isShowDialog, int payMode) {
        mStatusRetries = 3;
        getServiceCodeStatus(mId, mSign, outTradeNo, isShowDialog, payMode);
    }

    /**
     * 订单号解码状态
     **/

    private void getServiceCodeStatus(int mId, String mSign, String outTradeNo, boolean isShowDialog, int payMode) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mId);
        params.put("Sig", mSign);
        params.put("OutTradeNo", outTradeNo);
        HttpHelper.getInstance().post(mActivity, "order_status", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mPRInterface.RequestServiceSuccess(mJson, payMode);
            }

            // Any error shows its message and then sends the same query again a second later with
            // the same arguments, at most three times; a failure after that ends the queries.
            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
                // The count is tested before it drops: failures that see 3, 2 and 1 retry, and the
                // one that sees 0 stops and leaves -1, so one query sends at most four requests.
                if (mStatusRetries-- > 0) {
                    // The retry is posted through HttpHelper's handler with a 1000 ms delay
                    // instead of being sent straight from onError.
                    HttpHelper.getInstance().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getServiceCodeStatus(mId, mSign, outTradeNo, isShowDialog, payMode);
                        }
                    }, 1000);
                }
            }
        }, false, isShowDialog);
    }

    /**
     * 支付宝请求
     **/

    private void ZFBTask(String mJson) {
        final PaymentStart paymentStart = new Gson().fromJson(mJson, PaymentStart.class);
        // A null parse or an empty AliOrderString ends here without any callback to mPRInterface.
        if (paymentStart != null) {
            final String order = paymentStart.Response.AliOrderString;
            if (!TextUtils.isEmpty(order)) {
                new AliPayEngin(new MyPayResultListener() {

                    @Override
                    public void onPaySus() {
                        // Success passes the OutTradeNo from the same parsed response, the value
                        // getServiceCodeStatus sends as OutTradeNo.
                        mPRInterface.ZFBPaySus(paymentStart.Response.OutTradeNo);
                    }

                    @Override
                    public void onPayWaitForResult() {
                        mPRInterface.ZFBPayWait();
                    }

                    @Override
                    public void onPayFail() {
                        mPRInterface.ZFBPayFail();
                    }
                }).aliPay(order, mActivity);
            }
        }
    }
}
