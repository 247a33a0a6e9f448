/*
 * Callbacks for order details: loadDataNomal JSON or its failure, and a load-more signal.
 */
package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.okhttp.http.RequestException;

public interface OrderDetailInterface {

    void loadDataNomalSuccess(String mJson);
    void loadDataNomalFailed(RequestException e);
    void loadDataMoreSuccess();
}
