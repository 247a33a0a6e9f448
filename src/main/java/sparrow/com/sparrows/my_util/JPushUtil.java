// Push service stand-in: the code carries no push SDK, so leaving the push service does nothing.
package sparrow.com.sparrows.my_util;

import android.content.Context;

public class JPushUtil {

    /**
     * 退出推送
     */
    public static void exitJpush(Context context) {
    }
}
