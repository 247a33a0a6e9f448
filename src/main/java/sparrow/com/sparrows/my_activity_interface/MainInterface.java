/*
 * Callbacks for the main screen: park lot, personal, appointment, break rule and scan pay results
 * as JSON, with one appointment result tagged by its list position, and a left-menu holder.
 */
package sparrow.com.sparrows.my_activity_interface;

import com.chad.library.adapter.base.BaseViewHolder;

import sparrow.com.sparrows.okhttp.http.RequestException;

/**
 * 主界面接口回调
 */

public interface MainInterface {

    void loadParkLotFailed(RequestException e);
    void loadParkLotSuccess(String mJson);
    void loadPersonalSuccess(String mJson);
    void loadPersonalFailed();
    void loadAppointCarsSuccessed(int mPosition, String mJson);
    void checkAppointCarsSuccessed(String mJson);
    void loadBreakRulePaySuccess(String mJson);
    void loadEnterLeftMenu(BaseViewHolder holder);
    void loadScanPaySuccess(String mJson);
}
