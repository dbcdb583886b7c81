/*
 * Static helpers that read the current process name from /proc and look up an installed package's
 * icon, label and last update time, each falling back to a default when the lookup fails.
 * Application uses getProcessName to decide whether to run main-process-only setup.
 */
package com.security.clean.antivirus.master.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.text.TextUtils;

import com.security.clean.antivirus.master.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class AppUtils {
    public static String getProcessName() {
        try {
            // Builds /proc/<pid>/cmdline, for example /proc/1234/cmdline for pid 1234; the file
            // holds the process name followed by NUL bytes.
            File file = new File("/proc/" + Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // trim() drops every char at or below U+0020, which includes the trailing NULs; an
            // empty file makes readLine return null, and the resulting NullPointerException is
            // caught and null is returned.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable appicon = null;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);// 获取相关包信息
            appicon = ai.loadIcon(pm);
            return appicon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package falls back to this app's launcher icon.
            appicon = context.getApplicationContext().getResources()
                    .getDrawable(R.mipmap.ic_launcher);
            return appicon;
        }
    }

    public static String getAppLabel(Context context, String pkgName) {
        String appLabel = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);

            appLabel = ai.loadLabel(pm).toString(); // 获取应用程序的Label

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package returns the package name itself as the label.
            appLabel = pkgName;
        }
        return appLabel;
    }

    public static long getLastUpdateTime(PackageManager manager, String pkgName) {
        // A null manager, an empty name or an unknown package all fall through to the current
        // time, so callers always get a timestamp but cannot tell a real update time from the
        // fallback.
        if (manager != null && !TextUtils.isEmpty(pkgName)) {
            try {
                PackageInfo packageInfo = manager.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
                return packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return System.currentTimeMillis();
    }
}
