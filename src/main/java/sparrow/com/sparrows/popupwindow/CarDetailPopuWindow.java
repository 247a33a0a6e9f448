/*
 * Bottom popup showing a parking lot's details and its cars. The constructor inflates
 * R.layout.details_car_park and binds the views. setTextParameter fills three text fields, and
 * setParameterVisityOrNot switches between the empty-lot text and a RecyclerView of cars. Taps on
 * right_most reach the OnItemClickListener as a view id. A tap on a row's text_state child checks
 * the stored identity, licence and deposit states in that order, and calls
 * mPresenter.loadAppointCars only when identity and licence are 2 and the deposit is 1.
 */
package sparrow.com.sparrows.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.uuzuche.lib_zxing.DensityUtil;

import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.broadside.DriveAuthentication;
import sparrow.com.sparrows.adapter.CarDetailAdapter;
import sparrow.com.sparrows.been.ParkLot;
import sparrow.com.sparrows.my_activity_agent.MainPresenter;
import sparrow.com.sparrows.my_util.WidgetPercentage;
import sparrow.com.sparrows.sharepreference.ContextUtil;
import sparrow.com.sparrows.sharepreference.UserInfoSp;

public class CarDetailPopuWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener{

    private TextView text_first;
    private TextView text_second;
    private TextView distance_else;
    private LinearLayout right_most;
    private TextView text_park;
    private LinearLayout details_car_park;
    private RecyclerView list_activity_record;
    private Activity mActivity;
    private MainPresenter mPresenter;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the last list given to setParameterVisityOrNot; row clicks read from the adapter's own
     * data instead.
     */
    private List<ParkLot.ResponseBean.PoisBean.CarsBean> mCars;

    /**
     * mActivity is used for inflating, dp conversion and starting DriveAuthentication, and
     * mPresenter only for booking a car.
     */
    public CarDetailPopuWindow(Activity mActivity, MainPresenter mPresenter) {
        this.mActivity = mActivity;
        this.mPresenter = mPresenter;
        // Inflated with a null parent, so the layout's root params are ignored; the size comes
        // from setWidth and setHeight below.
        LayoutInflater inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mPopView = inflater.inflate(R.layout.details_car_park, null);
        setContentView(mPopView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setTouchable(true);
        // Touches outside the popup are not delivered to it and do not dismiss it.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.pop_anim_style);

        text_first = (TextView) mPopView.findViewById(R.id.text_first);
        text_second = (TextView) mPopView.findViewById(R.id.text_second);
        distance_else = (TextView) mPopView.findViewById(R.id.distance_else);
        right_most = (LinearLayout) mPopView.findViewById(R.id.right_most);
        text_park = (TextView) mPopView.findViewById(R.id.text_park);
        details_car_park = (LinearLayout) mPopView.findViewById(R.id.details_car_park);
        list_activity_record = (RecyclerView) mPopView.findViewById(R.id.list_activity_record);
        // Only right_most gets this listener, so onClick only ever reports that view's id.
        right_most.setOnClickListener(this);
    }

    /**
     * The strings are shown as given; a null value shows empty text.
     */
    public void setTextParameter(String mTextFirst, String mTextSecond, String mDistance) {
        text_first.setText(mTextFirst);
        text_second.setText(mTextSecond);
        distance_else.setText(mDistance);
    }

    public LinearLayout getDetailCarParkId() {
        return details_car_park;
    }

    /**
     * A null list leaves the views and adapter as they were. An empty list shows text_park and
     * hides the list, and a list with cars hides text_park and shows the list. One car gets a
     * 100dp list and two or more get 200dp, so longer lists scroll inside it. At density 2.0, 200dp
     * is 400px.
     */
    public void setParameterVisityOrNot(List<ParkLot.ResponseBean.PoisBean.CarsBean> mCars) {
        this.mCars = mCars;
        if (this.mCars != null) {
            if (this.mCars.size() == 0) {
                text_park.setVisibility(View.VISIBLE);
                list_activity_record.setVisibility(View.GONE);
            } else {
                text_park.setVisibility(View.GONE);
                list_activity_record.setVisibility(View.VISIBLE);
                if (this.mCars.size() == 1) {
                    WidgetPercentage.setWidgetWithAndHeight(list_activity_record, DensityUtil.dipTopx(mActivity, 100f));
                } else {
                    WidgetPercentage.setWidgetWithAndHeight(list_activity_record, DensityUtil.dipTopx(mActivity, 200f));
                }
                // Each call creates a new layout manager and adapter, replacing the old adapter
                // together with its child-click listener.
                list_activity_record.setLayoutManager(new LinearLayoutManager(mActivity));
                CarDetailAdapter carDetailAdapter = new CarDetailAdapter(this.mCars, mActivity);
                list_activity_record.setAdapter(carDetailAdapter);
                carDetailAdapter.setOnItemChildClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener has been set.
        if (onItemClickListener != null)
            onItemClickListener.onClick(v.getId());
    }

    public void showLocation(View mView) {
        // Shows the popup at the bottom of the window that holds mView.
        showAtLocation(mView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnItemClickListener {
        void onClick(int id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    // Booking a car needs an approved ID card, an approved driving licence and a paid deposit
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the text_state child is handled; taps on any other child do nothing.
        switch (view.getId()) {
            case R.id.text_state:
                // Identity and licence states are 0 not uploaded, 1 under review, 2 approved and 3
                // rejected, as the toasts say. Each unfinished state opens DriveAuthentication,
                // and a value outside 0 to 3 does nothing.
                switch (ContextUtil.getIntSp("save_identity_upload")) {
                    case 0:
                        Constant.toastShow.showShort("身份证未上传");
                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                        break;
                    case 1:
                        Constant.toastShow.showShort("身份证审核中");
                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                        break;
                    case 2:
                        // The licence state is read only after identity is approved (2).
                        switch (ContextUtil.getIntSp("save_drive_upload")) {
                            case 0:
                                Constant.toastShow.showShort("驾照未上传");
                                mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                break;
                            case 1:
                                Constant.toastShow.showShort("驾照审核中");
                                mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                break;
                            case 2:
                                // The deposit uses other codes: 1 is paid, 0 and 3 both show "not
                                // paid", and 2 is a refund in progress. For example, identity 2,
                                // licence 2 and deposit 1 with row 3 tapped books
                                // adapter.getData().get(3).id at position 3.
                                switch (ContextUtil.getIntSp("save_cash_plege")) {
                                    case 0:
                                        Constant.toastShow.showShort("押金未交");
                                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                        break;
                                    case 1:
                                        // position indexes the data of the adapter whose row was
                                        // tapped, so rows and cars stay in line even after mCars
                                        // was replaced.
                                        mPresenter.loadAppointCars(UserInfoSp.getCurrentId(),
                                                UserInfoSp.getCurrentToken(),
                                                position, ((ParkLot.ResponseBean.PoisBean.CarsBean) adapter.getData().get(position)).id, true);
                                        break;
                                    case 2:
                                        Constant.toastShow.showShort("押金退款中");
                                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                        break;
                                    case 3:
                                        Constant.toastShow.showShort("押金未交");
                                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                        break;
                                }
                                break;
                            case 3:
                                // A rejected licence (3) sends the user back to upload it again.
                                Constant.toastShow.showShort("驾照审核失败，请重新上传");
                                mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                                break;
                        }
                        break;
                    case 3:
                        Constant.toastShow.showShort("身份证审核失败，请重新上传");
                        mActivity.startActivity(new Intent(mActivity, DriveAuthentication.class));
                        break;
                }
                break;
        }
    }
}
