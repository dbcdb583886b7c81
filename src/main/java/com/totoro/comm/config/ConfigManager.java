/*
 * Single entry point over the remote switches, the install source and the local charge preference.
 * The config itself is loaded lazily by RemoteConfig on first use.
 */
package com.totoro.comm.config;

import android.util.Log;

import com.totoro.comm.attribution.InstallSourceManager;
import com.totoro.comm.bean.AdConfigBean;
import com.totoro.comm.net.bean.UpdateInfo;
import com.totoro.comm.prefs.CommPrefs;

/**
 * The app's view of the remote config (RemoteConfig), the install source, the subscription and
 * the user's charge switch.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public RemoteConfig getConfig() {
        // The first call reads config.json once. Later calls return the cached object.
        return RemoteConfig.getInstance();
    }

    /** No billing is served, so the user has not subscribed. */
    public boolean isSubscribed() {
        return false;
    }

    /** The ad SDK settings from the config, or null before the config holds any. */
    public AdConfigBean getSdkInfo() {
        return getConfig().adConfig;
    }

    /** The ad SDK settings, with the defaults when the config holds none. */
    public AdConfigBean getAdConfig() {
        AdConfigBean adConfig = getSdkInfo();
        // A fresh default bean is returned on each call when the config has none, with both charge
        // switches at 1.
        return adConfig != null ? adConfig : new AdConfigBean();
    }

    public boolean isOrganic() {
        return InstallSourceManager.getInstance().isOrganic();
    }

    public boolean isLocalChargeEnabled() {
        return CommPrefs.getInstance().isChargeEnabled();
    }

    /** The config server is told of a new clean time; the settings file has nothing to update. */
    public void notifyCleanTimeChanged() {
        Log.d("ConfigManager", "clean time changed");
    }

    public UpdateInfo getUpdateInfo() {
        // Null when the config holds no update entry, so callers must check.
        return getConfig().updateInfo;
    }
}
