/*
 * Adds and subtracts doubles in decimal.
 */
package sparrow.com.sparrows.my_util;

import java.math.BigDecimal;

/**
 * 精确的加减（BigDecimal），避免 double 的误差，如 0.1 + 0.2 得 0.3。
 */
public class Distance {
    public static double add(double v1, double v2) {
        // valueOf goes through Double.toString, so 0.1 becomes the decimal 0.1 rather than its
        // binary value.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }
}
