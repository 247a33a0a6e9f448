package sparrow.com.sparrows.my_interface_extend;

import com.tencent.mm.sdk.openapi.IWXAPI;

public interface PayMentPRInterface {
    void RequestServiceSuccess(String url, int which);

    void WXPostExecute(boolean isSuccess);

    void WXPreExecute(IWXAPI mApi);

    boolean WXInBackground(String url, IWXAPI wxapi);

    void ZFBPayFail();

    void ZFBPaySus(String ORDER_NO);

    void ZFBPayWait();
}
