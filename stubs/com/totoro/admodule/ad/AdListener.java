// Stand-in for the ad module's ad listener (no ad SDK is served). Every callback is an empty
// default, since each caller overrides a different set.
package com.totoro.admodule.ad;

public abstract class AdListener implements AdEventListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }

    public void onAdFailedToLoad() {
    }

    /** Shown and opened are one event; a listener that overrides only onAdOpened gets it too. */
    @Override
    public void onAdShown() {
        onAdOpened();
    }

    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }
}
