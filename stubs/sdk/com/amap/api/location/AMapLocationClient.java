// Stand-in for AMap's location client (device position not available here): reports the stand-in position that tests and tries set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each startLocation posts one fix (error code 0, the current stand-in position) to the listener
 * on the main thread, unless the client is stopped first; once and continuous mode alike.
 */
public class AMapLocationClient {
    private static volatile double standInLatitude = 30.2741;
    private static volatile double standInLongitude = 120.1551;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /** Sets where the stand-in device is (default 30.2741, 120.1551, near the stand-in server's lots). */
    public static void setStandInPosition(double latitude, double longitude) {
        standInLatitude = latitude;
        standInLongitude = longitude;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(new AMapLocation(standInLatitude, standInLongitude, 0, "success"));
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }
}
