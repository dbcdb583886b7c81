// Stand-in for the cloud-scan SDK's server region (the SDK is not served; the stand-in scans on
// the device, so the region is not used). The callers' short names are kept.
package com.trustlook.sdk.a;

public enum e {
    INTL
}
