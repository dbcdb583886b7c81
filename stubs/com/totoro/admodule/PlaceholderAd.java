// Stand-in for the ad SDK behind the ad module (no ad SDK is served): one controller class behind
// every controller interface. A load reports loaded on the main looper; an interstitial show
// reports shown then closed (there is no ad screen); a banner or native show puts a plain "Ad"
// placeholder into the container; destroy unloads.
package com.totoro.admodule;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.totoro.admodule.ad.AdEventListener;
import com.totoro.admodule.nativead.AdLoadListener;

public class PlaceholderAd implements com.totoro.admodule.ad.AdController,
        com.totoro.admodule.ads.AdController, com.totoro.admodule.banner.AdController,
        com.totoro.admodule.nativead.AdController {

    private final boolean interstitial;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener eventListener;
    private com.totoro.admodule.banner.AdListener bannerListener;
    private AdLoadListener nativeListener;
    private boolean loaded;

    public PlaceholderAd(boolean interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void setAdListener(com.totoro.admodule.ad.AdListener listener) {
        eventListener = listener;
    }

    @Override
    public void setListener(AdEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setAdListener(com.totoro.admodule.ads.AdListener listener) {
        eventListener = listener;
    }

    @Override
    public void setAdListener(com.totoro.admodule.banner.AdListener listener) {
        bannerListener = listener;
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        nativeListener = listener;
    }

    @Override
    public void setViewBinder(AdViewBinder binder) {
    }

    @Override
    public void load() {
        handler.post(() -> {
            loaded = true;
            if (eventListener != null) {
                eventListener.onAdLoaded();
            }
            if (bannerListener != null) {
                bannerListener.onAdLoaded();
            }
            if (nativeListener != null) {
                nativeListener.onAdLoaded();
            }
        });
    }

    @Override
    public void loadAd() {
        load();
    }

    @Override
    public void loadWithOptions(NativeAdLayout layout) {
        load();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    /** Does nothing before the ad has loaded. An interstitial is used up by one show. */
    @Override
    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        if (interstitial) {
            loaded = false;
            handler.post(() -> {
                if (eventListener != null) {
                    eventListener.onAdShown();
                    eventListener.onAdClosed();
                }
            });
        } else if (container != null) {
            TextView placeholder = new TextView(container.getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(placeholder);
        }
    }

    @Override
    public void showAd(ViewGroup container) {
        show(container);
    }

    @Override
    public void destroy() {
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
