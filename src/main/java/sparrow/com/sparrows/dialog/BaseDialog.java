/*
 * Builds a themed dialog around a caller's view. The Builder collects the context, the content
 * view and an optional size. create() makes a BaseDialog with R.style.dialog, puts the view in it,
 * and sizes the window only if a size was given.
 */
package sparrow.com.sparrows.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import sparrow.com.sparrows.R;

/**
 * 自定义布局的弹窗，样式为 R.style.dialog（无标题、无边框、透明背景）。
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context mContext;
        private View mView;
        /**
         * Tracks whether a size was given, because 0 cannot mark "unset" here.
         */
        private boolean isSizeSet = false;
        private int mWidth;
        private int mHeight;

        public Builder(Context mContext) {
            this.mContext = mContext;
        }

        public Builder setContentView(View mView) {
            this.mView = mView;
            return this;
        }

        /**
         * Sets the text of a TextView of the content view, so setContentView must come first.
         */
        public Builder setText(int viewId, CharSequence text) {
            ((TextView) mView.findViewById(viewId)).setText(text);
            // Each setter returns the builder, so calls can be chained before create().
            return this;
        }

        /**
         * 弹窗宽高（像素，或 LayoutParams.WRAP_CONTENT / MATCH_PARENT）；不设置时由布局决定。
         */
        public Builder setWidthAndHeight(int mWidth, int mHeight) {
            this.mWidth = mWidth;
            this.mHeight = mHeight;
            isSizeSet = true;
            return this;
        }

        public BaseDialog create() {
            BaseDialog mDialog = new BaseDialog(mContext, R.style.dialog);
            mDialog.setContentView(mView);
            // Without this check the unset width and height of 0 would be passed to setLayout and
            // shrink the window to nothing.
            if (isSizeSet) {
                mDialog.getWindow().setLayout(mWidth, mHeight);
            }
            return mDialog;
        }
    }
}
