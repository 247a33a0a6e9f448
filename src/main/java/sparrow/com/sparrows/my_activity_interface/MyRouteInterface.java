/*
 * Callbacks for a route list: loadDataNomal JSON or its failure, a load-more signal, and the
 * clicked item's bean.
 */
package sparrow.com.sparrows.my_activity_interface;

import sparrow.com.sparrows.been.MyRoute;
import sparrow.com.sparrows.okhttp.http.RequestException;

public interface MyRouteInterface {
    void loadDataNomalSuccess(String mJson);
    void loadDataNomalFailed(RequestException e);
    void loadDataMoreSuccess();
    void loadItemOnClick(MyRoute.ResponseBean.InfosBean mBean);
}
