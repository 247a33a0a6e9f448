/*
 * Enum of the two HTTP request methods, GET and POST.
 */
package sparrow.com.sparrows.okhttp.http;

public enum HttpMethodType {
    GET, POST
}
