package sparrow.com.sparrows.zfbapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付
 *
 * Runs the Alipay payment off the main thread and reports its resultStatus to the listener on the
 * main thread: 9000 paid, 8000 waiting for the result, anything else failed.
 */
public class AliPayEngin {
    private MyPayResultListener mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AliPayEngin(MyPayResultListener mListener) {
        this.mListener = mListener;
    }

    public void aliPay(final String orderInfo, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String resultStatus = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(resultStatus)) {
                            mListener.onPaySus();
                        } else if ("8000".equals(resultStatus)) {
                            mListener.onPayWaitForResult();
                        } else {
                            mListener.onPayFail();
                        }
                    }
                });
            }
        }).start();
    }
}
