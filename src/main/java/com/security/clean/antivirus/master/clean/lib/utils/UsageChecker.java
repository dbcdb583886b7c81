/*
 * Day-based age checks on millisecond timestamps, measured against the current time.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

public class UsageChecker {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * True once the given number of days has passed since time. A time of 0 (never stored) is
     * always that old.
     */
    public static boolean isOlderThanDays(long time, int days) {
        return System.currentTimeMillis() - time >= days * DAY;
    }

    public static long daysSince(long time) {
        // Integer division truncates: 47 hours since gives 1, and a time ahead of now gives 0 or
        // less.
        return (System.currentTimeMillis() - time) / DAY;
    }
}
