/*
 * Builds OkHttp requests for HttpUtils: post picks a form or multipart body by scanning the
 * parameter values, get appends them as query parameters, and both hand the request to enqueue,
 * which turns the outcome into an onSuccess or onError call on the EngineCallBack. Each engine is
 * a copy of one shared base client with its own timeouts.
 */
package sparrow.com.sparrows.okhttp.network;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 3 engine. A post is sent as form fields, or as multipart/form-data when a value is a File
 * or a List of Files (each file a part under the map's key). Null values are left out. The result
 * comes back on OkHttp's thread.
 */
public class OkHttpEngine implements IHttpEngine {
    /**
     * Shared by every engine; newBuilder copies keep its connection pool and dispatcher, so
     * connections are reused and the dispatcher counts calls from all engines.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private OkHttpClient mClient;

    /**
     * @param mTimeOutLength 连接、读、写超时（秒）
     */
    public OkHttpEngine(int mTimeOutLength) {
        // All three timeouts get the same seconds value; 0, the HttpUtils field default when
        // setTimeOutLength is never called, means no timeout in OkHttp.
        mClient = sClient.newBuilder()
                .connectTimeout(mTimeOutLength, TimeUnit.SECONDS)
                .readTimeout(mTimeOutLength, TimeUnit.SECONDS)
                .writeTimeout(mTimeOutLength, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public void post(Context context, String url, Map<String, Object> params, EngineCallBack callBack) {
        // A single File or List value switches the whole request to multipart; otherwise every
        // value goes as a url-encoded field.
        RequestBody mBody = hasFile(params) ? multipartBody(params) : formBody(params);
        enqueue(new Request.Builder().url(url).post(mBody).build(), callBack);
    }

    /**
     * IHttpEngine declares it; HttpUtils sends posts only.
     */
    @Override
    public void get(Context context, String url, Map<String, Object> params, EngineCallBack callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    private void enqueue(Request request, final EngineCallBack callBack) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, the error one included, so the
                // connection is released.
                try (ResponseBody body = response.body()) {
                    // Non-2xx replies, e.g. 500, reach onError as an IOException reading "HTTP
                    // 500" rather than reaching onSuccess.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body into memory; a read failure here also goes to
                    // onError.
                    callBack.onSuccess(body.string());
                } catch (IOException e) {
                    callBack.onError(e);
                }
            }
        });
    }

    private boolean hasFile(Map<String, Object> params) {
        for (Object value : params.values()) {
            // Any List counts, whatever it holds; a List of strings then goes as repeated text
            // parts under one key.
            if (value instanceof File || value instanceof List) {
                return true;
            }
        }
        return false;
    }

    private RequestBody formBody(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    private RequestBody multipartBody(Map<String, Object> params) {
        // FORM gives the multipart/form-data content type used for form uploads.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof List) {
                // Each element becomes its own part under the same key, e.g. key photos holding
                // two Files gives two parts both named photos.
                for (Object item : (List<?>) value) {
                    addPart(builder, entry.getKey(), item);
                }
            } else {
                addPart(builder, entry.getKey(), value);
            }
        }
        return builder.build();
    }

    private void addPart(MultipartBody.Builder builder, String key, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            // Guessed from the extension: a.png gives image/png; an unknown or missing extension
            // gives null, so the generic octet-stream type is used instead.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            builder.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
        } else if (value != null) {
            // Non-file values, list elements included, go as text parts; null ones are skipped, as
            // formBody does.
            builder.addFormDataPart(key, String.valueOf(value));
        }
    }
}
