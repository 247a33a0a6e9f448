/*
 * Lists the fines attached to an ended trip in item_break_rules rows, filling time, location,
 * reason, fee, score and a note. A divider appears under every row except the last.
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
import sparrow.com.sparrows.been.EndMyRoute;

/**
 * 行程结束后弹出的违规详情框
 */

public class BreakRuleDetail3Adapter extends BaseQuickAdapter<EndMyRoute.ResponseBean.InfoBean.FinesBean, BaseViewHolder> {

    /**
     * Holds data.size() - 1, taken once in the constructor. Entries added or removed later are not
     * reflected here.
     */
    private int mFinesSize;

    public BreakRuleDetail3Adapter(@Nullable List<EndMyRoute.ResponseBean.InfoBean.FinesBean> data) {
        super(R.layout.item_break_rules, data);
        // For example, 4 fines store 3, the position whose divider will be hidden.
        mFinesSize = data.size() - 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, EndMyRoute.ResponseBean.InfoBean.FinesBean mItem) {
        // A fresh holder on each bind. It just names the looked-up views and is dropped when
        // convert returns.
        ViewHolder mHolder = new ViewHolder();
        mHolder.break_time = (TextView) helper.getView(R.id.break_time);
        mHolder.break_location = (TextView) helper.getView(R.id.break_location);
        mHolder.break_project = (TextView) helper.getView(R.id.break_project);
        mHolder.break_fee = (TextView) helper.getView(R.id.break_fee);
        mHolder.break_scrod = (TextView) helper.getView(R.id.break_scrod);
        mHolder.break_else = (TextView) helper.getView(R.id.break_else);
        mHolder.view_bottom = helper.getView(R.id.view_bottom);

        // Formats the fine date with the shared long-time format from Constant.
        mHolder.break_time.setText(String.valueOf(Constant.mLongTimeFormat.format(mItem.Date)));
        mHolder.break_location.setText(mItem.Location);
        mHolder.break_project.setText(mItem.Reason);
        mHolder.break_fee.setText(String.valueOf(mItem.Fee));
        // Fee and score are converted with String.valueOf and shown without any unit.
        mHolder.break_scrod.setText(String.valueOf(mItem.Score));
        // Falls back to "无" when the fine carries no message text.
        mHolder.break_else.setText(TextUtils.isEmpty(mItem.Message) ? "无" : mItem.Message);
        // The row whose position equals the stored last index gets GONE. Every other row is reset
        // to VISIBLE, so a recycled view does not keep a hidden divider.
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
