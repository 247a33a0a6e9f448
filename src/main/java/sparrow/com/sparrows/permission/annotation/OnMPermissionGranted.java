/*
 * Marks methods with an int value, kept at RUNTIME so the marked methods can be found and matched
 * by reflection.
 */
package sparrow.com.sparrows.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
public @interface OnMPermissionGranted {
    int value();
}
