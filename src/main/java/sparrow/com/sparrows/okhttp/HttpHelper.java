/*
 * Sends POST requests through HttpUtils and turns the JSON reply into callbacks on the main
 * thread. post() checks the network, resolves relative URLs against ApiConfig.BASE_URL, can show
 * the loading dialog through onBefore, and hands the body to parseResult. When "Result" is 0 the
 * reply goes to onSuccess, either as the raw string or as its "content" field parsed by Gson into
 * callback.type. Any other Result, bad JSON or an empty body goes to callbackError. Both paths
 * post to a main-looper Handler and call onAfter first, and error status 4 goes to TokenExpired
 * instead of onError.
 */
package sparrow.com.sparrows.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sparrow.com.sparrows.base.TokenExpired;
import sparrow.com.sparrows.okhttp.http.CheckNetUtils;
import sparrow.com.sparrows.okhttp.http.CodeStatus;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.OkHttpHelper;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.okhttp.http.ResponseCallback;
import sparrow.com.sparrows.okhttp.network.EngineCallBack;
import sparrow.com.sparrows.okhttp.network.HttpUtils;
import sparrow.com.sparrows.utils.ApiConfig;
import sparrow.com.sparrows.utils.ShowLog;

public class HttpHelper {
    public static volatile HttpHelper sOkHttpHelper = null;
    public Gson mGson;
    /**
     * Bound to the main looper, so every callback runs on the UI thread even when the reply
     * arrives on a worker thread.
     */
    public Handler mHandler;

    private HttpHelper() {
        mGson = new Gson();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: because the field is volatile, a thread that sees it non-null on the
     * first check also sees the fully built instance.
     */
    public static HttpHelper getInstance() {
        if (sOkHttpHelper == null) {
            synchronized (OkHttpHelper.class) {
                if (sOkHttpHelper == null) {
                    sOkHttpHelper = new HttpHelper();
                }
            }
        }
        return sOkHttpHelper;
    }


    public void post(final Context mContext, String url, int mTimeOutLength,
                                  Map<String, Object> params, final LoadingResponseCallback callback,
                                  boolean isClickAble, boolean displayDialog) {
        // With no network no request is sent and callbackError gets status 10; that is not 4, so
        // it reaches callback.onError.
        boolean netWorkState = CheckNetUtils.checkNetWorkState();
        if (netWorkState) {
            String showPostUrl = addUrl(url);
            String showParam = addParams(params).toString();
            ShowLog.showLog("========请求网络URL是："+showPostUrl+"返回参数是："+showParam);
            HttpUtils.with(mContext).setTimeOutLength(mTimeOutLength).post().url(addUrl(url))
                    .addParams(addParams(params)).execute(new EngineCallBack() {

                @Override
                public void onPreExecute(Context context, Map<String, Object> params) {
                    // onBefore, which shows the dialog for LoadingResponseCallback, runs only when
                    // displayDialog is true; onAfter still runs on every result, and dismissDialog
                    // checks isShowing first.
                    if (displayDialog) {
                        callback.onBefore(isClickAble);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Every transport error is reported as CodeStatus.FAILURE (-1) with a fixed
                    // message, and e is not passed on.
                    callbackError(mContext, callback, CodeStatus.FAILURE,
                            new RequestException(CodeStatus.FAILURE, "数据有误,请重试！"));
                }

                @Override
                public void onSuccess(String result) {
                    parseResult(mContext, result, callback);

                }
            });
        } else {
            callbackError(mContext, callback, 10,
                    new RequestException(CodeStatus.FAILURE,"网络连接不可用，请检查网络"));
        }
    }

    /**
     * Example: {"Result":0,"content":{...}} with callback.type User is parsed by Gson into a User
     * and sent to onSuccess. {"Result":4,"Message":"m"} goes to callbackError with 4 and then to
     * TokenExpired. A body without "Result" makes getInt throw JSONException, which ends in
     * FAILURE.
     */
    private void parseResult(Context mContext, String result, ResponseCallback callback) {
        if (!TextUtils.isEmpty(result)) {
            try {

                JSONObject jsonObject = new JSONObject(result);
                int statusCode = jsonObject.getInt("Result");
                switch (statusCode) {
                    case 0:
                        // A String type receives the whole reply body, not only the content field.
                        if (callback.type == String.class) {
                            callbackSuccess(callback, result);
                        } else {
                            try {
                                // If content is a nested object, getString returns its JSON text
                                // for Gson to parse; a missing content key throws JSONException,
                                // which the outer catch handles.
                                Object obj = mGson.fromJson(jsonObject.getString("content"), callback.type);
                                callbackSuccess(callback, obj);
                            } catch (JsonParseException e) {
                                callbackError(mContext, callback, CodeStatus.FAILURE,
                                        new RequestException(CodeStatus.FAILURE, e.getMessage()));
                            }
                        }
                        break;
                    default:
                        // The server's status becomes the error code, while the exception carries
                        // FAILURE and the server's Message; a missing Message falls to the outer
                        // catch.
                        callbackError(mContext, callback, statusCode, new RequestException(
                                CodeStatus.FAILURE, jsonObject.getString("Message")));
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                callbackError(mContext, callback, CodeStatus.FAILURE,
                        new RequestException(CodeStatus.FAILURE, e.getMessage()));
            }

        } else {

            callbackError(mContext, callback, CodeStatus.FAILURE, new RequestException(
                    CodeStatus.FAILURE, "未返回数据"));
        }
    }

    private void callbackSuccess(final ResponseCallback callback, final Object obj) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // onAfter comes before onSuccess or onError, so the loading dialog is already
                // dismissed when the result is handled.
                callback.onAfter();
                callback.onSuccess(obj);
            }
        });
    }

    private void callbackError(final Context mContext, final ResponseCallback callback,
                               final int mStatusCode, final RequestException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAfter();
                // Status 4 means the login token has expired
                if (mStatusCode == 4) {
                    // For status 4 the callback gets only onAfter and never onError.
                    TokenExpired.mExitByOutToken(mContext, e.getMessage());
                } else {
                    callback.onError(mStatusCode, e);

                }
            }
        });
    }

    /**
     * Null becomes a new empty HashMap; a non-null map is returned as the same instance.
     */
    public Map<String, Object> addParams(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        return params;
    }

    public String addUrl(String url) {
        // A URL that contains "http" anywhere is used as it is. Others, such as "user/login",
        // become ApiConfig.BASE_URL + "user/login". Null or empty URLs come back unchanged.
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = ApiConfig.BASE_URL + url;
        }
        return url;
    }

}
