package sparrow.com.sparrows.okhttp.http;

/**
 * Only the lock class of HttpHelper's lazy singleton.
 */
public class OkHttpHelper {
}
