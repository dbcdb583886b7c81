/*
 * Reports total RAM, parsed from /proc/meminfo, and available RAM from ActivityManager, both in
 * bytes.
 */
package com.totoro.basemodule.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device RAM in bytes.
 */
public final class MemoryUtils {
    public static final MemoryUtils INSTANCE = new MemoryUtils();

    private MemoryUtils() {
    }

    /** MemTotal from /proc/meminfo; 0 when it cannot be read. */
    public long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("MemTotal:")) {
                    // Every non-digit is stripped and the kB value is scaled to bytes: "MemTotal:
                    // 3882216 kB" gives 3882216 × 1024.
                    return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // A read or parse failure falls through to the 0 return, as does a file with no
            // MemTotal line.
            e.printStackTrace();
        }
        return 0;
    }

    public long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // availMem is filled in by getMemoryInfo, in bytes.
        return info.availMem;
    }
}
