/*
 * Decodes image bytes twice: first only the bounds, then the pixels at a sample size chosen from
 * those bounds.
 */
package sparrow.com.sparrows.my_cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标宽高采样解码图片，省内存。
 */
public class ImageResizer {

    /**
     * 取 2 的幂采样，使结果不小于目标宽高；宽或高为 0 及以下时按原图解码；不是图片时返回 null。
     */
    public Bitmap decodeSampledBitmapFromBytes(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // Example, 4000×3000 asked as 800×600: size 1 passes (2000≥800, 1500≥600), and size 2
        // passes (1000, 750). Size 4 fails (500), so the sample size is 4 and the bitmap is
        // 1000×750.
        while (reqWidth > 0 && reqHeight > 0 && options.outWidth / 2 / options.inSampleSize >= reqWidth
                && options.outHeight / 2 / options.inSampleSize >= reqHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
