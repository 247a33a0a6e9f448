/*
 * Stores the accumulated time and mileage in static Constant fields, overwriting earlier values,
 * for other code to read.
 */
package sparrow.com.sparrows.my_util;

import sparrow.com.sparrows.Constant;

public class TimerUtils {

	/**
	 * 记录累计时长
	 *
	 * @param mAddTimes
	 */
	public static void setAddTimeData(long mAddTimes) {
		Constant.mAddTime = mAddTimes;
	}

	/**
	 * 记录累计里程
	 *
	 * @param mAddMiles
	 */
	public static void setAddMileData(double mAddMiles) {
		Constant.mAddMiles = mAddMiles;
	}
}
