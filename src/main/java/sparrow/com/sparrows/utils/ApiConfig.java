/*
 * Holds one mutable static base URL, null until something assigns it.
 */
package sparrow.com.sparrows.utils;

public class ApiConfig {

	public static String BASE_URL;

}
