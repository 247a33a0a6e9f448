/*
 * Builds Runnables that capture image-loading arguments as final values, so the load happens later
 * on whatever thread runs them rather than when the Runnable is created.
 */
package sparrow.com.sparrows.my_runnable;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;

import com.github.siyamed.shapeimageview.RoundedImageView;

import sparrow.com.sparrows.utils.GlideLoadUtil;

public class RunnableLoadFromCrash {
    public static Runnable getMyRunnable(final Activity mActivity, final ImageView mImageView, final String mUrl, final int mWith, final int mHeight) {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

    /**
     * Running the result calls GlideLoadUtil.loadPictureLaterNomalStyle with every captured
     * argument unchanged, so the Handler, identity_status and mStatus reach the loader exactly as
     * given here.
     */
    public static Runnable getLaterNomalRunnable(final Activity mActivity, final RoundedImageView mImageView, final String mUrl, final int mWith, final int mHeight, final ImageView mImageViewSmall, final int identity_status, final Handler mHandler, final int mStatus) {
        return new Runnable() {
            @Override
            public void run() {
                GlideLoadUtil.loadPictureLaterNomalStyle(mActivity, mImageView, mUrl, mWith, mHeight, mImageViewSmall, identity_status, mHandler, mStatus);
            }
        };
    }

    public static Runnable getLaterBigRunnable(final Activity mActivity, final ImageView mImageView, final String mUrl, final int mWith, final int mHeight, final Handler mHandler) {
        return new Runnable() {
            @Override
            public void run() {
            }
        };
    }

}
