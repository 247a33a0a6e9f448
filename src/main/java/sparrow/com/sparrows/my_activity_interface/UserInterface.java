/*
 * Callbacks for the user screen: JSON for park lot, personal, order (with its status) and ad
 * requests, and a broadcast Intent.
 */
package sparrow.com.sparrows.my_activity_interface;

import android.content.Intent;

public interface UserInterface {

    void loadParkLotSuccess(String mJson);
    void loadPersonalSuccess(String mJson);
    void loadPersonalFailed();
    void loadOrderSuccess(String mJson, String mStatus);
    void loadAdOnSuccess(String mJson, String msg);
    void loadAdOnFaild();
    void broadCastReturn(Intent mIntent);
}
