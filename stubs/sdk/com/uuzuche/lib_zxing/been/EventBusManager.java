// Stand-in for the EventBusManager of the author's scanner module (not served): hands on to EventBus.getDefault().
package com.uuzuche.lib_zxing.been;

import org.greenrobot.eventbus.EventBus;

/**
 * One shared bus. Registering an object twice, or unregistering one that is not registered, does
 * nothing, since a screen and its fragment may both register the same activity.
 */
public class EventBusManager {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
