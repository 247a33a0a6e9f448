/*
 * Reads screen size in pixels from the display metrics.
 */
package sparrow.com.sparrows.my_util;

import android.app.Activity;

/**
 * 设备屏幕尺寸（像素）
 */
public class Equipment {
    public static int getScreenWidth(Activity activity) {
        // The value follows the current orientation, so width and height swap on rotation.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
