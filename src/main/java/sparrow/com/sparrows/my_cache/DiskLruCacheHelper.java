/*
 * Wraps a size-limited DiskLruCache in a "data" folder under the cache directory that ImageUtil
 * picks, with one stream per entry. Entries are read back as decoded bitmaps.
 */
package sparrow.com.sparrows.my_cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Key-value disk cache (one value per key) in the app's cache directory "data".
 */
public class DiskLruCacheHelper {
    /**
     * 1024 × 1024 × 10 = 10,485,760 bytes; past that, the least recently used entries are dropped.
     */
    private static final long MAX_SIZE = 1024 * 1024 * 10;
    private DiskLruCache mDiskLruCache;

    public DiskLruCacheHelper(Context context) throws IOException {
        File dir = ImageUtil.getDiskCacheDir(context, "data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // App version 1 and one value per entry; opening with a different version number clears
        // the cache.
        mDiskLruCache = DiskLruCache.open(dir, 1, 1, MAX_SIZE);
    }

    /**
     * key 只能是小写字母、数字、_ 和 -；没有该项或无法解码时返回 null
     */
    public Bitmap getAsBitmap(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
        if (snapshot == null) {
            return null;
        }
        try {
            InputStream in = snapshot.getInputStream(0);
            return BitmapFactory.decodeStream(in);
        } finally {
            // The snapshot is closed even if decoding throws, which releases the entry's stream.
            snapshot.close();
        }
    }
}
