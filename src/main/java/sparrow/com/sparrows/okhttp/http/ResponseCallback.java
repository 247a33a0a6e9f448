package sparrow.com.sparrows.okhttp.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request. type is the T of the anonymous subclass (String.class for
 * new LoadingResponseCallback&lt;String&gt;(...){}); HttpHelper hands a String callback the raw
 * body and parses the payload into type otherwise.
 */
public abstract class ResponseCallback<T> {
    public Type type;

    public ResponseCallback() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public void onBefore(boolean isClickAble) {
    }

    public void onAfter() {
    }

    public void onFailure(RequestException e) {
    }

    public abstract void onSuccess(T t);

    public abstract void onError(int mStatusCode, RequestException e);
}
