/*
 * Lets an owner hear that the charge screen was closed. register adds this receiver for
 * ACTION_CLOSED to the given context, onReceive passes the event to the listener, and unregister
 * removes the receiver again.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the user closes the charge screen (ChargeActivity sends ACTION_CLOSED).
 */
public class ChargeLockReceiver extends BroadcastReceiver {
    public static final String ACTION_CLOSED = "com.module.charge.lock.action.CLOSED";

    private final OnChargeLockListener listener;
    private Context context;

    public interface OnChargeLockListener {
        void onChargeLockClosed();
    }

    public ChargeLockReceiver(OnChargeLockListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        // The stored context is the one registered on, so a second register is skipped and
        // unregister uses the same context; a second unregister does nothing.
        if (this.context == null) {
            this.context = context;
            context.registerReceiver(this, new IntentFilter(ACTION_CLOSED));
        }
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_CLOSED.equals(intent.getAction())) {
            listener.onChargeLockClosed();
        }
    }
}
