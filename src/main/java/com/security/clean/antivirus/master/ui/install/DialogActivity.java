/*
 * Shows a dialog-style screen after an app is installed or removed, or when the Wi-Fi state
 * changes. The screen's fragment is chosen by the integer "type" extra, and a banner ad sits under
 * it. The static launchers check remote config switches and the subscription state before starting
 * the activity. onCreate then reads the extras, adds the matching fragment to install_container
 * and starts loading the banner, which is faded into mAdLayout once loaded. The screen closes from
 * the close button, from a HomeKeyManager notification, or when a fragment's action button
 * finishes it.
 */
package com.security.clean.antivirus.master.ui.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.security.clean.antivirus.master.R;
import com.security.clean.antivirus.master.manager.HomeKeyManager;
import com.security.clean.antivirus.master.model.ScanItem;
import com.totoro.admodule.ads.AdController;
import com.totoro.admodule.ads.AdListener;
import com.totoro.basemodule.base.BaseActivity;
import com.totoro.comm.ad.AdFactory;
import com.totoro.comm.config.ConfigManager;

import java.util.Observable;
import java.util.Observer;

public class DialogActivity extends BaseActivity implements Observer {

    /**
     * Root view that showAd animates; it and mAdLayout are filled by DialogActivity_ViewBinding,
     * so they are null until binding has run.
     */
    @BindView(R.id.root_layout)
    ConstraintLayout mRootLayout;
    @BindView(R.id.install_ad_layout)
    FrameLayout mAdLayout;

    private static AdController sharedAdHelper;

    /**
     * Banner controller for the type being shown; it stays null for an unknown type, which also
     * skips the listener and loadAd in onCreate.
     */
    private AdController adHelper;
    /**
     * Only the fragment for the current type is assigned; the other two stay null.
     */
    private InstallFragment installFragment;
    private UnInstallFragment uninstallFragment;
    private WifiFragment wifiFragment;

    /**
     * Starts the install (type 1) or uninstall (type 2) dialog for scanItem, or returns without
     * starting anything when the matching config switch is off for the current subscription state.
     * The checked field picks which switch is read, while isChecked() picks the type. The item's
     * name travels as "data" inside the "info" bundle, and the fragment reads it as a package
     * name.
     */
    public static void launch(final Context context, ScanItem scanItem) {
        boolean isSub = ConfigManager.getInstance().isSubscribed();
        boolean allowAd = scanItem.checked
                ? ConfigManager.getInstance().getConfig().isInstallDialogOn(isSub)
                : ConfigManager.getInstance().getConfig().isUninstallDialogOn(isSub);
        if (!allowAd) {
            return;
        }
        Intent intent = new Intent(context, DialogActivity.class);
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver, requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", scanItem.isChecked() ? 1 : 2);
        Bundle bundle = new Bundle();
        bundle.putString("data", scanItem.getName());
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the Wi-Fi dialog (type 3) only when the Wi-Fi switch for the subscription state is
     * non-zero; cnt goes in as the int extra "data", outside any bundle.
     */
    public static void launchWifi(final Context context, int cnt) {
        boolean isSub = ConfigManager.getInstance().isSubscribed();
        boolean allow = isSub ? ConfigManager.getInstance().getConfig().getSubscribedWifiDialogSwitch() != 0
                : ConfigManager.getInstance().getConfig().getWifiDialogSwitch() != 0;
        if (!allow) {
            return;
        }
        Intent intent = new Intent(context, DialogActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", 3);
        intent.putExtra("data", cnt);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected int getExtraLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Registered before the type is read, so a home-key notification closes the dialog
        // whatever it shows; onDestroy removes the registration.
        HomeKeyManager.getInstance(this).addObserver(this);
        if (intent != null) {
            // 0 is the fallback when the extra is absent; any value other than 1, 2 or 3 adds no
            // fragment and loads no ad, leaving install_container empty.
            int type = intent.getIntExtra("type", 0);
            if (2 == type) {
                adHelper = AdFactory.createBanner(this, R.array.banner_uninstall_ids);
                Bundle info = intent.getBundleExtra("info");
                uninstallFragment = new UnInstallFragment();
                uninstallFragment.setArguments(info);
                fragmentManager.beginTransaction().add(R.id.install_container, uninstallFragment).commit();
            } else if (1 == type) {
                adHelper = AdFactory.createBanner(this, R.array.banner_install_ids);
                Bundle info = intent.getBundleExtra("info");
                installFragment = new InstallFragment();
                installFragment.setArguments(info);
                fragmentManager.beginTransaction().add(R.id.install_container, installFragment).commit();
            } else if (3 == type) {
                // Unlike the other two types, the Wi-Fi fragment gets no arguments.
                adHelper = AdFactory.createBanner(this, R.array.banner_wifi_change_ids);
                wifiFragment = new WifiFragment();
                fragmentManager.beginTransaction().add(R.id.install_container, wifiFragment).commit();
            }

            // The ad is shown only after it reports loaded; the other callbacks do nothing, so a
            // failed load leaves mAdLayout as the layout defines it.
            if (adHelper != null) {
                adHelper.setAdListener(new AdListener() {

                    @Override
                    public void onAdFailed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        showAd();
                    }
                });
                adHelper.loadAd();
            }
        } else {
            finish();
        }

    }

    /**
     * Reached from onAdLoaded. beginDelayedTransition must run before the visibility change so
     * that the change is animated as a fade.
     */
    private void showAd() {
        if (adHelper != null) {
            Fade fade = new Fade();
            TransitionManager.beginDelayedTransition(mRootLayout, fade);
            mAdLayout.setVisibility(View.VISIBLE);
            adHelper.show(mAdLayout);
        }
    }


    @OnClick(R.id.install_finish)
    public void close() {
        finish();
    }

    /**
     * A notification from HomeKeyManager finishes the dialog whatever arg holds.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof HomeKeyManager) {
            finish();
        }
    }

    // The back key is swallowed; the dialog closes only through its close button.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removing the observer stops the HomeKeyManager instance from keeping a reference to this
        // finished activity, and destroying the controller releases the banner.
        super.onDestroy();
        HomeKeyManager.getInstance(this).deleteObserver(this);
        if (adHelper != null) {
            adHelper.destroy();
        }
        if (sharedAdHelper != null) {
            sharedAdHelper.destroy();
            sharedAdHelper = null;
        }
        // unbind in the view binding sets mAdLayout to null, so the field is checked before its
        // views are cleared.
        if (mAdLayout != null) {
            mAdLayout.removeAllViews();
        }


    }
}
