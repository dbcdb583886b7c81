// Stand-in for the cloud-scan SDK's set-up listener (the SDK is not served). The callers' short
// names are kept.
package com.trustlook.sdk.cloudscan;

public interface d {

    /** Set-up succeeded. */
    void a();

    /** Set-up failed with this error code. */
    void a(int errorCode);
}
