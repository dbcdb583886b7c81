/*
 * Base for scan and result screens that hold ads and a theme colour. It applies the theme colour
 * after the base setup, and it lets a subclass swallow the back press.
 */
package com.totoro.basemodule.base;

import android.os.Bundle;

import com.totoro.admodule.ad.AdController;

/**
 * A scan or result screen with a theme colour and ads. A subclass that consumes the back press in
 * interceptBack() keeps the screen open.
 */
public abstract class BaseResultActivity extends BaseActivity {
    protected AdController interstitialAd;
    protected AdController nativeAd;
    protected AdController nativeResultAd;
    /** Set while a shown interstitial should open the result page when it closes. */
    protected boolean showResultAfterAd;

    /** The theme colour the screen starts with; 0 keeps the status-bar colour. */
    protected int getThemeColorRes() {
        return 0;
    }

    public boolean interceptBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getThemeColorRes() != 0) {
            // This runs after BaseActivity.onCreate, so the theme colour replaces the status-bar
            // colour set there.
            setThemeColor(getThemeColorRes());
        }
    }

    @Override
    public void onBackPressed() {
        // A subclass returns true from interceptBack() when it handled the press itself. The
        // activity then stays open.
        if (!interceptBack()) {
            super.onBackPressed();
        }
    }
}
