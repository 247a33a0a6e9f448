/*
 * Lists the user's wallet payment records in a pull-to-refresh RecyclerView, loading them page by
 * page through OrderDetailPresenter. initView first builds the list, empty view and adapter, then
 * creates the presenter and asks for the first page at offset 0. The presenter reports back
 * through loadDataNomalSuccess, loadDataNomalFailed and loadDataMoreSuccess. mLoadStatus records
 * which kind of request was sent last: 200 for the first load, 201 for a pull refresh and 202 for
 * load-more. mOffset always holds the offset from the latest response, and -1 means no further
 * pages.
 */
package sparrow.com.sparrows.activity.nexine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.R;
import sparrow.com.sparrows.adapter.RefreshRunningRecordAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.PayDetail;
import sparrow.com.sparrows.my_activity_agent.OrderDetailPresenter;
import sparrow.com.sparrows.my_activity_interface.OrderDetailInterface;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 支付明细
 */
public class PayDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OrderDetailInterface {

    @BindView(R.id.list_activity_record)
    RecyclerView mList;
    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;

    private View view_empty;
    private TextView tv_empty_view_text;

    private RefreshRunningRecordAdapter mAdapter = null;
    private List<PayDetail.ResponseBean.WalletRecordListBean> mData = null;

    /**
     * Starts at 200 so the first page takes the same add branch in parseDataJson as a refresh.
     */
    private int mLoadStatus = 200;
    /**
     * Sent with the next page request and replaced by the Offset field of each parsed response.
     */
    private int mOffset = 0;
    private int mPageSize = 20;

    /**
     * 请求数据类
     */
    private OrderDetailPresenter mPresenter;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_my_order_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_order_detail), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        initViews();
        // Order matters: initPresenter uses mAdapter and mList, which initViews creates.
        initPresenter();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // 设置空布局
        view_empty = View.inflate(this, R.layout.view_empty, null);
        // The empty view is inflated with no parent so the adapter can host it through
        // setEmptyView.
        tv_empty_view_text = (TextView) view_empty.findViewById(R.id.tv_empty_view_text);
        // 设置加载圈颜色
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
        // 设置加载圈大小
        refresh.setSize(SwipeRefreshLayout.DEFAULT);
        refresh.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发刷新
        refresh.setProgressViewEndTarget(false, 200);//设置加载框出现多少距离
        // 设置布局管理器
        mList.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnRefreshListener(this);

        // The adapter is built on this list, and later code reads and clears it through
        // mAdapter.getData().
        mData = new ArrayList<>();
        mAdapter = new RefreshRunningRecordAdapter(mData, this);
        mAdapter.setEmptyView(view_empty);
        mList.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initPresenter() {
        mPresenter = new OrderDetailPresenter(this, this);
        mPresenter.loadDataNomalDetail(mAdapter, mList);
        // First page request, starting at offset 0 with mPageSize 20.
        mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, true);
    }

    @Override
    public void loadDataNomalSuccess(String mJson) {
        // The spinner is stopped whether this reply answers a pull refresh or another load.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        parseDataJson(mJson);
    }

    /**
     * 解析成功数据
     *
     * @param mJson
     */
    private void parseDataJson(String mJson) {
        PayDetail mOrderDetail = new Gson().fromJson(mJson, PayDetail.class);
        if (mOrderDetail != null) {
            // The offset is stored before the records are checked, so an empty page still updates
            // the paging position.
            mOffset = mOrderDetail.Response.Offset;
            List<PayDetail.ResponseBean.WalletRecordListBean> infosBeen = mOrderDetail.Response.walletRecordList;
            if (infosBeen.size() != 0) {
                view_empty.setVisibility(View.GONE);
                // 200 and 201 use addData(list). 202 inserts at the current size, which is the
                // end, so with 20 rows shown the next page starts at position 20.
                switch (mLoadStatus) {
                    case 200:
                    case 201:
                        mAdapter.addData(infosBeen);
                        break;
                    case 202:
                        mAdapter.addData(mAdapter.getData().size(), infosBeen);
                        break;
                    default:
                        break;
                }
            } else {
                // A reply with no records shows the empty view with the no-record text.
                view_empty.setVisibility(View.VISIBLE);
                tv_empty_view_text.setText(getResources().getString(R.string.my_pay_detail_no_record));
            }
            // Ends the adapter's load-more state for every parsed reply, whether or not it had
            // records.
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void loadDataNomalFailed(RequestException mException) {
        Constant.toastShow.showShort(mException.getMessage());
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // Rows already shown stay, and the empty view shows the load-failed text.
        view_empty.setVisibility(View.VISIBLE);
        tv_empty_view_text.setText(getResources().getString(R.string.my_route_load_failed));
    }

    @Override
    public void loadDataMoreSuccess() {
        // The presenter calls this when the list asks for more, and it defers to loadMore.
        loadMore();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // An offset of -1 from the server ends paging with loadMoreEnd. Any other offset sends the
        // next request with status 202, so the reply is appended.
        switch (mOffset) {
            case -1:
                mAdapter.loadMoreEnd();
                break;
            default:
                mLoadStatus = 202;
                mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh reloads from the start and passes false for isShowDialog.
        loadOnReFresh(false);
    }

    /**
     * 刷新加载数据
     */
    private void loadOnReFresh(boolean isShowDialog) {
        // The old rows are cleared and the list redrawn before the offset is reset to 0 and status
        // set to 201, so the reply fills an empty list.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mOffset = 0;
        mLoadStatus = 201;
        mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, isShowDialog);
    }

    @OnClick({R.id.menu_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
        }
    }
}
