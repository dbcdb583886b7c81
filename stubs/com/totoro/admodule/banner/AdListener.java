// Stand-in for the ad module's banner listener (no ad SDK is served).
package com.totoro.admodule.banner;

public interface AdListener {

    void onAdLoaded();

    void onAdLoadError();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
