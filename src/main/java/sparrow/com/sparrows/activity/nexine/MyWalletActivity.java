/*
 * Shows the user's wallet balance and deposit status, and sends taps on its rows to the recharge,
 * coupon, deposit and pay-detail screens or closes the screen. Each onResume sets the deposit text
 * and colour from the int preference save_cash_plege and then posts getMyWallet with the current
 * user id and token. On success the returned count is shown and also stored in the string
 * preference save_my_wallet_count, and on failure that stored value is shown instead. The text
 * fields and the click method are hooked up through the matching ViewBinder.
 */
package sparrow.com.sparrows.activity.nexine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.broadside.MyCouponActivity;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.MyWallet;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 我的钱包界面
 */
public class MyWalletActivity extends BaseActivity {


    @Override
    public int initLayoutResID() {
        return R.layout.activity_my_wallet;
    }

    @BindView(R.id.text_my_wallet)
    TextView text_my_wallet;


    @BindView(R.id.cash_pledge_state)
    TextView cash_pledge_state;


    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_wallet), R.mipmap.icon_goto_left);
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 显示缴纳状态文字
         */
        cash_pledge_state.setText(ContextUtil.getIntSp("save_cash_plege") == 1 ? "已缴纳" : "未缴纳");
        // The colour follows the same preference as the text: 1 gives gray for paid, and any other
        // value gives red for unpaid.
        cash_pledge_state.setTextColor(ContextUtil.getIntSp("save_cash_plege") == 1 ? getResources().getColor(R.color.text_gray) : getResources().getColor(R.color.red));
        // Runs on every resume, so coming back from recharge or deposit screens reloads the
        // balance; isShowDialog is false here and is passed as the last argument of post.
        loadMyWallet(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), false);
    }

    /**
     * 获取钱包接口
     *
     * @param mID
     * @param mSign
     * @param isShowDialog
     */
    private void loadMyWallet(int mID, String mSign, boolean isShowDialog) {
        // Request body has two keys, Id for the user id and Sig for the token, both read from
        // UserInfoSp by the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);

        HttpHelper.getInstance().post(this, "getMyWallet", 15, params, new LoadingResponseCallback<String>(this) {
            @Override
            public void onSuccess(String mJson) {
                MyWallet mMyWallet = new Gson().fromJson(mJson, MyWallet.class);
                // The count gets the 元 suffix, so a count of 12.5 is shown as 12.5元.
                text_my_wallet.setText(mMyWallet.Response.count + "元");
                // Cached so that the error branch below can still show the last balance that
                // loaded.
                ContextUtil.setStringSp("save_my_wallet_count", String.valueOf(mMyWallet.Response.count));
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                Constant.toastShow.showShort(e.getMessage());
                // Shows the cached count from the last successful load, after a toast with the
                // error message.
                text_my_wallet.setText(ContextUtil.getStringSp("save_my_wallet_count") + "元");
            }
        }, true, isShowDialog);
    }

    @OnClick({R.id.menu_left, R.id.text_recharge, R.id.relativelayout_cash_pledge, R.id.text_right, R.id.relativelayout_coupon})
    public void click(View view) {
        // One handler serves every bound id; an id with no case here does nothing.
        switch (view.getId()) {
            case R.id.text_recharge:
                startActivity(new Intent(this, RechargeActivity.class));//充值
                break;
            case R.id.relativelayout_coupon:
                startActivity(new Intent(this, MyCouponActivity.class));//优惠券
                break;
            case R.id.relativelayout_cash_pledge:
                startActivity(new Intent(this, PledgeActivity.class));//保证金
                break;
            // Back arrow in the toolbar; closeCurrentActivity comes from BaseActivity.
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            case R.id.text_right:
                startActivity(new Intent(this, PayDetailActivity.class));
                break;
        }
    }

    /**
     * Adds nothing beyond the superclass's onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
