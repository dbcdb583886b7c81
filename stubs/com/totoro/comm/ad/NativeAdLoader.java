// Stand-in for the comm layer's native ad factory (no ad SDK is served).
package com.totoro.comm.ad;

import android.content.Context;

import com.totoro.admodule.PlaceholderAd;

public class NativeAdLoader {

    /** The ad unit ids in adIdsRes are not used: the stand-in serves a placeholder. */
    public static PlaceholderAd create(Context context, int adIdsRes) {
        return new PlaceholderAd(false);
    }
}
