/*
 * Shows a Wi-Fi safety check screen. On setup it reads whether Wi-Fi was connected from the launch
 * intent, registers a receiver for Wi-Fi state changes, and adds a WifiSafeFragment to the
 * container with this activity as its listener. While that fragment is on screen, a broadcast
 * saying Wi-Fi was disabled pushes -1.0 into it through updateState. When showResult is called,
 * the fragment is replaced by a ResultEndFragment whose "data" string depends on the connection
 * flag captured at start, and an analytics event is sent. The receiver registered in initViews is
 * released in onDestroy, guarded by a shared flag.
 */
package com.module.wifi.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.module.wifi.R;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.comm.end.ResultEndFragment;
import com.totoro.comm.ui.BaseResultActivity;
import com.totoro.comm.utils.EventTracker;

public class WifiScanActivity extends BaseResultActivity implements WifiSafeFragment.SafeCheckListener, ScanResultListener {
    /**
     * Set once from the IS_WIFI_CONNECTED extra, false if absent; the receiver never changes it,
     * so showResult reports the state at launch.
     */
    private boolean isWifiConnected;
    /**
     * Guards against registering twice, and lets onDestroy skip unregisterReceiver when nothing
     * was registered, which would otherwise throw IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    private WifiStateReceiver wifiReceiver;


    @SuppressWarnings("unchecked")
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getNativeAdIds() {
        return R.array.native_wifi_ids;
    }

    @Override
    protected int getInterstitialAdIds() {
        return R.array.inter_wifi_ids;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.wifi_main);
    }

    /**
     * Protected factory used by createPresenter; a subclass can override it to supply a different
     * WifiPresenter.
     */
    protected WifiPresenter newPresenter() {
        return new WifiPresenter();
    }

    @Override
    protected void initViews() {
        isWifiConnected = getIntent().getBooleanExtra("IS_WIFI_CONNECTED", false);
        super.initViews();
        mTopView.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));
        mContainer.setBackgroundColor(getResources().getColor(R.color.fragment_end_bc));

        registerWifiReceiver();

        WifiSafeFragment fragment = new WifiSafeFragment();
        fragment.setSafeCheckListener(this);
        // commitAllowingStateLoss runs the transaction even after state was saved, at the cost of
        // losing the add on restore; the commit is asynchronous, so findFragmentById may not see
        // the fragment until it executes.
        fragmentManager.beginTransaction().add(getContainerId(), fragment)
                .commitAllowingStateLoss();
    }

    private void registerWifiReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            wifiReceiver = new WifiStateReceiver();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(wifiReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void showResult() {
        endFragment = new ResultEndFragment();
        Bundle bundle = new Bundle();
        // Example: launched with IS_WIFI_CONNECTED=true gives the safe text even if Wi-Fi was
        // turned off during the check.
        if (isWifiConnected) {
            bundle.putString("data", getResources().getString(R.string.safe));
        } else {
            bundle.putString("data", getResources().getString(R.string.wifi_not_conn));
        }
        endFragment.setArguments(bundle);
        // replace removes the WifiSafeFragment, so later disable broadcasts find no
        // WifiSafeFragment and are ignored.
        fragmentManager.beginTransaction().replace(getContainerId(), endFragment).commitAllowingStateLoss();
        EventTracker.onEvent(this, EventTracker.WIFI_SCAN_RESULT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null && receiverRegistered) {
            unregisterReceiver(wifiReceiver);
            receiverRegistered = false;
        }
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // An empty action is rejected before equals; when the state extra is missing, the
                // WIFI_STATE_UNKNOWN default fails the DISABLED test below.
                if (!TextUtils.isEmpty(action) && action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                    if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                        Fragment fragment = fragmentManager.findFragmentById(getContainerId());
                        // instanceof is false for null and for the result fragment, so the update
                        // only reaches a WifiSafeFragment still in the container.
                        if (fragment instanceof WifiSafeFragment) {
                            ((WifiSafeFragment) fragment).updateState(-1.0);
                        }
                    }
                }
            }
        }
    }
}
