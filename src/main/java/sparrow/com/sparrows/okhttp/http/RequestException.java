package sparrow.com.sparrows.okhttp.http;

/**
 * A failed request; the message is the text shown to the user. Callers get the status code
 * separately through ResponseCallback.onError.
 */
public class RequestException extends Exception {

    public RequestException(int code, String message) {
        super(message);
    }
}
