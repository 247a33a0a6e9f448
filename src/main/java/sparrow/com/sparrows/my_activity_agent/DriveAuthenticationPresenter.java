/*
 * Fetches the driver-authentication status from the "status" endpoint for a user id and token. It
 * reports the raw JSON reply, or a failure, to the DriveAuthenticationInterface. The Activity goes
 * to HttpHelper and to the loading callback, together with the caller's dialog flag.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.my_fragement_interface.DriveAuthenticationInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * 项目名称：Sparrows
 * 类描述：司机认证
 */

public class DriveAuthenticationPresenter {
    private Activity mActivity;
    private DriveAuthenticationInterface mInterface;

    public DriveAuthenticationPresenter(Activity mActivity, DriveAuthenticationInterface mInterace) {
        this.mActivity = mActivity;
        this.mInterface = mInterace;
    }

    public void loadPersonInformation(int mID, String mSign, boolean isShowDialog) {
        getPersonInformation(mID, mSign, isShowDialog);
    }

    /**
     * 获取司机认证状态
     *
     * @param mID        用户的身份ID
     * @param mSign      用户的身份令牌
     * @param isShowDialog true 显示 false 隐藏
     */
    private void getPersonInformation(int mID, String mSign, boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        // The error callback drops the status code and the exception; the interface only learns
        // that loading failed.
        HttpHelper.getInstance().post(mActivity, "status", 15, params, new LoadingResponseCallback<String>(mActivity) {
            @Override
            public void onSuccess(String json) {
                mInterface.loadPersonalSuccess(json);
            }

            @Override
            public void onError(int mStatusCode, RequestException e) {
                mInterface.loadPersonalFailed();
            }
        }, true, isShowDialog);
    }
}
