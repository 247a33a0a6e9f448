/*
 * Wraps the AMap location SDK in two independent static clients: one for a single fix and one for
 * continuous updates, both built on Constant.mApplication. Each start method creates its client on
 * first use and applies fresh options. It then replaces the listener with one that forwards
 * results to the given IMapLocationListener, and starts locating. The matching stop method stops
 * and destroys the client and clears the field, so the next start builds a new client.
 */
package sparrow.com.sparrows.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import sparrow.com.sparrows.Constant;

/**
 * 项目名称：Sparrows
 * 类描述：定位管理类
 */

public class LocationManager {
    /**
     * All callers share these fields. A second start of the same kind reuses the client and
     * replaces the first caller's listener, so only the latest listener gets results.
     */
    private static AMapLocationClient locationClientSingle = null, locationClientContinue = null;

    private LocationManager() {
    }

//====================单次定位=====================================================================================================================================

    public static void startSingleLocation(final IMapLocationListener listener) {
        if (locationClientSingle == null) {
            //初始化定位
            locationClientSingle = new AMapLocationClient(Constant.mApplication);
        }
        //初始化定位参数
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        //获取一次定位结果
        locationClientOption.setOnceLocation(true);
        // Address lookup is switched on, so results carry address details as well as coordinates.
        locationClientOption.setNeedAddress(true);
        //不使用缓存的定位结果
        locationClientOption.setLocationCacheEnable(false);
        //设置定位参数
        locationClientSingle.setLocationOption(locationClientOption);
        // 设置定位监听
        locationClientSingle.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null listener is allowed; the fix is then dropped.
                if (listener != null) {
                    listener.onLocationChanged(aMapLocation);
                }

            }
        });

        //启动定位
        locationClientSingle.startLocation();
    }

    public static void stopSingleLocation() {
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

//====================连续定位===================================================================================================================================

    public static void startContinueLocation(final IMapLocationListener listener) {
        if (locationClientContinue == null) {
            //初始化定位
            locationClientContinue = new AMapLocationClient(Constant.mApplication);
        }
        //初始化定位参数
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        // Only address lookup is set here. Unlike the single mode, once-location and the cache
        // setting stay at their defaults.
        locationClientOption.setNeedAddress(true);
        //设置定位参数
        locationClientContinue.setLocationOption(locationClientOption);
        // 设置定位监听
        locationClientContinue.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation mAMapLocation) {
                if (listener != null) {
                    listener.onLocationChanged(mAMapLocation);
                }
            }
        });

        //启动定位
        locationClientContinue.startLocation();
    }

    /**
     * Does nothing when no continuous client exists, so repeated calls are harmless.
     */
    public static void stopContinueLocation() {
        if (locationClientContinue != null) {
            locationClientContinue.stopLocation();
            locationClientContinue.onDestroy();
            locationClientContinue = null;
        }
    }
}
