/*
 * Static helpers for reading the app's version code and for building storage paths, using external
 * storage when ImageUtil.hasSdcardExit() reports it and internal cache otherwise. getFistPath,
 * getSecondPath and getPhotoPath build on one another, each creating its own directory level with
 * a single mkdir, so each parent exists before its child is made. deleteFile removes a file or a
 * whole directory tree.
 */
package sparrow.com.sparrows.my_util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.my_cache.ImageUtil;

public class AppInformation {

    /**
     * 返回版本号
     *
     * @return
     */
    public static int getVersionCode() {
        // Stays 0 when the package lookup fails, so a failed lookup compares as older than any
        // positive server version code.
        int versionCode = 0;
        try {
            PackageInfo mPackageInfo = Constant.mApplication.getPackageManager().getPackageInfo(Constant.mApplication.getPackageName(), 0);
            versionCode = mPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Index 0 is dirName under the cache root and index 1 adds fileName, e.g. root /c with "img"
     * and "a.png" gives /c/img and /c/img/a.png; nothing is created on disk.
     */
    public static String[] getPathName(Context context, String dirName, String fileName) {
        String[] stringPath = new String[2];
        String pth;
        if (ImageUtil.hasSdcardExit()) {
            pth = context.getExternalCacheDir().getPath();
        } else {
            pth = context.getCacheDir().getPath();
        }
        stringPath[0] = pth + File.separator + dirName;//第一层路径
        stringPath[1] = pth + File.separator + dirName + File.separator + fileName;//完整路径
        return stringPath;
    }


    public static String getFistPath(String fistPath) {
        String returnPath = "";
        if (ImageUtil.hasSdcardExit()) {
            returnPath = Environment.getExternalStorageDirectory() + File.separator + fistPath;
        } else {
            returnPath = Constant.mApplication.getCacheDir() + File.separator + fistPath;
        }

        AppInformation.createPath(returnPath);
        return returnPath;
    }

    public static String getSecondPath(String secondPath) {
        // The app_name string resource becomes the top folder, giving paths of the form
        // <storage>/<app_name>/<secondPath>.
        String returnPath = AppInformation.getFistPath(Constant.mApplication.getResources().getString(R.string.app_name)) + "/" + secondPath;
        AppInformation.createPath(returnPath);
        return returnPath;
    }

    public static String getPhotoPath(String secondPath, String threePath) {
        // threePath is appended with no separator, so callers must start it with "/": ".../Apk"
        // plus "/img" gives ".../Apk/img".
        String returnPath = AppInformation.getSecondPath(secondPath) + threePath;
        AppInformation.createPath(returnPath);
        return returnPath;
    }

    /**
     * mkdir creates only the last path level and does nothing when the parent is missing.
     */
    public static void createPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }
    /**
     * 删除文件或目录
     *
     * @param file
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                if (null == file) return;
                file.delete();
            } else if (file.isDirectory()) {
                // Children are deleted first because File.delete removes only empty directories;
                // if listFiles returns null the directory is left in place.
                File[] files = file.listFiles();
                if (null == files) return;
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

}
