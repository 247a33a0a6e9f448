/*
 * Shows the cars at one location, each in an item_detail_car_park row with model, plate, range,
 * battery and seats, and a state button. Only a car in state 1 gets a clickable, highlighted
 * button. Taps on that button go to the adapter's child-click listener.
 */
package sparrow.com.sparrows.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.ParkLot;

/**
 * 指定地点车辆数据详情
 */

public class CarDetailAdapter extends BaseQuickAdapter<ParkLot.ResponseBean.PoisBean.CarsBean, BaseViewHolder> {
    private Activity mActivity;

    public CarDetailAdapter(@Nullable List<ParkLot.ResponseBean.PoisBean.CarsBean> mData, Activity mActivity) {
        super(R.layout.item_detail_car_park, mData);
        this.mActivity = mActivity;


    }

    @Override
    protected void convert(BaseViewHolder helper, ParkLot.ResponseBean.PoisBean.CarsBean mItem) {
        // The holder is created per bind and only groups the five looked-up TextViews.
        ViewHolder mHolder = new ViewHolder();
        mHolder.text_first = (TextView) helper.getView(R.id.text_first);
        mHolder.text_second = (TextView) helper.getView(R.id.text_second);
        mHolder.text_third = (TextView) helper.getView(R.id.text_third);
        mHolder.text_car_numble = (TextView) helper.getView(R.id.text_car_numble);
        mHolder.text_state = (TextView) helper.getView(R.id.text_state);

        mHolder.text_first.setText(mItem.model);
        mHolder.text_car_numble.setText(mItem.car_no);
        // Range is shown in kilometres. For example, 300 gives "可续航300公里".
        mHolder.text_third.setText("可续航" + mItem.extentionMileage + "公里");
        // For example, electricity 80 and seats 5 give "电量80%    5座".
        mHolder.text_second.setText("电量" + mItem.electricity + "%" + "    " + mItem.seats + "座");
        // State 1 shows "预订", state 2 shows "已使用", and any other value shows "已预订".
        mHolder.text_state.setText(mItem.car_state == 1 ? "预订" : mItem.car_state == 2 ? "已使用" : "已预订");
        // The button is enabled only for state 1, so cars that are used or already booked cannot
        // be tapped.
        mHolder.text_state.setEnabled(mItem.car_state == 1 ? true : false);
        // The background also follows state 1 versus everything else, so enabled buttons and
        // disabled buttons look different.
        mHolder.text_state.setBackground(mItem.car_state == 1 ? ContextCompat.getDrawable(mActivity, R.drawable.background_corner_small_button) : ContextCompat.getDrawable(mActivity, R.drawable.background_corner_small_button_no_click));
        // Registers text_state as a child view. BaseQuickAdapter then sends its clicks to the
        // item-child click listener set by the caller.
        helper.addOnClickListener(R.id.text_state);

    }

    class ViewHolder {
        private TextView text_first;

        private TextView text_second;

        private TextView text_third;

        private TextView text_car_numble;

        private TextView text_state;
    }
}
