// Stand-in for the MobclickAgent of the UMeng analytics service: records nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignOff() {
    }
}
