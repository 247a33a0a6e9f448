/*
 * At density 1.5, 3 dp gives 4.5, and adding 0.5 truncates to 5.
 */
package sparrow.com.sparrows.utils;

import android.content.Context;

public class UI {
    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
