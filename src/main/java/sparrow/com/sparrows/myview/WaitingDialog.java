/*
 * Shows a dialog whose loading image spins from show() until dismiss(), built with the
 * R.style.dialog theme. The rotation is loaded once in the constructor and restarted on each show,
 * and one flag sets both setCancelable and setCanceledOnTouchOutside.
 */
package sparrow.com.sparrows.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import sparrow.com.sparrows.R;

public class WaitingDialog extends Dialog {

    private Animation mRotateAnimation;
    private ImageView ivImage;

    public WaitingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_waitng);
        ivImage = (ImageView) findViewById(R.id.iv_dialog_loading_image);
        mRotateAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
    }

    /**
     * One flag drives both settings, so outside-touch dismissal and general cancelability cannot
     * be set apart; false blocks both.
     */
    public void setClickOutsideDissmiss(boolean mIsDissmiss) {
        setCancelable(mIsDissmiss);
        setCanceledOnTouchOutside(mIsDissmiss);
    }

    @Override
    public void show() {
        // ivImage is null when the layout has no view with that id, and the dialog then shows
        // without any animation.
        if (ivImage != null) {
            ivImage.startAnimation(mRotateAnimation);
        }
        super.show();
    }

    @Override public void dismiss() {
        // Clearing stops the rotation on the dismissed view; the next show() starts it again from
        // the beginning.
        if (ivImage != null) {
            ivImage.clearAnimation();
        }
        super.dismiss();
    }

    // Move events are consumed so they do not reach the dialog
    @Override public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // The back key is swallowed while the dialog is shown
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
