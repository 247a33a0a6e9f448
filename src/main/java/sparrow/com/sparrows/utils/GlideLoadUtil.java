/*
 * Shows images in ImageViews through Glide, looking first in the memory level of the shared
 * Constant.mImageCache, then in its disk level at a given width and height, before any network
 * fetch. On a full miss an AsyncTask calls the cache's loadBitmapFromHttp on a worker thread.
 * loadPictureHttpTask and loadPictureBigTask also post a Message with what 7 and the URL in its
 * Bundle to a caller's Handler: the first before the fetch, the second after it. The read*Show
 * methods build one request shape and differ only in their source: a URL string, a File, a Bitmap
 * or a resource id.
 */
package sparrow.com.sparrows.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.siyamed.shapeimageview.RoundedImageView;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;

/**
 * Holds no state; every lookup and fetch goes through Constant.mImageCache, so all callers share
 * one cache.
 */
public class GlideLoadUtil {

    //加载URL中的图片 - 带内存缓存
    public static void loadPictureMyStyle(Activity mActivity, ImageView iv_houseman_photo, String mUrl, int mWith, int mHeight) {
        // On a cache hit the bitmap is shown with icon_sparrow as default; on a full miss Glide
        // loads the URL directly with the same default, and a task downloads it into the cache.
        Bitmap mMemCacheBitmap = Constant.mImageCache.loadBitmapFromMemCache(mUrl);
        // A memory hit is shown through readBitmapShow, so it takes the same thumbnail and
        // delivery path as a URL load.
        if (mMemCacheBitmap != null) {
            readBitmapShow(mActivity, iv_houseman_photo, mMemCacheBitmap, R.mipmap.icon_sparrow);
        } else {
            new loadPictureSmallTask(mUrl, mWith, mHeight);
            // Disk is tried only after a memory miss and is given the requested width and height.
            Bitmap mSdBitmap = Constant.mImageCache.loadBitmapFromDiskCache(mUrl, mWith, mHeight);
            if (mSdBitmap != null) {
                readBitmapShow(mActivity, iv_houseman_photo, mSdBitmap, R.mipmap.icon_sparrow);
            } else {
                // Glide's request for the URL and the task's loadBitmapFromHttp call run
                // independently: only Glide fills the view, and neither waits for the other.
                readImageShow(mActivity, iv_houseman_photo, mUrl, R.mipmap.icon_sparrow);
                new loadPictureSmallTask(mUrl, mWith, mHeight).execute();
            }
        }
    }

    //加载URL中的图片 - 带内存缓存，缓存中没有时联网下载
    public static void loadPictureLaterNomalStyle(Activity mActivity, RoundedImageView certImageView, String mUrl, int mWith, int mHeight, ImageView addCertButton, int identity_status, Handler mHandler, int mStatus) {
        // identity_status 0 shows addCertButton, and every other value, negative ones included,
        // hides it; this is set before the lookup, so it holds even when no image is found.
        switch (identity_status) {
            case 0:
                addCertButton.setVisibility(View.VISIBLE);
                break;
            default:
                addCertButton.setVisibility(View.GONE);
                break;
        }
        Bitmap mMemCacheBitmap = Constant.mImageCache.loadBitmapFromMemCache(mUrl);
        // Hits load straight into certImageView as a bitmap, with no placeholder, thumbnail or
        // blur.
        if (mMemCacheBitmap != null) {
            Glide.with(mActivity).load(mMemCacheBitmap).asBitmap().into(certImageView);
        } else {
            // On a full miss below, the view is left unchanged and the caller hears of the fetch
            // only through mHandler, which gets mStatus back unchanged.
            Bitmap mSdBitmap = Constant.mImageCache.loadBitmapFromDiskCache(mUrl, mWith, mHeight);
            if (mSdBitmap != null) {
                Glide.with(mActivity).load(mSdBitmap).asBitmap().into(certImageView);
            } else {
                //开启一个线程用于联网
                new loadPictureHttpTask(mUrl, mWith, mHeight, mHandler, mStatus).execute();
            }
        }
    }

    /***************************************************************************************************************/
    public static class loadPictureHttpTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Copies of the constructor arguments; mStatus plays no part in the fetch and is only
         * echoed to the Handler.
         */
        private String mUrl;
        private int mWith;
        private int mHeight;
        private int mStatus;
        private android.os.Handler mHandler;

        public loadPictureHttpTask(String mUrl, int mWith, int mHeight, android.os.Handler mHandler, int mStatus) {
            this.mUrl = mUrl;
            this.mWith = mWith;
            this.mHeight = mHeight;
            this.mStatus = mStatus;
            this.mHandler = mHandler;
        }

        /**
         * onPreExecute runs on the UI thread before doInBackground, so the Handler hears of the
         * URL before the fetch starts; onPostExecute is empty, so nothing reports completion.
         */
        @Override
        protected void onPreExecute() {
            //发给Handler实体类
            Message msg = new Message();
            // The receiver reads "mUrl" and "mStatus" from the Bundle; a null mHandler would throw
            // a NullPointerException here, before the task's work starts.
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("mUrl", mUrl);
            bundle.putInt("mStatus", mStatus);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }

        @Override
        protected Integer doInBackground(String... params) {
            // Runs on a worker thread; the cache's return value is dropped and the task always
            // yields null.
            Constant.mImageCache.loadBitmapFromHttp(mUrl, mWith, mHeight);
            return null;
        }

