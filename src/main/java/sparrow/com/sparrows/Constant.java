/*
 * Holds app-wide values as public static fields, so any class can read or overwrite them without
 * locking. SparrowApplication.onCreate fills the application, both caches, the download manager
 * and the WeChat API before any screen starts. The dialog, trip, appointment and update fields
 * start as null or zero until some other code assigns them.
 */
package sparrow.com.sparrows;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;
import java.text.SimpleDateFormat;

import sparrow.com.sparrows.dialog.BaseDialog;
import sparrow.com.sparrows.gaodemap.TTSController;
import sparrow.com.sparrows.my_cache.ImageCache;
import sparrow.com.sparrows.my_cache.MyNearListCache;
import sparrow.com.sparrows.utils.ToastShow;

/**
 * 全局共享的状态与常量。多数字段由 Application 和各页面赋值；末尾的分享标题、描述与链接是常量。
 */
public class Constant {
    /**
     * 正式版为 true；为 false 时登录页显示环境切换，行驶页显示车辆状态入口。
     */
    public static boolean isRelease = false;
    //本次启动是否已处理过版本更新
    public static boolean isAppUpDateSucceed = false;
    //尚未在处理登录失效的退出流程
    public static boolean isCanExitOk = true;
    public static boolean isLoadRouting = false;

    public static Application mApplication;
    public static ToastShow toastShow;
    /**
     * Set once in SparrowApplication.onCreate; DriveUploadFragment loads and caches licence
     * pictures through it.
     */
    public static MyNearListCache mMyCache;
    /**
     * Built in SparrowApplication.onCreate over the "image" cache folder.
     */
    public static ImageCache mImageCache;
    /**
     * Created with the app id and registered in SparrowApplication.onCreate.
     */
    public static IWXAPI weixinapis;
    /**
     * Taken from DOWNLOAD_SERVICE in SparrowApplication.onCreate.
     */
    public static DownloadManager downloadManager;
    public static TTSController mTtsManager;

    //弹窗，同类弹窗只保留一个
    public static BaseDialog mDealDialog;
    public static BaseDialog mCallDialog;
    public static BaseDialog mExitDialog;
    public static BaseDialog mUpdateForceDialog;
    public static BaseDialog mUpdateNormalDialog;
    public static BaseDialog mEndDrivingDialog;
    public static BaseDialog mReturnCarDialog;

    //屏幕宽高（像素）
    public static int myDeviceWith;
    public static int myDeviceHight;

    //行程累计时长（毫秒）与里程
    public static long mAddTime;
    public static double mAddMiles;
    public static Intent mTimeIntentService;

    //预约剩余时间（秒）
    public static long mAppointmentTime;
    public static Intent mAppointmentIntent;

    //版本更新：下载任务编号与下载好的安装包
    public static long mTaskId;
    public static File mResultFile;

    /**
     * Minute precision, using the device's default time zone.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Same pattern with seconds added.
     */
    public static SimpleDateFormat mLongTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    //分享的标题、描述与链接
    public static final String TITLE_INFO = "麻雀出行，随时随地用车";
    public static final String DETAIL_INFO = "扫码即走，按分钟计费，快来和我一起用车吧";
    public static final String DETAIL_SHARE_URLS = "http://127.0.0.1:18080/sparrow/share";
}
