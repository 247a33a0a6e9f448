/*
 * Lists fine records, each in an item_break_rules row showing time, location, reason, fee, score
 * and a note. The divider is hidden under the last row, using the last index counted when the
 * adapter was built.
 */
package sparrow.com.sparrows.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.BreakDetailFromMain;

/**
 * 首页点击选择项目后弹出的窗口中的违规押金详情
 */

public class BreakRuleDetail2Adapter extends BaseQuickAdapter<BreakDetailFromMain.ResponseBean.InfoBean.FinesBean, BaseViewHolder> {

    /**
     * The index of the last row. It is fixed in the constructor, so changes made to the list later
     * do not move it.
     */
    private int mFinesSize;

    public BreakRuleDetail2Adapter(@Nullable List<BreakDetailFromMain.ResponseBean.InfoBean.FinesBean> data) {
        super(R.layout.item_break_rules, data);
        // For example, 3 fines give 2, so only the row at position 2 loses its divider.
        mFinesSize = data.size() - 1;

    }

    @Override
    protected void convert(BaseViewHolder helper, BreakDetailFromMain.ResponseBean.InfoBean.FinesBean mItem) {
        // The holder only groups this bind's view lookups. It is rebuilt on every call and never
        // stored.
        ViewHolder mHolder = new ViewHolder();
        mHolder.break_time = (TextView) helper.getView(R.id.break_time);
        mHolder.break_location = (TextView) helper.getView(R.id.break_location);
        mHolder.break_project = (TextView) helper.getView(R.id.break_project);
        mHolder.break_fee = (TextView) helper.getView(R.id.break_fee);
        mHolder.break_scrod = (TextView) helper.getView(R.id.break_scrod);
        mHolder.break_else = (TextView) helper.getView(R.id.break_else);
        mHolder.view_bottom = helper.getView(R.id.view_bottom);

        // The fine date goes through the shared Constant.mLongTimeFormat, so every adapter using
        // it shows the same pattern.
        mHolder.break_time.setText(String.valueOf(Constant.mLongTimeFormat.format(mItem.Date)));
        mHolder.break_location.setText(mItem.Location);
        mHolder.break_project.setText(mItem.Reason);
        mHolder.break_fee.setText(String.valueOf(mItem.Fee));
        mHolder.break_scrod.setText(String.valueOf(mItem.Score));
        // A null or empty message shows "无" rather than a blank cell.
        mHolder.break_else.setText(TextUtils.isEmpty(mItem.Message) ? "无" : mItem.Message);
        // The comparison uses the position this holder reports. With a single fine, mFinesSize is
        // 0, so that one row has no divider.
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
