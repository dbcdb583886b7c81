/*
 * Adds two ads to the bar screen. initViews runs in place of initView during onCreate: it finds
 * the container and starts loading a native ad and an interstitial for the ids the subclass gives.
 * The back key and the up arrow both go through onBackPressed, which swaps the first exit for the
 * interstitial. onDestroy releases both ads and nulls the fields, so later calls to
 * attachAdContainer or onBackPressed fall through their null checks.
 */
package com.totoro.comm.ui;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.totoro.admodule.ad.AdController;
import com.totoro.admodule.ad.AdListener;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.ad.NativeAdLoader;

/**
 * A check screen that ends on a result page: the top bar titled getToolbarTitle() over the
 * container. It loads a native ad, which attachAdContainer shows, and an interstitial, shown once
 * when the user leaves.
 */
public abstract class BaseResultActivity extends BaseBarActivity {
    protected ViewGroup mContainer;
    protected Fragment endFragment;
    private AdController nativeAd;
    private AdController interstitialAd;
    private boolean interstitialShown;

    protected abstract int getNativeAdIds();

    protected abstract int getInterstitialAdIds();

    protected abstract String getToolbarTitle();

    @Override
    protected String getTitleText() {
        return getToolbarTitle();
    }

    @Override
    protected void initView() {
        initViews();
    }

    /** Sets up the top bar and the container and starts loading the ads. */
    protected void initViews() {
        super.initView();
        mContainer = findViewById(getContainerId());
        nativeAd = NativeAdLoader.create(this, getNativeAdIds());
        nativeAd.load();
        interstitialAd = InterstitialAdLoader.create(this, getInterstitialAdIds());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        interstitialAd.load();
    }

    /** Shows the native ad in container once it has loaded. */
    public void attachAdContainer(ViewGroup container) {
        // Does nothing while the ad is still loading, and nothing here retries, so a caller must
        // call again later to show it.
        if (nativeAd != null && nativeAd.isLoaded()) {
            nativeAd.show(container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is treated like the back key, so it too may show the interstitial first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The screen then closes when the ad does.
        if (!interstitialShown && interstitialAd != null && interstitialAd.isLoaded()) {
            // Set before show, so a second back press, while the ad is up or after it, leaves
            // normally.
            interstitialShown = true;
            interstitialAd.show(null);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }
}