        @Override
        protected void onPostExecute(Integer mInteger) {
        }
    }

    /***************************************************************************************************************/
    //加载URL中的图片 - 带内存缓存，缓存中没有时联网下载(背景虚化5,10)
    public static void loadPictureLaterBig(Activity mActivity, ImageView iv_houseman_photo, String mUrl, int mWith, int mHeight, Handler mHandler) {
        // Same memory-then-disk order, but hits are blurred by BlurTransformation with radius 5
        // and sampling 10; a full miss leaves the view unchanged and starts loadPictureBigTask
        // with no file.
        Bitmap mMemCacheBitmap = Constant.mImageCache.loadBitmapFromMemCache(mUrl);
        if (mMemCacheBitmap != null) {
            Glide.with(mActivity).load(mMemCacheBitmap).asBitmap().transform(new BlurTransformation(mActivity, 5, 10)).into(iv_houseman_photo);
        } else {
            Bitmap mSdBitmap = Constant.mImageCache.loadBitmapFromDiskCache(mUrl, mWith, mHeight);
            if (mSdBitmap != null) {
                Glide.with(mActivity).load(mSdBitmap).asBitmap().transform(new BlurTransformation(mActivity, 5, 10)).into(iv_houseman_photo);
            } else {
                //开启一个线程用于联网
                new loadPictureBigTask(mUrl, mWith, mHeight, mHandler, null).execute();
            }
        }
    }

    /***************************************************************************************************************/
    public static class loadPictureBigTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Unlike loadPictureHttpTask, this task messages the Handler only after loadBitmapFromHttp
         * returns, and it sends from the worker thread; sendMessage queues the message on the
         * Handler's own looper.
         */
        private String mUrl;
        private int mWith;
        private int mHeight;
        private android.os.Handler mHandler;
        private File mFile;

        public loadPictureBigTask(String mUrl, int mWith, int mHeight, android.os.Handler mHandler, File mFile) {
            this.mUrl = mUrl;
            this.mWith = mWith;
            this.mHeight = mHeight;
            this.mHandler = mHandler;
            this.mFile = mFile;
        }

        @Override
        protected Integer doInBackground(String... params) {
            Constant.mImageCache.loadBitmapFromHttp(mUrl, mWith, mHeight);
            //发给Handler实体类
            Message msg = new Message();
            // what 7 matches the message from loadPictureHttpTask, but this Bundle carries no
            // "mStatus".
            msg.what = 7;
            Bundle bundle = new Bundle();
            bundle.putString("mUrl", mUrl);
            // "mFile" is added only for a non-null file, as its path string from File.toString;
            // loadPictureLaterBig passes null, so its messages hold only "mUrl".
            if (mFile != null) {
                bundle.putString("mFile", String.valueOf(mFile));
            }
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            return null;
        }
    }

    /***************************************************************************************************************/
    //START - 加载URL中的图片 - 带内存缓存
    public static class loadPictureSmallTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Reports nothing back: it has no Handler and no result, only the cache call in
         * doInBackground.
         */
        private String mUrl;
        private int mWith;
        private int mHeight;

        public loadPictureSmallTask(String mUrl, int mWith, int mHeight) {
            this.mUrl = mUrl;
            this.mWith = mWith;
            this.mHeight = mHeight;
        }

        @Override
        protected Integer doInBackground(String... params) {
            Constant.mImageCache.loadBitmapFromHttp(mUrl, mWith, mHeight);
            return null;
        }
    }
    //END - 加载URL中的图片 - 带内存缓存

    /***************************************************************************************************************/
    //加载网络Url中的图片
    public static void readImageShow(Context context, ImageView viewToShowImage, String fullurl, int defaultImage) {
        // thumbnail(0.1f) adds a second request at a tenth of the target size; both results reach
        // onResourceReady, so the view may show the small copy first and then the full one.
        try {
            // Any exception thrown while building or starting the request, such as Glide.with on a
            // destroyed Activity, is swallowed, and the view keeps its current image.
            Glide.with(context)
                    .load(fullurl)
                    .crossFade()
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .centerCrop()
                    .fitCenter()
                    //缓存源始数据和转换后的资源
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<GlideDrawable>() {
                        // A SimpleTarget stands in for the view, so Glide does not bind the
                        // request to viewToShowImage; the view changes only when a resource is
                        // ready, not at start or on failure.
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewToShowImage.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
        }
    }

    //加载本地图片
    public static void readImageFromFileShow(Context context, ImageView viewToShowImage, File fullurl, int defaultImage) {
        try {
            // Same request shape as readImageShow, with a File as the model.
            Glide.with(context)
                    .load(fullurl)
                    .crossFade()
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .centerCrop()
                    .fitCenter()
                    //缓存源始数据和转换后的资源
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewToShowImage.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /***************************************************************************************************************/
    //加载Bitmap
    public static void readBitmapShow(Context context, ImageView viewToShowImage, final Bitmap mBitmap, int defaultImage) {
        try {
            // Concatenating a null bitmap logs the text null rather than throwing.
            ShowLog.showLog("qqqqqqqqqqqqqqqq======aaaaaaaaaaaaaaaaaaaa===" + mBitmap);
            Glide.with(context)
                    .load(mBitmap)
                    .crossFade()
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .centerCrop()
                    .fitCenter()
                    //缓存源始数据和转换后的资源
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ShowLog.showLog("qqqqqqqqqqqqqqqq======bbbbbbbbbbbbbbb===" + resource);
                            viewToShowImage.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /***************************************************************************************************************/
    //加载ID(资源) - 任何一张图片
    public static void readIDLayoutShow(Context context, ImageView viewToShowImage, int mId, int defaultImage) {
        // mId goes through Glide's int overload, so it is loaded as an Android resource id, like
        // defaultImage.
        try {
            Glide.with(context)
                    .load(mId)
                    .crossFade()
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .centerCrop()
                    .fitCenter()
                    //缓存源始数据和转换后的资源
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .thumbnail(0.1f)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            viewToShowImage.setImageDrawable(resource);
                        }
                    });
        } catch (Exception e) {
        }
    }
}
