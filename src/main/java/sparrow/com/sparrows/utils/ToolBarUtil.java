/*
 * Fills in a toolbar that is already in the given activity's layout: it looks up views by fixed
 * ids and sets the left icon, the title and, in one variant, the right-hand text.
 */
package sparrow.com.sparrows.utils;

import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import sparrow.com.sparrows.R;

public class ToolBarUtil {

    //START 初始化Toolbar
    //toolbar左右都是图片(空实现)
    public static void initToolbarLeftAndRightImage(AppCompatActivity activity, String mTitle, int leftID, int rightID) {
    }

    //toolbar左图片、右文字
    public static ImageButton initToolbarLeftAndRightText(AppCompatActivity activity, String mTitle, int leftID, String mRight) {
        // Only the left button is returned, and any click handling is left to the caller; a layout
        // lacking any of these ids makes findViewById return null, and the call then throws.
        ImageButton mLeft = (ImageButton) activity.findViewById(R.id.menu_left);
        mLeft.setImageResource(leftID);

        TextView titleTextView = (TextView) activity.findViewById(R.id.toolbar_title);
        titleTextView.setText(mTitle);

        TextView menu_tv = (TextView) activity.findViewById(R.id.menu_tv);
        menu_tv.setText(mRight);

        return mLeft;
    }

    //toolbar左图片、没有右边视图
    public static void initToolbarLeftImage(AppCompatActivity activity, String mTitle, int leftID) {
        ImageButton menu_left = (ImageButton) activity.findViewById(R.id.menu_left);
        menu_left.setImageResource(leftID);

        TextView titleTextView = (TextView) activity.findViewById(R.id.toolbar_title);
        titleTextView.setText(mTitle);
    }
    //END 初始化Toolbar
}
