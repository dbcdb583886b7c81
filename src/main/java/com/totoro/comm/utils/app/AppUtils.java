/*
 * Filters the package manager's full package list down to apps without the system flag.
 */
package com.totoro.comm.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * The apps the user installed (system apps left out), as an ArrayList.
     */
    public static List<PackageInfo> getInstalledPackages(PackageManager pm, Context context) {
        ArrayList<PackageInfo> packages = new ArrayList<>();
        // Flag 0 asks for no extra package details. A package whose applicationInfo is null is
        // also left out, and any package with FLAG_SYSTEM set is skipped.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packages.add(info);
            }
        }
        return packages;
    }
}
