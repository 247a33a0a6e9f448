/*
 * Shows one trip order: its order number, time, plate, start and end, plus two tabs holding a
 * payment fragment and a traffic-violation fragment. The intent extra jump_from_where selects the
 * data source: a Serializable MyRoute item from the route list, or an EndMyRoute JSON string from
 * the driving screen. initData and initView both switch on that extra. initView fills the text
 * views, builds the tab titles in mListString, creates the fragments, attaches the pager to the
 * tab layout and then gives each tab a custom title view. An event-bus registration, made in
 * initData and dropped in onDestroy, lets an EventBusOrderDetail post send the user elsewhere.
 */
package sparrow.com.sparrows.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.uuzuche.lib_zxing.been.EventBusManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.activity.broadside.MyRouteActivity;
import sparrow.com.sparrows.adapter.FillOrderAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.EndMyRoute;
import sparrow.com.sparrows.been.MyRoute;
import sparrow.com.sparrows.eventbus.been.EventBusOrderDetail;
import sparrow.com.sparrows.fragments.BreakRulesFragment;
import sparrow.com.sparrows.fragments.PayOrderFragment;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 订单详情(我的行程)或(结束行程)
 */

public class OrderDetailActivity extends BaseActivity {

    //订单号
    @BindView(R.id.orderNoTextView)
    TextView orderNoTextView;

    //时间
    @BindView(R.id.timeTextView)
    TextView timeTextView;

    //车牌号
    @BindView(R.id.license)
    TextView licenseTextView;

    //起点
    @BindView(R.id.startPosition)
    TextView startPositionTextView;

    //终点
    @BindView(R.id.endPosition)
    TextView endPositionTextView;

    @BindView(R.id.viewpager_center)
    ViewPager viewpager_center;

    @BindView(R.id.tab_center)
    TabLayout tab_center;

    /**
     * Tab titles. initOrderStatus appends to this same list, so it holds exactly two titles only
     * if it is filled once.
     */
    private List<String> mListString = new ArrayList<>();
    private List<Fragment> mCenterList;
    /**
     * Source tag read from the intent. If the extra is absent this is null, and switching on a
     * null String throws NullPointerException.
     */
    private String mFromWhere;

    @Subscribe
    public void onEvent(EventBusOrderDetail mOrderDetail) {
        // getAge serves as a destination code: 1 opens the route list and 2 opens the main screen;
        // this screen closes afterwards either way.
        int mAge = mOrderDetail.getAge();
        Intent mIntent = new Intent();
        switch (mAge) {
            case 1:
                mIntent.setClass(OrderDetailActivity.this, MyRouteActivity.class);
                break;
            case 2:
                mIntent.setClass(OrderDetailActivity.this, MainActivity.class);
                break;
        }
        startActivity(mIntent);
        closeCurrentActivity();
    }

