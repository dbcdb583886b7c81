/*
 * Runs the virus scan flow in three stacked containers: scan, result and end. onCreate starts
 * loading the native and interstitial ads, creates the view models, starts the privacy scan and
 * scanner init, sets up a transparent toolbar and adds the scan fragment. The fragments then drive
 * the flow through showResult, onScanFinished, setupEndFragment and tryShowAd. The adFinished and
 * endAfterAd flags are shared with the interstitial listener. They decide whether closing the ad
 * finishes the activity or plays the end fragment's transition. onDestroy releases the ads and
 * posts a "scan_finish" event.
 */
package com.security.clean.antivirus.master.ui.cloudscan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.CloudScanViewModel;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.EndCardViewModel;
import com.security.clean.antivirus.master.ui.cloudscan.viewmodel.PrivacyScanViewModel;
import com.security.clean.antivirus.master.ui.main.event.MainRefreshEvent;
import com.security.clean.antivirus.master.util.EventLogger;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.totoro.admodule.ad.AdController;
import com.totoro.admodule.ad.AdEventListener;
import com.totoro.basemodule.base.BaseActivity;
import com.totoro.basemodule.util.EventBusUtils;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.ad.NativeAdLoader;

/**
 * 扫描Activity
 */
public class CloudScanActivity extends BaseActivity {
    private AdController nativeAd;
    /**
     * Can be shown on the first home or back press, or from tryShowAd. Its listener's onAdClosed
     * decides between finishing and the end transition.
     */
    private AdController interstitialAd;
    private AdController bannerAd;

    private VirusScanFragment scanFragment;

    @BindView(R.id.scan_fragment)
    FrameLayout mScanLayout;
    @BindView(R.id.result_fragment)
    FrameLayout mResultLayout;
    @BindView(R.id.end_fragment)
    FrameLayout mEndLayout;
    @BindView(R.id.scan_toolbar)
    Toolbar mToolBar;

    private CloudScanViewModel scanController;
    private PrivacyScanViewModel privacyController;
    private EndCardViewModel endController;

    /**
     * Becomes true once an interstitial has been shown, through onAdShown or the home press. While
     * it is false, the first home or back press shows a loaded interstitial instead of leaving.
     */
    private boolean adFinished = false;
    /**
     * Set to true only by tryShowAd. Home and back presses set it to false, so closing an ad
     * opened by them finishes the activity.
     */
    private boolean endAfterAd = false;

