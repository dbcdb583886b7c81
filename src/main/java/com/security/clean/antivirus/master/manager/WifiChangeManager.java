/*
 * Tells observers when Wi-Fi has been switched on, once the main screen has started. The
 * WIFI_STATE_CHANGED receiver is registered with the first observer and unregistered when the last
 * is removed, so broadcasts go unheard while nobody observes. The enabled state is the only one
 * that notifies, and observers get it as the argument.
 */
package com.security.clean.antivirus.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.module.wifi.ui.WifiSafeFragment;

import java.util.Observable;
import java.util.Observer;

public class WifiChangeManager extends Observable {
    private final String tag = WifiChangeManager.class.getSimpleName();
    private Context context;
    private static WifiChangeManager instance;
    /**
     * One receiver per manager. Its registered flag is the state that addObserver and
     * deleteObserver check.
     */
    private WiFiReceiver wifiReceiver = new WiFiReceiver();

    private WifiChangeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept, and it is converted to the application context.
     */
    public static WifiChangeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiChangeManager.class) {
                if (instance == null) {
                    instance = new WifiChangeManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        // Registers before storing the first observer, and only if not already registered.
        if (countObservers() == 0 && !wifiReceiver.registered) {
            wifiReceiver.register();
        }
        super.addObserver(o);
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregisters only when no observers remain.
        if (countObservers() == 0 && wifiReceiver.registered) {
            wifiReceiver.unregister();
        }
    }

    public class WiFiReceiver extends BroadcastReceiver {
        /**
         * Stops register and unregister from running twice. A second registration would duplicate
         * delivery, and unregistering an unregistered receiver throws.
         */
        boolean registered = false;

        public void register() {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter();
                // Listens only for Wi-Fi state changes, not for connectivity changes.
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                context.registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts are ignored entirely until the main screen has run.
            if (WifiSafeFragment.mainStarted) {
                if (action != null && action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                    // A missing extra defaults to WIFI_STATE_UNKNOWN and matches no case.
                    int state = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_UNKNOWN);
                    switch (state) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            //关闭
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            //正在打开
                            break;
                        // Only the enabled state notifies, and it passes WIFI_STATE_ENABLED (the
                        // Integer 3) as the argument.
                        case WifiManager.WIFI_STATE_ENABLED:
                            //已经打开
                            setChanged();
                            // The int is boxed to an Integer, so observers must cast the argument
                            // to Integer to read it.
                            notifyObservers(WifiManager.WIFI_STATE_ENABLED);
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            //正在关闭
                            break;
                    }
                }
            }
        }
    }
}
