/*
 * Builds absolute paths under external storage when it is mounted, and otherwise under the app's
 * cache folder, joining the relative part with one slash at the join.
 */
package sparrow.com.sparrows.utils;

import android.os.Environment;

import java.io.File;

import sparrow.com.sparrows.Constant;

public class PathUtil {

    /**
     * 取SD卡路径
     **/
    public static String getSDPath() {
        // This stays the app's own cache folder unless storage reports MEDIA_MOUNTED.
        File sdDir = Constant.mApplication.getCacheDir();
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir.getAbsolutePath();
    }

    /**
     * 在SD卡路径上合并出绝对路径
     *
     * @param relativePath
     */
    public static String appenSDPath(String relativePath) {
        return mergePath(getSDPath(), relativePath);
    }

    /**
     * 合并两个路径
     *
     * @param path1
     * @param path2
     */
    public static String mergePath(String path1, String path2) {
        // Examples: "/a/" + "/b" gives "/a/b", "/a" + "b" gives "/a/b", "/a" + "" gives "/a/"; a
        // null argument throws NullPointerException.
        if (path2.startsWith("/") && path1.endsWith("/")) {
            path1 += path2.substring(1);
        } else if (!path2.startsWith("/") && !path1.endsWith("/")) {
            path1 += "/" + path2;
        } else {
            path1 += path2;
        }
        return path1;
    }
}
