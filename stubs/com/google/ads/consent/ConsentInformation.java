// Stand-in for the consent SDK's consent information (the consent SDK is not served). It reports
// a location outside the EEA, where no consent form is needed, and no stored consent. The
// callers' short method names are kept.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    public static ConsentInformation a(Context context) {
        return INSTANCE;
    }

    /** Whether the device is in the EEA or its location is unknown: never, here. */
    public boolean f() {
        return false;
    }

    /** Requests the consent status; the listener is told on the main thread. */
    public void a(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        if (listener != null) {
            // Always reports UNKNOWN without asking any server; the real SDK requests the status
            // from its server.
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN));
        }
    }
}
