/*
 * Lists wallet transactions in item_can_carry rows. Type 1 is shown as a green recharge with a
 * plus sign, and any other type as a red payment with a minus sign. Each row also shows the
 * operation time and the payment method.
 */
package sparrow.com.sparrows.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.PayDetail;

/**
 * 流水
 */

public class RefreshRunningRecordAdapter extends BaseQuickAdapter<PayDetail.ResponseBean.WalletRecordListBean, BaseViewHolder> {
    private Activity mActivity;

    public RefreshRunningRecordAdapter(@Nullable List<PayDetail.ResponseBean.WalletRecordListBean> data, Activity mActivity) {
        super(R.layout.item_can_carry, data);
        this.mActivity = mActivity;

    }

    @Override
    protected void convert(BaseViewHolder helper, PayDetail.ResponseBean.WalletRecordListBean item) {
        // A fresh holder per bind. It only names the four TextViews looked up below.
        ViewHolder mHolder = new ViewHolder();
        mHolder.tv_transaction = (TextView) helper.getView(R.id.tv_transaction);   //交易类别
        mHolder.tv_transaction_amount = (TextView) helper.getView(R.id.tv_transaction_amount);  //交易金额
        mHolder.tv_create_time = (TextView) helper.getView(R.id.tv_create_time);   //交易时间
        mHolder.tv_record_id = (TextView) helper.getView(R.id.tv_record_id); // 支付方式

        // Only type 1 counts as a recharge ("充值成功"). Every other type is labelled a payment
        // ("付款成功").
        mHolder.tv_transaction.setText(item.type == 1 ? "充值成功" : "付款成功");
        // The sign follows type. An expense arrives negative (-50), so type 1 with 50 shows +50元
        // and any other type with -50 shows -50元.
        mHolder.tv_transaction_amount.setText(item.type == 1 ? "+" + item.amountMoney + "元" : "-" + Math.abs(item.amountMoney) + "元");
        // The colour follows the same split: text_green_deep for type 1 and red for everything
        // else.
        mHolder.tv_transaction_amount.setTextColor(item.type == 1 ? mActivity.getResources().getColor(R.color.text_green_deep) : mActivity.getResources().getColor(R.color.red));
        // The operation time uses the shared Constant.mLongTimeFormat.
        mHolder.tv_create_time.setText(Constant.mLongTimeFormat.format(item.operationTime));
        // payMethod 1 shows WeChat Pay, payMethod 2 shows Alipay, and any other value, including
        // 0, shows the wallet.
        mHolder.tv_record_id.setText(item.payMethod == 1 ? "微信支付" : item.payMethod == 2 ? "支付宝支付" : "钱包支付");
    }

    class ViewHolder {
        private TextView tv_transaction;
        private TextView tv_transaction_amount;
        private TextView tv_create_time;
        private TextView tv_record_id;
    }
}
