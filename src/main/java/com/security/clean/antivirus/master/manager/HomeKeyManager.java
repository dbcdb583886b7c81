/*
 * Lets any number of observers hear when the system closes its dialogs, for example when the home
 * key is pressed. The broadcast receiver is registered when an observer is added and unregistered
 * once the last one is removed, so no broadcasts are received while nobody is listening. Every
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast that carries a non-null reason notifies all observers,
 * with no argument. The reason's value is not compared, so every reason notifies alike.
 */
package com.security.clean.antivirus.master.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

/**
 * home键管理中心
 *
 */

public class HomeKeyManager extends Observable {

    /**
     * Guards the lazy creation of the singleton.
     */
    private static final Object LOCK = new Object();
    private static HomeKeyManager instance;
    private HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver();
    private Context context;

    private HomeKeyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The null check sits inside the lock, so concurrent first calls create only one instance.
     */
    public static HomeKeyManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new HomeKeyManager(context);//如果对象是null初始化
            }
            return instance;
        }
    }

    @Override
    public void addObserver(Observer o) {
        super.addObserver(o);
        // The registered flag keeps the receiver from being registered a second time when more
        // observers are added.
        if (countObservers() > 0 && !homeKeyReceiver.isRegistered()) {
            homeKeyReceiver.register(context);
        }
    }

    @Override
    public synchronized void deleteObserver(Observer o) {
        super.deleteObserver(o);
        // Unregisters only after the last observer has gone, and only if the receiver is still
        // registered.
        if (countObservers() == 0 && homeKeyReceiver.isRegistered()) {
            homeKeyReceiver.unregister(context);
        }
    }


    class HomeKeyReceiver extends BroadcastReceiver {

        private final String reasonKey = "reason";
        private final String homeKeyValue = "homekey";
        private final String recentAppsValue = "recentapps";

        /**
         * Tracks the registration, because unregisterReceiver throws on a receiver that is not
         * registered.
         */
        private boolean registered = false;

        public boolean isRegistered() {
            return registered;
        }

        public void unregister(Context context) {
            // A null context changes nothing, so the flag keeps its old value.
            if (context != null) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        public void register(Context context) {
            if (context != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);//监听关闭系统对话框的广播
                context.registerReceiver(this, filter);//开启这个广播
                registered = true;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();            //拿到广播的动作啊
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(reasonKey);         //关闭的原因
                if (reason != null) {
                    // Without setChanged, Observable's notifyObservers does nothing.
                    setChanged();
                    notifyObservers();
                }
            }
        }
    }
}
