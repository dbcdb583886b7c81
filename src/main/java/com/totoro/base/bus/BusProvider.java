/*
 * Every call returns the same process-wide EventBus, so all callers post and subscribe on one bus.
 */
package com.totoro.base.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus: greenrobot's default instance.
 */
public class BusProvider {
    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
