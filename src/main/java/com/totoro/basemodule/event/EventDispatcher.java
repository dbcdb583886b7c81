/*
 * Posts a plain String as the event object, so subscribers must accept a String.
 */
package com.totoro.basemodule.event;

import com.totoro.basemodule.util.EventBusUtils;

/**
 * Sends a named app event (an AppConfig constant) on the event bus.
 */
public class EventDispatcher {
    public static void dispatch(String event) {
        EventBusUtils.post(event);
    }
}
