/*
 * Package helpers: look up an app's label and icon with fallbacks when the package is missing,
 * start the system uninstall screen from a fragment, and test whether a package is installed.
 */
package com.security.clean.antivirus.master.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.security.clean.antivirus.master.R;

public class AppUninstaller {
    public static String getAppLabel(Context context, String pkgName) {
        String appLabel;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);

            appLabel = ai.loadLabel(pm).toString(); // 获取应用程序的Label

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to the package name, so a missing app still yields a non-null label.
            appLabel = pkgName;
        }
        return appLabel;
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable appicon;
        final PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            appicon = ai.loadIcon(pm);
            return appicon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package is not found, this app's own launcher icon is returned instead.
            appicon = context.getResources().getDrawable(R.mipmap.ic_launcher);
            return appicon;
        }
    }

    public static void uninstallApp(Fragment fragment, String pkg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        // The package: URI names the app for ACTION_DELETE; 83 is the request code handed back to
        // the fragment's onActivityResult, where isAppInstalled can tell whether the uninstall
        // happened.
        intent.setData(Uri.parse("package:" + pkg));
        intent.putExtra("EXTRA_PACKAGE_NAME", pkg);
        fragment.startActivityForResult(intent, 83);
    }
    public static boolean isAppInstalled(Context context, String pkg) {
        boolean flag = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
            if (info != null) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }
}
