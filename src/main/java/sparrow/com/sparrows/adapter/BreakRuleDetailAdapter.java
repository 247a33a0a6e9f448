/*
 * Shows the fines of a trip from the trip list in item_break_rules rows. Each bind copies one
 * fine's date, location, reason, fee, score and message into the row and hides the trailing
 * divider on the last entry. The last index is captured when the adapter is built.
 */
package sparrow.com.sparrows.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.MyRoute;

/**
 * 主页点击"我的行程"弹出行程窗口中的违规押金详情
 */

public class BreakRuleDetailAdapter extends BaseQuickAdapter<MyRoute.ResponseBean.InfosBean.FinesBean, BaseViewHolder> {

    private Activity mActivity;
    /**
     * The last valid position, computed as size minus one in the constructor. It does not change
     * if the list changes after construction.
     */
    private int mFinesSize;

    public BreakRuleDetailAdapter(@Nullable List<MyRoute.ResponseBean.InfosBean.FinesBean> data, Activity mActivity) {
        super(R.layout.item_break_rules, data);
        this.mActivity = mActivity;
        // For example, 2 fines store 1, so the second row is drawn without a bottom divider.
        mFinesSize = data.size() - 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoute.ResponseBean.InfosBean.FinesBean mItem) {
        // Builds a holder object on every convert call. It is not cached, so each bind repeats the
        // getView lookups.
        ViewHolder mHolder = new ViewHolder();
        mHolder.break_time = (TextView) helper.getView(R.id.break_time);
        mHolder.break_location = (TextView) helper.getView(R.id.break_location);
        mHolder.break_project = (TextView) helper.getView(R.id.break_project);
        mHolder.break_fee = (TextView) helper.getView(R.id.break_fee);
        mHolder.break_scrod = (TextView) helper.getView(R.id.break_scrod);
        mHolder.break_else = (TextView) helper.getView(R.id.break_else);
        mHolder.view_bottom = helper.getView(R.id.view_bottom);

        // The date passes through Constant.mLongTimeFormat before display.
        mHolder.break_time.setText(String.valueOf(Constant.mLongTimeFormat.format(mItem.Date)));
        mHolder.break_location.setText(mItem.Location);
        mHolder.break_project.setText(mItem.Reason);
        mHolder.break_fee.setText(String.valueOf(mItem.Fee));
        mHolder.break_scrod.setText(String.valueOf(mItem.Score));
        // Empty or null messages are replaced by "无".
        mHolder.break_else.setText(TextUtils.isEmpty(mItem.Message) ? "无" : mItem.Message);
        // A row that is not last is explicitly set back to VISIBLE, which undoes a GONE left over
        // from an earlier bind of a recycled view.
        mHolder.view_bottom.setVisibility(helper.getPosition() == mFinesSize ? View.GONE : View.VISIBLE);
    }

    class ViewHolder {
        private TextView break_time;
        private TextView break_location;
        private TextView break_project;
        private TextView break_fee;
        private TextView break_scrod;
        private TextView break_else;

        private View view_bottom;
    }
}
