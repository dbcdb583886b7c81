/*
 * A tools tab that turns five image taps into logged events and activity launches, and shows a
 * banner ad each time the tab becomes visible to the user. The generated ToolFragment_ViewBinding
 * fills mAdContainer and routes taps to the on… handlers. createPresenter hands back whatever
 * newPresenter builds. The ad path runs setUserVisibleHint, then loadBannerAd, then the listener's
 * onAdLoaded, then addAdView. All of these share the adBanner field, so addAdView has an effect
 * only after loadBannerAd has created a banner and that banner has finished loading.
 */
package com.security.clean.antivirus.master.ui.main.tool;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.module.applockmodule.ui.main.AppLockMainActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.module.wifi.util.WifiHelper;
import com.security.clean.antivirus.master.R;
import com.totoro.admodule.banner.AdController;
import com.totoro.admodule.banner.AdListener;
import com.totoro.base.data.PreferenceHelper;
import com.totoro.base.ui.base.BaseMvpFragment;
import com.totoro.base.ui.base.BasePresenter;
import com.totoro.comm.ad.AdFactory;
import com.totoro.comm.utils.EventTracker;
import com.totoro.photomodule.PrivacyAlbumActivity;

public class ToolFragment extends BaseMvpFragment implements ToolView {
    @BindView(R.id.ad_container)
    LinearLayout mAdContainer;
    private AdController adBanner;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Kept separate from createPresenter and protected so a subclass can return another
     * ToolPresenter. createPresenter only widens the type to BasePresenter.
     */
    protected ToolPresenter newPresenter() {
        return new ToolPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool1;
    }

    @Override
    protected void initViews() {

    }


    @OnClick(R.id.img_wifi)
    public void onWifi() {
        EventTracker.logEvent(EventTracker.TOOL_WIFI_CLICK);
        // Both branches start WifiScanActivity. They differ only in the boolean
        // "IS_WIFI_CONNECTED" extra, which carries the connection state WifiHelper reports at the
        // moment of the tap.
        if (WifiHelper.getInstance(mContext).isWifiConnected()) {
            Intent intent = new Intent(mContext, WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext,WifiScanActivity.class);
            intent.putExtra("IS_WIFI_CONNECTED",false);
            startActivity(intent);
        }
    }

    @OnClick(R.id.img_lock)
    public void onLock() {
        EventTracker.logEvent(EventTracker.TOOL_LOCK_CLICK);
        // When the stored "app_lock_state" flag is true (it reads as false if never written), the
        // user goes through GestureUnlockActivity first. The extras ask that screen to open the
        // lock main screen afterwards and mark the tools tab as the origin. Otherwise
        // AppLockMainActivity opens directly.
        if (PreferenceHelper.getInstance(mContext).getBoolean("app_lock_state", false)) {
            Intent intent = new Intent(mContext, GestureUnlockActivity.class);
            intent.putExtra(GestureUnlockActivity.EXTRA_OPEN_LOCK_MAIN, true);
            intent.putExtra(GestureUnlockActivity.EXTRA_FROM_TOOLS, true);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, AppLockMainActivity.class));
        }
    }

    @OnClick(R.id.img_photo)
    public void onPhoto() {
        EventTracker.logEvent(EventTracker.TOOL_PHOTO_CLICK);
        startActivity(new Intent(mContext, PrivacyAlbumActivity.class));
    }

    @OnClick(R.id.img_browser)
    public void onBrowser() {
        EventTracker.logEvent(EventTracker.TOOL_BROWSER_CLICK);
        // The two false flags are passed straight to BrowserSafeActivity.start, which defines what
        // they mean.
        BrowserSafeActivity.start(getContext(), false, false);
    }

    @OnClick(R.id.img_notify)
    public void onNotification() {
        EventTracker.logEvent(EventTracker.TOOL_NOTIFY_CLICK);
        NotifySettingActivity.start(mContext, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible triggers a load; turning hidden does nothing. Each return to
        // the tab creates and requests a fresh banner, which replaces adBanner.
        if (isVisibleToUser) {
            loadBannerAd();
        }
    }

    /**
     * Does nothing while mContext is null. The listener reads the adBanner field rather than a
     * local variable, so when a callback fires it checks whichever banner was requested most
     * recently.
     */
    private void loadBannerAd() {
        if (mContext != null) {
            adBanner = AdFactory.createBanner(mContext, R.array.banner_tools_ids);
            adBanner.setAdListener(new AdListener() {

                @Override
                public void onAdClicked() {

                }


                @Override
                public void onAdLoaded() {
                    // An earlier banner that loads after a newer one was requested leaves the
                    // container as it is. Clearing first makes a later load replace the previous
                    // ad instead of stacking below it.
                    if (mAdContainer != null && adBanner.isLoaded()) {
                        mAdContainer.removeAllViews();
                        addAdView(mAdContainer);
                    }
                }

                @Override
                public void onAdLoadError() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdOpened() {

                }
            });
            adBanner.loadAd();
        }
    }
    /**
     * Returns early if no banner was created or the current one has not loaded yet. Otherwise it
     * builds a full-size wrapper that centers horizontally and nests a padded, centered inner
     * layout with the ad_ba background. The banner renders into that inner layout, and the wrapper
     * is appended to container. It never clears container, so a caller that wants a single ad
     * clears it first, as onAdLoaded does.
     */
    public void addAdView(ViewGroup container) {
        if (adBanner == null) {
            return;
        }
        if (adBanner.isLoaded()) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            LinearLayout idLayout = new LinearLayout(getContext());
            idLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // setPadding takes pixels, so this is 10 px on each side, not 10 dp.
            idLayout.setPadding(10, 10, 10, 10);
            idLayout.setBackgroundResource(R.drawable.ad_ba);
            idLayout.setGravity(Gravity.CENTER);

            // The banner draws into the inner layout before the layout is attached, and then the
            // whole chain is added to the container.
            adBanner.showAd(idLayout);

            linearLayout.addView(idLayout);
            container.addView(linearLayout);
        }
    }
}
