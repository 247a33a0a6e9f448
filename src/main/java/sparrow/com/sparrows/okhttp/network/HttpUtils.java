package sparrow.com.sparrows.okhttp.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.okhttp.http.HttpMethodType;

/**
 * 链式请求：HttpUtils.with(context).setTimeOutLength(15).post().url(url).addParams(params)
 * .execute(callBack)
 */
public class HttpUtils {
    private Context mContext;
    private String mUrl;
    private HttpMethodType mType = HttpMethodType.POST;
    private int mTimeOutLength = 15;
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
        mType = HttpMethodType.POST;
        return this;
    }

    public HttpUtils get() {
        mType = HttpMethodType.GET;
        return this;
    }

    public HttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public HttpUtils addParams(Map<String, Object> params) {
        mParams.putAll(params);
        return this;
    }

    public void execute(EngineCallBack callBack) {
        callBack.onPreExecute(mContext, mParams);
        IHttpEngine mEngine = new OkHttpEngine(mTimeOutLength);
        if (mType == HttpMethodType.GET) {
            mEngine.get(mContext, mUrl, mParams, callBack);
        } else {
            mEngine.post(mContext, mUrl, mParams, callBack);
        }
    }
}
