/*
 * Callbacks for a payment flow: the server reply with its pay mode, three steps around a WeChat
 * IWXAPI background call, and three ZFB outcomes (fail, success with a trade number, wait).
 */
package sparrow.com.sparrows.my_interface_extend;

import com.tencent.mm.sdk.openapi.IWXAPI;

public interface PayMentPRInterface {
    void RequestServiceSuccess(String mJson, int payMode);

    void WXPostExecute(boolean isSuccess);

    void WXPreExecute(IWXAPI mApi);

    boolean WXInBackground(String mJson, IWXAPI wxapi);

    void ZFBPayFail();

    void ZFBPaySus(String outTradeNo);

    void ZFBPayWait();
}
