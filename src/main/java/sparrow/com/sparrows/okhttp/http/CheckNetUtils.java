package sparrow.com.sparrows.okhttp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.sharepreference.ContextUtil;

public class CheckNetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean checkNetWorkState() {
        Context mContext = ContextUtil.getApplication() != null ? ContextUtil.getApplication() : Constant.mApplication;
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
