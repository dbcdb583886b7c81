/*
 * Posts any event object on the default bus through EventBusUtils.
 */
package com.totoro.basemodule.event;

import com.totoro.basemodule.util.EventBusUtils;

public class EventHelper {
    public static void post(Object event) {
        EventBusUtils.post(event);
    }
}
