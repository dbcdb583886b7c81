/*
 * Reads booleans from the app's default SharedPreferences. Each wrapper resolves that file once,
 * in its constructor, from the application context.
 */
package com.totoro.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's default SharedPreferences, the file the other preference helpers share.
 */
public class PrefsUtils {
    private final SharedPreferences prefs;

    private PrefsUtils(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Builds a new wrapper on every call. Nothing is cached here, so callers that read often may
     * keep their own instance.
     */
    public static PrefsUtils getInstance(Context context) {
        return new PrefsUtils(context);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
