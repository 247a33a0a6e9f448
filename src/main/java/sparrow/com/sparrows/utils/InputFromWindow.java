package sparrow.com.sparrows.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//软键盘输入框工作
public class InputFromWindow {

    /**
     * 软键盘处于显示状态时将其隐藏
     */
    public static void getIntPutWindowHide(Activity mActivity) {
        // The window's requested mode says nothing of the keyboard shown now, and hiding a keyboard
        // that is not shown does nothing. The window's own token serves when no view has focus.
        InputMethodManager mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 判断是否需要隐藏键盘
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Views that are null or are not an EditText never ask to hide the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: left 20 and width 300 give right 320.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the edge counts as outside and
            // returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
