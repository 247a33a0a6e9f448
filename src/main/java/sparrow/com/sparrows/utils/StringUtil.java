/*
 * Text of only tabs, spaces and newlines counts as empty, because trim removes them.
 */
package sparrow.com.sparrows.utils;

public class StringUtil {
    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
