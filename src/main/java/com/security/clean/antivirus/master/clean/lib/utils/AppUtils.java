/*
 * Static helpers that turn package names into what the boost screens show: cached app labels,
 * launchability, icons, and a raw BoostItem per running service. Lookup failures fall back to an
 * empty label or a default icon instead of throwing.
 */
package com.security.clean.antivirus.master.clean.lib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.clean.source.boost.BoostItem;
import com.security.clean.antivirus.master.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class AppUtils {

  /**
   * Maps package name to label; Hashtable synchronizes each single call, which matters because
   * scanners call getAppLabel from io threads.
   */
  static final Hashtable<String, String> labelCache = new Hashtable<>();

  public static String getAppLabel(PackageManager packageManager, PackageInfo packageInfo) {
    // A cached label skips the slower loadLabel call on repeat lookups.
    if (labelCache.containsKey(packageInfo.packageName)) {
      return labelCache.get(packageInfo.packageName);
    }

    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
    final String label = applicationInfo.loadLabel(packageManager).toString();
    labelCache.put(packageInfo.packageName, label);
    return label;
  }

  public static String getItemLabel(Context context, BoostItem item) {
    try {
      PackageManager pk = context.getPackageManager();
      PackageInfo pi = pk.getPackageInfo(item.getPackageName(), 0);
      return getAppLabel(pk, pi);
    } catch (PackageManager.NameNotFoundException e) {
      // An unknown or uninstalled package gets an empty label rather than an error.
      return "";
    }
  }

  public static boolean isLaunchable(PackageManager packageManager, String packageName) {
    boolean result = false;
    // Null or empty names count as not launchable without asking the package manager.
    if (!TextUtils.isEmpty(packageName)) {
      Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
      if (launchIntentForPackage != null) {
        result = true;
      }
    }
    return result;
  }

  public static List<BoostItem> getRunningBoostItems(ActivityManager activityManager) {
    List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager
        .getRunningServices(Integer.MAX_VALUE);
    List<BoostItem> items = new ArrayList<>();
    for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
      BoostItem boostItem = new BoostItem();
      boostItem.setState(runningServiceInfo.pid);
      boostItem.setPackageName(runningServiceInfo.service.getPackageName());
      items.add(boostItem);
    }
    return items;
  }

  public static Drawable getAppIcon(PackageManager packageManager, String packageName) {
    try {
      if (packageManager != null && !TextUtils.isEmpty(packageName)) {
        return packageManager.getApplicationIcon(packageName);
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // Falls back to the bundled default icon when the manager is null, the name is empty, or the
    // package is not found.
    return ResourceUtils.getDrawable(R.mipmap.ic_android);
  }
}
