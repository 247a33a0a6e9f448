/*
 * Ties a WaitingDialog to a response callback: onBefore shows it with the given cancelability, and
 * onAfter or onFailure dismiss it only while it is still showing.
 */
package sparrow.com.sparrows.okhttp.http;

import android.app.Activity;
import android.content.Context;

import sparrow.com.sparrows.myview.WaitingDialog;

public abstract class LoadingResponseCallback<T> extends ResponseCallback<T> {

    private WaitingDialog mDialog;

    private Context context;

    public Context getContext() {
        return context;
    }

    public LoadingResponseCallback(Context context) {
        this.context = context;
        mDialog = new WaitingDialog(this.context);
    }

    @Override
    public void onBefore(boolean isClickAble) {
        mDialog.setClickOutsideDissmiss(isClickAble);
        mDialog.show();
    }

    @Override
    public void onFailure(RequestException e) {
        dismissDialog();
    }

    @Override
    public void onAfter() {
        dismissDialog();
    }

    public void dismissDialog() {
        if (isValidContext(context) && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private boolean isValidContext(Context context) {
        // The cast needs an Activity context and throws ClassCastException otherwise; while the
        // activity is finishing, dismissal is skipped.
        Activity activity = (Activity) context;
        return !activity.isFinishing();
    }
}
