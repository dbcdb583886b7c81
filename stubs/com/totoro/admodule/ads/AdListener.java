// Stand-in for the ad module's ad listener of the ads controller (no ad SDK is served). It has the
// same five callbacks as ad.AdEventListener.
package com.totoro.admodule.ads;

import com.totoro.admodule.ad.AdEventListener;

public interface AdListener extends AdEventListener {
}
