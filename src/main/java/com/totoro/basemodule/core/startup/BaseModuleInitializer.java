/*
 * Keeps the application context for later lookups. init() must run first; until then getContext()
 * returns null.
 */
package com.totoro.basemodule.core.startup;

import android.content.Context;

/**
 * Keeps the application context for the basemodule helpers that take none (AppPrefs).
 */
public class BaseModuleInitializer {
    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context, not the caller's, avoids holding on to an activity.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
