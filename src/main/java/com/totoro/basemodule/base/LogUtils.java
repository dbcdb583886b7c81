/*
 * Writes debug-level Logcat entries. The one-argument form uses the fixed tag below.
 */
package com.totoro.basemodule.base;

import android.util.Log;

/**
 * The app's debug log; the other log helpers write through it.
 */
public class LogUtils {
    private static final String TAG = "Security";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }
}
