/*
 * Forwards posts to the util EventBusUtils, on greenrobot's default bus.
 */
package com.totoro.basemodule.event;

public class EventBusUtils {
    public static void post(Object event) {
        com.totoro.basemodule.util.EventBusUtils.post(event);
    }
}
