/*
 * Loads the app's switches once from config.json in assets, using Gson, and caches them. Gson
 * matches JSON keys to the field names and leaves fields it finds no key for at their initial
 * values. Switches are ints where any non-zero value means on. The dialog switches are split by
 * subscription state.
 */
package com.totoro.comm.config;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.totoro.base.BaseApplication;
import com.totoro.comm.bean.AdConfigBean;
import com.totoro.comm.net.bean.UpdateInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The app's remote switches, read from the settings file assets/config.json that stands in for
 * the config server. A switch the file leaves out keeps its default, on (1). Each switch has a
 * value for users who have not subscribed and one for subscribers.
 */
public class RemoteConfig {
    static final String FILE = "config.json";
    private static final String TAG = "RemoteConfig";
    /**
     * Set on first load and kept for the process. A failed load is not retried.
     */
    static RemoteConfig instance;

    private int adConfigValue = 1;
    private int installDialog = 1;
    private int subscribedInstallDialog = 1;
    private int uninstallDialog = 1;
    private int subscribedUninstallDialog = 1;
    private int wifiDialog = 1;
    private int subscribedWifiDialog = 1;
    private int quitAd = 1;
    /** The ad SDK settings; null until the file holds them. */
    AdConfigBean adConfig;
    /** The offered version; null when the file offers none. */
    UpdateInfo updateInfo;

    /**
     * synchronized so concurrent first calls parse the file only once.
     */
    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            try (InputStream in = BaseApplication.getAppContext().getAssets().open(FILE)) {
                instance = read(in);
            } catch (IOException | JsonParseException e) {
                // A missing file or malformed JSON falls back to a default instance with every
                // switch on.
                Log.w(TAG, "No readable " + FILE + ", using the defaults", e);
                instance = new RemoteConfig();
            }
        }
        return instance;
    }

    static RemoteConfig read(InputStream in) {
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        // fromJson returns null for an empty stream. The next line turns that into defaults.
        RemoteConfig config = new Gson().fromJson(reader, RemoteConfig.class);
        return config != null ? config : new RemoteConfig();
    }

    public int getAdConfigValue() {
        return adConfigValue;
    }

    public boolean isInstallDialogOn(boolean isSubscribed) {
        // Example: with isSubscribed true and subscribedInstallDialog 0, this returns false; a
        // value of 2 would count as on.
        return (isSubscribed ? subscribedInstallDialog : installDialog) != 0;
    }

    public boolean isUninstallDialogOn(boolean isSubscribed) {
        return (isSubscribed ? subscribedUninstallDialog : uninstallDialog) != 0;
    }

    /**
     * The raw int is returned; callers decide what non-zero means.
     */
    public int getSubscribedWifiDialogSwitch() {
        return subscribedWifiDialog;
    }

    public int getWifiDialogSwitch() {
        return wifiDialog;
    }

    public boolean isQuitAdEnabled() {
        return quitAd != 0;
    }
}
