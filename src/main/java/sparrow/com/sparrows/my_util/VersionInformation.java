/*
 * Reads the running app's versionCode from the package manager; if its own package is not found,
 * it prints the stack trace and returns 0.
 */
package sparrow.com.sparrows.my_util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionInformation {
      /**
       * 获取项目的版本信息
       */
      public static int getVersionCode(Activity mActivity){
    	  PackageInfo mInfo;
    	  int versionCode = 0;
		try {
			mInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
			versionCode = mInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	  
		return versionCode;
      }
}
