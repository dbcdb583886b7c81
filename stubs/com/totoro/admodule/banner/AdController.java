// Stand-in for the ad module's banner controller (no ad SDK is served); see PlaceholderAd.
package com.totoro.admodule.banner;

import android.view.ViewGroup;

public interface AdController {

    void setAdListener(AdListener listener);

    void loadAd();

    boolean isLoaded();

    void showAd(ViewGroup container);
}
