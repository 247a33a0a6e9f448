package sparrow.com.sparrows.okhttp.http;

/**
 * A failed request: code is the status (CodeStatus or the server's Result) and the message is the
 * text shown to the user.
 */
public class RequestException extends Exception {
    private int code;

    public RequestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
