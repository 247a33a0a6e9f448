// Stand-in for the SpeechUtility of the iFlytek speech service: nothing to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
