// Stand-in for the BottomDialog builder of the shaohui BottomDialog library (not served).
package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * Built with create(...).setLayoutRes(...).setViewListener(...).setDimAmount(...).show(); the
 * listener gets the inflated layout.
 */
public class BottomDialog extends BaseBottomDialog {
    private FragmentManager fragmentManager;
    private int layoutRes;
    private ViewListener viewListener;
    /**
     * Starts at 0, so the window is not dimmed unless setDimAmount is called, whereas the
     * library's dialog dims the screen slightly by default.
     */
    private float dimAmount;

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        this.viewListener = listener;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        this.dimAmount = dim;
        return this;
    }

    public BaseBottomDialog show() {
        show(fragmentManager, "bottom_dialog");
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        viewListener.bindView(v);
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
