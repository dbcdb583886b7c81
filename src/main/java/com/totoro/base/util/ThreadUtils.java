/*
 * Runs work either on one shared cached thread pool or on the main thread. Main-thread work is
 * posted to a Handler on the main looper, so it runs later, not inline.
 */
package com.totoro.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    /**
     * A cached pool starts threads on demand and reuses idle ones, so tasks are not queued behind
     * each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
