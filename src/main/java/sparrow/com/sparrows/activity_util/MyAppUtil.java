/*
 * Builds a ToastShow from the Application and stores it in the shared static Constant.toastShow,
 * replacing any earlier instance.
 */
package sparrow.com.sparrows.activity_util;

import android.app.Application;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.utils.ToastShow;

public class MyAppUtil {
    public static void initToast(Application application) {
        Constant.toastShow = new ToastShow(application);
    }
}
