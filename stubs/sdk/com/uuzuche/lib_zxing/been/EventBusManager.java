// Stand-in for the EventBusManager of the author's scanner module (not served): hands on to EventBus.getDefault().
package com.uuzuche.lib_zxing.been;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared bus: register, unregister and post go straight to EventBus.getDefault().
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
