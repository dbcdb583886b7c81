/*
 * Passes a tag and a message unchanged to LogUtils.log.
 */
package com.totoro.base;

import com.totoro.basemodule.base.LogUtils;

public class Logger {
    public static void log(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
