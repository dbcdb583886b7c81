// Stand-in for the cloud-scan SDK's scan result of one app (the SDK is not served). The callers'
// short names are kept.
package com.trustlook.sdk.a;

public class b {
    private final String packageName;
    private final String md5;
    private final int score;
    private final String family;
    private final String[] summaries;

    public b(String packageName, String md5, int score, String family, String[] summaries) {
        this.packageName = packageName;
        this.md5 = md5;
        this.score = score;
        this.family = family;
        this.summaries = summaries;
    }

    /** The package name. */
    public String a() {
        return packageName;
    }

    /** The MD5 of the APK file in hex, or "" when it could not be read. */
    public String c() {
        return md5;
    }

    /** The risk score: 0 when no signature matched. */
    public int d() {
        return score;
    }

    /** What the matched signature says about the app; empty when none matched. */
    public String[] e() {
        return summaries;
    }

    /** The family of the matched signature, or null when none matched. */
    public String f() {
        return family;
    }
}
