/*
 * Wraps a bitmap fetch through the shared Constant.mImageCache in a Runnable, so the network load
 * runs on whichever thread executes it.
 */
package sparrow.com.sparrows.my_runnable;

import sparrow.com.sparrows.Constant;

public class RunnableLoadFromHttp {
    public static Runnable setRunnable(final String mUrl, final int mWith, final int mHeight) {
        return new Runnable() {
            @Override
            public void run() {
                Constant.mImageCache.loadBitmapFromHttp(mUrl, mWith, mHeight);
            }
        };

    }

}
