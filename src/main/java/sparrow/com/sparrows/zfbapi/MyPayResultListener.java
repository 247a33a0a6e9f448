/*
 * Callback contract for a payment outcome: success, failure, or a result that is still pending.
 */
package sparrow.com.sparrows.zfbapi;

public interface MyPayResultListener {
    void onPaySus();
    void onPayFail();
    void onPayWaitForResult();
}
