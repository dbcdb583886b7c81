/*
 * Holds one banner ad and one interstitial ad for the dialogs, each made by its factory from an id
 * array resource. load creates and starts whichever is missing. release destroys both and clears
 * the fields, so a later load builds fresh ones.
 */
package com.security.clean.antivirus.master.ui.main.dialogad;

import android.content.Context;

import com.security.clean.antivirus.master.R;
import com.totoro.admodule.PlaceholderAd;
import com.totoro.comm.ad.AdFactory;
import com.totoro.comm.ad.InterstitialAdLoader;

/**
 * Loads the ads of the out-of-app dialogs (a banner and an interstitial, on the ad stand-ins) once
 * the ad SDK settings are known. The work service releases them when it is destroyed.
 */
public class DialogAdManager {
    private final Context context;
    private PlaceholderAd bannerAd;
    private PlaceholderAd interstitialAd;

    public DialogAdManager(Context context) {
        this.context = context;
    }

    /** Ads already held are kept, so a repeated settings broadcast loads nothing twice. */
    public void load() {
        if (bannerAd == null) {
            bannerAd = AdFactory.createBanner(context, R.array.banner_dialog_ids);
            bannerAd.loadAd();
        }
        if (interstitialAd == null) {
            interstitialAd = InterstitialAdLoader.create(context, R.array.inter_dialog_ids);
            interstitialAd.load();
        }
    }

    public void release() {
        if (bannerAd != null) {
            bannerAd.destroy();
            // Clearing the field lets load tell a released ad from a live one.
            bannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
