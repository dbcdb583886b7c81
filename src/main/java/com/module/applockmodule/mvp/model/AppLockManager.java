/*
 * Builds, on init, the list of package names that have a launcher activity, leaving out this app
 * and any duplicates. It publishes the list through a volatile static field that getAppList reads.
 * Before the first init the list is empty.
 */
package com.module.applockmodule.mvp.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the apps the lock can guard: every package with a launcher entry except this app.
 */
public class AppLockManager {
    /**
     * init swaps in a whole new list rather than editing the old one, so a reader gets either the
     * old list or the new one.
     */
    private static volatile List<String> appList = Collections.emptyList();

    /** Sets the manager up with the apps installed now. */
    public static void init(Context context) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals(context.getPackageName()) && !packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        appList = packages;
    }

    public static List<String> getAppList() {
        return appList;
    }
}
