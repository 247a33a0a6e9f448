// Stand-in for AMap's location options (device position not available here): the stand-in client reports one fix per start whatever the settings.
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        return this;
    }
}
