/*
 * Posts an event object on greenrobot's default bus through EventBusUtils.
 */
package com.totoro.basemodule.bus;

import com.totoro.basemodule.util.EventBusUtils;

public class BusUtils {
    public static void post(Object event) {
        EventBusUtils.post(event);
    }
}
