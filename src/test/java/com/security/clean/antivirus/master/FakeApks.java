/*
 * Writes the given text to a file in the app's cache directory and registers a package whose
 * source paths point at it, so code reading an installed app's APK reads that text.
 */
package com.security.clean.antivirus.master;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/** Installed packages whose APK file holds a given text, for the cloud-scan stand-in to read. */
public class FakeApks {
    /** The standard antivirus test string, in two halves so this file does not hold it whole. */
    public static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$"
            .concat("EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*");

    public static String install(String packageName, String apkText) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        // The bytes are US-ASCII; a second install under the same package name overwrites the
        // earlier file.
        Files.write(apk.toPath(), apkText.getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A new ApplicationInfo has flags 0, so FLAG_SYSTEM is clear and
        // AppUtils.getInstalledPackages counts this package as user-installed.
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
        return packageName;
    }
}
