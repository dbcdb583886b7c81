/*
 * Answers whether the active network is a connected Wi-Fi network, through one shared instance
 * bound to the application context.
 */
package com.module.wifi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells from the system's connectivity state whether the phone is on a Wi-Fi network.
 */
public class WifiHelper {
    private static WifiHelper instance;
    private final Context context;

    private WifiHelper(Context context) {
        this.context = context;
    }

    public static synchronized WifiHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made only if the application context differs from the stored one; with
        // a single application context, there is one instance.
        if (instance == null || instance.context != appContext) {
            instance = new WifiHelper(appContext);
        }
        return instance;
    }

    /** True when the active network is a connected Wi-Fi network. */
    public boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
