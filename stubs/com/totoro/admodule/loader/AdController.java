// Stand-in for the ad module's ad loader interface (no ad SDK is served); see PlaceholderAd.
package com.totoro.admodule.loader;

import android.view.ViewGroup;

public interface AdController {

    boolean isLoaded();

    void show(ViewGroup container);
}
