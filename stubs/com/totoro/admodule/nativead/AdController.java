// Stand-in for the ad module's native ad controller (no ad SDK is served); see PlaceholderAd.
package com.totoro.admodule.nativead;

import android.view.ViewGroup;

import com.totoro.admodule.AdViewBinder;

public interface AdController {

    void setViewBinder(AdViewBinder binder);

    void setAdListener(AdLoadListener listener);

    void showAd(ViewGroup container);

    void destroy();
}
