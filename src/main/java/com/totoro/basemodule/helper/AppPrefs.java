/*
 * Stored boolean flags, each bound to one key and a default. Every read and write looks up the
 * default preferences through BaseModuleInitializer's context, so its init() must have run first.
 */
package com.totoro.basemodule.helper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.totoro.basemodule.core.startup.BaseModuleInitializer;

/**
 * Stored app flags.
 */
public class AppPrefs {
    /** Whether the home screen may still show its first-time hint. */
    public static final BooleanPref showMainHint = new BooleanPref("show_main_hint", true);

    /** A boolean kept in the app's default preferences under one key. */
    public static class BooleanPref {
        private final String key;
        private final boolean def;

        BooleanPref(String key, boolean def) {
            this.key = key;
            this.def = def;
        }

        public boolean get() {
            // A key that was never written returns def; for showMainHint that is true.
            return prefs().getBoolean(key, def);
        }

        /**
         * apply() updates memory at once and writes to disk in the background.
         */
        public void set(boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }

        private static SharedPreferences prefs() {
            // The context is null before BaseModuleInitializer.init(), so calls made that early
            // cannot reach preferences.
            return PreferenceManager.getDefaultSharedPreferences(BaseModuleInitializer.getContext());
        }
    }
}
