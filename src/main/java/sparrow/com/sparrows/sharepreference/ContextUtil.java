/*
 * Holds the Application in a static field and wraps two private SharedPreferences files,
 * "sparrows" and "first_install", with typed getters and setters. setApplication must be called
 * before any other method, or the null application makes these calls throw. Each call opens the
 * file again and writes with commit(), which saves to disk synchronously on the calling thread.
 * The clear methods touch only "sparrows", so everything stored in "first_install" (the
 * first-install flag, phone and tour id) survives them.
 */
package sparrow.com.sparrows.sharepreference;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class ContextUtil {

  /**
   * Set once through setApplication. Every getter and setter reads preferences through it.
   */
  private static Application application;

  public static void setApplication(Application application) {
    ContextUtil.application = application;
  }

  /**
   * Returned as a Context. DpUtils uses it to read display metrics.
   */
  public static Context getApplication() {
    return application;
  }

  /**
   * Writes to the "sparrows" file. commit() blocks until the write completes, and its boolean
   * result is not checked.
   */
  public static void setStringSp(String key, String value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putString(key, value);
    edit.commit();
  }

  public static String getStringSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    // A missing key returns "".
    String string = sharedPreferences.getString(key, "");
    return string;
  }

  public static void setFloatSp(String key, float value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putFloat(key, value);
    edit.commit();
  }

  public static float getFloatSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    // A missing key returns 0.
    float aFloat = sharedPreferences.getFloat(key, 0);
    return aFloat;
  }

  public static void setIntSp(String key, int value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putInt(key, value);
    edit.commit();
  }

  public static int getIntSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    // A missing key returns -1. UserInfoSp and SaveAutoLoginSp treat -1 as "no user id stored".
    int anInt = sharedPreferences.getInt(key, -1);
    return anInt;
  }

  public static void setLongSp(String key, long value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putLong(key, value);
    edit.commit();
  }

  public static long getLongSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    // A missing key returns 0.
    long aLong = sharedPreferences.getLong(key, 0);
    return aLong;
  }

  public static void setBoonleanSp(String key, boolean value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putBoolean(key, value);
    edit.commit();
  }

  public static boolean getBooleanSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    // A missing key returns false, so an unset flag reads as off.
    boolean aBoolean = sharedPreferences.getBoolean(key, false);
    return aBoolean;
  }

  //  清除sp中单个数据
  public static void clearDataSingle(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    // Removes only this key from the "sparrows" file. Removing a key that is absent has no effect.
    edit.remove(key);
    edit.commit();
  }

  //  清除sp中所有数据
  public static void clearDatasAll() {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("sparrows", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    // Empties the "sparrows" file only, leaving the "first_install" file untouched.
    edit.clear();
    edit.commit();
  }

  /**
   * Writes to the "first_install" file, which clearDatasAll does not clear.
   */
  public static void setFirstInstallSp(String key, boolean value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putBoolean(key, value);
    edit.commit();
  }

  public static boolean getFirstInstallSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    // A missing key returns true, so a fresh install reads as the first install.
    boolean aBoolean = sharedPreferences.getBoolean(key, true);
    return aBoolean;
  }

  /**
   * The value is stored in the "first_install" file, so it outlives clearDatasAll.
   */
  public static void setPhoneNumbleSp(String key, String value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putString(key, value);
    edit.commit();
  }

  public static String getPhoneNumbleSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    String string = sharedPreferences.getString(key, "");
    return string;
  }
  /**
   * Also stored in the "first_install" file. A missing key reads back as "".
   */
  public static void setTourIdSp(String key, String value) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sharedPreferences.edit();
    edit.putString(key, value);
    edit.commit();
  }
  public static String getTourIdSp(String key) {
    SharedPreferences sharedPreferences =
        application.getSharedPreferences("first_install", Context.MODE_PRIVATE);
    String string = sharedPreferences.getString(key, "");
    return string;
  }
}
