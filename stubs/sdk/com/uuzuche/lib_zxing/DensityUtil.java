// Stand-in for the DensityUtil of the author's scanner module (not served).
package com.uuzuche.lib_zxing;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dipTopx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
