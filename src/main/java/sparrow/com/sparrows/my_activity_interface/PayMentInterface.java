package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * requestCallBackAgain gets the order status JSON and the pay mode it was queried for.
 */
public interface PayMentInterface {

    void loadPledgeMoneySuccess(String mJson);
    void loadPledgeMoneyFailed(RequestException e);
    void loadWalletBalanceSuccess(String mJson);
    void requestCallBackAgain(String mJson, int payMode);
}
