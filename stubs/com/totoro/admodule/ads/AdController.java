// Stand-in for the ad module's interstitial and banner controller (no ad SDK is served); see
// PlaceholderAd.
package com.totoro.admodule.ads;

import android.view.ViewGroup;

public interface AdController {

    void setAdListener(AdListener listener);

    void load();

    void loadAd();

    boolean isLoaded();

    boolean isReady();

    void show(ViewGroup container);

    void destroy();
}
