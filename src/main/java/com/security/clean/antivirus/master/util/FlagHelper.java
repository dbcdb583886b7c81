/*
 * Two small checks: whether every given permission is granted, and whether a named boolean
 * preference is set through PrefsHelper.
 */
package com.security.clean.antivirus.master.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class FlagHelper {
    /**
     * The storage permissions the junk scan and clean need on API 23 and up.
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Stored flag: when set, the installed-apps database is created through DatabaseContext.
     */
    public static final String DB_FLAG = "DB_FLAG";

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; with no permissions at all the result is
        // true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSet(Context context, String flag) {
        // A flag that was never stored reads as false.
        return PrefsHelper.getInstance(context).getBooleanPref(flag, false);
    }
}
