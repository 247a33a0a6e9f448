/*
 * Error code constants; all three equal -1, so a caller cannot tell them apart by value.
 */
package sparrow.com.sparrows.okhttp.http;

public class CodeStatus {
    public static final int FAILURE = -1;
    public static final int JSON_PARSE_EXCEPTION = -1;
    public static final int IO_EXCEPTION = -1;
}
