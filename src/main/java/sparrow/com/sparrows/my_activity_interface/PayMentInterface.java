package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * requestCallBackAgain gets the trade number and pay mode needed to query the order again.
 */
public interface PayMentInterface {

    void loadPledgeMoneySuccess(String mJson);
    void loadPledgeMoneyFailed(RequestException e);
    void loadWalletBalanceSuccess(String mJson);
    void requestCallBackAgain(String OutTradeNo, int payMode);
}
