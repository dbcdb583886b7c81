/*
 * A "mine" tab. It shows how many days the app has been protecting since its last update, shows a
 * banner ad, and has rows that open the market listing, open SettingNewActivity, or start a
 * feedback email. onCreateView inflates the layout and binds it. onResume and each turn to visible
 * refresh the day count; turning visible also requests a new banner and dispatches two app events.
 * The ad path shares adBanner: loadAd creates it, the listener's onAdLoaded clears the container
 * and calls addAdView, and addAdView renders the loaded banner.
 */
package com.security.clean.antivirus.master.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.ui.setting.set.SettingNewActivity;
import com.security.clean.antivirus.master.util.AppUtils;
import com.security.clean.antivirus.master.util.FragmentUtils;
import com.totoro.admodule.banner.AdController;
import com.totoro.admodule.banner.AdListener;
import com.totoro.basemodule.config.AppConfig;
import com.totoro.basemodule.event.EventDispatcher;
import com.totoro.comm.ad.AdFactory;
import com.totoro.comm.utils.EventTracker;

public class MineFragment extends Fragment {
    @BindView(R.id.ad_container)
    FrameLayout mContainer;
    @BindView(R.id.textDays)
    TextView textDays;

    private AdController adBanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding here fills textDays and mContainer. The generated unbinder's unbind later nulls
        // them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume keeps the count current after the user returns from another screen
        // or the day changes.
        updateProtectDays();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            // The events are dispatched on every turn to visible, after the day count is refreshed
            // and the ad request has started.
            updateProtectDays();
            loadAd();

            EventDispatcher.dispatch(AppConfig.EVENT_MINE_SHOWN);
            EventDispatcher.dispatch(AppConfig.EVENT_MINE_REFRESH);
        }
    }

    /**
     * Does nothing without a context. Each call replaces adBanner, so the listener's isLoaded
     * check reads the newest banner, not necessarily the one that fired.
     */
    private void loadAd() {
        if (getContext() != null) {
            adBanner = AdFactory.createBanner(getContext(), R.array.banner_me_ids);
            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("csj_ad", "=========onAdLoaded=========");
                    // Unbind sets mContainer to null, so a load callback that arrives after the
                    // view is gone does nothing. An earlier banner that loads after a newer one
                    // was requested leaves the container as it is.
                    if (mContainer != null && adBanner != null && adBanner.isLoaded()) {
                        mContainer.removeAllViews();
                        addAdView(mContainer);
                        Log.e("csj_ad", "=========showAd=========");
                    }
                }

                @Override
                public void onAdLoadError() {
                    Log.e("csj_ad", "=========onAdLoadError=========");
                }

                @Override
                public void onAdClicked() {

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
     * Days are elapsed milliseconds since the last update, divided by one day in whole days, plus
     * one. Updated 5 hours ago gives 0 + 1 = 1. Updated 36 hours ago gives 1 + 1 = 2. If the
     * update time is 1.5 days in the future, integer division truncates toward zero, giving -1 + 1
     * = 0, which the clamp raises to 1.
     */
    private void updateProtectDays() {
        if (getContext() != null) {
            // The last-update time is looked up for this fixed package name, not read from the
            // running context's package.
            long updateTime = AppUtils.getLastUpdateTime(getContext().getPackageManager(), "com.security.clean.antivirus.master");
            int days = (int) ((System.currentTimeMillis() - updateTime) / DateUtils.DAY_IN_MILLIS + 1);
            if (days < 1) {
                days = 1;
            }
            // After the clamp, days is at least 1, so this branch runs exactly when days is 1 and
            // picks the singular string. Html.fromHtml then parses any markup in the formatted
            // text.
            if (days <= 1) {
                textDays.setText(Html.fromHtml(getString(R.string.mine_protect_day, days)));
            } else {
                textDays.setText(Html.fromHtml(getString(R.string.mine_protect_days, days)));
            }
        }

    }

    @OnClick(R.id.update_layout)
    public void clickUpdate() {
        EventTracker.logEvent(EventTracker.MINE_UPDATE_CLICK);
        FragmentUtils.openMarket(getContext(), "com.security.clean.antivirus.master");
    }

    @OnClick(R.id.about_layout)
    public void clickAbout() {
        EventTracker.logEvent(EventTracker.MINE_ABOUT_CLICK);
        // The About row opens SettingNewActivity, not AboutActivity.
        startActivity(new Intent(getContext(), SettingNewActivity.class));
    }


    @OnClick(R.id.feedback_layout)
    public void clickFeedback() {
        EventTracker.logEvent(EventTracker.MINE_FEEDBACK_CLICK);
        FragmentUtils.sendEmail(getContext(), "support@mail.example");

    }

    /**
     * Works the same way as ToolFragment's addAdView. It appends without clearing, so onAdLoaded
     * clears the container before calling it.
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
            idLayout.setPadding(10, 10, 10, 10);
            idLayout.setBackgroundResource(R.drawable.ad_ba);
            idLayout.setGravity(Gravity.CENTER);

            adBanner.showAd(idLayout);

            linearLayout.addView(idLayout);
            container.addView(linearLayout);
        }
    }
}
