/*
 * Loads the current user's status record: Id and Sig are posted to the status method, and the JSON
 * reply goes to UserInterface.loadPersonalSuccess. Any error only triggers loadPersonalFailed,
 * which passes neither the status code nor the exception, and no toast is shown here.
 */
package sparrow.com.sparrows.my_activity_agent;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import sparrow.com.sparrows.my_activity_interface.UserInterface;
import sparrow.com.sparrows.okhttp.HttpHelper;
import sparrow.com.sparrows.okhttp.http.LoadingResponseCallback;
import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * <p>
 * UI界面与数据层的逻辑控制器，
 * 派遣task数据获取代理人
 */

public class UserPresenter{
    private Activity mActivity;
    private UserInterface mInterface;

    public UserPresenter(Activity mActivity, UserInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }

    /**
     * description:加载个人用户信息
     */
    public void loadPersonInformation(int mID,String mSign,boolean isShowDialog) {
        // Forwards unchanged; isShowDialog only reaches HttpHelper.post as its last argument.
        getPersonInformation(mID,mSign,isShowDialog);
    }

    /**
     * description:加载个人用户信息
     */
    private void getPersonInformation(int mID,String mSign,boolean isShowDialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mID);
        params.put("Sig", mSign);
        HttpHelper.getInstance()
                .post(mActivity
                        , "status", 15, params, new LoadingResponseCallback<String>(mActivity) {
                            @Override
                            public void onSuccess(String json) {
                                // The reply is passed on as an unparsed string.
                                mInterface.loadPersonalSuccess(json);
                            }

                            @Override
                            public void onError(int mStatusCode, RequestException e) {
                                // Every error code is handled the same way, unlike MainPresenter,
                                // which shows a toast for code 4 before reporting failure.
                                mInterface.loadPersonalFailed();
                            }
                        }, true,isShowDialog);
    }
}