    /**
     * Read in onCreate from the first-scan preference, defaulting to true. When true, showEndPage
     * stores false for that preference.
     */
    private boolean autoEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds();
        // The getters below hand out these controllers, so they are created before any fragment is
        // added.
        initControllers();
        initToolbar();
        initScanFragment();
        autoEnd = PrefsHelper.isFirstScanVirus(this, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each ad controller is destroyed and nulled before super runs. After unregistering, a plain
     * "scan_finish" string is posted to other subscribers.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
        EventBusUtils.unregister(this);

        EventBusUtils.post("scan_finish");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Only the first home press with a loaded interstitial, and no ad shown yet, shows the
            // ad. Because endAfterAd is false, onAdClosed then finishes. Without a loaded ad, or
            // after one has been shown, home finishes at once.
            if (!adFinished && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(null);
                adFinished = true;
                endAfterAd = false;
                return true;
            }
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The privacy scan is started and the scanner initialised here, before the scan fragment
     * exists.
     */
    private void initControllers() {
        privacyController = new PrivacyScanViewModel(this);
        scanController = new CloudScanViewModel(this);
        endController = new EndCardViewModel(this);
        privacyController.startScan();
        scanController.initScanner();
    }

    private void initToolbar() {
        // The toolbar stays transparent during the scan. setupEndFragment recolours it for the
        // result page.
        mToolBar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        String title = getResources().getString(R.string.security_scan);
        mToolBar.setTitle(title);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.scan_result_text_color));
        setSupportActionBar(mToolBar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initScanFragment() {
        mScanLayout.setVisibility(View.VISIBLE);
        // Reuses a fragment the manager already holds in this container, as after recreation, and
        // adds a new one only if none exists, so the container never gets two.
        scanFragment = (VirusScanFragment) getSupportFragmentManager().findFragmentById(R.id.scan_fragment);
        if (scanFragment == null) {
            scanFragment = VirusScanFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), scanFragment, R.id.scan_fragment);
        }
    }

    private void initAds() {
        //病毒扫描的广告请求
        nativeAd = NativeAdLoader
                .create(this, R.array.native_virus_ids);
        nativeAd.load();
        interstitialAd = InterstitialAdLoader.create(this, R.array.inter_virus_ids);
        interstitialAd.setListener(new AdEventListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShown() {
                adFinished = true;
            }

            @Override
            public void onAdFailed() {

            }

            @Override
            public void onAdClosed() {
                // Closing keeps the activity open only if the end page is visible and tryShowAd
                // opened the ad. Then the end fragment's transition runs. Any other close finishes
                // the activity.
                if (mEndLayout.getVisibility() == View.VISIBLE && endAfterAd) {
                    adFinished = true;
                    Fragment fragment = fragmentManager.findFragmentById(R.id.end_fragment);
                    if (fragment instanceof VirusEndFragment) {
                        ((VirusEndFragment) fragment).runTransitionAnimation();
                    }
                } else {
                    finish();
                }
            }
        });
        interstitialAd.load();
    }

    /**
     * Gives the end fragment the native ad loaded in initAds. If the toolbar is bound, it is then
     * restyled with a coloured background, white title, result title and back icon. The null check
     * still lets the ad be handed over when the toolbar is unbound.
     */
    public void setupEndFragment(VirusEndFragment endFragment) {
        endFragment.setAdLoader(nativeAd);

        if (mToolBar == null) {
            return;
        }

        mToolBar.setBackgroundColor(getResources().getColor(R.color.end_view_top_color));
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setTitle(getResources().getString(R.string.virus_result_title));
        mToolBar.setNavigationIcon(R.drawable.ic_arrow_back);
    }

    /**
     * Logs the event, reveals the result container and adds the result fragment only if the
     * container has none.
     */
    public void showResult() {
        EventLogger.logEvent("Scan_Result");
        mResultLayout.setVisibility(View.VISIBLE);
        VirusResultFragment resultFragment = (VirusResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.result_fragment);
        if (resultFragment == null) {
            resultFragment = VirusResultFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), resultFragment,
                    R.id.result_fragment);
        }
    }

    public void onScanFinished() {
        // The result page may report sum 0 more than once; only the first reaches the end page.
        if (mEndLayout.getVisibility() == View.VISIBLE) return;
        // Stores the finish time in epoch milliseconds before the end page appears. The visibility
        // check above keeps repeated calls from overwriting it.
        PrefsHelper.setCloudScanTime(this, System.currentTimeMillis());
        showEndPage();
    }

    /**
     * Reports whether an interstitial was shown. Unlike the home and back path it ignores
     * adFinished, and it sets endAfterAd so closing the ad over the end page plays the transition.
     */
    public boolean tryShowAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(null);
            endAfterAd = true;
            return true;
        }
        return false;
    }

    /**
     * Makes the end container visible first. The check in onScanFinished depends on that
     * visibility to reject repeat calls.
     */
    private void showEndPage() {

        EventLogger.logEvent("Scan_End");
        mEndLayout.setVisibility(View.VISIBLE);

        VirusEndFragment endFragment = (VirusEndFragment) getSupportFragmentManager()
                .findFragmentById(R.id.end_fragment);
        if (endFragment == null) {
            endFragment = new VirusEndFragment();
            FragmentUtils.addFragment(getSupportFragmentManager(), endFragment,
                    R.id.end_fragment);
        }
        // If autoEnd is true, for example on a first-ever scan where the preference default gives
        // true, false is stored. The next onCreate then reads false unless the preference is
        // reset.
        if (autoEnd) {
            PrefsHelper.setFirstScanVirus(this, false);
        }
        // Posts a refresh event so subscribers can update after the scan ends.
        EventBusUtils.post(new MainRefreshEvent());
    }

    public CloudScanViewModel getScanController() {
        return this.scanController;
    }

    public PrivacyScanViewModel getPrivacyController() {
        return privacyController;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Like the first home press, the first back press shows a loaded interstitial instead
            // of leaving; onAdClosed then finishes. Setting autoEnd makes a later showEndPage clear
            // the first-scan flag.
            if (!adFinished && interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(null);
                autoEnd = true;
                endAfterAd = false;
                return true;
            }
        }
        // Other keys, and back presses when no ad is shown, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_sacn;
    }

    @Override
    protected int getBackgroundColor() {
        return  R.color.common_bg_color;
    }
}
