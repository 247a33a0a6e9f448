/*
 * Shows the live status of a rented car as a four-column grid of 32 named flags. initView reads
 * the tour id from the intent and sends message 12 to mHandler. Each message 12 posts a getMile
 * request. The callback either rebuilds the grid from the CarState bitmask and schedules the next
 * message 12 in 5 s, or, on error, retries in 1 s. The loop runs until onDestroy clears
 * isStartHandle; after that a pending message is dropped and no new request is sent.
 */
package sparrow.com.sparrows.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sparrow.com.sparrows.R;
import sparrow.com.sparrows.adapter.CheckCarStateAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.CheckCarState;
import sparrow.com.sparrows.been.RouteMile;
import sparrow.com.sparrows.my_util.GridSpacingItemDecoration;
import sparrow.com.sparrows.my_util.StringUtil;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 检测车辆
 */

public class CheckCarStateActivity extends BaseActivity {
    @BindView(R.id.list_activity_record)
    RecyclerView recyclerView;

    private CheckCarStateAdapter mAdapter;
    private String mTourId;
    /**
     * Labels indexed by bit position of CarState, where entry k names bit k. The array needs all
     * 32 entries, because onSuccess reads index 32 - i for i down to 1, which reaches index 31.
     */
    String[] mStrings = {"车路撤防", "油路正常", "任务结束|右后门",
            "驾驶席门开", "后门开", "任一门开", "中门开", "引擎", "油量检测器异常", "加油",
            "租车状态重车", "车门上锁|中控锁", "车辆设防", "后尾箱开", "引擎关到开跳变",
            "车辆时启动跳变", "左转向灯", "右转向灯", "位移|离合器", "刹车", "轮胎泄气|雾灯",
            "胎压低|倒档信号", "远光灯", "近光灯", "续航里程低", "加热器工作", "ABS工作",
            "等待客户状态", "租车超时", "空调状态", "租车已到24小时", "示廓灯"};
    /**
     * Polling gate checked on every message. Clearing it stops the request loop without removing
     * messages already queued.
     */
    private boolean isStartHandle = true;
    private List<CheckCarState> mList = new ArrayList<>();
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isStartHandle) {
                switch (msg.what) {
                    case 12:
                        // Reads the current user id and token on every poll rather than caching
                        // them.
                        getMyRouteMile(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mTourId, true);
                        break;
                }
            }
        }
    };

    @Override
    public int initLayoutResID() {
        return R.layout.activity_check_car_state;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.check_car_state), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        mTourId = getIntent().getStringExtra("message_pass_tour_id");
        GridLayoutManager mgr = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mgr);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 2, true));

        // Starts the first fetch at once; every later fetch is scheduled by the request callback.
        mHandler.sendEmptyMessage(12);
    }

    /**
     * 获取车辆状态
     *
     * @param mID           用户ID
     * @param mSign         用户的签名
     * @param mTourId       租车ID
     * @param isShowDialog  是否显示Loading
     */
    private void getMyRouteMile(int mID, String mSign, String mTourId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("TourId", mTourId);
        HttpHelper.getInstance().post(this, "getMile", 15, params,
                new LoadingResponseCallback<String>(this) {
                    @Override
                    public void onSuccess(String mJson) {
                        RouteMile mMiles = new Gson().fromJson(mJson, RouteMile.class);
                        // CarState arrives as a decimal string. For example, "5" parses to 5,
                        // whose binary text "101" has bits 0 and 2 set. StringUtil.getStringState
                        // turns that binary text into the string walked below.
                        String mCarStates = StringUtil.getStringState(Integer.toBinaryString(Integer.parseInt(mMiles.Response.CarState)));
                        // Cleared first because mList is reused across polls; without this, each
                        // refresh would append another set of items.
                        mList.clear();
                        // Walks the 32 characters from the last (bit 0) to the first (bit 31), so
                        // bit k pairs with mStrings[k]: bit 0 with 车路撤防 and bit 31 with 示廓灯.
                        for (int i = mCarStates.length(); i > 0; i--) {
                            CheckCarState mCarState = new CheckCarState();
                            mCarState.setmName(mStrings[32 - i]);
                            // Takes the single character at position i - 1 as this flag's state.
                            mCarState.setmState(mCarStates.split("")[i - 1]);
                            mList.add(mCarState);
                        }
                        // A new adapter is set on each successful poll, so the grid is redrawn
                        // from mList every time.
                        mAdapter = new CheckCarStateAdapter(mList);
                        recyclerView.setAdapter(mAdapter);

                        // Success and error each schedule exactly one follow-up message, which
                        // keeps a single request chain alive.
                        mHandler.sendEmptyMessageDelayed(12, 5000);
                    }

                    @Override
                    public void onError(int mStatusCode, RequestException e) {
                        mHandler.sendEmptyMessageDelayed(12, 1000);
                    }
                }, true, isShowDialog);
    }

    @OnClick({R.id.menu_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Messages still pending are delivered after this, but handleMessage ignores them, which
        // ends the chain.
        this.isStartHandle = false;
    }
}
