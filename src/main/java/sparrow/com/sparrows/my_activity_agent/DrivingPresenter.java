/*
 * Sends trip and door commands for the driving screen: read a tour's mileage, end a tour, and open
 * or close a car's folding door. Each public load method only delegates to a private method. That
 * method builds an Id/Sig map plus either TourId or carId and posts it through HttpHelper with the
 * Activity. It then passes the raw JSON reply, or the status code and exception, to the matching
 * DrivingInterface method. Callers supply the user id, token and tour or car id on every call;
 * nothing is stored here but the Activity and the interface.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.my_activity_interface.DrivingInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;
import sparrow.com.sparrows.utils.ShowLog;

/**
 * 项目名称：Sparrows
 * 类描述：
 */

public class DrivingPresenter {
    private Activity mActivity;
    private DrivingInterface mInterface;

    public DrivingPresenter(Activity mActivity, DrivingInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    /**
     * Argument order is user id, token, tour id; the tour id is sent under TourId.
     */
    public void loadMyRouteMile(int mCurreId, String mToken, String mTouId, boolean isShowDialog) {
        getMyRouteMile(mCurreId, mToken, mTouId, isShowDialog);
    }

    public void loadEndMyRoute(int mCurreId, String mToken, String mTouId, boolean isShowDialog) {
        getEndMyRoute(mCurreId, mToken, mTouId, isShowDialog);
    }

    /**
     * The third argument is a car id, sent under carId with a lowercase c, unlike the capitalised
     * Id and Sig keys.
     */
    public void loadOpenZheDoor(int mCurreId, String mToken, String mCarId, boolean isShowDialog) {
        getOpenZheDoor(mCurreId, mToken, mCarId, isShowDialog);
    }

    public void loadCloseZheDoor(int mCurreId, String mToken, String mCarId, boolean isShowDialog) {
        getCloseZheDoor(mCurreId, mToken, mCarId, isShowDialog);
    }

    /**
     * 通过ID 获取路程述数据
     *
     * @param mID          用户的身份ID
     * @param mSign        用户的身份令牌
     * @param mTourId      巡程的id
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getMyRouteMile(int mID, String mSign, String mTourId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("TourId", mTourId);
        // This call passes 15 and true to post. The tour-end and door calls pass 60 * 1 or 30 with
        // false; HttpHelper interprets these arguments.
        HttpHelper.getInstance().post(mActivity, "getMile", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadMyRouteMileSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                mInterface.loadMyRouteMileFailed(mStatusCode, e);
            }
        }, true, isShowDialog);
    }

    /**
     * 结束巡程
     *
     * @param mID          用户的身份ID
     * @param mSign        用户的身份令牌
     * @param mTourId      行程的ID
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getEndMyRoute(int mID, String mSign, String mTourId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("TourId", mTourId);
        // The parameters are the same as for getMile but go to tour_end. Replies reach the
        // end-route callbacks, kept apart from mileage results.
        HttpHelper.getInstance().post(mActivity, "tour_end", 60 * 1, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadEndMyRouteSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                mInterface.loadEndMyRouteFailed(mStatusCode, e);
            }
        }, false, isShowDialog);
    }

    /**
     * 开折叠门
     *
     * @param mCurrend     用户的ID
     * @param mToken       用户的身份令牌
     * @param mCarId       车id
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getOpenZheDoor(int mCurrend, String mToken, String mCarId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mCurrend);
        params.put("Sig", mToken);
        params.put("carId", mCarId);
        // Opening and closing send the same map. They differ only in the endpoint and in which
        // interface callbacks they reach.
        HttpHelper.getInstance().post(mActivity, "openDoor", 30, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadOpenDoorSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                mInterface.loadOpenDoorFailed(mStatusCode, e);
            }
        }, false,isShowDialog);
    }

    /**
     * 关折叠门
     *
     * @param mCurrend     用户的ID
     * @param mToken       用户的身份令牌
     * @param mCarId       车id
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getCloseZheDoor(int mCurrend, String mToken, String mCarId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mCurrend);
        params.put("Sig", mToken);
        params.put("carId", mCarId);
        // Logs the user id and car id before the request is sent.
        ShowLog.showLog("wwwwwwwwwwwwwwwwwwwwwwwww===="+mCurrend+"===="+mCarId);
        HttpHelper.getInstance().post(mActivity, "closeDoor", 30, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String mJson) {
                mInterface.loadCloseDoorSuccess(mJson);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                mInterface.loadCloseDoorFailed(mStatusCode, e);
            }
        }, false, isShowDialog);
    }
}
