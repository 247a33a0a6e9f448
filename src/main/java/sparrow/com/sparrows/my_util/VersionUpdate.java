/*
 * Declares an empty class with no fields or methods.
 */
package sparrow.com.sparrows.my_util;

public class VersionUpdate {
}
