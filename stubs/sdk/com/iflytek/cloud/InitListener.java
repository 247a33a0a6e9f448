// Stand-in for the InitListener of the iFlytek speech service.
package com.iflytek.cloud;

public interface InitListener {
    /**
     * code 0 means the engine started.
     */
    void onInit(int code);
}
