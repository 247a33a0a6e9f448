/*
 * Reports whether an active network exists and is connected, using the application held in
 * Constant, which must be set before the first call.
 */
package sparrow.com.sparrows.okhttp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sparrow.com.sparrows.Constant;

public class CheckNetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean checkNetWorkState() {
        ConnectivityManager manager = (ConnectivityManager) Constant.mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
