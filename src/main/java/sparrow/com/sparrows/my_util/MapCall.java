/*
 * Opens navigation in the Gaode or Baidu map app with a view intent that carries that app's URI
 * scheme and is bound to its package. isAvilible reports whether a package is installed.
 */
package sparrow.com.sparrows.my_util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 调起外部地图导航（高德、百度），坐标为高德坐标（gcj02）。
 */
public class MapCall {

    /**
     * 是否安装了某个应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic info; an unknown package throws NameNotFoundException,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 高德导航
     *
     * @param sourceApplication 本应用名
     * @param poiname           终点名称
     * @param dev               0 坐标不需要加偏
     * @param style             导航方式
     */
    public static void goToGaoDeNavition(Context context, String sourceApplication, String poiname,
                                         String lat, String lon, String dev, String style) {
        // Only the two names are URI-encoded. lat, lon, dev and style go in raw, so they must be
        // plain numbers or URI-safe text.
        String uri = "androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication)
                + "&poiname=" + Uri.encode(poiname) + "&lat=" + lat + "&lon=" + lon
                + "&dev=" + dev + "&style=" + style;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage binds the intent to that app, so startActivity throws
        // ActivityNotFoundException if it is missing; check isAvilible first.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * 百度驾车导航
     *
     * @param src 本应用名
     */
    public static void goToBaiduNavition(Context context, String src, String lat, String lon) {
        // The destination uses the form latlng:lat,lon|name:… with a fixed name. coord_type=gcj02
        // marks the coordinates as gcj02 rather than Baidu's own system.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lon + "|name:"
                + Uri.encode("目的地") + "&coord_type=gcj02&mode=driving&src=" + Uri.encode(src);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage("com.baidu.BaiduMap");
        context.startActivity(intent);
    }
}
