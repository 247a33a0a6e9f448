/*
 * Collects a context, url, timeout and parameters through chained setters on a fresh instance per
 * with call, then execute hands them to a new OkHttpEngine as a post.
 */
package sparrow.com.sparrows.okhttp.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 链式请求：HttpUtils.with(context).setTimeOutLength(15).post().url(url).addParams(params)
 * .execute(callBack)
 */
public class HttpUtils {
    private Context mContext;
    private String mUrl;
    private int mTimeOutLength;
    private Map<String, Object> mParams = new HashMap<>();

    private HttpUtils(Context context) {
        mContext = context;
    }

    public static HttpUtils with(Context context) {
        return new HttpUtils(context);
    }

    /**
     * @param mTimeOutLength 超时（秒）
     */
    public HttpUtils setTimeOutLength(int mTimeOutLength) {
        this.mTimeOutLength = mTimeOutLength;
        return this;
    }

    public HttpUtils post() {
        return this;
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public HttpUtils addParams(Map<String, Object> params) {
        // Later calls add to the map; a repeated key keeps the last value given.
        mParams.putAll(params);
        return this;
    }

    public void execute(EngineCallBack callBack) {
        // Runs first and gets the same map instance the engine then sends, so parameters it adds
        // or changes go out with the request.
        callBack.onPreExecute(mContext, mParams);
        new OkHttpEngine(mTimeOutLength).post(mContext, mUrl, mParams, callBack);
    }
}
