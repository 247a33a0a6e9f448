/*
 * Converts bitmaps to PNG bytes and drawable resources to bitmaps.
 */
package sparrow.com.sparrows.my_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapTransition {
    /**
     * Bitmap 转 PNG 字节
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 图片资源转 Bitmap
     */
    public static Bitmap intToBitmap(Context context, int resId) {
        // decodeResource scales for screen density and returns null if the resource is not a
        // bitmap.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
