/*
 * Reports screen off, screen on and unlock to one listener. It registers a receiver on the given
 * context in register() and removes it in unregister(). Those calls must be paired: the system
 * throws for an unregister that has no registration.
 */
package com.totoro.comm.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen turning off, on and being unlocked.
 */
public class ScreenHelper {
    private final Context context;
    private ScreenListener listener;

    public interface ScreenListener {
        void onScreenOff();

        void onScreenUnlocked();

        void onScreenOn();
    }

    /**
     * The listener field is set in register() before the receiver exists on the context, so it is
     * non-null here.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // USER_PRESENT arrives once the keyguard is dismissed, after SCREEN_ON.
                listener.onScreenUnlocked();
            }
        }
    };

    public ScreenHelper(Context context) {
        this.context = context;
    }

    public void register(ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Screen on and off broadcasts reach only receivers registered at runtime like this one.
        context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }
}
