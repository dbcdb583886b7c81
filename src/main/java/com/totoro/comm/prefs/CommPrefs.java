/*
 * Settings of the comm layer in the app's default preferences, reached through one shared
 * instance. Each call looks up the file through BaseApplication's context.
 */
package com.totoro.comm.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.totoro.base.BaseApplication;

/**
 * The comm layer's settings, in the app's default preferences.
 */
public class CommPrefs {
    private static final String KEY_CHARGE_ENABLED = "charge_enabled";
    private static final CommPrefs INSTANCE = new CommPrefs();

    public static CommPrefs getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /** The user's switch for the charging screen; on until turned off. */
    public boolean isChargeEnabled() {
        // An unset key returns true, so the charging screen stays on until the user turns it off.
        return prefs().getBoolean(KEY_CHARGE_ENABLED, true);
    }

    public void setChargeEnabled(boolean enabled) {
        // apply() writes to disk in the background; reads right after see the new value.
        prefs().edit().putBoolean(KEY_CHARGE_ENABLED, enabled).apply();
    }

    public String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    /**
     * Changes made through the returned editor persist only once the caller calls apply() or
     * commit().
     */
    public SharedPreferences.Editor getEditor() {
        return prefs().edit();
    }
}
