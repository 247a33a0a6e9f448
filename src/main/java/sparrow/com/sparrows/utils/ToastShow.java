/*
 * Shows short or long toasts from any thread, comparing the caller's looper with the main looper
 * to show at once or post to the main thread.
 */
package sparrow.com.sparrows.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts from the Application context; a call from another thread is posted to the main thread.
 */
public class ToastShow {
    private Application mApplication;
    /**
     * Bound to the main looper when built, so posted runnables run on the main thread whichever
     * thread made this object.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ToastShow(Application mApplication) {
        this.mApplication = mApplication;
    }

    public void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private void show(final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(mApplication, msg, duration).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mApplication, msg, duration).show();
                }
            });
        }
    }
}