    @Override
    public int initLayoutResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered here so that onEvent can receive posts; onDestroy unregisters.
        EventBusManager.register(this);
        mFromWhere = getIntent().getStringExtra("jump_from_where");
        switch (mFromWhere) {
            case "my_route_activity":
                ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.order_detail), R.mipmap.icon_goto_left);
                break;
            case "driving_activity":

                /*行程结束而未支付返回订单详情*/
                String pay_no_pay = getIntent().getStringExtra("pay_no_pay");
                // Only on the driving-screen path, the pay_no_pay flag keeps the order-detail
                // title; without it the end-trip title is shown.
                if (pay_no_pay != null && pay_no_pay.equals("pay_no_pay")) {
                    ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.order_detail), R.mipmap.icon_goto_left);
                } else {
                    ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.end_my_route), R.mipmap.icon_goto_left);
                }
                break;
        }
    }

    @Override
    protected void initView() {
        // Relies on mFromWhere, which initData sets; any other value leaves every view unfilled.
        switch (mFromWhere) {
            case "my_route_activity":
                // If the extra is missing, the cast yields null and the whole branch is skipped.
                MyRoute.ResponseBean.InfosBean serializableItem = (MyRoute.ResponseBean.InfosBean) getIntent().getExtras().get("serializableItem");
                if (serializableItem != null) {
                    orderNoTextView.setText("订单号：" + serializableItem.TourId);
                    timeTextView.setText(Constant.simpleDateFormat.format(serializableItem.TourTimestamp));
                    licenseTextView.setText(serializableItem.CarDetail.CarNo);
                    startPositionTextView.setText(serializableItem.StartPoi.Name);
                    endPositionTextView.setText(serializableItem.EndPoi.Name);

                    // The titles must exist before the adapter is built. initTabLaout runs last
                    // because setupWithViewPager rebuilds the tabs, which would drop custom views
                    // set earlier.
                    mListString = initOrderStatus(serializableItem.TourStatusMsg, serializableItem.TourFineStatusMsg);
                    initFragment(mCenterList, 2, viewpager_center, 0, mListString, serializableItem);
                    initTabLaout(tab_center, mListString);
                }
                break;
            case "driving_activity":

                String mJson = getIntent().getStringExtra("mJson");
                // Parsed with Gson from the JSON string passed by the driving screen; the rest of
                // the screen reads from endMyRoute.Response.Info.
                EndMyRoute endMyRoute = new Gson().fromJson(mJson, EndMyRoute.class);
                orderNoTextView.setText("订单号：" + endMyRoute.Response.Info.TourId);
                timeTextView.setText(Constant.simpleDateFormat.format(endMyRoute.Response.Info.TourTimestamp));
                licenseTextView.setText(endMyRoute.Response.Info.CarDetail.CarNo);
                startPositionTextView.setText(endMyRoute.Response.Info.StartPoi.Name);
                endPositionTextView.setText(endMyRoute.Response.Info.EndPoi.Name);

                mListString = initOrderStatus(endMyRoute.Response.Info.TourStatusMsg, endMyRoute.Response.Info.TourFineStatusMsg);
                initFragment(mCenterList, 2, viewpager_center, 0, mListString, endMyRoute);
                initTabLaout(tab_center, mListString);
                break;
        }
    }

    /**
     * Adds the status in brackets when it is non-empty. For example, "已支付" with an empty fine
     * status gives ["订单(已支付)", "违章"].
     */
    private List<String> initOrderStatus(String TourStatusMsg, String TourFineStatusMsg) {
        //订单+订单状态
        if (!TextUtils.isEmpty(TourStatusMsg)) {
            mListString.add("订单(" + TourStatusMsg + ")");
        } else {
            mListString.add("订单");
        }
        //违章+违章状态
        if (!TextUtils.isEmpty(TourFineStatusMsg)) {
            mListString.add("违章(" + TourFineStatusMsg + ")");
        } else {
            mListString.add("违章");
        }
        return mListString;
    }

    /**
     * 初始化TABLAYOUT布局
     *
     * @param mTabLaout
     * @param mTileTitle
     */
    private void initTabLaout(TabLayout mTabLaout, List<String> mTileTitle) {
        TabLayout.Tab mCenterTab;
        // Titles are fetched by tab index, so the list needs at least as many entries as there are
        // tabs (two here).
        for (int i = 0; i < mTabLaout.getTabCount(); i++) {
            mCenterTab = mTabLaout.getTabAt(i);
            if (mCenterTab != null) {
                mCenterTab.setCustomView(initTabView(mTileTitle.get(i)));
            }
        }
    }

    private View initTabView(String mtext) {
        // Inflated with no parent; setCustomView attaches it to the tab.
        View mTextTabView = View.inflate(this, R.layout.tab_address, null);
        TextView tvText = (TextView) mTextTabView.findViewById(R.id.tv_tab_address_text);
        tvText.setText(mtext);
        return mTextTabView;
    }

    /***
     * @param mFragmentList Fragment集合
     * @param fragmentSize  Fragment个数
     * @param mViewPager    ViewPager
     * @param mPosition     ViewPager显示位置
     * @param mListString   TabLayout集合
     */
    private void initFragment(List<Fragment> mFragmentList, int fragmentSize, ViewPager mViewPager,
                              int mPosition, List<String> mListString, MyRoute.ResponseBean.InfosBean serializableItem) {

        List<Fragment> fragments = new ArrayList<>();

        //支付订单
        Bundle payOrderBundle = new Bundle();
        // The coupon fee goes in as a raw double, while the other amounts are preformatted to two
        // decimals. For example, a TourFee of 12.5 becomes "12.50", and a mileage of 3.456 becomes
        // "里程费用(3.46公里)".
        payOrderBundle.putDouble("Coupon", serializableItem.Coupon.Fee);
        payOrderBundle.putString("TourFee", String.format("%.2f", serializableItem.TourFee));
        payOrderBundle.putString("TourMileage", String.format("里程费用(%.2f公里)", serializableItem.TourMileage));
        payOrderBundle.putString("TourMileageFee", String.format("%.2f", serializableItem.TourMileageFee) + "元");
        payOrderBundle.putString("TourDuration", "时长费用(" + serializableItem.TourDuration + "分钟)");
        payOrderBundle.putString("TourDurationFee", String.format("%.2f", serializableItem.TourDurationFee) + "元");
        payOrderBundle.putInt("TourStatus", serializableItem.TourStatus);
        payOrderBundle.putString("TourStatusMsg", serializableItem.TourStatusMsg);
        payOrderBundle.putString("TourId", serializableItem.TourId);
        // Tells the payment fragment which screen supplied the data; this overload tags both
        // bundles as MyRoute.
        payOrderBundle.putString("MyRoute_Driving", "MyRoute");
        PayOrderFragment mWFragment = new PayOrderFragment().getInstance(payOrderBundle);

        //违章
        Bundle breakRulesBundle = new Bundle();
        breakRulesBundle.putInt("TourFineStatus", serializableItem.TourFineStatus);
        breakRulesBundle.putString("TourFineStatusMsg", serializableItem.TourFineStatusMsg);
        breakRulesBundle.putString("TourId", serializableItem.TourId);
        breakRulesBundle.putDouble("FineFee", serializableItem.FineFee);//罚款
        breakRulesBundle.putDouble("ScoreFee", serializableItem.ScoreFee);//记分数
        breakRulesBundle.putString("MyRoute_Driving", "MyRoute");
        // The cast throws ClassCastException if the runtime list type isn't Serializable.
        breakRulesBundle.putSerializable("Serialzable_List", (Serializable) serializableItem.Fines);
        BreakRulesFragment mAFragement = new BreakRulesFragment().getInstance(breakRulesBundle);

        // The order of adding sets the page order: payment is page 0 and violations is page 1,
        // matching the title order from initOrderStatus.
        fragments.add(mWFragment);
        fragments.add(mAFragement);

        // A limit of 2 keeps the other page alive, so switching tabs doesn't recreate the
        // fragments.
        mViewPager.setOffscreenPageLimit(fragmentSize);
        mViewPager.setAdapter(new FillOrderAdapter(getSupportFragmentManager(), fragments, mListString));
        // Creates one tab per adapter page; initTabLaout later replaces their views.
        tab_center.setupWithViewPager(mViewPager);
        // Position 0 opens on the payment page.
        mViewPager.setCurrentItem(mPosition);
    }

    /***
     * @param mFragmentList Fragment集合
     * @param fragmentSize  Fragment个数
     * @param mViewPager    ViewPager
     * @param mPosition     ViewPager显示位置
     * @param mListString   TabLayout集合
     */

    private void initFragment(List<Fragment> mFragmentList, int fragmentSize, ViewPager mViewPager,
                              int mPosition, List<String> mListString, EndMyRoute endMyRoute) {

        // Builds the same bundles as the MyRoute overload, but from endMyRoute.Response.Info. Here
        // the payment bundle has no MyRoute_Driving key, and the violation bundle is tagged
        // Driving.
        List<Fragment> fragments = new ArrayList<>();

        //支付订单
        Bundle payOrderBundle = new Bundle();
        payOrderBundle.putDouble("Coupon", endMyRoute.Response.Info.Coupon.Fee);
        payOrderBundle.putString("TourFee", String.format("%.2f", endMyRoute.Response.Info.TourFee));
        payOrderBundle.putString("TourMileage", String.format("里程费用(%.2f公里)", endMyRoute.Response.Info.TourMileage));
        payOrderBundle.putString("TourMileageFee", String.format("%.2f", endMyRoute.Response.Info.TourMileageFee) + "元");
        payOrderBundle.putString("TourDuration", "时长费用(" + endMyRoute.Response.Info.TourDuration + "分钟)");
        payOrderBundle.putString("TourDurationFee", String.format("%.2f", endMyRoute.Response.Info.TourDurationFee) + "元");
        payOrderBundle.putInt("TourStatus", endMyRoute.Response.Info.TourStatus);
        payOrderBundle.putString("TourStatusMsg", endMyRoute.Response.Info.TourStatusMsg);
        payOrderBundle.putString("TourId", endMyRoute.Response.Info.TourId);
        PayOrderFragment mWFragment = new PayOrderFragment().getInstance(payOrderBundle);

        //违章
        Bundle breakRulesBundle = new Bundle();
        breakRulesBundle.putInt("TourFineStatus", endMyRoute.Response.Info.TourFineStatus);
        breakRulesBundle.putString("TourFineStatusMsg", endMyRoute.Response.Info.TourFineStatusMsg);
        breakRulesBundle.putString("TourId", endMyRoute.Response.Info.TourId);
        breakRulesBundle.putDouble("FineFee", endMyRoute.Response.Info.FineFee);//罚款
        breakRulesBundle.putDouble("ScoreFee", endMyRoute.Response.Info.ScoreFee);//记分数
        breakRulesBundle.putString("MyRoute_Driving", "Driving");
        breakRulesBundle.putSerializable("Serialzable_List", (Serializable) endMyRoute.Response.Info.Fines);
        BreakRulesFragment mAFragement = new BreakRulesFragment().getInstance(breakRulesBundle);

        fragments.add(mWFragment);
        fragments.add(mAFragement);

        mViewPager.setOffscreenPageLimit(fragmentSize);
        mViewPager.setAdapter(new FillOrderAdapter(getSupportFragmentManager(), fragments, mListString));
        tab_center.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mPosition);
    }

    @OnClick({R.id.menu_left})
    public void click(View mView) {
        switch (mView.getId()) {
            // Closes without setting a result, unlike the back key.
            case R.id.menu_left:
                //返回上一个页面
                closeCurrentActivity();
                break;
        }
    }

    private void getReturnToMyRoute(boolean isReFresh) {
        // Reuses the launching intent, so the result carries its original extras plus
        // boolean_personal.
        Intent mMyRouteIntent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("boolean_personal", isReFresh);
        mMyRouteIntent.putExtras(bundle);
        // The caller receives RESULT_OK with the refresh flag; the only call passes false.
        setResult(RESULT_OK, mMyRouteIntent);
        closeCurrentActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that the result is set before closing, instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getReturnToMyRoute(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
