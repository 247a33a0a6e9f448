/*
 * Fetches the wallet record list page by page and wires up load-more for a list screen. The first
 * page is posted to getWalletRecordList with Id, Sig, Offset and Num, and either the JSON or the
 * exception goes to OrderDetailInterface. The public loadDataNomalDetail does not load data. It
 * only attaches a load-more listener to the adapter, which calls the view's loadDataMoreSuccess
 * when more rows are wanted.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.adapter.RefreshRunningRecordAdapter;
import sparrow.com.sparrows.my_activity_interface.OrderDetailInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * <p>
 * UI界面与数据层的逻辑控制器，
 * 派遣task数据获取代理人
 */

public class OrderDetailPresenter {
    private Activity mActivity;
    private OrderDetailInterface mInterface;

    public OrderDetailPresenter(Activity mActivity, OrderDetailInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    /**
     * description:加载第一次钱包流水数据
     */
    public void loadDataNomal(int mID, String mSign, int mOffset, int mNum, boolean isShowDialog) {
        // Offset and Num are sent unchanged; for example, 20 and 10 sends Offset=20 and Num=10.
        getDataNomalDetail(mID, mSign, mOffset, mNum, isShowDialog);
    }

    /**
     * description:加载更多数据
     */
    public void loadDataNomalDetail(RefreshRunningRecordAdapter mAdapter, RecyclerView list) {
        // Hands the adapter and RecyclerView to the private helper that registers the load-more
        // listener; no request is made here.
        getDataMoreRoute(mAdapter, list);
    }

    private void getDataNomalDetail(int mID, String mSign, int mOffset, int mNum, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("Offset", mOffset);
        params.put("Num", mNum);
        HttpHelper.getInstance()
                .post(mActivity
                        , "getWalletRecordList", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                mInterface.loadDataNomalSuccess(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException mException) {
                                // The failure is given to the view as the exception, with no toast
                                // shown here.
                                mInterface.loadDataNomalFailed(mException);
                            }
                        }, true, isShowDialog);
    }

    private void getDataMoreRoute(RefreshRunningRecordAdapter mAdapter, RecyclerView mList) {
        // The listener is bound to the given RecyclerView. It only notifies the view, which must
        // make the next page request itself.
        mAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mInterface.loadDataMoreSuccess();
                    }
                }, mList);
    }
}
