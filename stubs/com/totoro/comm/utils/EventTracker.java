// Stand-in for the analytics SDK's event tracker (no analytics service is served): events are
// written to the log.
package com.totoro.comm.utils;

import android.content.Context;
import android.util.Log;

public class EventTracker {
    public static final String APP_START = "app_start";
    public static final String TAB_MINE = "tab_mine";
    public static final String EVENT_CLEAN = "event_clean";
    public static final String EVENT_BOOST = "event_boost";
    public static final String EVENT_BATTERY = "event_battery";
    public static final String EVENT_CPU = "event_cpu";
    public static final String EVENT_VIRUS = "event_virus";
    public static final String TOOL_WIFI_CLICK = "tool_wifi_click";
    public static final String TOOL_LOCK_CLICK = "tool_lock_click";
    public static final String TOOL_PHOTO_CLICK = "tool_photo_click";
    public static final String TOOL_BROWSER_CLICK = "tool_browser_click";
    public static final String TOOL_NOTIFY_CLICK = "tool_notify_click";
    public static final String MINE_UPDATE_CLICK = "mine_update_click";
    public static final String MINE_ABOUT_CLICK = "mine_about_click";
    public static final String MINE_FEEDBACK_CLICK = "mine_feedback_click";
    public static final String SETTING_CHARGE = "setting_charge";
    public static final String SETTING_ABOUT = "setting_about";
    public static final String SETTING_LANGUAGE = "setting_language";
    public static final String APP_CHECKED = "app_checked";
    public static final String APP_UNCHECKED = "app_unchecked";
    public static final String CHARGING_START = "charging_start";
    public static final String CHARGING_STOP = "charging_stop";
    public static final String RESULT_PAGE_SHOWN = "result_page_shown";
    public static final String FIX_ALL_CLICK = "fix_all_click";
    public static final String CLEAN_CLICK = "clean_click";
    public static final String WIFI_SCAN_RESULT = "wifi_scan_result";

    private static final String TAG = "EventTracker";

    public static void track(String event) {
        Log.i(TAG, event);
    }

    public static void track(Context context, String event) {
        track(event);
    }

    public static void logEvent(String event) {
        track(event);
    }

    public static void onEvent(Context context, String event) {
        track(event);
    }

    public static void trackWithContext(Context context, String event) {
        track(event);
    }
}
