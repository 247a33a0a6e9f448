/*
 * Shows the list of fines for a trip and its two fee amounts, then hands them to
 * BreakDeelWithActivity for payment. initView picks the data source from the jump_from_where
 * extra. From BreakRulesFragment the fines arrive as a serialized list whose element type depends
 * on MyRoute_Driving, and from MainActivity they are parsed from a JSON string. Each source gets
 * its own adapter, and the commit click forwards the origin markers, fees and trip id under the
 * keys BreakDeelWithActivity reads.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.adapter.BreakRuleDetail2Adapter;
import sparrow.com.sparrows.adapter.BreakRuleDetail3Adapter;
import sparrow.com.sparrows.adapter.BreakRuleDetailAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.BreakDetailFromMain;
import sparrow.com.sparrows.been.EndMyRoute;
import sparrow.com.sparrows.been.MyRoute;
import sparrow.com.sparrows.utils.ToolBarUtil;

public class BreakDetailsActivity extends BaseActivity {

    @BindView(R.id.list_activity_record)
    RecyclerView mList;

    @BindView(R.id.linearlayout_bottom)
    LinearLayout linearlayout_bottom;

    private String where_from;//判断是从什么地方过来的

    private String enterForm;//判断是从哪里传来的

    private double mFineFee;//违章罚款

    private double mScoreFee;//记分费用

    private String mTourId;//行程ID

    @Override
    public int initLayoutResID() {
        return R.layout.activity_break_details;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.break_rule_detais), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        mTourId = getIntent().getExtras().getString("mTourId");
        mList.setLayoutManager(new LinearLayoutManager(this));
        where_from = getIntent().getExtras().getString("MyRoute_Driving");
        enterForm = getIntent().getExtras().getString("jump_from_where");
        if (enterForm.equals("BreakRulesFragment")) {

            // A tour fine status of 2 hides the bottom bar, and any other value leaves it as laid
            // out.
            if (getIntent().getExtras().getInt("mTourFineStatus") == 2) {
                linearlayout_bottom.setVisibility(View.GONE);
            }
            // Bundle.getDouble returns 0.0 for an absent key, so missing fee extras pass zero on
            // to payment.
            mFineFee = getIntent().getExtras().getDouble("mFineFee");
            mScoreFee = getIntent().getExtras().getDouble("mScoreFee");
            if (where_from.equals("MyRoute")) {

                // This list must hold MyRoute fine beans, while the Driving branch expects
                // EndMyRoute beans under the same key.
                List<MyRoute.ResponseBean.InfosBean.FinesBean> mFines = (List<MyRoute.ResponseBean.InfosBean.FinesBean>) getIntent().getExtras().getSerializable("Serialzable_List");
                mList.setAdapter(new BreakRuleDetailAdapter(mFines, this));
            } else if (where_from.equals("Driving")) {

                List<EndMyRoute.ResponseBean.InfoBean.FinesBean> mFines = (List<EndMyRoute.ResponseBean.InfoBean.FinesBean>) getIntent().getExtras().getSerializable("Serialzable_List");
                mList.setAdapter(new BreakRuleDetail3Adapter(mFines));
            }

        } else if (enterForm.equals("MainActivity")) {

            // With an empty or missing mJson no adapter is set and both fees stay 0.0. Otherwise
            // the fees and the fine list all come from Response.Info.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("mJson"))) {

                BreakDetailFromMain mBreakDetails = new Gson().fromJson(getIntent().getStringExtra("mJson"), BreakDetailFromMain.class);

                mFineFee = mBreakDetails.Response.Info.FineFee;

                mScoreFee = mBreakDetails.Response.Info.ScoreFee;

                List<BreakDetailFromMain.ResponseBean.InfoBean.FinesBean> mInfoBeans = mBreakDetails.Response.Info.Fines;

                mList.setAdapter(new BreakRuleDetail2Adapter(mInfoBeans));
            }

        }
    }

    @OnClick({R.id.menu_left, R.id.commitButton})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;

            case R.id.commitButton:
                // This screen stays open under the payment screen. where_from is forwarded as
                // read, even on the MainActivity path, where only enterForm decides the return
                // target downstream.
                Intent intent = new Intent(BreakDetailsActivity.this, BreakDeelWithActivity.class);
                intent.putExtra("jump_from_where", enterForm);
                intent.putExtra("MyRoute_Driving", where_from);
                intent.putExtra("mFineFee", mFineFee);
                intent.putExtra("mScoreFee", mScoreFee);
                intent.putExtra("mTourId", mTourId);
                startActivity(intent);
                break;
        }
    }
}
