/*
 * Exposes the installed-package list through a companion singleton, which forwards to AppUtils
 * with a null second argument.
 */
package com.totoro.basemodule.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.totoro.comm.utils.app.AppUtils;

import java.util.List;

public final class PackageUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public List<PackageInfo> getInstalledPackages(PackageManager pm) {
            return AppUtils.getInstalledPackages(pm, null);
        }
    }
}
