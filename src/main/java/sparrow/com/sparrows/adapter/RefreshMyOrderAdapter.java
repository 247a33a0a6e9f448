/*
 * Lists the user's trips as order rows with status, time, start and end points, and fee. Paid
 * trips (status 1) get "已付款" and one text colour, while all others get "未付款" and another. A row
 * tap hands the bound trip to MyRouteInterface.loadItemOnClick.
 */
package sparrow.com.sparrows.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.been.MyRoute;
import sparrow.com.sparrows.my_activity_interface.MyRouteInterface;

/**
 * 我的订单
 */

public class RefreshMyOrderAdapter extends BaseQuickAdapter<MyRoute.ResponseBean.InfosBean, BaseViewHolder> {

    private Activity mActivity;
    private MyRouteInterface mInterface;

    public RefreshMyOrderAdapter(@Nullable List<MyRoute.ResponseBean.InfosBean> data, Activity mActivity, MyRouteInterface mInterface) {
        super(R.layout.item_orders, data);
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRoute.ResponseBean.InfosBean mItem) {
        // The holder is rebuilt per bind. The fee view is looked up separately below.
        ViewHolder mHolder = new ViewHolder();
        mHolder.mt_Status = (TextView) helper.getView(R.id.statusTextView);
        mHolder.mt_Time = (TextView) helper.getView(R.id.timeTextView);
        mHolder.mt_StartPosition = (TextView) helper.getView(R.id.startPosition);
        mHolder.mt_EndPosition = (TextView) helper.getView(R.id.endPosition);

        TextView mt_FeeInfo = (TextView) helper.getView(R.id.feeInfoTextView);
        mHolder.mt_Status.setText(mItem.TourStatusMsg);
        // Both stop names are read through EndPoi and StartPoi, so each trip needs both points
        // filled in.
        mHolder.mt_EndPosition.setText(mItem.EndPoi.Name);
        mHolder.mt_StartPosition.setText(mItem.StartPoi.Name);
        // The trip timestamp is formatted with the shared Constant.simpleDateFormat.
        mHolder.mt_Time.setText(Constant.simpleDateFormat.format(mItem.TourTimestamp));
        // The fee is rounded to two decimals. For example, TourFee 12.5 with status 1 shows
        // "已付款：12.50元", and with any other status shows "未付款：12.50元".
        mt_FeeInfo.setText(mItem.TourStatus == 1 ? String.format("已付款：%.2f元", mItem.TourFee) : String.format("未付款：%.2f元", mItem.TourFee));
        // The colours are stored as string resources and parsed with Color.parseColor. Status 1
        // uses black_color_middle, and all other statuses use black_color_else.
        mHolder.mt_Status.setTextColor(mItem.TourStatus == 1 ? Color.parseColor(mActivity.getString(R.string.black_color_middle)) : Color.parseColor(mActivity.getString(R.string.black_color_else)));

        /**
         * 布局的点击事件
         */
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.loadItemOnClick(mItem);
            }
        });
    }

    class ViewHolder {
        private TextView mt_Status;
        private TextView mt_Time;
        private TextView mt_StartPosition;
        private TextView mt_EndPosition;

    }
}
