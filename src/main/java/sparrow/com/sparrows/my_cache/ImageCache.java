/*
 * Looks up bitmaps in three levels keyed by the MD5 hex of the URL: memory, then a file in the
 * "image" cache folder, then a download. A download is written to that file and read back through
 * the disk path. Each disk read is decoded at a reduced size for the requested bounds and added to
 * memory, so later lookups for the same URL can hit memory.
 */
package sparrow.com.sparrows.my_cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 图片的内存缓存与磁盘缓存（Constant.mImageCache），文件名为 URL 的 MD5。
 * loadBitmapFromHttp 会阻塞，只能在子线程调用。
 */
public class ImageCache {
    /**
     * The limit is one eighth of the maximum heap, for example 32 MB of a 256 MB heap. sizeOf
     * counts each bitmap's bytes, so the limit is in bytes, not entries.
     */
    private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    private OkHttpClient mClient = new OkHttpClient();
    private ImageResizer mImageResizer = new ImageResizer();
    private File mDir;

    public ImageCache(Context context) {
        mDir = ImageUtil.getDiskCacheDir(context, "image");
        mDir.mkdirs();
    }

    public Bitmap loadBitmapFromMemCache(String url) {
        return mMemoryCache.get(key(url));
    }

    /**
     * 按宽高采样解码磁盘中的图片并放进内存；没有时返回 null
     */
    public Bitmap loadBitmapFromDiskCache(String url, int reqWidth, int reqHeight) {
        try (BufferedSource source = Okio.buffer(Okio.source(new File(mDir, key(url))))) {
            Bitmap bitmap = mImageResizer.decodeSampledBitmapFromBytes(source.readByteArray(), reqWidth, reqHeight);
            if (bitmap != null) {
                // The memory key ignores the requested size, so later memory lookups return the
                // size decoded here.
                mMemoryCache.put(key(url), bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 下载到磁盘再读出；失败时返回 null
     */
    public Bitmap loadBitmapFromHttp(String url, int reqWidth, int reqHeight) {
        File file = new File(mDir, key(url));
        try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute();
             BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            // Writes the response body straight into the cache file.
            sink.writeAll(response.body().source());
        } catch (IOException e) {
            // Deletes the partly written file, so a broken image is not left behind for later disk
            // reads.
            file.delete();
            return null;
        }
        return loadBitmapFromDiskCache(url, reqWidth, reqHeight);
    }

    private static String key(String url) {
        // MD5 gives a fixed 32-character hex name that is safe as a file name for any URL.
        return ByteString.encodeUtf8(url).md5().hex();
    }
}
