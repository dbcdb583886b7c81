/*
 * Hosts the splash flow and decides when to open MainActivity. It starts an interstitial ad load,
 * shows FirstStartFragment on first launch or SplashFragment otherwise, and runs a one-second
 * countdown as a fallback. Entry needs two signals, in either order: the ad result (loaded or
 * failed) and a start request from the fragment; if the countdown reaches zero first, it enters
 * anyway. goToMain launches MainActivity, then either shows a loaded ad and finishes when the ad
 * closes, or finishes at once.
 */
package com.security.clean.antivirus.master.ui.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.util.ActivityLauncher;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.security.clean.antivirus.master.util.PrefsHelper;
import com.security.clean.antivirus.master.ui.cloudscan.bean.ScanFlag;
import com.security.clean.antivirus.master.ui.main.MainActivity;
import com.totoro.admodule.ad.AdController;
import com.totoro.admodule.ad.AdListener;
import com.totoro.base.LogUtil;
import com.totoro.basemodule.base.BaseActivity;
import com.totoro.basemodule.event.EventHelper;
import com.totoro.comm.ad.InterstitialAdLoader;
import com.totoro.comm.config.ConfigManager;

public class SplashActivity extends BaseActivity {

    private final String tag           = SplashActivity.class.getSimpleName();
    /**
     * Seconds left before the fallback entry; onCreate replaces the initial 5 with 8 on first
     * launch or 6 otherwise.
     */
    private       int    countdown     = 5;
    private       int    adConfigValue;
    private       boolean isFirstLaunch;
    /**
     * True once the ad has either loaded or failed; together with readyToEnter it forms the
     * two-way check made in onStartRequested and in the ad listener.
     */
    private       boolean adLoaded;
    private       boolean readyToEnter;
    private AdController interstitialAd;
    /**
     * Each message 273 takes one from countdown and re-posts itself a second later until it
     * reaches zero. Starting from 6, ticks at 1 s to 6 s leave 5, 4, 3, 2, 1 and 0, and the sixth
     * tick calls goToMain.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtil.log(tag, "receive");
            countdown--;

            if (countdown > 0) {
                handler.sendEmptyMessageDelayed(273, 1000);
            } else {
                goToMain();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.common_bg_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Loading starts before the fragment is chosen, so the ad has the whole splash time to
        // arrive.
        loadInterstitialAd();

        if (shouldRequestPermission(this)) {
            requestPermission();
        }

        isFirstLaunch = PrefsHelper.isFirstStart(this);
        adConfigValue = ConfigManager.getInstance().getConfig().getAdConfigValue();
        if (isFirstLaunch) {
            countdown = 8;
            // After a re-creation the fragment manager already holds the restored fragment, so a
            // new one is added only when the container is empty.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);

            PrefsHelper.getInstance(getApplicationContext());
            PrefsHelper.setFirstCleanTime(getApplicationContext(), System.currentTimeMillis());

            if (fragment == null) {
                fragment = FirstStartFragment.newInstance();
                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_fragment);
            }
        } else {
            countdown = 6;
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.common_fragment);
            if (fragment == null) {
                fragment = SplashFragment.newInstance();
                FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.common_fragment);
            }
        }

        // When real-time scanning is stored as started, an enabled ScanFlag is posted through
        // EventHelper at launch.
        if (PrefsHelper.isRealTimeScanStarted(this, false)) {
            ScanFlag scanFlag = new ScanFlag();
            scanFlag.setEnabled(true);
            EventHelper.post(scanFlag);
        }

        // The first countdown tick comes one second after onCreate.
        handler.sendEmptyMessageDelayed(273, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still pending must not open the main screen after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = InterstitialAdLoader.create(this, R.array.inter_splash_ids);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A failed load counts the same as a loaded one: either way the countdown is
                // cancelled, and entry then waits only for onStartRequested.
                adLoaded = true;
                handler.removeCallbacksAndMessages(null);
                if (readyToEnter) {
                    goToMain();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                adLoaded = true;
                handler.removeCallbacksAndMessages(null);
                if (readyToEnter) {
                    goToMain();
                }
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            // MainActivity was launched before the ad was shown, so closing the ad only needs to
            // remove the splash.
            @Override
            public void onAdClosed() {
                finish();
            }
        });
        interstitialAd.load();
    }

    /**
     * Called by either fragment. If the ad result has not arrived yet, only the flag is set, and
     * the ad listener enters later.
     */
    public void onStartRequested() {
        readyToEnter = true;
        if (adLoaded) {
            goToMain();
        }
    }

    /**
     * Launching MainActivity before show() leaves it under the ad; without a loaded ad the splash
     * finishes at once. Clearing the handler stops a pending countdown tick from entering a second
     * time.
     */
    private void goToMain() {
        ActivityLauncher.launch(this, MainActivity.class);
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show((ViewGroup) null);
        } else {
            finish();
        }
    }
}
