/*
 * Builds request maps for the home screen's data needs: nearby parking lots, user status, trip and
 * fine details, car reservation and reservation lookup. Each map is posted through the shared
 * HttpHelper singleton, and the reply is routed back to the MainInterface view. Each load or check
 * method only forwards to a private get method. That method puts the caller's Id and Sig plus
 * call-specific keys into a HashMap and names a remote method such as poi_list or status. Success
 * always hands the raw JSON string to the view. Depending on the call, a failure is either passed
 * to the view or only shown as a toast.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;
import android.content.BroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.Constant;
import sparrow.com.sparrows.my_activity_interface.MainInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * <p>
 * UI界面与数据层的逻辑控制器，
 * 派遣task数据获取代理人
 */

public class MainPresenter {
    /**
     * The Activity that every request is posted from, and the context each LoadingResponseCallback
     * is built with.
     */
    private Activity mActivity;
    /**
     * The view that receives the raw JSON on success and, for some calls, the failure notice.
     */
    private MainInterface mInterface;
    private BroadcastReceiver receiver;

    /**
     * Only stores the two references; no request is sent until a load or check method runs.
     */
    public MainPresenter(Activity mActivity, MainInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }


    /**
     * description:加载首页位置附近停车场信息
     */
    public void loadParkLotInfor(int mID, String mSign, double mLat, double mLon, int mCityId, boolean isShowDialog) {
        // The coordinates and city id are boxed into the request map unchanged, and isShowDialog
        // only reaches HttpHelper.post as its last argument.
        getParkLotInfo(mID, mSign, mLat, mLon, mCityId, isShowDialog);
    }

    /**
     * description:加载个人用户信息
     */
    public void loadPersonInformation(int mID, String mSign, boolean isShowDialog) {
        getPersonInformation(mID, mSign, isShowDialog);
    }

    /**
     * description:加载全部扫码付费页面详细信息
     */
    public void loadScanPayFormation(int mID, String mSign, String mTourId, boolean isShowDialog) {
        getScanPayFormation(mID, mSign, mTourId, isShowDialog);
    }

    /**
     * description:加载全部违章付费页面详细信息
     */
    public void loadBreakRuleFormation(int mID, String mSign, String mTourId, boolean isShowDialog) {
        // Sends the same keys as loadScanPayFormation, but to a different remote method, so the
        // trip id must name a fine record.
        getBreakRuleFormation(mID, mSign, mTourId, isShowDialog);
    }

    /**
     * description:加载车位预约详情
     */
    public void loadAppointCars(int mID, String mSign, int mPosition, int mCarId, boolean isShowDialog) {
        // mPosition is not sent to the server; it only comes back with the reply so the view can
        // match it to a list row.
        getAppointCars(mID, mSign, mPosition, mCarId, isShowDialog);
    }

    /**
     * description:加载车位预约查询信息
     */
    public void checkAppointCars(int mID, String mSign, int mCheckId, boolean isShowDialog) {
        // mCheckId is sent under the key preId.
        getCheckAppointCars(mID, mSign, mCheckId, isShowDialog);
    }

    /**
     * description:加载首页位置附近停车场信息
     */
    private void getParkLotInfo(int mID, String mSign, double mLat, double mLon, int mCityId, boolean isShowDialog) {
        // Keys are matched by exact spelling on the receiving side; Id and Sig are in every
        // request this class sends.
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("Lat", mLat);
        params.put("Lon", mLon);
        params.put("CityId", mCityId);
        HttpHelper.getInstance()
                .post(mActivity
                        , "poi_list", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String json) {
                                // The JSON is passed on unparsed; the view does the parsing.
                                mInterface.loadParkLotSuccess(json);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                // Only the exception reaches the view, with no toast here, so the
                                // view decides how to show the failure.
                                mInterface.loadParkLotFailed(e);
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:加载个人用户信息
     */
    private void getPersonInformation(int mID, String mSign, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        HttpHelper.getInstance()
                .post(mActivity
                        , "status", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String json) {
                                // Shares the remote method status with UserPresenter, but its
                                // failure handling differs.
                                mInterface.loadPersonalSuccess(json);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                // Only status code 4 shows the server's message, as a long toast;
                                // for any other code this class shows nothing.
                                if (mStatusCode == 4) {
                                    Constant.toastShow.showLong(e.getMessage());
                                }
                                // Runs for every error code, after the optional toast, so the view
                                // is always told the load failed.
                                mInterface.loadPersonalFailed();
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:请求订单交易详情
     */
    private void getScanPayFormation(int mID, String mSign, String mTourId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        // TourId is sent as a String, unlike the int Id.
        params.put("TourId", mTourId);
        HttpHelper.getInstance()
                .post(mActivity
                        , "tourDetail", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                // The view gets a callback only on success.
                                mInterface.loadScanPaySuccess(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                // Errors go only to a short toast; the view gets no failure
                                // callback, so it must not wait for one.
                                Constant.toastShow.showShort(e.getMessage());
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:请求违章交易详情
     */
    private void getBreakRuleFormation(int mID, String mSign, String mTourId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("TourId", mTourId);
        HttpHelper.getInstance()
                .post(mActivity
                        , "fineDetail", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                mInterface.loadBreakRulePaySuccess(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                // The same toast-only handling as the trip detail, so the view
                                // again gets no failure callback.
                                Constant.toastShow.showShort(e.getMessage());
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:车辆预约
     */
    private void getAppointCars(int mID, String mSign, final int mPosition, int mCarId, boolean isShowDialog) {
        // The parameter is final so the anonymous callback can capture it. Example: reserving car
        // 42 from row 3 posts carId=42 and later calls loadAppointCarsSuccessed(3, json).
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("carId", mCarId);
        HttpHelper.getInstance()
                .post(mActivity
                        , "preorderCar", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                // The echoed position is the value captured when the request was
                                // made, not any position read at reply time.
                                mInterface.loadAppointCarsSuccessed(mPosition, mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                Constant.toastShow.showShort(e.getMessage());
                            }
                        }, true, isShowDialog);
    }

    /**
     * description:车辆预约查询
     */
    private void getCheckAppointCars(int mID, String mSign, int mCheckId, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        params.put("preId", mCheckId);
        HttpHelper.getInstance()
                .post(mActivity
                        , "findPreorderByid", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String mJson) {
                                // Only the JSON is returned; the lookup id is not echoed back with
                                // it.
                                mInterface.checkAppointCarsSuccessed(mJson);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                Constant.toastShow.showShort(e.getMessage());
                            }
                        }, true, isShowDialog);
    }

    public void unregisterReceiver() {
        // The null check makes a repeated call do nothing, and clearing the field below keeps it
        // that way.
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
