// Stand-in for the cloud-scan SDK's description of a package to scan (the SDK is not served).
// The callers' short names are kept.
package com.trustlook.sdk.a;

public class d {
    public final String packageName;
    public final String apkPath;

    public d(String packageName, String apkPath) {
        this.packageName = packageName;
        this.apkPath = apkPath;
    }
}
