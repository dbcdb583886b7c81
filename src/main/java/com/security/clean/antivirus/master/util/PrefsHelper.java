/*
 * Lazily created singleton over the default SharedPreferences, plus static helpers that each fetch
 * the singleton and read or write one fixed key. The four instance methods are the only code that
 * touches prefs; the helpers differ only in key and default. Writes use apply, so the in-memory
 * value changes at once and the disk write happens in the background without reporting failure.
 */
package com.security.clean.antivirus.master.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper{
    private static PrefsHelper instance;
    private Context appContext;
    private static com.google.gson.Gson gson;
    private SharedPreferences prefs;

    /**
     * Keeps the application context, so the singleton does not hold on to an Activity passed in.
     */
    private PrefsHelper(Context context) {
        this.appContext = context.getApplicationContext();
        gson = new com.google.gson.Gson();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static PrefsHelper getInstance(Context context) {
        // The unsynchronized first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    public static void setRealTimeScanStarted(Context context, boolean started) {
        getInstance(context).putBooleanPref("REAL_TIME_SCAN_START", started);
    }

    public static void setFirstCleanTime(Context context, long time) {
        getInstance(context).putLongPref("FIRST_CLEAN_TIME", time);
    }

    public static long getCleanSizeCount(Context context) {
        return getInstance(context).getLongPref("CLEAN_SIZE_COUNT", 0L);
    }

    public static void setCleanSizeCount(Context context, long count) {
        getInstance(context).putLongPref("CLEAN_SIZE_COUNT", count);
    }

    /**
     * The caller supplies the default here, unlike the first-start flag below, whose default is
     * fixed.
     */
    public static boolean isRealTimeScanStarted(Context context, boolean def) {
        return getInstance(context).getBooleanPref("REAL_TIME_SCAN_START", def);
    }

    public static void setFirstScanVirus(Context context, boolean first) {
        getInstance(context).putBooleanPref("FIRST_SCAN_VIRUS", first);
    }

    public static boolean isFirstScanVirus(Context context, boolean def) {
        return PrefsHelper.getInstance(context).getBooleanPref("FIRST_SCAN_VIRUS", def);
    }

    public static boolean isFirstStart(Context context) {
        // Defaults to true, so a fresh install reads as a first start until setFirstStart(context,
        // false) is stored.
        return PrefsHelper.getInstance(context).getBooleanPref("IS_FIRST_START", true);
    }

    public static void setFirstStart(Context context, boolean isStart) {
        PrefsHelper.getInstance(context).putBooleanPref("IS_FIRST_START", isStart);
    }

    public static void setCloudScanTime(Context context, long time) {
        PrefsHelper.getInstance(context).putLongPref("CLOUD_SCAN_TIME", time);
    }

    public static long getCloudScanTime(Context context) {
        // Returns 0 when nothing is stored, so an unset time reads as the epoch.
        return PrefsHelper.getInstance(context).getLongPref("CLOUD_SCAN_TIME", 0);
    }

    public static long getConfigTime(Context context) {
        return PrefsHelper.getInstance(context).getLongPref("GET_CONFIG_TIME", 0);
    }

    public static void setStartCleanTime(Context context, long startTime) {
        PrefsHelper.getInstance(context).putLongPref("START_CLEAN_TIME", startTime);

    }

    public static long getStartCleanTime(Context context) {
        return PrefsHelper.getInstance(context).getLongPref("START_CLEAN_TIME", 0L);
    }

    public static void setStartScanCleanTime(Context context, long startTime) {
        PrefsHelper.getInstance(context).putLongPref("START_SCAN_CLEAN_TIME", startTime);

    }

    public static long getStartScanCleanTime(Context context) {
        return PrefsHelper.getInstance(context).getLongPref("START_SCAN_CLEAN_TIME", 0L);
    }

    public static void setClickRate(Context context, boolean rate) {
        PrefsHelper.getInstance(context).putBooleanPref("IS_CLICK_RATE", rate);
    }

    public static boolean isClickRate(Context context) {
        return PrefsHelper.getInstance(context).getBooleanPref("IS_CLICK_RATE", false);
    }

    public static void setFirstStartTime(Context context, long startTime) {
        PrefsHelper.getInstance(context).putLongPref("FIRST_START_TIME", startTime);
    }

    public boolean getBooleanPref(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBooleanPref(String key, boolean value) {
        // Each call opens its own editor, so two puts are two separate writes.
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLongPref(String key, long def) {
        // getLong throws ClassCastException if the key holds a non-long value, such as an int
        // stored under the same name.
        return prefs.getLong(key, def);
    }

    public void putLongPref(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
