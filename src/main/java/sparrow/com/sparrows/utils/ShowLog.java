/*
 * Writes each message to Logcat at error level under one fixed tag.
 */
package sparrow.com.sparrows.utils;

import android.util.Log;

public class ShowLog {
	
	public  static void showLog(String text){
		Log.e("vivi", text);
	}
	
}
