/*
 * String event names. EventDispatcher posts the string itself as the event object, so subscribers
 * receive it as a String.
 */
package com.totoro.basemodule.config;

/**
 * Names of the app events sent on the event bus.
 */
public class AppConfig {
    public static final String EVENT_MINE_SHOWN = "event_mine_shown";
    public static final String EVENT_MINE_REFRESH = "event_mine_refresh";
    public static final String CLEAN_ENTER_EVENT = "clean_enter_event";
}
