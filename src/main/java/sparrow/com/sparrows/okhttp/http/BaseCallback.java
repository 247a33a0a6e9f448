/*
 * Abstract callback for string results: onError and onSuccess must be implemented, while onFailure
 * does nothing by default.
 */
package sparrow.com.sparrows.okhttp.http;

public abstract class BaseCallback {

    public abstract void onError(RequestException e);

    public void onFailure(RequestException e) {
    }

    public abstract void onSuccess(String result);
}
