/*
 * Loads bitmaps for image views through three tiers: an in-memory LruCache sized to an eighth of
 * the heap, a DiskLruCache, and an HTTP download. loadBitmaps starts a BitmapWorkerTask that tries
 * memory, then disk, then downloads into a disk entry and reads it back, and each bitmap read from
 * disk is also put into memory. Both tiers use the MD5 hex of the URL as key. The small view gets
 * the bitmap as is and the big view a blurred copy through Glide; when no bitmap is found, both
 * show the icon resource instead. Without a disk cache nothing is downloaded, so a memory miss
 * ends with the icon.
 */
package sparrow.com.sparrows.my_cache;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.BlurTransformation;

import sparrow.com.sparrows.my_util.AppInformation;
import sparrow.com.sparrows.my_util.BitmapTransition;

/**
 * 下载缓存处理
 */

public class MyNearListCache {

    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, used both as the disk cache limit and as the free space
     * needed before opening it.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 50;
    /**
     * 8 KiB buffer on each side of the download copy.
     */
    private static final int IO_BUFFER_SIZE = 1024 * 8;
    /**
     * The cache is opened with one value per entry, so every read and write uses index 0.
     */
    private static final int DISK_CACHE_INDEX = 0;

    /**
     * Stays null when space is short or opening fails; each disk method checks it and then yields
     * no bitmap.
     */
    private DiskLruCache mDiskLruCache = null;
    private Application mApplication;
    private LruCache<String, Bitmap> mMemoryCache;
    private File diskCaccheDir;
    private ImageResizer mImageResizer = new ImageResizer();

