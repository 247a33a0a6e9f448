/*
 * Shows a camera scanning screen, sends each decoded code to the server with the current user's id
 * and token, and acts on the reply. initData registers this screen for bus events, and initView
 * places the capture fragment with analyzeCallback attached, whose success path calls
 * loadScanZxcing. A car state of 1 opens ComfirmScanActivity with the raw JSON. State 2, an empty
 * reply, a request error or a failed decode each show a one-button dialog that closes the screen.
 * Every dialog is kept in the shared Constant.mDealDialog, which onDestroy dismisses, and any
 * EventBusScanZxing event closes the screen.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.ScanResult;
import sparrow.com.sparrows.eventbus.been.EventBusScanZxing;
import sparrow.com.sparrows.my_util.DialogFactory;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ShowLog;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 扫码界面
 */
public class ScanZxing extends BaseActivity {

    //扫码界面
    private CaptureFragment captureFragment;

    /**
     * Receives events only between the register call in initData and the unregister call in
     * onDestroy.
     */
    @Subscribe
    public void onEvent(EventBusScanZxing mEBScanZxing) {
        closeCurrentActivity();
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_scan_zxings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //初始化标题
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.scan_zxing), R.mipmap.icon_goto_left);
        // Must stay paired with the unregister call in onDestroy, or the bus keeps a reference to
        // this destroyed screen.
        EventBusManager.register(this);
    }

    @Override
    protected void initView() {
        //在主线程操作
        runOnUiThread(new Runnable() {
            // analyzeCallback is an instance field initialised at construction, so it is already
            // set when this runs; it is only nulled in onDestroy.
            @Override
            public void run() {
                //1.创建扫码二维码扫码页面fragment
                captureFragment = new CaptureFragment();
                //2.创建接口分析回调
                captureFragment.setAnalyzeCallback(analyzeCallback);

                //3.使用fragment加载布局
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

                //4.监听相机初始可能发生的异常
                captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
                    @Override
                    public void callBack(Exception e) {
                        // e is null once the camera has opened.
                        if (e != null) {
                            // A camera failure only shows a toast; the screen stays open.
                            Constant.toastShow.showShort("相机打开失败");
                        }
                    }
                });
            }
        });

    }


    //点击事件
    @OnClick({R.id.menu_left})
    public void click(View view) {
        // The generated binder routes only menu_left here, so the default branch is not reached
        // through it.
        switch (view.getId()) {
            case R.id.menu_left://返回
                closeCurrentActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 扫码二维码回调
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {

        /**
         * @param mBitmap 扫码图片
         * @param result  扫码结果
         */
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            ShowLog.showLog("jjjjjjjjjjjjjjjjjjjjjjjjjjjjj-============8888");
            // The decoded text is passed unchanged as the Code value, together with the stored
            // user id and token.
            loadScanZxcing(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), result, true);

        }

        /**
         * @method onAnalyzeFailed()
         * @description 扫码结果失败
         */
        @Override
        public void onAnalyzeFailed() {

            //扫码失败，提示后关闭界面
            Constant.mDealDialog = DialogFactory.showEnterUnDeals(ScanZxing.this, getResources().getString(R.string.scan_fail), "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                @Override
                public void onClick() {
                    // This works because the dialog shown just above was stored in the same shared
                    // field.
                    Constant.mDealDialog.dismiss();
                    closeCurrentActivity();
                }
            });

        }
    };


    /**
     * @method loadScanZxcing()
     * @description 加载扫二维码
     */
    private void loadScanZxcing(int mID, String mSign, String mCode, boolean isShowDialog) {
        // Sends the user id, token and scanned text under the keys Id, Sig and Code; the path and
        // the number 15 are passed to HttpHelper as given.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("Code", mCode);
        HttpHelper.getInstance().post(ScanZxing.this, "scan_code", 15, params, new LoadingResponseCallback<String>(ScanZxing.this) {
            @Override
            public void onSuccess(String mJson) {
                // TextUtils.isEmpty also treats a null body as empty, so both skip parsing and
                // fall to the retry dialog below.
                if (!TextUtils.isEmpty(mJson)) {
                    ScanResult mResult = new Gson().fromJson(mJson, ScanResult.class);
                    // Only states 1 and 2 are handled; any other CarState leaves the scanner open
                    // with no dialog.
                    switch (mResult.Response.CarState) {
                        case 1: //可使用状态
                            Intent intent = new Intent(ScanZxing.this, ComfirmScanActivity.class);
                            // The raw JSON string, not the parsed ScanResult, is handed on under
                            // the key mJson.
                            intent.putExtra("mJson", mJson);
                            startActivity(intent);
                            // Closing right after starting the confirm screen leaves it in place
                            // of the scanner.
                            closeCurrentActivity();
                            break;
                        case 2://辆车运行中
                            Constant.mDealDialog = DialogFactory.showEnterUnDeals(ScanZxing.this, getResources().getString(R.string.car_on_driving), "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                                @Override
                                public void onClick() {
                                    Constant.mDealDialog.dismiss();
                                    closeCurrentActivity();
                                }
                            });
                            break;
                    }
                }else {
                        //扫码失败，提示后关闭界面
                        Constant.mDealDialog = DialogFactory.showEnterUnDeals(ScanZxing.this, "扫码有误，重新试一试", "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                            @Override
                            public void onClick() {
                                Constant.mDealDialog.dismiss();
                                closeCurrentActivity();
                            }
                        });
                }
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                ShowLog.showLog("jjjjjjjjjjjjjjjjjjjjjjjjjjjjj-============77777===" + e.getMessage());
                // The exception's message becomes the dialog text, so what the user reads depends
                // on how the error was built.
                Constant.mDealDialog = DialogFactory.showEnterUnDeals(ScanZxing.this, e.getMessage(), "知道了", false, new DialogFactory.OnDefaultDialogListener() {
                    @Override
                    public void onClick() {
                        Constant.mDealDialog.dismiss();
                        closeCurrentActivity();
                    }
                });
            }
        }, true, isShowDialog);
    }


    /**
     * Nulling the fields drops this screen's references to the callback and fragment. Dismissing
     * and clearing Constant.mDealDialog keeps the shared slot from holding a dialog that belongs
     * to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (analyzeCallback != null) {
            analyzeCallback = null;
        }
        if (captureFragment != null) {
            captureFragment = null;
        }
        if (Constant.mDealDialog != null) {
            Constant.mDealDialog.dismiss();
            Constant.mDealDialog = null;
        }
        // After this, onEvent no longer receives EventBusScanZxing events.
        EventBusManager.unregister(this);
    }
}
