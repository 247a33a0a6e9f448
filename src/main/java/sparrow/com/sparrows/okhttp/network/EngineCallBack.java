package sparrow.com.sparrows.okhttp.network;

import android.content.Context;

import java.util.Map;

/**
 * onPreExecute runs on the caller's thread before sending; onError and onSuccess come from the
 * engine's thread.
 */
public interface EngineCallBack {
    void onPreExecute(Context context, Map<String, Object> params);

    void onError(Exception e);

    void onSuccess(String result);
}
