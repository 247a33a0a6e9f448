/*
 * Watches a content view's layout passes and, whenever the window's visible frame changes size,
 * stores the new size in Constant and posts an EventBusMain event with code 10. mWith and mHight
 * start as the size the caller passes and are then updated to the last seen size, so one event is
 * sent per change rather than per layout pass.
 */
package sparrow.com.sparrows.my_util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.uuzuche.lib_zxing.been.EventBusManager;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.eventbus.been.EventBusMain;

/**
 * 监听布局变化，屏幕可用尺寸改变时通过EventBus发送通知
 */
public class AndroidBug54971Workaround {
    private Activity mActivity;
    private int mWith;
    private int mHight;

    public AndroidBug54971Workaround(Activity mActivity, View content, int mWith, int mHight) {
        this.mActivity = mActivity;
        this.mWith = mWith;
        this.mHight = mHight;
        Workaround(content);
    }

    private void Workaround(View content) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        // The window's visible frame ends above the soft keyboard; the display itself keeps its size.
        Rect mVisible = new Rect();
        // Right and bottom of the visible frame are used as width and height; e.g. a 1080x1920
        // frame that shrinks to bottom 1220 differs from the stored 1920, so an event is posted.
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisible);
        // Constant's size is overwritten on every layout pass, even when it has not changed.
        Constant.myDeviceWith = mVisible.right;
        Constant.myDeviceHight = mVisible.bottom;
        if (mHight != Constant.myDeviceHight || mWith != Constant.myDeviceWith) {
            //键盘关闭和开启都会激活
            mWith = Constant.myDeviceWith;
            mHight = Constant.myDeviceHight;
            EventBusManager.post(new EventBusMain("", "", 10));
        }
    }
}
