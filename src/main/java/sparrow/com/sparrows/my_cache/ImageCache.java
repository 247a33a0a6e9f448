package sparrow.com.sparrows.my_cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片的内存缓存与磁盘缓存（Constant.mImageCache）。loadBitmapFromHttp 会阻塞，
 * 只能在子线程调用，它把下载的图片存进磁盘，再按宽高解码放进内存。
 */
public class ImageCache {
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 50;
    private static final int DISK_CACHE_INDEX = 0;

    private LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskLruCache;
    private ImageResizer mImageResizer = new ImageResizer();

    public ImageCache(Context context) {
        // 内存缓存占最大堆的八分之一，按字节计
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        File dir = ImageUtil.getDiskCacheDir(context, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            mDiskLruCache = DiskLruCache.open(dir, 1, 1, DISK_CACHE_SIZE);
        } catch (IOException e) {
            // 没有磁盘缓存时只用内存缓存
            e.printStackTrace();
        }
    }

    public Bitmap loadBitmapFromMemCache(String url) {
        if (url == null) {
            return null;
        }
        return mMemoryCache.get(hashKeyFormUrl(url));
    }

    /**
     * 磁盘中没有时返回 null
     */
    public Bitmap loadBitmapFromDiskCache(String url, int reqWidth, int reqHeight) {
        if (url == null || mDiskLruCache == null) {
            return null;
        }
        String key = hashKeyFormUrl(url);
        try {
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            byte[] data;
            try {
                data = readAll(snapshot.getInputStream(DISK_CACHE_INDEX));
            } finally {
                snapshot.close();
            }
            Bitmap bitmap = mImageResizer.decodeSampledBitmapFromBytes(data, reqWidth, reqHeight);
            if (bitmap != null) {
                mMemoryCache.put(key, bitmap);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载到磁盘缓存再读出；失败时返回 null
     */
    public Bitmap loadBitmapFromHttp(String url, int reqWidth, int reqHeight) {
        if (url == null) {
            return null;
        }
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        if (mDiskLruCache != null) {
            try {
                DiskLruCache.Editor editor = mDiskLruCache.edit(hashKeyFormUrl(url));
                if (editor != null) {
                    OutputStream out = editor.newOutputStream(DISK_CACHE_INDEX);
                    out.write(data);
                    out.close();
                    editor.commit();
                    mDiskLruCache.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = loadBitmapFromDiskCache(url, reqWidth, reqHeight);
            if (bitmap != null) {
                return bitmap;
            }
        }
        Bitmap bitmap = mImageResizer.decodeSampledBitmapFromBytes(data, reqWidth, reqHeight);
        if (bitmap != null) {
            mMemoryCache.put(hashKeyFormUrl(url), bitmap);
        }
        return bitmap;
    }

    private byte[] download(String mUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(10 * 1000);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            return readAll(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * URL 的 MD5（32 位十六进制）作为缓存的 key
     */
    private static String hashKeyFormUrl(String url) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(url.getBytes())) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
