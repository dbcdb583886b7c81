// Stand-in for the ad module's interstitial and native ad controller (no ad SDK is served); see
// PlaceholderAd.
package com.totoro.admodule.ad;

import com.totoro.admodule.NativeAdLayout;

/**
 * show(ViewGroup) is inherited and stays the only one-argument show, so show(null) resolves.
 */
public interface AdController extends com.totoro.admodule.loader.AdController {

    void setAdListener(AdListener listener);

    void setListener(AdEventListener listener);

    void load();

    boolean isReady();

    void loadWithOptions(NativeAdLayout layout);

    void destroy();
}
