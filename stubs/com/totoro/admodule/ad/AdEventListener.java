// Stand-in for the ad module's ad event callbacks (no ad SDK is served).
package com.totoro.admodule.ad;

public interface AdEventListener {

    void onAdLoaded();

    void onAdFailed();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();
}
