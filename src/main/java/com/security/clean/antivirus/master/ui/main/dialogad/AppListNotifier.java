/*
 * Logs how many packages the newest installed-app list holds; the list itself is neither kept nor
 * changed.
 */
package com.security.clean.antivirus.master.ui.main.dialogad;

import android.content.pm.PackageInfo;
import android.util.Log;

import java.util.List;

/**
 * Told by AppDataManager each time the installed-apps table is rebuilt. The dialog ads keep no
 * per-app state, so the new list is only logged.
 */
public class AppListNotifier {

    public static void update(List<PackageInfo> packages) {
        Log.d("AppListNotifier", "installed apps: " + packages.size());
    }
}
