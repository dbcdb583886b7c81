/*
 * Publishes power connect and disconnect events to java.util.Observer instances as a Boolean
 * argument, true for connected. The single instance holds the application context. It registers a
 * system receiver when an observer is added and drops it once the last observer is deleted.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * Singleton Observable that reports power being connected (Boolean true) or disconnected (false).
 * The system receiver is registered only while observers exist.
 */
public class ChargeStateManager extends Observable {
    private static ChargeStateManager instance;
    private final Context context;
    private final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // notifyObservers does nothing unless the changed flag is set first.
            setChanged();
            notifyObservers(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
        }
    };
    private boolean registered;

    private ChargeStateManager(Context context) {
        // The application context is kept because the singleton outlives any activity that asks
        // for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ChargeStateManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChargeStateManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(Observer o) {
        super.addObserver(o);
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            context.registerReceiver(powerReceiver, filter);
            registered = true;
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // The registered flag stops a second unregister when deleteObserver is called again with
        // no observers left.
        if (countObservers() == 0 && registered) {
            context.unregisterReceiver(powerReceiver);
            registered = false;
        }
    }
}
