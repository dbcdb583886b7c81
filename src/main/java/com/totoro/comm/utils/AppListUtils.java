/*
 * Exposes, through one shared INSTANCE, the list of user-installed packages, passing the package
 * manager and context straight on to AppUtils.getInstalledPackages.
 */
package com.totoro.comm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.totoro.comm.utils.app.AppUtils;

import java.util.List;

public final class AppListUtils {
    public static final AppListUtils INSTANCE = new AppListUtils();

    private AppListUtils() {
    }

    public List<PackageInfo> getInstalledApps(PackageManager pm, Context context) {
        return AppUtils.getInstalledPackages(pm, context);
    }
}
