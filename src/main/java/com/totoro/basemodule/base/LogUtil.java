/*
 * Forwards to LogUtils: log() uses its fixed tag, and logWithTag() uses the given one.
 */
package com.totoro.basemodule.base;

public class LogUtil {
    public static void log(String msg) {
        LogUtils.log(msg);
    }

    public static void logWithTag(String tag, String msg) {
        LogUtils.log(tag, msg);
    }
}
