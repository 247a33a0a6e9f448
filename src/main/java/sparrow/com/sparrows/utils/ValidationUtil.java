/*
 * matches must cover the whole string, so a +86 prefix or a trailing space fails.
 */
package sparrow.com.sparrows.utils;

public class ValidationUtil {
    /**
     * 中国大陆手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
