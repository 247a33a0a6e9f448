/*
 * Chooses where the disk caches live and reports free space for a path.
 */
package sparrow.com.sparrows.my_cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class ImageUtil {
    /**
     * 外部存储是否可用
     */
    public static boolean hasSdcardExit() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 缓存目录：外部存储可用时用应用的外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // getExternalCacheDir can return null even when storage is mounted, so the null check
        // covers that as well.
        File cacheDir = hasSdcardExit() ? context.getExternalCacheDir() : null;
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    /**
     * 目录所在分区的可用空间（字节）
     */
    public static long getUsableSpace(File path) {
        // Counts only the bytes this app may use, which can be less than the partition's free
        // space.
        return path.getUsableSpace();
    }
}
