/*
 * Converts dp to pixels using the display metrics of the Application stored in ContextUtil, which
 * must already be set.
 */
package sparrow.com.sparrows.their_util;

import android.util.TypedValue;

import sparrow.com.sparrows.sharepreference.ContextUtil;

public class DpUtils {

  /**
   * The result is dp times the display density, e.g. 8 dp at density 2 gives 16 px.
   */
  public static float Dp2px(float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        ContextUtil.getApplication().getResources()
            .getDisplayMetrics());
  }
}
