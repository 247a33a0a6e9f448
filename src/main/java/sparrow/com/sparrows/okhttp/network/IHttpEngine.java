/*
 * Contract for an HTTP engine: post and get send params to url and report back through an
 * EngineCallBack.
 */
package sparrow.com.sparrows.okhttp.network;

import android.content.Context;

import java.util.Map;

public interface IHttpEngine {
    void post(Context context, String url, Map<String, Object> params, EngineCallBack callBack);

    void get(Context context, String url, Map<String, Object> params, EngineCallBack callBack);


}
