/*
 * Registers and unregisters through EventBusUtils, which skips objects that have no @Subscribe
 * methods or are already registered.
 */
package com.totoro.basemodule.util;

public class EventBusHelper {
    public static void register(Object subscriber) {
        EventBusUtils.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBusUtils.unregister(subscriber);
    }
}
