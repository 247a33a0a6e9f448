/*
 * Lists the user's past routes in a paged list with pull-to-refresh. initView builds the list and
 * its adapter, then has MyRoutePresenter fetch the first page; replies come back through
 * loadDataNomalSuccess or loadDataNomalFailed, and loadDataMoreSuccess starts the request for the
 * next page. mOffset carries the next offset from one reply to the next request, and mLoadStatus
 * records which kind of request is running so parseDataJson knows where to put the new rows.
 * Tapping a row opens the order detail screen with that row's data.
 */
package sparrow.com.sparrows.activity.broadside;

import android.content.Intent;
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
import sparrow.com.sparrows.activity.OrderDetailActivity;
import sparrow.com.sparrows.adapter.RefreshMyOrderAdapter;
import sparrow.com.sparrows.base.BaseActivity;
import sparrow.com.sparrows.been.MyRoute;
import sparrow.com.sparrows.my_activity_agent.MyRoutePresenter;
import sparrow.com.sparrows.my_activity_interface.MyRouteInterface;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.sharepreference.UserInfoSp;
import sparrow.com.sparrows.utils.ToolBarUtil;

/**
 * 历史路线---------页面
 */

public class MyRouteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MyRouteInterface {

    // Load states: first load, pull-to-refresh, load more
    private static final int NOMAL_LOAD_STATUS = 200;
    /**
     * The three status values only need to differ from each other; parseDataJson switches on them.
     */
    private static final int REFRESH_LOAD_STATUS = 201;
    private static final int LOAD_MORE = 202;

    @BindView(R.id.refresh_activity_record)
    SwipeRefreshLayout refresh;
    @BindView(R.id.list_activity_record)
    RecyclerView mList;
    private View view_empty;
    private TextView tv_empty_view_text;
    private MyRoutePresenter mPresenter;
    private int mLoadStatus = NOMAL_LOAD_STATUS;
    private RefreshMyOrderAdapter mAdapter = null;

    /**
     * Start of the next page to request: reset to 0 on refresh, replaced by the Offset from each
     * parsed reply, and read as the end of the list when it is -1.
     */
    private int mOffset = 0;
    /**
     * Every request asks for 20 rows.
     */
    private int mPageSize = 20;
    /**
     * The same list instance is handed to the adapter, so clearing the adapter's data clears this
     * list too.
     */
    private List<MyRoute.ResponseBean.InfosBean> mData = null;

    @Override
    public int initLayoutResID() {
        return R.layout.activity_myroute;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ToolBarUtil.initToolbarLeftImage(this, getResources().getString(R.string.my_route), R.mipmap.icon_goto_left);
    }

    @Override
    protected void initView() {
        initViews();
        initPresenter();
    }

    private void initViews() {
        // The empty view is inflated without a parent and handed to the adapter; its text is
        // switched between the no-record and load-failed messages.
        view_empty = View.inflate(this, R.layout.view_empty, null);
        tv_empty_view_text = (TextView) view_empty.findViewById(R.id.tv_empty_view_text);
        refresh.setColorSchemeColors(getResources().getColor(R.color.blue), getResources().getColor(R.color.blue));
        refresh.setSize(SwipeRefreshLayout.DEFAULT);
        // The pull distance of 100 and the spinner end position of 200 are passed as pixel values.
        refresh.setDistanceToTriggerSync(100);
        refresh.setProgressViewEndTarget(false, 200);
        mList.setLayoutManager(new LinearLayoutManager(this));
        refresh.setOnRefreshListener(this);
        // mData must exist before the adapter is built, since the adapter is given this list.
        mData = new ArrayList<>();
        mAdapter = new RefreshMyOrderAdapter(mData, this, this);
        mAdapter.setEmptyView(view_empty);
        mList.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new MyRoutePresenter(this, this);
        // The load-more hookup is set before the first request, which runs with status
        // NOMAL_LOAD_STATUS, offset 0 and the dialog flag set to true.
        mPresenter.loadDataMoreRoute(mAdapter, mList);
        mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with no dialog, since the refresh spinner already shows
        // progress.
        loadOnReFresh(false);
    }

    private void loadOnReFresh(boolean isShowDialog) {
        // Rows are cleared and the offset reset to 0 before asking again, so the reply fills an
        // empty list from the first page.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mOffset = 0;
        mLoadStatus = REFRESH_LOAD_STATUS;
        mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, isShowDialog);
    }

    @Override
    public void loadDataMoreSuccess() {
        loadMore();
    }

    @Override
    public void loadItemOnClick(MyRoute.ResponseBean.InfosBean mItem) {
        Intent mIntent = new Intent(this, OrderDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("serializableItem", mItem);
        mBundle.putString("jump_from_where", "my_route_activity");
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running screen reloads from the first page, this time
        // with the dialog.
        loadOnReFresh(true);
    }

    private void loadMore() {
        // An offset of -1 from the last reply ends loading more; any other value becomes the start
        // of the next request. Example: a first reply with Offset 20 leads to a request at offset
        // 20 for 20 rows, and a later reply with Offset -1 makes the adapter stop asking.
        switch (mOffset) {
            case -1:
                mAdapter.loadMoreEnd();
                break;
            default:
                mLoadStatus = LOAD_MORE;
                mPresenter.loadDataNomal(UserInfoSp.getCurrentId(), UserInfoSp.getCurrentToken(), mOffset, mPageSize, false);
                break;
        }
    }

    @Override
    public void loadDataNomalSuccess(String mJson) {
        // refresh is null once the views are unbound, so it is checked before the spinner is
        // stopped.
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        parseDataJson(mJson);
    }

    @Override
    public void loadDataNomalFailed(RequestException mException) {
        Constant.toastShow.showShort(mException.getMessage());
        if (refresh != null && refresh.isRefreshing()) {
            refresh.setRefreshing(false);
        }
        // On failure the load-failed text is shown; rows already listed stay, and the next
        // page can be asked for again.
        mAdapter.loadMoreFail();
        view_empty.setVisibility(View.VISIBLE);
        tv_empty_view_text.setText(getResources().getString(R.string.my_route_load_failed));
    }

    private void parseDataJson(String mJson) {
        // If Gson yields null, nothing changes, including mOffset and the adapter's load-more
        // state.
        MyRoute myRoute = new Gson().fromJson(mJson, MyRoute.class);
        if (myRoute != null) {
            mOffset = myRoute.Response.Offset;
            List<MyRoute.ResponseBean.InfosBean> infosBeen = myRoute.Response.Infos;
            // An empty page shows the no-record text even during load-more; rows already in the
            // list stay.
            if (infosBeen.size() == 0) {
                view_empty.setVisibility(View.VISIBLE);
                tv_empty_view_text.setText(getResources().getString(R.string.my_route_no_record));
            } else {
                view_empty.setVisibility(View.GONE);
                // First loads and refreshes append to a list that is empty at that point;
                // load-more inserts at the current size, which is also the end.
                switch (mLoadStatus) {
                    case NOMAL_LOAD_STATUS:
                    case REFRESH_LOAD_STATUS:
                        mAdapter.addData(infosBeen);
                        break;
                    case LOAD_MORE:
                        mAdapter.addData(mAdapter.getData().size(), infosBeen);
                        break;
                }
            }
            // Marking this load complete lets the adapter send the next load-more request.
            mAdapter.loadMoreComplete();
        }
    }


    @OnClick({R.id.menu_left})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                closeCurrentActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the presenter reference means a later refresh or load-more on this activity
        // would meet a null presenter.
        if (mPresenter != null) {
            mPresenter = null;
        }
    }
}
