/*
 * Declares an empty utility class with no members.
 */
package sparrow.com.sparrows.my_util;

public class MyDialogUtil {
}
