/*
 * Shows the outcome of a WeChat payment. The WeChat API hands the launching intent to this
 * activity, and onResp maps the response's error code to a message. It then displays that message
 * and broadcasts it within the app. Because the activity may be reused, onNewIntent replaces the
 * stored intent and handles it again.
 */
package sparrow.com.sparrows.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.utils.ShowLog;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 微信支付回调的界面
 *
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    @BindView(R.id.tvWeixinPayResult)
    TextView tvWeixinPayResult;
    @BindView(R.id.imageView)
    ImageView imageView;
    

    @Override
    public int initLayoutResID() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.wx_pay_result), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        // Constant.weixinapis must already exist. handleIntent calls back onReq or onResp on this
        // activity.
        Constant.weixinapis.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
        ShowLog.showLog("发请求");
    }

    //微信回调，结果处理
    @Override
    public void onResp(BaseResp resp) {
        // The result stays empty for any error code other than 0, -1, -2 and -5, so the text view
        // is cleared and an empty result is broadcast.
        String result = "";
        // 5: 微信支付类型的回调
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                result = "微信支付成功";
            } else if (resp.errCode == -1) {
                result = "微信支付发生错误";
                // Each handled non-zero code swaps in the same image; on success the layout's
                // image is left as it is.
                imageView.setImageResource(R.mipmap.to_verify);
            } else if (resp.errCode == -2) {
                result = "支付被取消";
                imageView.setImageResource(R.mipmap.to_verify);
            }else if (resp.errCode == -5) {
                result = "没有安装微信";
                imageView.setImageResource(R.mipmap.to_verify);
            }
            tvWeixinPayResult.setText(result);

            //通过广播发送微信支付结果
            Intent intent = new Intent();
            intent.setAction("weixin_pay_result");
            // Setting the package keeps the broadcast inside this app. Receivers filter on the
            // "weixin_pay_result" action and read the "weixin_tab_result" extra.
            intent.setPackage(getPackageName());
            intent.putExtra("weixin_tab_result", result);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent.
        setIntent(intent);
        Constant.weixinapis.handleIntent(intent, this);
    }

    @OnClick({R.id.menu_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                finish();
                break;
            default:
                break;
        }
    }
}
