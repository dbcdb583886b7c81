// Stand-in for the ad module's native ad listener (no ad SDK is served).
package com.totoro.admodule.nativead;

public interface AdLoadListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdClicked();

    void onAdClosed();

    void onAdRemoved();
}
