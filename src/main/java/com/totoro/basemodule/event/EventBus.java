/*
 * Posts on the default bus and exposes greenrobot's default EventBus instance, the same one that
 * EventBusUtils uses.
 */
package com.totoro.basemodule.event;

import com.totoro.basemodule.util.EventBusUtils;

public class EventBus {
    public static void post(Object event) {
        EventBusUtils.post(event);
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
