/*
 * Fetches the user's trip list page by page for a route screen and wires up load-more on its list.
 * The first page is requested from tour_list with Id, Sig, Offset and Num, and either the JSON or
 * the exception goes to MyRouteInterface. Load-more fetches nothing itself. It registers a
 * listener on the adapter, and when the adapter asks for more, the listener calls the view's
 * loadDataMoreSuccess, leaving the next request to the view.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.adapter.RefreshMyOrderAdapter;
import sparrow.com.sparrows.my_activity_interface.MyRouteInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * <p>
 * UI界面与数据层的逻辑控制器，
 * 派遣task数据获取代理人
 */

public class MyRoutePresenter {
    private Activity mActivity;
    private MyRouteInterface mInterface;

    public MyRoutePresenter(Activity mActivity, MyRouteInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    /**
     * description:加载第一次行程数据
     */
    public void loadDataNomal(int mID, String mSign, int mOffset, int mNum, boolean isShowDialog) {
        // Offset and Num go to the server unchanged; for example, passing 0 and 10 sends Offset=0
        // and Num=10.
        getDataNomalRoute(mID, mSign, mOffset, mNum, isShowDialog);
    }

    /**
     * description:加载更多数据
     */
    public void loadDataMoreRoute(RefreshMyOrderAdapter mAdapter, RecyclerView list) {
        // Must be called after the adapter and RecyclerView exist, because both are handed
        // straight to the adapter's listener setup.
        getDataMoreRoute(mAdapter, list);
    }

    private void getDataNomalRoute(int mID, String mSign, int mOffset, int mNum, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("Offset", mOffset);
        params.put("Num", mNum);
        HttpHelper.getInstance()
                .post(mActivity
                        , "tour_list", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                mInterface.loadDataNomalSuccess(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException mException) {
                                // The exception object is passed on as is, so the view can read
                                // its message or type.
                                mInterface.loadDataNomalFailed(mException);
                            }
                        }, true, isShowDialog);
    }

    private void getDataMoreRoute(RefreshMyOrderAdapter mAdapter, RecyclerView mList) {
        // The listener is bound to the given RecyclerView. Despite its name, loadDataMoreSuccess
        // fires when more data is requested, before any request has been made.
        mAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mInterface.loadDataMoreSuccess();
                    }
                }, mList);
    }

}
