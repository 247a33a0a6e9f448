/*
 * Lists car check entries, one name and one state per item_check_car_state row. Each bind first
 * hands the row layout to WidgetPercentage with fixed arguments, then fills the texts. The state
 * colours the row red or black depending on whether it equals "0".
 */
package sparrow.com.sparrows.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.CheckCarState;
import sparrow.com.sparrows.my_util.WidgetPercentage;

public class CheckCarStateAdapter extends BaseQuickAdapter<CheckCarState, BaseViewHolder> {
    public CheckCarStateAdapter(@Nullable List<CheckCarState> mData) {
        super(R.layout.item_check_car_state, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckCarState mItem) {
        // A throwaway holder for this bind. It is not attached to the row.
        ViewHolder mHolder = new ViewHolder();
        mHolder.layout_check_car_state = (LinearLayout) helper.getView(R.id.layout_check_car_state);
        // Runs on every bind, so each recycled row gets the same treatment before its texts are
        // set.
        WidgetPercentage.getPerCentageWithAndHihgt(mHolder.layout_check_car_state, -1, -1, 1, 10);
        mHolder.text_name = (TextView) helper.getView(R.id.text_name);
        mHolder.text_state = (TextView) helper.getView(R.id.text_state);

        // The name and the state come straight from the CheckCarState getters, so the raw state
        // string is also the text shown.
        mHolder.text_name.setText(mItem.getmName());
        mHolder.text_state.setText(mItem.getmState());
        // Any state other than the string "0" turns the text red. A state of "0" gets the label's
        // black back, since a recycled row may still be red.
        if (!mItem.getmState().equals("0")){
            mHolder.text_state.setTextColor(Color.RED);
        } else {
            mHolder.text_state.setTextColor(helper.itemView.getResources().getColor(R.color.text_black));
        }

    }

    class ViewHolder {
        private LinearLayout layout_check_car_state;

        private TextView text_name;

        private TextView text_state;
    }
}
