// Stand-in for the cloud-scan SDK's quick-scan listener (the SDK is not served). The callers'
// short names are kept. Every call arrives on the main thread.
package com.trustlook.sdk.cloudscan;

import java.util.List;

public interface b {

    /** The scan started. */
    void a();

    /** The packages to scan are known. */
    void a(int count, List<com.trustlook.sdk.a.d> packages);

    /** One more app was scanned. */
    void a(int current, int total, com.trustlook.sdk.a.b result);

    /** The scan failed with this error code (2: nothing to scan). */
    void a(int errorCode);

    /** The scan was cancelled. */
    void b();

    /** The scan finished with these results. */
    void a(List<com.trustlook.sdk.a.b> results);
}
