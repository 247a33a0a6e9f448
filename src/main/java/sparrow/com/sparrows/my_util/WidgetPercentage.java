/*
 * Resizes or repositions views in code by replacing their layout params, sizing them from the
 * device width and height held in Constant.
 */
package sparrow.com.sparrows.my_util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sparrow.com.sparrows.Constant;

/**
 * WidgetPercentage
 * 
 * @Description 控件大小和位置变换工具类
 */
public class WidgetPercentage {
	/**
	 * 百分比改变控件高宽
	 * 
	 * @param mView
	 *            需要改变高宽的View
	 * @param mWithAdd
	 *            宽度扩大的倍数（分子）
	 * @param mWithReduce
	 *            宽度缩小的倍数（分母）
	 * @param mHightAdd
	 *            高度扩大的倍数（分子）
	 * @param mHightReduce
	 *            高度缩小的倍数（分母）
	 */
	public static void getPerCentageWithAndHihgt(View mView, int mWithAdd, int mWithReduce, int mHightAdd, int mHightReduce) {
		ViewGroup.LayoutParams mParams = mView.getLayoutParams();
		// A -1 in either factor leaves that dimension unchanged; the multiply runs before the
		// integer divide, e.g. width 1080 with 1 and 2 gives 540.
		if (mWithAdd != -1 && mWithReduce != -1) {
			mParams.width = (Constant.myDeviceWith * mWithAdd) / mWithReduce;
		}
		if (mHightAdd != -1 && mHightReduce != -1) {
			mParams.height = (Constant.myDeviceHight * mHightAdd) / mHightReduce;
		}
		mView.setLayoutParams(mParams);
	}

	/**
	 * 按屏幕宽度的比例修改宽高
	 * 
	 * @param mView
	 * @param mWithAdd
	 * @param mWithReduce
	 * @param mHightAdd
	 * @param mHightReduce
	 */
	public static void getPerCentageWith(View mView, int mWithAdd, int mWithReduce, int mHightAdd, int mHightReduce) {
		ViewGroup.LayoutParams mParams = mView.getLayoutParams();
		mParams.width = (Constant.myDeviceWith * mWithAdd) / mWithReduce;
		// Height also scales from the screen width, so the ratio holds on any screen: width 1080
		// with 9 and 16 gives 9720 / 16 = 607.
		mParams.height = (Constant.myDeviceWith * mHightAdd) / mHightReduce;
		mView.setLayoutParams(mParams);

	}

	/**
	 * 设置宽度满屏显示
	 * 
	 * @param mView
	 * @param mHeight
	 *            高度
	 */
	public static void setWidgetWithAndHeight(View mView, int mHeight) {
		ViewGroup.LayoutParams mParams = mView.getLayoutParams();
		// Width fills the parent; mHeight is in pixels or a LayoutParams constant.
		mParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		mParams.height = mHeight;
		mView.setLayoutParams(mParams);
	}

	/*
	 * 动态改变 控件相对位置
	 */
	public static void setWidgetRelativeLocation(View mView, int mPaddingLeft, int mPaddingTop, int mPaddingRight, int mPaddingBottom) {
		// New RelativeLayout params wrapping content replace the old ones, so any earlier size or
		// layout rules are dropped; the four values become margins, not padding.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// left，top，right，bottom
		layoutParams.setMargins(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
		mView.setLayoutParams(layoutParams);
	}
}
