/*
 * Shows a trip's fine summary (status message, colour and fine count) from the arguments bundle,
 * and opens BreakDetailsActivity with the fines and fees when commit is pressed. initView reads
 * every value from the arguments into fields, and click reads those fields again to build the next
 * screen's bundle. The "MyRoute_Driving" value chooses which of two fine list types is read and
 * passed on, so initView must run before click.
 */
package sparrow.com.sparrows.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.BreakDetailsActivity;
import sparrow.com.sparrows.been.EndMyRoute;
import sparrow.com.sparrows.been.MyRoute;

public class BreakRulesFragment extends MyBaseFragment {

    @BindView(R.id.text_break_rules)
    TextView text_break_rules;
    @BindView(R.id.ticketStatusInfo)
    TextView ticketStatusInfo;
    @BindView(R.id.ticketInfoMessage)
    TextView ticketInfoMessage;
    @BindView(R.id.linearlayout_size)
    LinearLayout linearlayout_size;
    private List<MyRoute.ResponseBean.InfosBean.FinesBean> mFines;
    private List<EndMyRoute.ResponseBean.InfoBean.FinesBean> mFines2;
    private double mScoreFee;
    private double mFineFee;
    private int mTourFineStatus;
    private String mTourFineStatusMsg;
    private String where_from;
    private String mOrderType;
    private String mTourId;

    /**
     * The bundle is attached as the fragment's arguments, which is where initView reads every
     * value from.
     */
    public static BreakRulesFragment getInstance(Bundle bundle) {
        BreakRulesFragment contentFragment = new BreakRulesFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_break_rules;
    }

    @Override
    public void initView(View rootView) {
        Bundle mBundle =  getArguments();
        // With no arguments nothing is read, so every field keeps its default and the views keep
        // their layout state.
        if(mBundle != null){
            // The default of -1 matches neither colour case below.
            mTourFineStatus = mBundle.getInt("TourFineStatus", -1);
            mTourFineStatusMsg = mBundle.getString("TourFineStatusMsg");
            mOrderType = mBundle.getString("OrderType");
            mTourId = mBundle.getString("TourId");
            mFineFee = mBundle.getDouble("FineFee");
            mScoreFee = mBundle.getDouble("ScoreFee");
            // Statuses 0 and 1 both get the same colour, and any other value keeps the layout's
            // text colour.
            switch (mTourFineStatus){
                case 0:
                    ticketStatusInfo.setTextColor(Color.parseColor("#ff9076"));
                    break;
                case 1:
                    ticketStatusInfo.setTextColor(Color.parseColor("#ff9076"));
                    break;
            }
            ticketStatusInfo.setText(mTourFineStatusMsg);
            // "MyRoute" means the list holds MyRoute fines and "Driving" means EndMyRoute fines.
            // Any other value leaves the count row as the layout set it.
            where_from = mBundle.getString("MyRoute_Driving");
            if (where_from.equals("MyRoute")) {
                mFines = (List<MyRoute.ResponseBean.InfosBean.FinesBean>) mBundle.getSerializable("Serialzable_List");//接收第一个页面传过来的List
                // With three fines, for example, the row is shown and the text reads "3". A null
                // or empty list leaves the row unchanged.
                if(mFines != null && mFines.size() > 0){
                    linearlayout_size.setVisibility(View.VISIBLE);
                    text_break_rules.setText(String.valueOf(mFines.size()));
                }
            } else if (where_from.equals("Driving")) {
                mFines2 = (List<EndMyRoute.ResponseBean.InfoBean.FinesBean>) mBundle.getSerializable("Serialzable_List");//接收第一个页面传过来的List
                if(mFines2 != null && mFines2.size() > 0){
                    linearlayout_size.setVisibility(View.VISIBLE);
                    text_break_rules.setText(String.valueOf(mFines2.size()));
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.commitButton})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.commitButton:
                // Only commitButton is bound to this method, so this case is the only one that
                // runs.
                Intent intent = new Intent(getActivity(), BreakDetailsActivity.class);
                Bundle mBundle = new Bundle();
                // The same source value is passed on so the details screen can cast the list to
                // the matching type.
                mBundle.putString("MyRoute_Driving", where_from);//加入“MyRoute_Driving”的值传给第二个页面
                if(where_from.equals("MyRoute")) {
                    mBundle.putSerializable("Serialzable_List", (Serializable) mFines);//加入“mFines”的值传入第二个页面
                }else if(where_from.equals("Driving")) {
                    mBundle.putSerializable("Serialzable_List", (Serializable) mFines2);//加入“mFines2”的值传入第二个页面
                }
                mBundle.putString("jump_from_where", "BreakRulesFragment");//加入“jump_from_where”的值传入第二个页面
                // These output keys carry an "m" prefix, unlike the argument keys initView reads,
                // so the receiving screen must use these names.
                mBundle.putDouble("mFineFee", mFineFee);//加入“FineFee”的值传入第二个页面
                mBundle.putDouble("mScoreFee", mScoreFee);//加入“ScoreFee”的值传入第二个页面
                mBundle.putString("mTourId", mTourId);//加入“TourId”的值传入第二个页面
                mBundle.putInt("mTourFineStatus", mTourFineStatus);//加入“TourFineStatus”的值传入第二个页面
                intent.putExtras(mBundle);                                            //通过intent传入个页面
                startActivity(intent);
                break;
        }
    }
}
