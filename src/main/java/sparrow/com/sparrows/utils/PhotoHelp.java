/*
 * Declares an empty class with no fields or methods.
 */
package sparrow.com.sparrows.utils;

public class PhotoHelp {
}
