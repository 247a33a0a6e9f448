package sparrow.com.sparrows.okhttp.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one request. type is the T of the subclass (e.g. String.class for
 * new LoadingResponseCallback&lt;String&gt;(...){}); HttpHelper hands a String callback the raw
 * body and parses the payload into type otherwise.
 */
public abstract class ResponseCallback<T> {
    public Type type;

    public ResponseCallback() {
        type = getSuperclassTypeParameter(getClass());
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (mType instanceof Class || mType instanceof ParameterizedType) {
                return mType;
            }
        }
        // A raw or still generic subclass gives no usable type.
        return Object.class;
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
