/*
 * Keeps the activity and the IdentificationInterface callback passed to its constructor in two
 * private fields.
 */
package sparrow.com.sparrows.my_fragement_agent;

import android.app.Activity;

import sparrow.com.sparrows.my_fragement_interface.IdentificationInterface;

public class IdentiPresenter {
    private Activity mActivity;
    private IdentificationInterface mInterface;

    public IdentiPresenter(Activity mActivity, IdentificationInterface mInterface) {
        this.mActivity = mActivity;
        this.mInterface = mInterface;
    }
}
