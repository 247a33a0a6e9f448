package sparrow.com.sparrows;

import android.app.Application;
import android.app.DownloadManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import sparrow.com.sparrows.activity_util.MyAppUtil;
import sparrow.com.sparrows.my_cache.ImageCache;
import sparrow.com.sparrows.my_cache.MyNearListCache;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.utils.ApiConfig;

/**
 * Sets up what every screen reads from Constant. The server is the one EnvActivity saved, else the
 * default_base_url setting.
 */
public class SparrowApplication extends Application {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        // First: MyNearListCache and the SP helpers read the application from here.
        Constant.mApplication = this;
        ContextUtil.setApplication(this);
        MyAppUtil.initToast(this);
        String mEnvironment = ContextUtil.getPhoneNumbleSp("save_current_environment");
        ApiConfig.BASE_URL = TextUtils.isEmpty(mEnvironment) ? getString(R.string.default_base_url) : mEnvironment;
        Constant.mMyCache = new MyNearListCache(this);
        Constant.mImageCache = new ImageCache(this);
        Constant.downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Constant.weixinapis = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        Constant.weixinapis.registerApp(WX_APP_ID);
    }
}
