package sparrow.com.sparrows.location;

import com.amap.api.location.AMapLocation;

/**
 * 项目名称：Sparrows
 * 类描述：
 */

public interface IMapLocationListener {

    /**
     * 监听定位结果
     *
     * @param mAMapLocation 定位结果
     */
    void onLocationChanged(AMapLocation mAMapLocation);
}
