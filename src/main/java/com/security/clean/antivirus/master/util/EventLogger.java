/*
 * Provides a static logEvent entry point that takes an event name.
 */
package com.security.clean.antivirus.master.util;

public class EventLogger {

    public static void logEvent(String event) {
    }
}