    public MyNearListCache(Application mApplication) {
        this.mApplication = mApplication;
        // Example: a heap limit of 268,435,456 bytes gives a memory cache of 33,554,432 bytes.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counting bytes instead of entries makes the eighth-of-heap limit a byte budget.
                return bitmap.getByteCount();
            }
        };
        diskCaccheDir = ImageUtil.getDiskCacheDir(mApplication, "bitmap");
        // The directory must exist before its usable space is measured and the cache is opened in
        // it.
        if (!diskCaccheDir.exists()) {
            diskCaccheDir.mkdirs();
        }
        // Needs strictly more than 50 MiB free; with less, the disk tier is never opened.
        if (ImageUtil.getUsableSpace(diskCaccheDir) > DISK_CACHE_SIZE) {
            try {
                // Passing the version code as the app version makes DiskLruCache drop its entries
                // after an update changes that code.
                mDiskLruCache = DiskLruCache.open(diskCaccheDir, AppInformation.getVersionCode(), 1, DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadBitmaps(String mUrl, ImageView mImageViewSmall, ImageView mImageViewBig, int mIcon) {

        new BitmapWorkerTask(mImageViewSmall, mImageViewBig, mIcon, mUrl).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Stores only when nothing is cached yet, so an existing bitmap is never replaced. The key is
     * already hashed.
     */
    public void addBitmapToMemoryCache(Bitmap mBitmap, String key) {
        if (mMemoryCache.get(key) == null) {
            mMemoryCache.put(key, mBitmap);
        }
    }

    private Bitmap getBitmapFromMemoryCache(String mUrl) {
        // Hashes the URL first so the lookup matches keys stored by the disk paths, which already
        // use hashed keys.
        String key = hashKeyFormUrl(mUrl);
        return mMemoryCache.get(key);
    }

    /**
     * Empties the disk tier only; bitmaps already in memory are still served from there.
     */
    public void clearSDFormation() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.delete();
                // delete closes the cache; later loads use a new, empty one.
                mDiskLruCache = DiskLruCache.open(diskCaccheDir, AppInformation.getVersionCode(), 1, DISK_CACHE_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String hashKeyFormUrl(String url) {
        String cacheKey = "";
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            // MD5 yields 16 bytes, turned into 32 hex characters.
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return cacheKey;
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns the signed byte into 0 to 255, e.g. byte -1 becomes 255 and "ff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits, e.g. 10 gives "a" then "0a", so each byte is always two
            // characters.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to a file named by the key directly in the cache
     * directory, apart from DiskLruCache's entries, then caches it in memory and returns the same
     * bitmap.
     */
    private Bitmap setSDCache(Bitmap mBitmap, String key) {

        try {
            File cacheFile = new File(diskCaccheDir, key);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(cacheFile));

            if (mBitmap != null) {
                addBitmapToMemoryCache(mBitmap, key);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return mBitmap;
    }


    /**
     * Reads a file written by setSDCache; any exception, including a missing file, gives null.
     */
    private Bitmap getSDCache(String key) {
        Bitmap bitmap = null;

        try {
            File cacheFile = new File(diskCaccheDir, key);
            bitmap = BitmapFactory.decodeStream(new FileInputStream(cacheFile));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return bitmap;
    }

    class CacheRunnable implements Runnable {

        @Override
        public void run() {

        }
    }

    /**
     * One task per loadBitmaps call, holding its two target views and the fallback icon.
     */
    private class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView mImageViewSmall;
        private ImageView mImageViewBig;
        private int mIcon;
        private String mUrl;
        /**
         * Set only when the memory lookup misses.
         */
        private String key;

        public BitmapWorkerTask(ImageView mImageViewSmall, ImageView mImageViewBig, int mIcon, String mUrl) {
            this.mImageViewSmall = mImageViewSmall;
            this.mImageViewBig = mImageViewBig;
            this.mIcon = mIcon;
            this.mUrl = mUrl;
        }

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected Bitmap doInBackground(String... params) {

            // A memory hit skips both disk and network.
            Bitmap mBitmap = getBitmapFromMemoryCache(mUrl);

            if (mBitmap == null) {
                key = hashKeyFormUrl(mUrl);
                // A disk hit also fills the memory cache inside getBitmapFromSD.
                mBitmap = getBitmapFromSD(key);
                if (mBitmap == null) {
                    mBitmap = saveUrlToBitmapToSD(mUrl, key);
                }
            }

            return mBitmap;

        }

        @Override
        protected void onPostExecute(Bitmap mBitmap) {
            // Runs on the UI thread, where the views may be changed.
            super.onPostExecute(mBitmap);

            if (mBitmap != null) {
                if (mImageViewSmall != null) {
                    mImageViewSmall.setImageBitmap(mBitmap);
                }
                if (mImageViewBig != null) {
                    // The bitmap is encoded to bytes for Glide, then blurred with radius 20 and
                    // sampling 10; the icon shows if Glide fails.
                    Glide.with(mApplication).load(BitmapTransition.bitmapToByte(mBitmap)).asBitmap().error(mIcon).transform(new BlurTransformation(mApplication, 20, 10)).into(mImageViewBig);
                }
            } else {
                // No bitmap from any tier: the icon is shown plain in the small view and blurred
                // in the big view.
                Bitmap bitmap = BitmapTransition.intToBitmap(mApplication, mIcon);
                if (mImageViewSmall != null) {
                    mImageViewSmall.setImageBitmap(bitmap);
                }
                if (mImageViewBig != null) {
                    Glide.with(mApplication).load(mIcon).asBitmap().error(mIcon).transform(new BlurTransformation(mApplication, 20, 10)).into(mImageViewBig);
                }
            }

        }

        public void saveBitmapToSD(Bitmap mBitmap, String mKey) {
            // Memory is filled before the disk write is attempted, so it holds the bitmap whatever
            // the write does.
            addBitmapToMemoryCache(mBitmap, mKey);
            if (diskCaccheDir.exists()) {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(diskCaccheDir);
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Downloads straight into a DiskLruCache editor, commits only on a full download and
         * aborts otherwise so no partial entry can be read, then reads the entry back through
         * getBitmapFromSD, which also fills memory. edit gives null while another edit of the key
         * is open; then nothing is written and only a committed entry can be read back.
         */
        private Bitmap saveUrlToBitmapToSD(String mUrl, String mKey) {
            Bitmap mBitmap = null;
            if (mDiskLruCache != null) {
                try {
                    DiskLruCache.Editor editor = mDiskLruCache.edit(mKey);
                    if (editor != null) {
                        OutputStream outputStream = editor.newOutputStream(DISK_CACHE_INDEX);
                        if (downloadUrlToStream(mUrl, outputStream)) {
                            editor.commit();
                        } else {
                            editor.abort();
                        }
                    }
                    // Flushing writes the commit or abort to the cache journal.
                    mDiskLruCache.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mBitmap = getBitmapFromSD(mKey);
            }

            return mBitmap;
        }

        /**
         * Returns true only when reading reached end of stream; any IOException gives false. The
         * finally block closes out, and with it the editor's stream, before the caller commits or
         * aborts.
         */
        private boolean downloadUrlToStream(String mUrl, OutputStream outputStream) {

            HttpURLConnection urlConnection = null;
            BufferedOutputStream out = null;
            BufferedInputStream in = null;
            try {
                final URL url = new URL(mUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);
                out = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);
                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                return true;
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        /**
         * Gives null when there is no disk cache, no entry for the key, or the data does not
         * decode.
         */
        private Bitmap getBitmapFromSD(String mKey) {
            Bitmap mBitmap = null;
            if (mDiskLruCache != null) {
                try {
                    DiskLruCache.Snapshot snapShot = mDiskLruCache.get(mKey);
                    if (snapShot != null) {
                        InputStream is = snapShot.getInputStream(DISK_CACHE_INDEX);
                        mBitmap = BitmapFactory.decodeStream(is);
                        // Closing the snapshot releases the entry's input stream once the bitmap
                        // is decoded.
                        snapShot.close();
                        if (mBitmap != null) {
                            addBitmapToMemoryCache(mBitmap, mKey);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return mBitmap;
        }

        /**
         * Decodes straight from the connection with 5 s connect and 10 s read timeouts, using
         * neither cache; any exception gives null.
         */
        private Bitmap downloadBitmap(String imageUrl) {
            Bitmap bitmap = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(5 * 1000);
                con.setReadTimeout(10 * 1000);
                bitmap = BitmapFactory.decodeStream(con.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }

}
