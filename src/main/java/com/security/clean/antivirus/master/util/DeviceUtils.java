/*
 * Static device and package queries: SDK-level flags fixed at class load, the app's version code,
 * whether a package is installed, and the screen height in pixels.
 */
package com.security.clean.antivirus.master.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {
    /**
     * Computed once when the class loads; SDK_INT cannot change while the process runs.
     */
    public static final boolean isOreoOrNewer = getSdkVersion() >= Build.VERSION_CODES.O;
    public static final boolean isNougatOrNewer = getSdkVersion() >= Build.VERSION_CODES.N;

    public static int getAppVersionCode(Context context) {
        if (context == null) {
            return -1;
        }
        // The ComponentName only supplies the context's package name; its class part plays no role
        // in the lookup.
        ComponentName comp = new ComponentName(context, context.getClass());
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            // Returns -1 for a null context or any lookup failure, so -1 means unknown.
            return pi.versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isPackageInstalled(Context context, String targetPackage) {
        if (TextUtils.isEmpty(targetPackage)) {
            return false;
        }
        try {
            // GET_ACTIVITIES is requested, but only the absence of NameNotFoundException decides
            // the result.
            context.getPackageManager().getPackageInfo(targetPackage, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean supportsNougat() {
        return getSdkVersion() >= Build.VERSION_CODES.N;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }
}
