// Stand-in for the cloud-scan SDK's batch scan result (the SDK is not served). The callers' short
// names are kept.
package com.trustlook.sdk.cloudscan;

import java.util.List;

public class h {
    private final boolean success;
    private final List<com.trustlook.sdk.a.b> results;
    private final int errorCode;

    h(boolean success, List<com.trustlook.sdk.a.b> results, int errorCode) {
        this.success = success;
        this.results = results;
        this.errorCode = errorCode;
    }

    /** The per-app results. */
    public List<com.trustlook.sdk.a.b> a() {
        return results;
    }

    /** Whether the scan ran. */
    public boolean b() {
        return success;
    }

    /** The error code when it did not (2: nothing to scan), else 0. */
    public int c() {
        return errorCode;
    }
}
